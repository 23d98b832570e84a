/*
 * Holds a challenge summary (canRewardCoin, complete) and a list of tiers. Each tier stores a cash
 * amount, a coin amount, a needed count and a status code. Every number is a wrapper type, so an
 * unset value is null rather than 0.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

public class CashoutChallengeBean implements Serializable {

    /**
     * Integer rather than int: a getter can return null, and unboxing that result into an int
     * throws NullPointerException.
     */
    private Integer canRewardCoin;
    private Integer complete;
    /**
     * The fully qualified name refers to the same nested ListDTO type used by getList and setList;
     * it is written out in full, not a different class.
     */
    private List<com.seltalia.money.mvp.model.CashoutChallengeBean.ListDTO> list;

    /**
     * Non-static inner class tied to a CashoutChallengeBean instance. Its Double and Integer
     * fields follow the same null rule as the outer counters.
     */
    public class ListDTO implements Serializable {
        private Double cash;
        private Integer coin;
        private Integer needCount;
        private Integer status;

        public Double getCash() {
            return cash;
        }

        public Integer getCoin() {
            return coin;
        }

        public Integer getNeedCount() {
            return needCount;
        }

        public Integer getStatus() {
            return status;
        }

        public void setCash(Double cash) {
            this.cash = cash;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public void setNeedCount(Integer needCount) {
            this.needCount = needCount;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    public Integer getCanRewardCoin() {
        return canRewardCoin;
    }

    public Integer getComplete() {
        return complete;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setCanRewardCoin(Integer canRewardCoin) {
        this.canRewardCoin = canRewardCoin;
    }

    public void setComplete(Integer complete) {
        this.complete = complete;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }
}
