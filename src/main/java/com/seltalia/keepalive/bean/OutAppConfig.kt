package com.seltalia.keepalive.bean

import java.io.Serializable

/** The server's configuration of the out-of-app scenes; the app reads none of its fields. */
class OutAppConfig : Serializable
