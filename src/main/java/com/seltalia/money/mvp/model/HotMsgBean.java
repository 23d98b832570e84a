/*
 * Wraps a single hot task record with counts, a coin reward, and title and type strings, all
 * stored and returned unchanged.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class HotMsgBean implements Serializable {
    /**
     * Public as well as reachable through getHotTask and setHotTask, so code can assign it
     * directly without the setter.
     */
    public hotTask hotTask;

    /**
     * Qualified as HotMsgBean.hotTask so the type reads apart from the field that shares its name.
     */
    public HotMsgBean.hotTask getHotTask() {
        return hotTask;
    }

    public void setHotTask(HotMsgBean.hotTask hotTask) {
        this.hotTask = hotTask;
    }

    /**
     * Non-static, so a hotTask is created from a HotMsgBean instance, as in bean.new hotTask().
     */
    public class hotTask implements Serializable {

        /**
         * max and complete are separate ints, and nothing keeps complete at or below max.
         */
        private int max;
        private String title;
        private int coin;
        /**
         * carrierType and taskCarrierType are two distinct strings with independent setters.
         */
        private String carrierType;
        private int complete;
        private String hotEnum;
        private String taskCarrierType;
        public String getCarrierType() {
            return carrierType;
        }

        public int getCoin() {
            return coin;
        }

        public int getComplete() {
            return complete;
        }

        public String getHotEnum() {
            return hotEnum;
        }

        public int getMax() {
            return max;
        }

        public String getTaskCarrierType() {
            return taskCarrierType;
        }

        public String getTitle() {
            return title;
        }

        public void setCarrierType(String carrierType) {
            this.carrierType = carrierType;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setHotEnum(String hotEnum) {
            this.hotEnum = hotEnum;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setTaskCarrierType(String taskCarrierType) {
            this.taskCarrierType = taskCarrierType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
