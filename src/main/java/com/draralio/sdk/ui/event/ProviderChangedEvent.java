package com.draralio.sdk.ui.event;

import com.draralio.sdk.data.entity.Provider;

/** A creator's data (follow state, fans) changed. */
public class ProviderChangedEvent {

    private final Provider provider;

    public ProviderChangedEvent(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }
}
