/*
 * Serializable bean for one task record: coin count, finish timestamp, order id, sign, description
 * and task id, all kept as strings. Each setter stores its value unchecked, so numbers and
 * timestamps are never parsed or validated here, and any field stays null until set.
 */
package com.xr.xrsdk.vo;

import java.io.Serializable;

public class TaskVo implements Serializable {
    private String coin_num;
    private String finish_timestamp;
    private String order_id;
    /**
     * Held as a plain string; nothing here computes it or checks it against the other fields.
     */
    private String sign;
    private String task_desc;
    private String task_id;

    public String getCoin_num() {
        return coin_num;
    }

    public String getFinish_timestamp() {
        return finish_timestamp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSign() {
        return sign;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setCoin_num(String coin_num) {
        this.coin_num = coin_num;
    }

    public void setFinish_timestamp(String finish_timestamp) {
        this.finish_timestamp = finish_timestamp;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
