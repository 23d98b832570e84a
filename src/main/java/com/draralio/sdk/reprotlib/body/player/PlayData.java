package com.draralio.sdk.reprotlib.body.player;

/** Playback figures of one play: times in ms. */
public class PlayData {
    public String taskID;
    public long prepareTime;
    public long preparedTime;
    public long duration;
    public long pos;
    public String title;
}
