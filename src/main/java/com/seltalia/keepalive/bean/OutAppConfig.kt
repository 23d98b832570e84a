package com.seltalia.keepalive.bean

import java.io.Serializable

/**
 * The out-of-app ad configuration (common/getOuterAdConfig, WifiActiveBean.outerConfigs).
 */
class OutAppConfig : Serializable
