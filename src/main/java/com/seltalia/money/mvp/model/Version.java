/*
 * Describes upgrade information: a force flag plus an ordered LinkedList of UpgradesBean entries,
 * each with its own id, message, number, URL, version string and integer force flag. Setters are
 * provided on both levels, so the object can be built or adjusted in code as well as loaded.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.LinkedList;

public class Version implements Serializable {

    /**
     * Fixed explicitly so serialized Version objects stay readable across compatible changes to
     * the class. Changing it makes previously serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7241422035310338721L;

    private boolean forceUpgrade;

    /**
     * Kept as a LinkedList, so callers can take entries from either end in the stored order. It is
     * null until set.
     */
    private LinkedList<UpgradesBean> upgrades;

    public LinkedList<UpgradesBean> getUpgrades() {
        return upgrades;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setUpgrades(LinkedList<UpgradesBean> upgrades) {
        this.upgrades = upgrades;
    }

    /**
     * Non-static inner class, so each entry holds a reference to its Version. Its int forceflag is
     * separate from the outer boolean forceUpgrade, and nothing here keeps the two in agreement.
     */
    public class UpgradesBean implements Serializable {
        private int forceflag;
        private String updateid;
        private String updatemsg;
        private int updatenum;
        private String url;
        private String version;

        public int getForceflag() {
            return forceflag;
        }

        public String getUpdateid() {
            return updateid;
        }

        public String getUpdatemsg() {
            return updatemsg;
        }

        public int getUpdatenum() {
            return updatenum;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setForceflag(int forceflag) {
            this.forceflag = forceflag;
        }

        public void setUpdateid(String updateid) {
            this.updateid = updateid;
        }

        public void setUpdatemsg(String updatemsg) {
            this.updatemsg = updatemsg;
        }

        public void setUpdatenum(int updatenum) {
            this.updatenum = updatenum;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
