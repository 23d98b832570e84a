/*
 * Loads one author's videos page by page, using the author id, video type and page counter kept in
 * the page config.
 */
package com.draralio.sdk.ui.little.source;

import android.text.TextUtils;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;

public class CpVideoSource extends LittleModel {

    @Override
    protected void requestData(int status, YLCallBack<MediaList> callback, LittlePageConfig config) {
        // Statuses 1 and 2 fail at once; only other statuses fetch a page.
        if(status == 2){
            callback.onError(0, "","");
            return;
        }else if(status == 1){
            callback.onError(0, "","");
            return;
        }
        if(config==null||TextUtils.isEmpty(config.cpId)){
            callback.onError(0, "", "作者id非法！");
            FSLogcat.e("YL_LITTLE_MODEL","cpId 不能为空 ！！！");
            return;
        }
        // Source defaults to 1, otherwise taken from the first media in the config's list.
        int source = 1;
        if(config != null && config.mediaList != null && !config.mediaList.isEmpty()){
            source = config.mediaList.get(0).getSource();
        }
        // nowPage is incremented before the call, so a counter at 0 asks for page 1, and it
        // advances even if the request fails.
        IYLDataRequest.REQUEST.cpVideos(config.cpId,config.videoType,source,++config.nowPage,20,callback);
    }
}
