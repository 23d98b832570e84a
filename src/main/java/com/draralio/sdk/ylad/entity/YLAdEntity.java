/*
 * Mutable ad record passed along with every network event. AdEngine creates one per request with
 * only the alliance code set, so materials stay null unless a network fills them in.
 */
package com.draralio.sdk.ylad.entity;

import java.util.List;

/** One loaded ad: its network code and what it shows. */
public class YLAdEntity {
    private int alli;
    private List<Material> materials;

    public int getAlli() {
        return alli;
    }

    public void setAlli(int alli) {
        this.alli = alli;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    /**
     * Fields are public and also written by the setters; any of them stays null when a network
     * leaves it unset.
     */
    public static class Material {
        public String title;
        public String subTitle;
        public String icon;
        public String imgUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
