/*
 * Holds a show flag and a list of banner entries. Each entry carries a title, two URL strings (url
 * and toUrl), an image URL and an id. The getters and setters pass values through unchanged, and
 * the getter returns the caller's list object itself.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable{
    private boolean show;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isShow() {
        return show;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Non-static inner class: each entry keeps a reference to its BannerBean, and serializing an
     * entry writes that bean as well.
     */
    public class ListBean implements Serializable{
        private String title;

        private String url;

        private String sid;

        private String imgUrl;

        private String toUrl;


        /**
         * The accessor pair is named getId/setId, but it reads and writes the field sid. Anything
         * that works on field names rather than accessors sees "sid", not "id".
         */
        public String getId() {
            return sid;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getToUrl() {
            return toUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String sid) {
            this.sid = sid;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
