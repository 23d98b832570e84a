/*
 * Holds one video creator as a serializable record with its id, display fields, counts and a
 * follow flag, all read and changed through plain accessors.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** The creator (CP) of a video: aword is its signature line, followd whether the user follows it. */
public class Provider implements Serializable {

    /**
     * id has a getter but no setter here, and so does source, so both are set only when the object
     * is filled from outside this class.
     */
    private String id;
    private String name;
    private String avatar;
    private int source;
    private int fans;
    private int videos;
    private String aword;
    /**
     * type has a setter but no getter in this class.
     */
    private int type;
    /**
     * Holds false until something sets it, because a Java boolean field defaults to false.
     */
    private boolean followd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSource() {
        return source;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getVideos() {
        return videos;
    }

    public void setVideos(int videos) {
        this.videos = videos;
    }

    public String getAword() {
        return aword;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFollowd() {
        return followd;
    }

    public void setFollowd(boolean followd) {
        this.followd = followd;
    }
}
