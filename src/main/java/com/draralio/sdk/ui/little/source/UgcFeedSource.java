/*
 * Loads the UGC feed for the little-video list, letting only one request run at a time and
 * forwarding results to the caller's callback.
 */
package com.draralio.sdk.ui.little.source;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;

public class UgcFeedSource extends LittleModel {

    private boolean loading = false;

    @Override
    protected void requestData(final int status, final YLCallBack<MediaList> callback, LittlePageConfig config) {
        // An overlapping request, a null config or external-only data returns without calling the
        // callback at all.
        if(loading){
            return;
        }
        if(config == null){
            return;
        }
        if(config.onlyUseExternalData){
            return;
        }

        loading = true;
        if(status == 2){
            // Status 2 resets the page counter before requesting.
            resetPage(config);
        }

        IYLDataRequest.REQUEST.ugcFeed(status, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList model) {
                // The flag is cleared before forwarding, so the callback may start the next
                // request.
                loading = false;
                if(callback!=null){
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(int code, String s, String msg) {
                loading = false;
                callback.onError(code, s, msg);
            }
        });
    }
}
