/*
 * Models a news-list result: a top-level code, message and data. The data holds hot, love and news
 * lists of one DataBean type, plus a stat string. Because all three lists share DataBean, an item
 * can move between them without conversion. Each DataBean carries article text fields and two ad
 * slots, an untyped Object and a TTNativeExpressAd.
 */
package com.xr.xrsdk.entity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NewsBean {

    /**
     * code defaults to 0, and message and data to null; no field is checked here.
     */
    private int        code;
    private ResultBean data;
    private String     message;

    public int getCode() {
        return code;
    }

    public ResultBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ResultBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Unlike DetailNewsBean's result, all lists here share one item type and there is no single
     * detail object.
     */
    public static class ResultBean {

        private List<DataBean> hotList;
        private List<DataBean> loveList;
        private List<DataBean> newsList;
        private String         stat;

        /**
         * Returns the stored list, not a copy, and null when unset.
         */
        public List<DataBean> getHotList() {
            return hotList;
        }


        public List<DataBean> getLoveList() {
            return loveList;
        }

        public List<DataBean> getNewsList() {
            return newsList;
        }

        public String getStat() {
            return stat;
        }

        /**
         * Keeps the caller's list reference, so later edits on either side are shared.
         */
        public void setHotList(List<DataBean> hotList) {
            this.hotList = hotList;
        }


        public void setLoveList(List<DataBean> loveList) {
            this.loveList = loveList;
        }

        public void setNewsList(List<DataBean> newsList) {
            this.newsList = newsList;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        /**
         * Mirrors DetailNewsBean's HotDataBean field for field, but the types are unrelated, so
         * converting needs per-field copies.
         */
        public static class DataBean {

            /**
             * Declared as Object, so any value fits; readers cast back to what was stored.
             */
            private Object nativeExpressADView;
            private String category;
            private String content;
            private String covers;
            private String fxTitle;
            private String id;
            private String infoId;
            private String link;
            private String publishTime;
            private String source;
            private String thumbnail_pic_s;
            private String thumbnail_pic_s02;
            private String thumbnail_pic_s03;
            private String title;
            /**
             * An int defaulting to 0; nothing here gives its values meaning.
             */
            private int type;
            /**
             * Ad object from the openadsdk library, null unless set.
             */
            private TTNativeExpressAd   nativeExpressAd;

            public String getCategory() {
                return category;
            }

            public String getContent() {
                return content;
            }

            public String getCovers() {
                return covers;
            }

            public String getFxTitle() {
                return fxTitle;
            }

            public String getId() {
                return id;
            }

            public String getInfoId() {
                return infoId;
            }

            public String getLink() {
                return link;
            }

            public Object getNativeExpressADView() {
                return nativeExpressADView;
            }

            public TTNativeExpressAd getNativeExpressAd() {
                return nativeExpressAd;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getSource() {
                return source;
            }

            /**
             * The three thumbnail strings are independent, and any of them may be null.
             */
            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }

            public String getThumbnail_pic_s02() {
                return thumbnail_pic_s02;
            }

            public String getThumbnail_pic_s03() {
                return thumbnail_pic_s03;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCovers(String covers) {
                this.covers = covers;
            }

            public void setFxTitle(String fxTitle) {
                this.fxTitle = fxTitle;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }

            public void setLink(String link) {
                this.link = link;
            }

            /**
             * Stores any object, null included, with no type check.
             */
            public void setNativeExpressADView(Object nativeExpressADView) {
                this.nativeExpressADView = nativeExpressADView;
            }

            public void setNativeExpressAd(TTNativeExpressAd nativeExpressAd) {
                this.nativeExpressAd = nativeExpressAd;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setThumbnail_pic_s(String thumbnail_pic_s) {
                this.thumbnail_pic_s = thumbnail_pic_s;
            }

            public void setThumbnail_pic_s02(String thumbnail_pic_s02) {
                this.thumbnail_pic_s02 = thumbnail_pic_s02;
            }

            public void setThumbnail_pic_s03(String thumbnail_pic_s03) {
                this.thumbnail_pic_s03 = thumbnail_pic_s03;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
