/*
 * Holds reward numbers and a flag, plus a nested record with its own coin amounts, remaining count
 * and remaining seconds.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class MainVideoMsgBean implements Serializable {
    /**
     * These four fields have getters but no setters, so nothing in this class assigns them, and
     * they otherwise read false or 0.
     */
    private boolean toCreateReward;
    private int createRewardNeedTime;
    private int rewardCoin;
    private int rewardDoubleCoin;
    private BlessingBigMsgBean blessingBigMsg;

    /**
     * Named after the type rather than the field blessingBigMsg, so accessor-based mapping sees
     * blessingBigMsgBean while field-based mapping sees blessingBigMsg.
     */
    public MainVideoMsgBean.BlessingBigMsgBean getBlessingBigMsgBean() {
        return blessingBigMsg;
    }

    public int getCreateRewardNeedTime() {
        return createRewardNeedTime;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getRewardDoubleCoin() {
        return rewardDoubleCoin;
    }

    public boolean isToCreateReward() {
        return toCreateReward;
    }

    public void setBlessingBigMsgBean(MainVideoMsgBean.BlessingBigMsgBean blessingBigMsg) {
        this.blessingBigMsg = blessingBigMsg;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing MainVideoMsgBean, as in bean.new
     * BlessingBigMsgBean().
     */
    public class BlessingBigMsgBean implements Serializable {
        private int coin;
        private int doubleCoin;
        private int surplusCount;
        /**
         * surplusSeconds is a plain int with no countdown running here, so it changes only through
         * its setter.
         */
        private int surplusSeconds;

        public int getCoin() {
            return coin;
        }

        public int getDoubleCoin() {
            return doubleCoin;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public int getSurplusSeconds() {
            return surplusSeconds;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setDoubleCoin(int doubleCoin) {
            this.doubleCoin = doubleCoin;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public void setSurplusSeconds(int surplusSeconds) {
            this.surplusSeconds = surplusSeconds;
        }
    }
}
