package com.draralio.sdk.common.executor;

/** Where YLCoroutineScope runs a task: the main thread or a background one. */
public enum Dispatcher {
    MAIN, IO
}
