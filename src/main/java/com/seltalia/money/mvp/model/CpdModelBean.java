/*
 * Models a response envelope: an int code, a message, and a data section with uuid, uukey and a
 * list of materials. Each material describes an app offer: download URL, package name, icons, a
 * size in bytes, title, description, md5, a tracker, and a list of assets. The tracker holds one
 * list of URL strings per event. Every class here is a static nested class, so each can be created
 * on its own without an enclosing instance. All accessors store and return values as given; list
 * getters return the stored list, not a copy.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

public class CpdModelBean implements Serializable {

    /**
     * Primitive code defaults to 0 when unset, so a missing code reads as 0. message and data stay
     * null unless set.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, unlike the inner beans elsewhere in this package: it needs no CpdModelBean instance
     * to exist, and serializing it does not pull in an outer object.
     */
    public static class DataBean implements Serializable {

        private String uuid;
        private String uukey;
        /**
         * The list of app offers; it can be null or empty, so callers should check before indexing
         * element 0.
         */
        private List<MaterialsBean> materials;

        public String getUuid() {
            return uuid;
        }

        public String getUukey() {
            return uukey;
        }

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setUukey(String uukey) {
            this.uukey = uukey;
        }

        public void setMaterials(List<MaterialsBean> materials) {
            this.materials = materials;
        }

        /**
         * One app offer. String fields hold known text values, while the Object-typed fields
         * accept any value type, so readers must test the runtime type before casting.
         */
        public static class MaterialsBean implements Serializable{

            private String app_url;
            private String app_apk_name;
            private String icons;
            /**
             * Size is an int, so it can hold up to 2147483647 bytes, and it reads 0 when unset.
             */
            private int bytes;
            /**
             * Object-typed: whatever was assigned is returned unchanged, and it may be null, a
             * String, a number or another object depending on the source.
             */
            private Object app_name;
            private String title;
            private String description;
            private Object star;
            private Object intro;
            private Object app_ver_name;
            private Object app_ver_code;
            /**
             * md5 is kept as a plain string; no checksum is computed or compared inside this
             * class.
             */
            private String md5;
            private Object dl_count;
            /**
             * Event URL lists for this offer; null when no tracker was supplied.
             */
            private TrackerBean tracker;
            private List<AssetsBean> assets;

            public String getApp_url() {
                return app_url;
            }

            public String getApp_apk_name() {
                return app_apk_name;
            }

            public String getIcons() {
                return icons;
            }

            public int getBytes() {
                return bytes;
            }

            public Object getApp_name() {
                return app_name;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public Object getStar() {
                return star;
            }

            public Object getIntro() {
                return intro;
            }

            public Object getApp_ver_name() {
                return app_ver_name;
            }

            public Object getApp_ver_code() {
                return app_ver_code;
            }

            public String getMd5() {
                return md5;
            }

            public Object getDl_count() {
                return dl_count;
            }

            public TrackerBean getTracker() {
                return tracker;
            }

            public List<AssetsBean> getAssets() {
                return assets;
            }

            public void setApp_url(String app_url) {
                this.app_url = app_url;
            }

            public void setApp_apk_name(String app_apk_name) {
                this.app_apk_name = app_apk_name;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setBytes(int bytes) {
                this.bytes = bytes;
            }

            public void setApp_name(Object app_name) {
                this.app_name = app_name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setStar(Object star) {
                this.star = star;
            }

            public void setIntro(Object intro) {
                this.intro = intro;
            }

            public void setApp_ver_name(Object app_ver_name) {
                this.app_ver_name = app_ver_name;
            }

            public void setApp_ver_code(Object app_ver_code) {
                this.app_ver_code = app_ver_code;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setDl_count(Object dl_count) {
                this.dl_count = dl_count;
            }

            public void setTracker(TrackerBean tracker) {
                this.tracker = tracker;
            }

            public void setAssets(List<AssetsBean> assets) {
                this.assets = assets;
            }

            /**
             * Seven URL lists, one per event: show, activation, download start and finish, install
             * start and finish, and clikc. Each list is independent and may be null or empty.
             */
            public static class TrackerBean implements Serializable {
                private List<String> show;
                private List<String> activation;
                private List<String> download_start;
                private List<String> download_finish;
                private List<String> install_start;
                private List<String> install_finish;
                /**
                 * The field is spelled clikc, and so are its getter and setter; any mapping by
                 * field name depends on that exact spelling.
                 */
                private List<String> clikc;

                public List<String> getShow() {
                    return show;
                }

                public List<String> getActivation() {
                    return activation;
                }

                public List<String> getDownload_start() {
                    return download_start;
                }

                public List<String> getDownload_finish() {
                    return download_finish;
                }

                public List<String> getInstall_start() {
                    return install_start;
                }

                public List<String> getInstall_finish() {
                    return install_finish;
                }

                public List<String> getClikc() {
                    return clikc;
                }

                public void setShow(List<String> show) {
                    this.show = show;
                }

                public void setActivation(List<String> activation) {
                    this.activation = activation;
                }

                public void setDownload_start(List<String> download_start) {
                    this.download_start = download_start;
                }

                public void setDownload_finish(List<String> download_finish) {
                    this.download_finish = download_finish;
                }

                public void setInstall_start(List<String> install_start) {
                    this.install_start = install_start;
                }

                public void setInstall_finish(List<String> install_finish) {
                    this.install_finish = install_finish;
                }

                public void setClikc(List<String> clikc) {
                    this.clikc = clikc;
                }
            }

            /**
             * One creative asset for an offer. Only url is typed as a String and only width and
             * height are typed as ints; every other field is Object and follows the same
             * cast-with-care rule as MaterialsBean.
             */
            public static class AssetsBean implements Serializable{

                private String url;
                private Object title;
                private Object data;
                /**
                 * width and height default to 0 when unset, so a 0 can mean either a missing size
                 * or a real zero.
                 */
                private int width;
                private int height;
                private Object duration;
                private Object star;
                private Object comment_num;
                private Object cover_url;
                private Object logo_url;
                private Object creative_type;

                public String getUrl() {
                    return url;
                }

                public Object getTitle() {
                    return title;
                }

                public Object getData() {
                    return data;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public Object getDuration() {
                    return duration;
                }

                public Object getStar() {
                    return star;
                }

                public Object getComment_num() {
                    return comment_num;
                }

                public Object getCover_url() {
                    return cover_url;
                }

                public Object getLogo_url() {
                    return logo_url;
                }

                public Object getCreative_type() {
                    return creative_type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setTitle(Object title) {
                    this.title = title;
                }

                public void setData(Object data) {
                    this.data = data;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setDuration(Object duration) {
                    this.duration = duration;
                }

                public void setStar(Object star) {
                    this.star = star;
                }

                public void setComment_num(Object comment_num) {
                    this.comment_num = comment_num;
                }

                public void setCover_url(Object cover_url) {
                    this.cover_url = cover_url;
                }

                public void setLogo_url(Object logo_url) {
                    this.logo_url = logo_url;
                }

                public void setCreative_type(Object creative_type) {
                    this.creative_type = creative_type;
                }
            }
        }
    }
}
