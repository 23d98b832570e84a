/*
 * Holds one video's fields. Only the like state and the like and comment counts have setters, so
 * these are the only fields that can change after loading.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** One video. video_type 1 is PGC (16:9), 2 is UGC (vertical); islike 1 means liked. */
public class MediaInfo implements Serializable {

    private String video_id;
    private String title;
    private String image;
    private long duration;
    private Provider provider;
    private int islike;
    private int like_num;
    private int comment_num;
    private MediaAlbumInfo album_info;
    private String referpage;
    private int video_type;
    private int source;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getDuration() {
        return duration;
    }

    public Provider getProvider() {
        return provider;
    }

    /**
     * Tests for exactly 1, so any other value, including the default 0, reads as not liked.
     */
    public boolean isLike() {
        return islike == 1;
    }

    /**
     * The raw like value, for callers that store or send it as it is.
     */
    public int getIsLike() {
        return islike;
    }

    /**
     * Leaves like_num unchanged; the count has to be changed separately with setLike_num.
     */
    public void setIsLike(int islike) {
        this.islike = islike;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public MediaAlbumInfo getAlbumInfo() {
        return album_info;
    }

    public String getReferpage() {
        return referpage;
    }

    public int getVideo_type() {
        return video_type;
    }

    public int getSource() {
        return source;
    }
}
