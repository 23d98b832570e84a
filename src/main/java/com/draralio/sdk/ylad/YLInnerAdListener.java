/*
 * Engine-side counterpart of YLAdListener: events carry the alliance id, a show flag and the ad
 * entity, in place of the ad name, key and video id.
 */
package com.draralio.sdk.ylad;

import com.draralio.sdk.ylad.entity.YLAdEntity;

/** Events from a network's request to its engine: (alliance id, whether shown, the ad). */
public interface YLInnerAdListener {
    void onSuccess(int alli, boolean show, YLAdEntity entity);

    void onShow(int alli, boolean show, YLAdEntity entity);

    void onClick(int alli, boolean show, YLAdEntity entity);

    void onClose(int alli, boolean show, YLAdEntity entity);

    void onSkip(int alli, boolean show, YLAdEntity entity);

    void onTimeOver(int alli, boolean show, YLAdEntity entity);

    void onAdEmpty(int alli, boolean show, YLAdEntity entity);

    void onVideoStart(int alli, boolean show, YLAdEntity entity);

    void onVideoPause(int alli, boolean show, YLAdEntity entity);

    void onVideoResume(int alli, boolean show, YLAdEntity entity);

    void onVideoComplete(int alli, boolean show, YLAdEntity entity);

    void onVideoError(int alli, boolean show, YLAdEntity entity);

    /**
     * The two error callbacks drop the show flag and add a code and message after the entity.
     */
    void onError(int alli, YLAdEntity entity, int code, String msg);

    void onRenderError(int alli, YLAdEntity entity, int code, String msg);
}
