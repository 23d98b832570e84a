/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED, CONFIG_ERROR, INTERNAL_ERROR, UNKNOWN
}
