/*
 * Handles requests that WeChat sends to this app, through ShareSDK's WechatHandlerActivity. A
 * request to get a message reopens this app at its launch activity. A request to show a message
 * displays the extInfo text of an app-extend payload as a short Toast. Messages that are null or
 * carry another media type are ignored.
 */
package com.seltalia.money.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调所需Activity，用户微信分享回调
 */
public class WXEntryActivity extends WechatHandlerActivity {
    /**
     * 处理微信发出的向第三方应用请求app message，打开本应用
     */

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    /**
     * 处理微信向第三方应用发起的消息，将其中的自定义信息以Toast展示
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            WXMediaMessage.IMediaObject obj = msg.mediaObject;
            if (obj != null && (obj instanceof WXAppExtendObject)) {
                WXAppExtendObject appdata = (WXAppExtendObject) obj;
                String str = appdata.extInfo;
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
