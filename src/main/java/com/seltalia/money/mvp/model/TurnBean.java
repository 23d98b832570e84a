package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The turntable page (api/turnWithGrome/getTurnMsg): draws left, the next-draw wait in seconds,
 * the task grid below the wheel, download tasks and the 7-day progress.
 */
public class TurnBean implements Serializable {
    private Integer surplus;
    private String titleMsg;
    private long nextTime;
    private List<BottomsBean> bottoms;
    private List<DownloadBottomsBean> downloadBottoms;
    private ProgressBarBean progressBar;

    public Integer getSurplus() {
        return surplus;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public long getNextTime() {
        return nextTime;
    }

    public List<BottomsBean> getBottoms() {
        return bottoms;
    }

    public List<DownloadBottomsBean> getDownloadBottoms() {
        return downloadBottoms;
    }

    public ProgressBarBean getProgressBar() {
        return progressBar;
    }

    public static class BottomsBean implements Serializable {
        private String icon;
        private String title;
        private String rewardTitle;
        private String toOtherKey;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public String getToOtherKey() {
            return toOtherKey;
        }
    }

    public static class DownloadBottomsBean implements Serializable {
        private String title;
        private String context;
        private String buttonText;
        private int coin;
        private int status;
        private String key;
        private String pkg;
        private String downloadUrl;

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }

        public String getButtonText() {
            return buttonText;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }

        public String getKey() {
            return key;
        }

        public String getPkg() {
            return pkg;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }

    public static class ProgressBarBean implements Serializable {
        private boolean showBar;
        private int todayCompleteVedio;
        private int todayNeedVedio;
        private int completeDay;
        private boolean todayIsComplete;
        private boolean canToCard;

        public boolean isShowBar() {
            return showBar;
        }

        public int getTodayCompleteVedio() {
            return todayCompleteVedio;
        }

        public int getTodayNeedVedio() {
            return todayNeedVedio;
        }

        public int getCompleteDay() {
            return completeDay;
        }

        public boolean isTodayIsComplete() {
            return todayIsComplete;
        }

        public boolean isCanToCard() {
            return canToCard;
        }
    }
}
