package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The 7-day sign-in card: nowDate is today's day number d (1..7); status 0 means not signed.
 */
public class SignCardBean implements Serializable {
    private int nowDate;
    private List<DayBean> list;

    public int getNowDate() {
        return nowDate;
    }

    public List<DayBean> getList() {
        return list;
    }

    public static class DayBean implements Serializable {
        private int d;
        private int coin;
        private int status;

        public int getD() {
            return d;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }
    }
}
