package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The CPD apps the user installed (api/getCpdUseAppModelMsg) and the seconds of use each needs.
 */
public class TaskCpdBean implements Serializable {
    private int needSeconds;
    private List<ItemBean> list;

    public int getNeedSeconds() {
        return needSeconds;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public static class ItemBean implements Serializable {
        private String icon;
        private String name;
        private int coin;
        private String pkg;
        private String aid;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getCoin() {
            return coin;
        }

        public String getPkg() {
            return pkg;
        }

        public String getAid() {
            return aid;
        }
    }
}
