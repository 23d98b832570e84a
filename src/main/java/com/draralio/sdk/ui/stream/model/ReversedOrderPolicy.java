package com.draralio.sdk.ui.stream.model;

/** From the last item back. */
class ReversedOrderPolicy<T> extends DefaultOrderPolicy<T> {
    @Override
    protected int pick(int load, int size) {
        return size - 1 - load % size;
    }
}
