/*
 * A data source whose requestData ignores every request and never calls the callback, so no
 * further items ever load.
 */
package com.draralio.sdk.ui.little.relate;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;

public class EmptyRelateSource extends LittleModel {
    @Override
    protected void requestData(int loadType, YLCallBack<MediaList> callback, LittlePageConfig config) {
        // no further data is loaded
    }

}
