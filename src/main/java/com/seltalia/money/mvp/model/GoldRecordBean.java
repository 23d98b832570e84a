/*
 * Holds a coin total and a list of record entries. Most entry fields have only getters, while day,
 * rewardType, showDay and time also have setters, so code can fill in those four after an entry
 * exists.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 金币收益列表bean
 */
public class GoldRecordBean implements Serializable {

    /**
     * Null until setList is called, and getList returns this same list, not a copy.
     */
    private List<ListBean> list;
    /**
     * Stored independently, and nothing adds up the entries' coin values into it.
     */
    private int sumCoin;

    public List<ListBean> getList() {
        return list;
    }

    public int getSumCoin() {
        return sumCoin;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSumCoin(int sumCoin) {
        this.sumCoin = sumCoin;
    }

    /**
     * 列表Bean
     */
    public class ListBean implements Serializable {
        private long coin_id;
        /**
         * A long number, while time below is a String. This class never converts between them, so
         * the two can hold unrelated values.
         */
        private long createTime;
        private String descript;

        private String tid;
        /**
         * newCoin, oldCoin and unitCoin are read-only here, and no relation between them, such as
         * a difference, is computed or checked.
         */
        private int newCoin;
        private int oldCoin;
        private int type;
        private long uid;
        private int unitCoin;
        private String time;

        private String day; // 日期
        private int rewardType; // 类型
        /**
         * Defaults to false until setShowDay(true) is called.
         */
        private boolean showDay; // 是否显示日期栏
        private String goldText;
        private String goldStatus;
        private int detailType;

        public long getCoin_id() {
            return coin_id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDay() {
            return day;
        }

        public String getDescript() {
            return descript;
        }

        public int getDetailType() {
            return detailType;
        }

        public String getGoldStatus() {
            return goldStatus;
        }

        public String getGoldText() {
            return goldText;
        }

        public int getNewCoin() {
            return newCoin;
        }

        public int getOldCoin() {
            return oldCoin;
        }

        public int getRewardType() {
            return rewardType;
        }

        public String getTid() {
            return tid;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public int getUnitCoin() {
            return unitCoin;
        }

        public boolean isShowDay() {
            return showDay;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setShowDay(boolean showDay) {
            this.showDay = showDay;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
