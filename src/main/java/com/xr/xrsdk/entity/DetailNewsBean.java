/*
 * Models a news-detail result as plain getter/setter beans. The top level holds a code, a message
 * and data, and data holds one NewsDetail, a hot list, a love list and a stat string. Each
 * HotDataBean item carries article text fields together with two ad slots: an untyped Object and a
 * TTNativeExpressAd from the openadsdk library. No setter validates or copies its input, and
 * getters return the stored references, so callers share lists and objects with the bean.
 */
package com.xr.xrsdk.entity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class DetailNewsBean {

    /**
     * code is 0 and message and data are null until set; nothing here interprets the code.
     */
    private int        code;
    private ResultBean data;
    private String     message;

    public int getCode() {
        return code;
    }

    /**
     * Null when data was never set, so callers check before reading the nested result.
     */
    public ResultBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any int is stored; there is no range check.
     */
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
     * The payload; its lists stay null until set rather than starting empty.
     */
    public static class ResultBean {

        private List<HotDataBean>  hotList;
        private List<LoveDataBean> loveList;
        private NewsDetail         newsDetail;
        private String             stat;

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean.
         */
        public List<HotDataBean> getHotList() {
            return hotList;
        }

        /**
         * Love items hold only id, title and covers, far fewer fields than hot items.
         */
        public List<LoveDataBean> getLoveList() {
            return loveList;
        }

        public NewsDetail getNewsDetail() {
            return newsDetail;
        }

        /**
         * Kept as a raw string; nothing here parses it.
         */
        public String getStat() {
            return stat;
        }

        /**
         * Stores the list reference without copying, so later changes to the caller's list show
         * here too.
         */
        public void setHotList(List<HotDataBean> hotList) {
            this.hotList = hotList;
        }

        public void setLoveList(List<LoveDataBean> loveList) {
            this.loveList = loveList;
        }

        public void setNewsDetail(NewsDetail newsDetail) {
            this.newsDetail = newsDetail;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        /**
         * Has the same fields as NewsBean.ResultBean.DataBean, but the two classes are unrelated,
         * so moving an item between them means copying each field.
         */
        public static class HotDataBean {

            /**
             * Declared as Object, so it accepts any value and callers must cast back to the type
             * they stored.
             */
            private Object   nativeExpressADView;
            private String   category;
            private String   content;
            private String   covers;
            private String   fxTitle;
            private String   id;
            private String   infoId;
            private String   link;
            private String   publishTime;
            private String   source;
            private String   thumbnail_pic_s;
            private String   thumbnail_pic_s02;
            private String   thumbnail_pic_s03;
            private String   title;
            /**
             * An int that defaults to 0 when unset; nothing here gives its values meaning.
             */
            private int      type;
            /**
             * Holds a TTNativeExpressAd from the openadsdk library alongside the article fields,
             * null unless set.
             */
            private TTNativeExpressAd nativeExpressAd;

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

            /**
             * Returns the object exactly as set, with no type check.
             */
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
             * The three thumbnail slots are independent, and any of them may be null.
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

            /**
             * 0 when never set.
             */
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
             * Accepts any object, null included.
             */
            public void setNativeExpressADView(Object nativeExpressADView) {
                this.nativeExpressADView = nativeExpressADView;
            }

            /**
             * Replaces any previously stored ad object without releasing it here.
             */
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

        /**
         * A slimmer item with just covers, id and title, all strings.
         */
        public static class LoveDataBean {

            private String covers;
            private String id;
            private String title;

            public String getCovers() {
                return covers;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setCovers(String covers) {
                this.covers = covers;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Every field here is a String, isVideo and the time fields included, so callers parse
         * such values themselves.
         */
        public static class NewsDetail {

            private String category;
            private String channel;
            private String content;
            private String covers;
            private String createTime;
            /**
             * This field is separate from channel; its accessors are getGetChannel and
             * setGetChannel.
             */
            private String getChannel;
            private String id;
            private String infoId;
            private String isVideo;
            private String link;
            private String publishTime;
            private String showType;
            private String source;
            private String summary;
            private String tag;
            private String tags;
            private String title;
            private String updateTime;

            public String getCategory() {
                return category;
            }

            public String getChannel() {
                return channel;
            }

            public String getContent() {
                return content;
            }

            public String getCovers() {
                return covers;
            }

            /**
             * Times are kept as strings; no date parsing happens here.
             */
            public String getCreateTime() {
                return createTime;
            }

            /**
             * Returns the getChannel field, not channel.
             */
            public String getGetChannel() {
                return getChannel;
            }

            public String getId() {
                return id;
            }

            public String getInfoId() {
                return infoId;
            }

            /**
             * A String, not a boolean; comparing it to expected text is left to callers.
             */
            public String getIsVideo() {
                return isVideo;
            }

            public String getLink() {
                return link;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getShowType() {
                return showType;
            }

            public String getSource() {
                return source;
            }

            public String getSummary() {
                return summary;
            }

            public String getTag() {
                return tag;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCovers(String covers) {
                this.covers = covers;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Sets the getChannel field; setChannel sets channel.
             */
            public void setGetChannel(String getChannel) {
                this.getChannel = getChannel;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }

            public void setIsVideo(String isVideo) {
                this.isVideo = isVideo;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
