package com.draralio.sdk.ui.event;

/** The user's followed creators changed. */
public class FollowRefreshEvent {
}
