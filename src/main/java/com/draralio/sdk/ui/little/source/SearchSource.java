/*
 * Loads keyword search results page by page for the little-video list, advancing the config's page
 * counter with each request.
 */
package com.draralio.sdk.ui.little.source;

import android.text.TextUtils;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;

public class SearchSource extends LittleModel {


    @Override
    protected void requestData(int status, YLCallBack<MediaList> callback, LittlePageConfig config) {
        // Only statuses other than 1 and 2 search; those two fail at once, as does a missing or
        // empty keyword.
        if(status == 2){
            callback.onError(0, "0","");
            return;
        }else if(status == 1){
            callback.onError(0, "0","");
            return;
        }
        if(config==null||TextUtils.isEmpty(config.keyword)){
            callback.onError(0, "0", "请求非法！");
            return;
        }
        // Pre-increment: a counter at 0 requests page 1.
        IYLDataRequest.REQUEST.searchVideo(config.keyword, config.videoType,
                "",++config.nowPage,callback);
    }
}
