/*
 * Holds the slot enum whose value strings are the keys that config and engine lookups are built
 * from. AdEngine reports value as the slot name, and configs are looked up by value alone or by
 * value followed by a channel or page string, so changing a value changes which config entry a
 * slot reads.
 */
package com.draralio.sdk.ylad.constant;

public class YLAdConstants {

    /** Ad slots; value is the slot's position name in the ad config. */
    public enum AdName {
        FEED("feed"), FEED_VERTICAL("feed_vertical"), BANNER("banner"), PRE_PLAYER("pre_player"),
        POST_PLAYER("post_player"), PAUSE_PLAYER("pause_player"), RELATE("relate"), COLL("coll"),
        SCREEN_LOCK("screen_lock"), SPLASH("splash"), MAGIC_CARD("magic_card"), MAGIC_VIDEO("magic_video"),
        VERTICAL_COOL("vertical_cool"), VERTICAL_BOX("vertical_box"), FULL_SCREEN("full_screen"),
        EXPRESS_BANNER("express_banner"), REWARD_VIDEO("reward_video"), REWARD_VIDEO2("reward_video2"),
        /**
         * REWARD_VIDEO through REWARD_VIDEO5 are separate config keys, but AdEngine.createRequest
         * gives all five the same reward loader for 3xxx codes.
         */
        REWARD_VIDEO3("reward_video3"), REWARD_VIDEO4("reward_video4"), REWARD_VIDEO5("reward_video5"),
        FEED_INTERSTITIAL("feed_interstitial"), H5_INTERSTITIAL("h5_interstitial"),
        PLAYER_INTERSTITIAL("player_interstitial"), VERTICAL_INTERSTITIAL("vertical_interstitial");

        public final String value;

        AdName(String value) {
            this.value = value;
        }
    }
}
