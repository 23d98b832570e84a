/*
 * POSTING delivers on the poster's thread; MAIN moves delivery to the main thread.
 */
package com.draralio.sdk.common.event;

public enum ThreadMode {
    POSTING, MAIN
}
