/*
 * Describes a weekly sign-in card: a start date, button status and text, carrier type, today's day
 * and cash, a top cash figure, a progress pair of completed versus needed tasks, and a list of
 * per-day ListDatas entries. Every field has a plain getter and setter, and nothing cross-checks
 * them, for example that taskCompleteCount stays within taskNeedConunt or that todayDay indexes
 * into list.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

public class WeekSignMsgBean implements Serializable {
    private String beginDate;
    private int buttonStatus;
    private String buttonText;
    private String carrierType;
    /**
     * Null until set. The stored reference is returned and replaced directly, so changes made
     * through it are visible to every holder.
     */
    private List<ListDatas> list;
    private int taskCompleteCount;
    private int taskNeedConunt;
    /**
     * Cash amounts are floats, so decimal values are approximate; for example, 0.1f is stored as
     * the nearest binary float, not exactly 0.1.
     */
    private float todayCash;
    private int todayDay;
    private float topCash;

    public String getBeginDate() {
        return beginDate;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCarrierType() {
        return carrierType;
    }

    public List<ListDatas> getList() {
        return list;
    }

    public int getTaskCompleteCount() {
        return taskCompleteCount;
    }

    public int getTaskNeedConunt() {
        return taskNeedConunt;
    }

    public float getTodayCash() {
        return todayCash;
    }

    public int getTodayDay() {
        return todayDay;
    }

    public float getTopCash() {
        return topCash;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setButtonStatus(int buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public void setList(List<ListDatas> list) {
        this.list = list;
    }

    public void setTaskCompleteCount(int taskCompleteCount) {
        this.taskCompleteCount = taskCompleteCount;
    }

    public void setTaskNeedConunt(int taskNeedConunt) {
        this.taskNeedConunt = taskNeedConunt;
    }

    public void setTodayCash(float todayCash) {
        this.todayCash = todayCash;
    }

    public void setTodayDay(int todayDay) {
        this.todayDay = todayDay;
    }

    public void setTopCash(float topCash) {
        this.topCash = topCash;
    }

    /**
     * One day's entry: cash as a float, a day number and an int status. As a non-static inner
     * class, each entry holds a reference to its enclosing WeekSignMsgBean, so serializing the
     * list also reaches that outer object.
     */
    public class ListDatas implements Serializable {
        private float cash;
        private int day;
        private int status;

        public float getCash() {
            return cash;
        }

        public int getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }

        public void setCash(float cash) {
            this.cash = cash;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
