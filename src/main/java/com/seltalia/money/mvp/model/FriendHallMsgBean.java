/*
 * Holds friend-related figures: today's and yesterday's contributions, a withdrawal amount with
 * its text and status, direct, indirect and total friend counts, and a list of per-friend entries.
 * Every accessor stores or returns its field unchanged, with no checks or derived values, so unset
 * fields read 0, 0.0 or null.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID declared, so Java derives one from the class structure,
 * and adding or removing fields makes older serialized forms unreadable.
 */
public class FriendHallMsgBean implements Serializable {
    /**
     * 今日收益贡献
     */
    private double contribution_today;

    /***
     * 期数名称
     */
    private String periods;

    /**
     * 昨日收益贡献
     */
    private double contribution_yesterday;

    /**
     * 提现金额条件
     */
    private String cashMsg;

    /**
     * 按钮
     */
    private String button;

    private String remark;

    /**
     * 标题
     */
    private String titleMsg;

    /**
     * 奖励比例
     */
    private String rate;

    /**
     * 提现的规则状态
     */
    private int status;
    /**
     * 一级好友（直接好友）数量
     */
    private int directFriendsCount;

    /**
     * 二级好友（间接好友）数量
     */
    private int indirectFriendsCount;

    /**
     * 当前满足提现金额
     */
    private double cash;

    /**
     * 提现规则
     */
    private String rules;

    /**
     * 好友列表
     */
    private List<ListBean> list;
    /**
     * 好友总数
     */
    private int friendCount;

    public String getButton() {
        return button;
    }

    /**
     * Returns the raw double, and an amount such as 0.1 is held only as its nearest binary value,
     * so round it before comparing it with another amount or showing it.
     */
    public double getCash() {
        return cash;
    }

    public String getCashMsg() {
        return cashMsg;
    }

    public double getContribution_today() {
        return contribution_today;
    }

    public double getContribution_yesterday() {
        return contribution_yesterday;
    }

    public int getDirectFriendsCount() {
        return directFriendsCount;
    }

    /**
     * Read as stored. Nothing here ties it to directFriendsCount plus indirectFriendsCount or to
     * the size of the list, so the three values are independent.
     */
    public int getFriendCount() {
        return friendCount;
    }

    public int getIndirectFriendsCount() {
        return indirectFriendsCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean. It is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public String getPeriods() {
        return periods;
    }

    /**
     * The rate is kept as a String, so any arithmetic needs the caller to parse it first, and a
     * non-numeric value would fail at that point.
     */
    public String getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
    }

    public String getRules() {
        return rules;
    }

    /**
     * An int with no named constants here. 0 is also the value when nothing was set, so an unset
     * bean and status 0 look the same.
     */
    public int getStatus() {
        return status;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setCashMsg(String cashMsg) {
        this.cashMsg = cashMsg;
    }

    public void setContribution_today(double contribution_today) {
        this.contribution_today = contribution_today;
    }

    public void setContribution_yesterday(double contribution_yesterday) {
        this.contribution_yesterday = contribution_yesterday;
    }

    public void setDirectFriendsCount(int directFriendsCount) {
        this.directFriendsCount = directFriendsCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setIndirectFriendsCount(int indirectFriendsCount) {
        this.indirectFriendsCount = indirectFriendsCount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    /**
     * Per-friend entry. As a non-static inner class, each instance holds a hidden reference to its
     * FriendHallMsgBean, which Java serialization also writes out, and creating one needs
     * outer.new ListBean().
     */
    public class ListBean implements Serializable {
        /**
         * 等级
         */
        private int level;

        /**
         * 生效时间
         */
        private String date;

        /**
         * Separate from the outer status field, and the two are not linked.
         */
        private int status;

        private String head = null;

        /**
         * 单位
         */
        private String unit;

        private String name;

        /**
         * 创建时间
         */
        private String createTime;
        /**
         * A long, unlike the int id below, so the two identifiers have different ranges: an id
         * above 2,147,483,647 would not fit in id.
         */
        private long sid;
        /**
         * One friend's contribution as a double. Nothing sums these into the outer
         * contribution_today or contribution_yesterday.
         */
        private double contribution;
        private int id;

        public double getContribution() {
            return contribution;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public long getSid() {
            return sid;
        }

        public int getStatus() {
            return status;
        }

        public String getUnit() {
            return unit;
        }

        public void setContribution(double contribution) {
            this.contribution = contribution;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
