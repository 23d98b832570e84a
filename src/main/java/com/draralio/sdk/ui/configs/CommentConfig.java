/*
 * Whether a player page shows its comment list, each choice with a fixed int value, 0 or 1.
 */
package com.draralio.sdk.ui.configs;

public class CommentConfig {

    public enum CommentType {
        DISMISS_COMMENT(0), SHOW_COMMENT_LIST(1);

        private final int value;

        CommentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
