package com.draralio.sdk.bytelib.ad;

import android.view.View;

import com.draralio.sdk.ylad.engine.third.ThirdRequest;

/** Base of the Pangle requests: a click on a registered view is handled by the SDK itself. */
public abstract class AdProvider implements ThirdRequest {

    @Override
    public void handleClick(View view) {
    }
}
