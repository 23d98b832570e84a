/*
 * Holds a list of withdrawal records. Each record has an id, two long times, cash amounts before,
 * during and after, account strings, an int status, an error message and a channel. Plain getters
 * and setters store the values, except the two time setters, which take an int and widen it to the
 * long field.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

public class DrawcashRecordBean implements Serializable{
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Non-static inner class, so each record keeps a reference to its DrawcashRecordBean and is
     * serialized together with it.
     */
    public class RecordsBean implements Serializable{
        private long cashId;//提现id
        private long createTime;//提现申请时间
        private double cash;//提现金额，元
        private double newCash;//提现后余额，元
        private double oldCash;//提现前金额，元
        private long updateTime;//提现更新时间
        private String account;//微信openId
        private String accountName;//微信昵称
        /**
         * The status is a bare int; nothing in this class defines which codes mean which state.
         */
        private int status;//提现状态
        private String errormsg;//错误信息
        private String payChannel;//提现通道

        public String getAccountName() {
            return accountName;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getAccount() {
            return account;
        }

        public double getCash() {
            return cash;
        }

        public long getCashId() {
            return cashId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public double getNewCash() {
            return newCash;
        }

        public String getErrormsg() {
            return errormsg;
        }

        public int getStatus() {
            return status;
        }

        public double getOldCash() {
            return oldCash;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setCashId(long cashId) {
            this.cashId = cashId;
        }

        /**
         * The parameter is an int and is widened into the long field. Through this setter the time
         * cannot go above 2147483647, even though the field and getter can hold larger values.
         */
        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setErrormsg(String errormsg) {
            this.errormsg = errormsg;
        }

        public void setNewCash(double newCash) {
            this.newCash = newCash;
        }

        public void setOldCash(double oldCash) {
            this.oldCash = oldCash;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Same int-to-long widening as setCreateTime, so this setter limits updateTime to the int
         * range.
         */
        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}
