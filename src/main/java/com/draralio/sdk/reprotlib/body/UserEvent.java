/*
 * User actions the reporter names by lower-casing the constant, as click_share.
 */
package com.draralio.sdk.reprotlib.body;

public enum UserEvent {
    CLICK_CP, CLICK_COMMENT, CLICK_LIKE, CLICK_SHARE, CLICK_FOLLOW, ALBUM_SHOW, ALBUM_CLICK, REC_PLAY
}
