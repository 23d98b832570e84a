/*
 * Serializable bean holding an account, a channel, a login key and a list of TaskVo records;
 * fields start null and change only through their setters, which store values unchecked.
 */
package com.xr.xrsdk.vo;

import java.io.Serializable;
import java.util.List;

public class DownloadTaskVO implements Serializable {
    private String account_id;
    private String channel_id;
    private String login_key;
    private List<TaskVo> record;

    public String getAccount_id() {
        return account_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getLogin_key() {
        return login_key;
    }

    public List<TaskVo> getRecord() {
        return record;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setLogin_key(String login_key) {
        this.login_key = login_key;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getRecord.
     */
    public void setRecord(List<TaskVo> record) {
        this.record = record;
    }
}
