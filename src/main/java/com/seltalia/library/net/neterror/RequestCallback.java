package com.seltalia.library.net.neterror;

/**
 * The callback form of BaseSubscriber used by the list screens' presenters.
 */
public abstract class RequestCallback<T> extends BaseSubscriber<T> {
}
