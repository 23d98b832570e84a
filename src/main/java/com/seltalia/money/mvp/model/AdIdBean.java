/*
 * Holds ad slot id strings in three groups (rewarded-style "vedio" slots, "express" slots and one
 * "fullvedio" slot), each group in its own inner class that the outer bean exposes through a
 * getter. Every field is private, has no setter, and the constructor takes no arguments. So only
 * reflection-based filling or Java deserialization can give the fields values; a bean built with
 * `new` keeps every id null. Callers read a group first and then one id, and a group getter can
 * return null, so both steps need a null check.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class AdIdBean implements Serializable {

    /**
     * The explicit `=null` changes nothing, because reference fields already start null; these
     * three stay null unless written reflectively or restored by deserialization.
     */
    private VedioBean vedio=null;
    private ExpressBean express=null;
    private FullvedioBean fullvedio=null;



    public ExpressBean getExpress() {
        return express;
    }

    public FullvedioBean getFullvedio() {
        return fullvedio;
    }

    public VedioBean getVedio() {
        return vedio;
    }

    /**
     * Non-static inner class, so each instance holds a hidden reference to an enclosing AdIdBean
     * and cannot be created without one; serializing it also writes that enclosing bean, which
     * works only because AdIdBean is Serializable too.
     */
    public class VedioBean implements Serializable{
        //热云激励视频广告位id
        private String KUYINYUE_VEDIO=null;

        //首页6个滚轮下面浮动图标
        private String SMALLHOMEVEDIO_DOUBLE=null;

        //首页挑战赛模块
        private String HOMEVEDIO_CHALLENGE=null;

        //任务列表免费领取 红包翻倍
        private String BLESSINGBAG=null;

        //任务列表 立即赚钱 红包翻倍
        private String OFFLINE_DOUBLE=null;

        //个人中心签到模块的卡片
        private String SIGNIN_HOMEPAGE_CARD=null;


        //转盘时间
        private String CHALLENGE_TURN=null;


        //任务列表，走路领金币 步数翻倍
        private String WALK_BUBBLE=null;

        /**
         * From here on the slots have no note; `=null` and a bare declaration both leave the field
         * null, so there is no difference in behaviour between the two styles.
         */
        private String CHALLENGE_VEDIO=null;

        private String HOMEWATER=null;

        private String  WALK;

        private String CHALLENGE_CARD;

        private String EATMEAL_SUBSIDY;

        private String DRAWCASH;
        private String HIGH_ACTIVITY;

        public String getBLESSINGBAG() {
            return BLESSINGBAG;
        }



        public String getCHALLENGE_CARD() {
            return CHALLENGE_CARD;
        }

        public String getCHALLENGE_TURN() {
            return CHALLENGE_TURN;
        }

        public String getCHALLENGE_VEDIO() {
            return CHALLENGE_VEDIO;
        }

        public String getDRAWCASH() {
            return DRAWCASH;
        }

        public String getEATMEAL_SUBSIDY() {
            return EATMEAL_SUBSIDY;
        }

        public String getHIGH_ACTIVITY() {
            return HIGH_ACTIVITY;
        }

        public String getHOMEVEDIO_CHALLENGE() {
            return HOMEVEDIO_CHALLENGE;
        }

        public String getHOMEWATER() {
            return HOMEWATER;
        }

        public String getKUYINYUE_VEDIO() {
            return KUYINYUE_VEDIO;
        }

        public String getOFFLINE_DOUBLE() {
          return OFFLINE_DOUBLE;
        }

        public String getSIGNIN_HOMEPAGE_CARD() {
            return SIGNIN_HOMEPAGE_CARD;
        }

        public String getSMALLHOMEVEDIO_DOUBLE() {
         return SMALLHOMEVEDIO_DOUBLE;
        }

        public String getWALK() {
            return WALK;
        }

        public String getWALK_BUBBLE() {
          return WALK_BUBBLE;
        }
    }

    /**
     * Same inner-class rule as VedioBean: each instance is tied to an AdIdBean instance, and both
     * ids can be null.
     */
    public class ExpressBean implements Serializable{
        private String EXPRESS_COMMON=null;

        private String EXPRESS_DIALOG=null;

        public String getEXPRESS_COMMON() {
            return EXPRESS_COMMON;
        }

        public String getEXPRESS_DIALOG() {
            return EXPRESS_DIALOG;
        }
    }

    /**
     * One-id group; a null return from getFULLVEDIO_COMMON means no value was ever written.
     */
    public class FullvedioBean implements Serializable{
        private String FULLVEDIO_COMMON=null;

        public String getFULLVEDIO_COMMON() {
            return FULLVEDIO_COMMON;
        }
    }
}
