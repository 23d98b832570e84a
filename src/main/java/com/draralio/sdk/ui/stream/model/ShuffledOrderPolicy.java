/*
 * Ignores the load counter and picks a random index on each load, so repeats can occur.
 */
package com.draralio.sdk.ui.stream.model;

import java.util.Random;

/** Any item, at random. */
class ShuffledOrderPolicy<T> extends DefaultOrderPolicy<T> {
    private final Random random = new Random();

    @Override
    protected int pick(int load, int size) {
        return random.nextInt(size);
    }
}
