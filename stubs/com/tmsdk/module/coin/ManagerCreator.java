/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): hands out its managers. */
package com.tmsdk.module.coin;

public final class ManagerCreator {
    private static final CoinManager COIN_MANAGER = new CoinManager();

    private ManagerCreator() {
    }

    public static <T> T getManager(Class<T> type) {
        return type == CoinManager.class ? type.cast(COIN_MANAGER) : null;
    }
}
