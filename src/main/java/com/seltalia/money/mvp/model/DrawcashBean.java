/*
 * Holds data for a cash-out screen: a list of amount options, a coin balance, account strings,
 * flags and texts for a second withdrawal route, a maximum amount, a completed-video count, and a
 * table of per-source video counts. Most fields are read-only. Setters exist only for isJDNewUser
 * and JDUrl here, for canCashOut on each option, and for RTA_VEDIO in the rules table.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

public class DrawcashBean implements Serializable {

    /**
     * Each element describes one withdrawal amount; the getter returns this list itself, or null
     * when none was set.
     */
    private List<CashOutMoneyArrBean> cashOutMoneyArr;

    /**
     * Primitive fields such as coin, maxCashout and vedioComplete read 0 when never set.
     */
    private int coin;

    //微信昵称
    private String nickName;
    //微信openId
    private String openid;
    //微信提现说明
    private String remark;

    /**
     * Null unless filled; callers must check it before reading any per-source count.
     */
    private VedioRules vedioRules;

    //是否开启京东提现
    private boolean openJDCash=true;


    //京东提现地址
    private String JDUrl=null;

    //是否是新用户
    private boolean isJDNewUser;

    //提现说明
    private String drawcashRule;

    //最大提现金额
    private double maxCashout;

    private int vedioComplete;

    private String drawcashHint;

    public List<CashOutMoneyArrBean> getCashOutMoneyArr() {
        return cashOutMoneyArr;
    }

    public int getCoin() {
        return coin;
    }

    public String getDrawcashHint() {
        return drawcashHint;
    }

    public String getDrawcashRule() {
        return drawcashRule;
    }

    /**
     * Boxes the primitive field into a Boolean, so the result is never null.
     */
    public Boolean getIsJDNewUser() {
        return isJDNewUser;
    }

    public String getJDUrl() {
        return JDUrl;
    }

    public double getMaxCashout() {
        return maxCashout;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRemark() {
        return remark;
    }

    public int getVedioComplete() {
        return vedioComplete;
    }

    public boolean isOpenJDCash() {
        return openJDCash;
    }

    public VedioRules getVedioRules() {
        return vedioRules;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsJDNewUser(Boolean JDNewUser) {
        isJDNewUser = JDNewUser;
    }

    public void setJDUrl(String JDUrl) {
        this.JDUrl = JDUrl;
    }


    /**
     * Non-static inner class tied to a DrawcashBean. Only canCashOut can be changed after filling;
     * money, vedio and remark are read-only.
     */
    public class CashOutMoneyArrBean implements Serializable{
        private boolean canCashOut;
        private double money;
        private int vedio;
        private String remark;

        public double getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public int getVedio() {
            return vedio;
        }

        public boolean isCanCashOut() {
            return canCashOut;
        }

        public void setCanCashOut(boolean canCashOut) {
            this.canCashOut = canCashOut;
        }
    }

    /**
     * One int per video source, each defaulting to 0. Only RTA_VEDIO has a setter, so it is the
     * one count callers can change.
     */
    public class VedioRules implements Serializable{
      //快手激励视频
      private int KS_VEDIO;
      private int CSJFULL_VEDIO;
      private int CSJ_VEDIO;
      private int GROMORE_VEDIO;
      private int FL_VEDIO;
      //优量汇
      private int YLH_VEDIO;
      //rta2.0优先级最低的激励视频应对黑卡
      private int RTA_VEDIO;

      //Hz
      private int SDHZ_VEDIO;

      //OW
      private int OW_VEDIO;

      //玖盟
      private int CORAL_VEDIO;

        public int getCORAL_VEDIO() {
            return CORAL_VEDIO;
        }

        public int getCSJFULL_VEDIO() {
            return CSJFULL_VEDIO;
        }

        public int getCSJ_VEDIO() {
            return CSJ_VEDIO;
        }

        public int getFL_VEDIO() {
            return FL_VEDIO;
        }

        public int getGROMORE_VEDIO() {
            return GROMORE_VEDIO;
        }

        public int getKS_VEDIO() {
            return KS_VEDIO;
        }

        public int getOW_VEDIO() {
            return OW_VEDIO;
        }

        public int getRTA_VEDIO() {
            return RTA_VEDIO;
        }

        public int getSDHZ_VEDIO() {
            return SDHZ_VEDIO;
        }

        public int getYLH_VEDIO() {
            return YLH_VEDIO;
        }

        public void setRTA_VEDIO(int RTA_VEDIO) {
            this.RTA_VEDIO = RTA_VEDIO;
        }
    }
}
