/*
 * Holds video rules: one nested GROMOREVedioBean with a rate and a surplus count, plus two flags
 * exposed by isFlVideoFlag and isVedioSleep. Every member is read-only, so values come from
 * deserialization. Both nested classes are non-static, so each of their instances is tied to an
 * enclosing VedioRulesBean.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class VedioRulesBean implements Serializable {
    private GROMOREVedioBean GROMORE_VEDIO;
    private boolean flVideoFlag;


    public GROMOREVedioBean getGROMORE_VEDIO() {
        return GROMORE_VEDIO;
    }

    public boolean isFlVideoFlag() {
        return flVideoFlag;
    }

    public boolean isVedioSleep() {
        return vedioSleep;
    }

    /**
     * Declared below the getter that reads it; the order of declarations has no effect on access.
     */
    private boolean vedioSleep;

    public class OWVedioBean implements Serializable {
        private int rate;
        private int surplus;

        public int getRate() {
            return rate;
        }

        public int getSurplus() {
            return surplus;
        }
    }

    public class GROMOREVedioBean implements Serializable {
        private int rate;
        private int surplus;

        public int getRate() {
            return rate;
        }

        public int getSurplus() {
            return surplus;
        }
    }
}
