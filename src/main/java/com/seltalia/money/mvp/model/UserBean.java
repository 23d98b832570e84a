/*
 * Holds a logged-in user's token, an account key and a nested ConsumerBean with profile, payout
 * and coin data. Almost every value is read-only, so the fields are filled by deserialization. The
 * only exception is setSumCoin, which lets callers update the running total after loading.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class UserBean implements Serializable{
    private ConsumerBean consumer;

    /**
     * Exposed through getToKeepAnAccount, whose name does not match this field.
     */
    private String keepOneAccountKey;
    private String token;

    public ConsumerBean getConsumer() {
        return consumer;
    }

    public String getToKeepAnAccount() {
        return keepOneAccountKey;
    }

    public String getToken() {
        return token;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * UserBean and serializing it also writes out that outer object. Note that sumCoin is a String
     * while coin is an int, so the two are not directly comparable.
     */
    public class ConsumerBean implements Serializable{
        private long pk_id;
        private String openid;
        private String alipay_account;
        private double surplus;
        private String mobile;
        private String head;
        private String nickname;
        private String sumCoin;
        private String gameInfo;
        private int coin;
        private String real_name;
        private String idcode;
        private boolean firstSignInApp;

        public boolean isFirstSignInApp() {
            return firstSignInApp;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public int getCoin() {
            return coin;
        }

        public String getGameInfo() {
            return gameInfo;
        }

        public String getHead() {
            return head;
        }

        public String getIdcode() {
            return idcode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public long getPk_id() {
            return pk_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSumCoin() {
            return sumCoin;
        }

        public double getSurplus() {
            return surplus;
        }

        /**
         * This is the only mutator in either class; it replaces the string total as given, without
         * parsing or validating it.
         */
        public void setSumCoin(String sumCoin) {
            this.sumCoin = sumCoin;
        }
    }

}
