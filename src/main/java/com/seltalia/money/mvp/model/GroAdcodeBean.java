/*
 * Groups String codes into four sections (main, ordinary, outer lock, outer ordinary) plus a
 * full/half pair of ints. Each section is a separate non-static inner class, and the outer bean
 * only stores references to them. An unset section is therefore null, and reading a code through
 * it, as in getGromoreAdcodes_main().getGroVideo(), throws NullPointerException. No code here
 * validates the codes or picks between them.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class GroAdcodeBean implements Serializable {

    private GromoreAdcodesMainDTO gromoreAdcodes_main;
    private GromoreAdcodesOrdinaryDTO gromoreAdcodes_ordinary;
    private GromoreAdcodesOuterLockDTO gromoreAdcodes_outer_lock;
    private GromoreAdcodesOuterOrdinaryDTO gromoreAdcodes_outer_ordinary;
    /**
     * Has a getter but no setter, unlike the four section fields, so nothing in this class assigns
     * it.
     */
    private IterstitialHalfRate newnIterstitialHalfRate;

    /**
     * Returns the stored section object itself, so setters called on it change what this bean
     * holds.
     */
    public GromoreAdcodesMainDTO getGromoreAdcodes_main() {
        return gromoreAdcodes_main;
    }

    public GromoreAdcodesOrdinaryDTO getGromoreAdcodes_ordinary() {
        return gromoreAdcodes_ordinary;
    }

    public GromoreAdcodesOuterLockDTO getGromoreAdcodes_outer_lock() {
        return gromoreAdcodes_outer_lock;
    }

    public GromoreAdcodesOuterOrdinaryDTO getGromoreAdcodes_outer_ordinary() {
        return gromoreAdcodes_outer_ordinary;
    }

    public IterstitialHalfRate getNewnIterstitialHalfRate() {
        return newnIterstitialHalfRate;
    }

    public void setGromoreAdcodes_main(GromoreAdcodesMainDTO gromoreAdcodes_main) {
        this.gromoreAdcodes_main = gromoreAdcodes_main;
    }

    public void setGromoreAdcodes_ordinary(GromoreAdcodesOrdinaryDTO gromoreAdcodes_ordinary) {
        this.gromoreAdcodes_ordinary = gromoreAdcodes_ordinary;
    }

    public void setGromoreAdcodes_outer_lock(GromoreAdcodesOuterLockDTO gromoreAdcodes_outer_lock) {
        this.gromoreAdcodes_outer_lock = gromoreAdcodes_outer_lock;
    }

    public void setGromoreAdcodes_outer_ordinary(GromoreAdcodesOuterOrdinaryDTO gromoreAdcodes_outer_ordinary) {
        this.gromoreAdcodes_outer_ordinary = gromoreAdcodes_outer_ordinary;
    }

    /**
     * full and half are read-only ints with no stated range, and both read 0 when not assigned.
     */
    public class IterstitialHalfRate implements Serializable{
        private int full;
        private int half;

        public int getFull() {
            return full;
        }

        public int getHalf() {
            return half;
        }
    }

    /**
     * The only section with several setters. Values set here do not change the other sections.
     */
    public class GromoreAdcodesMainDTO implements Serializable {

        private String groExpress;
        private String groSplash;
        private String groVideo;
        private String groInterstitial;
        /**
         * The one main-section field with a getter but no setter, and the four setters here leave
         * it as it was.
         */
        private String groSplashAdcode;

        public String getGroExpress() {
            return groExpress;
        }

        public String getGroInterstitial() {
            return groInterstitial;
        }

        public String getGroSplash() {
            return groSplash;
        }

        public String getGroSplashAdcode() {
            return groSplashAdcode;
        }

        public String getGroVideo() {
            return groVideo;
        }

        public void setGroExpress(String groExpress) {
            this.groExpress = groExpress;
        }

        public void setGroInterstitial(String groInterstitial) {
            this.groInterstitial = groInterstitial;
        }

        public void setGroSplash(String groSplash) {
            this.groSplash = groSplash;
        }

        public void setGroVideo(String groVideo) {
            this.groVideo = groVideo;
        }
    }

    /**
     * Getters only, so none of its three codes can be set through this class.
     */
    public class GromoreAdcodesOrdinaryDTO implements Serializable {

        private String groNewInterstitial;
        private String groExpress;
        private String groNewInterstitialHalf;

        public String getGroExpress() {
            return groExpress;
        }

        public String getGroNewInterstitial() {
            return groNewInterstitial;
        }

        public String getGroNewInterstitialHalf() {
            return groNewInterstitialHalf;
        }
    }

    public class GromoreAdcodesOuterLockDTO implements Serializable {

        private String groExpress;

        public String getGroExpress() {
            return groExpress;
        }

        public void setGroExpress(String groExpress) {
            this.groExpress = groExpress;
        }
    }

    /**
     * Getters only, like the ordinary section, but with two extra _sence fields alongside the
     * plain ones. Each getter returns its own field, and none falls back to another when null.
     */
    public class GromoreAdcodesOuterOrdinaryDTO implements Serializable {

        /**
         * groExpress appears in all four sections as a separate field, and each section's value is
         * independent of the others.
         */
        private String groExpress;
        private String groNewInterstitial;
        private String groNewInterstitial_sence;
        private String groNewInterstitialHalf_sence;
        private String groNewInterstitialHalf;

        public String getGroExpress() {
            return groExpress;
        }

        public String getGroNewInterstitial() {
            return groNewInterstitial;
        }

        public String getGroNewInterstitialHalf() {
            return groNewInterstitialHalf;
        }

        public String getGroNewInterstitialHalf_sence() {
            return groNewInterstitialHalf_sence;
        }

        public String getGroNewInterstitial_sence() {
            return groNewInterstitial_sence;
        }
    }
}
