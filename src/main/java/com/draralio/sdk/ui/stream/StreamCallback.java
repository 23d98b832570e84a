package com.draralio.sdk.ui.stream;

import java.util.List;

/** Receives the item picked for a stream and all items held. */
public interface StreamCallback<T> {
    void onLoaded(T item, List<T> datas);
}
