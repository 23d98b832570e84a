package com.draralio.sdk.ui.comment.add;

/** Posted when the user adds a comment to a video (getCommentCount true) or removes one (false). */
public class CommentAddEvent {

    private final String videoId;
    private final boolean added;

    public CommentAddEvent(String videoId, boolean added) {
        this.videoId = videoId;
        this.added = added;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean getCommentCount() {
        return added;
    }
}
