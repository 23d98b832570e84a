/*
 * Wraps a list of task entries together with a remaining count (surplus) and a flag for showing a
 * tip. Gson's @SerializedName lets the list live in a field called autoList while the wire key
 * stays "list". Each entry pairs display text (title, titleBottom, buttonText, failTips) with a
 * cash value and two counters, max and complete. All accessors store and return values unchanged.
 */
package com.seltalia.money.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AutoListBean implements Serializable {

    /**
     * Both primitives default to 0 and false when nothing sets them, so a missing value cannot be
     * told apart from a real zero or false.
     */
    private int surplus;
    private boolean showCPDTip;

    /**
     * The JSON key is "list". Renaming the Java field is harmless for Gson, but changing the
     * annotation value breaks the mapping to incoming data.
     */
    @SerializedName("list")
    private List<AutoDataBean> autoList;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean, and
     * the result is null if no list was set.
     */
    public List<AutoDataBean> getAutoList() {
        return autoList;
    }

    public int getSurplus() {
        return surplus;
    }

    public boolean isShowCPDTip() {
        return showCPDTip;
    }

    public void setAutoList(List<AutoDataBean> autoList) {
        this.autoList = autoList;
    }

    public void setShowCPDTip(boolean showCPDTip) {
        this.showCPDTip = showCPDTip;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    /**
     * Non-static inner class, so building one needs an enclosing AutoListBean instance, and
     * serializing it also writes that enclosing bean.
     */
    public class AutoDataBean implements Serializable{

        private String toType;
        private String carrierTypeEnum;
        private String title;

        private String titleBottom;
        private float cash;
        private String buttonText;
        /**
         * max and complete are independent ints; nothing here keeps complete at or below max. For
         * example, a max of 3 and a complete of 5 are both stored as given.
         */
        private int max;
        private int complete;

        private String failTips;

        public String getButtonText() {
            return buttonText;
        }

        public String getCarrierTypeEnum() {
            return carrierTypeEnum;
        }

        public float getCash() {
            return cash;
        }

        public int getComplete() {
            return complete;
        }

        public String getFailTips() {
            return failTips;
        }

        public int getMax() {
            return max;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleBottom() {
            return titleBottom;
        }

        public String getToType() {
            return toType;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setCarrierTypeEnum(String carrierTypeEnum) {
            this.carrierTypeEnum = carrierTypeEnum;
        }

        public void setCash(float cash) {
            this.cash = cash;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setFailTips(String failTips) {
            this.failTips = failTips;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleBottom(String titleBottom) {
            this.titleBottom = titleBottom;
        }

        public void setToType(String toType) {
            this.toType = toType;
        }
    }

}
