/*
 * One shared holder of the video pages' comment type, which defaults to showing the list.
 */
package com.draralio.sdk.ui.configs;

/** Settings of the video (PGC) player pages, set through YLUIConfig. */
public class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    private CommentConfig.CommentType commentType = CommentConfig.CommentType.SHOW_COMMENT_LIST;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public CommentConfig.CommentType getCommentType() {
        return commentType;
    }

    /**
     * Package-private, so only classes in this package, such as YLUIConfig, change it.
     */
    void commentType(CommentConfig.CommentType type) {
        commentType = type;
    }
}
