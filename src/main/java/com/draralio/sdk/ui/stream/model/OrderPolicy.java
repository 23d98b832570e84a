package com.draralio.sdk.ui.stream.model;

import java.util.LinkedList;

/** Picks the item a stream shows from all items held; refresh mode 1 keeps the first, others move on per load. */
public interface OrderPolicy<T> {
    T order(LinkedList<T> data, int refreshMode);
}
