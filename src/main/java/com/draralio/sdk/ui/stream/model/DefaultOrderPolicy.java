/*
 * Picks by a load counter kept per policy instance, wrapped by the list size; subclasses change
 * only pick.
 */
package com.draralio.sdk.ui.stream.model;

import java.util.LinkedList;

/** In list order, one further on each load. */
class DefaultOrderPolicy<T> implements OrderPolicy<T> {
    private int loads;

    @Override
    public T order(LinkedList<T> data, int refreshMode) {
        if (data == null || data.isEmpty()) return null;
        // Mode 1 returns early, so the counter does not advance.
        if (refreshMode == 1) return data.getFirst();
        // With three items, four loads give indices 0, 1, 2, 0.
        return data.get(pick(loads++, data.size()));
    }

    protected int pick(int load, int size) {
        return load % size;
    }
}
