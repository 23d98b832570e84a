/*
 * One shared holder of the little-video pages' comment type, which defaults to showing the list.
 */
package com.draralio.sdk.ui.configs;

/** Settings of the little-video pages, set through YLUIConfig. */
public class LittleVideoConfig {

    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();

    private CommentConfig.CommentType commentType = CommentConfig.CommentType.SHOW_COMMENT_LIST;

    public static LittleVideoConfig getInstance() {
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
