/*
 * Stand-in for ShareSDK's WeChat utils (cn.sharesdk): the page WeChat calls back into. Without a WeChat client
 * no request arrives, so the page closes at once; subclasses handle the requests through the two hooks.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
