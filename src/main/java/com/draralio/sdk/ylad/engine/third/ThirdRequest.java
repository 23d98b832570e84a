/*
 * Contract that every loader returned by AdEngine.createRequest fulfils. AdEngine calls request
 * once with its callback, then either onRender itself or passes the request to an adapter, and
 * finally onDestroy with the same AdBottom when the engine resets or is destroyed.
 */
package com.draralio.sdk.ylad.engine.third;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/** One ad network's request for one slot: loads, renders into a container, forwards clicks. */
public interface ThirdRequest {
    void request(YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity, YLAdConstants.AdName adName, Context context);

    void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener);

    void proxyDirectUIClick(java.util.List<View> views, ViewGroup container, YLInnerAdListener listener);

    void handleClick(View view);

    void onResume(AdBottom bottom);

    void onPause(AdBottom bottom);

    void onDestroy(AdBottom bottom);
}
