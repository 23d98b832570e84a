/*
 * Shows a server-configured share page in an embedded WebView and lets that page start a WeChat
 * webpage share. onCreate reads the ids from ShareManager, builds the exit dialog and the WebView,
 * registers the WeChat API, then posts the appId to the share endpoint. handleResponse sets up the
 * title bar and startUrl, and loadShareUrl loads the page and appends an encrypted key to
 * shareLink. Page script later calls openWXById on the "jswxfxbrige" object, which shares
 * shareLink plus a node id. The static currentUrl, startUrl and shareLink are shared by the
 * WebView callbacks, the back button and the bridge.
 */
package com.xr.sharesdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xr.sharesdk.model.ShareInfo;
import com.xr.sharesdk.model.ShareRequest;
import com.xr.sharesdk.net.HttpCallback;
import com.xr.sharesdk.net.HttpHelper;
import com.xr.sharesdk.util.AppConfig;
import com.xr.sharesdk.util.DesUtil2;
import com.xr.sharesdk.util.ShareResult;
import com.xr.sharesdk.util.WebSettingsConfigurator;
import com.xr.sharesdk.util.WxShareUtil2;
import com.xr.sharesdk.view.ShareTitleBar;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ShareWebActivity extends Activity {

    /**
     * Updated on every page start and finish; it is compared with startUrl to pick the back icon,
     * the back-button action and whether the bridge accepts a call.
     */
    private static String currentUrl = "";
    private static String shareLink = "";
    private Context context;
    private View dialogView;

    private WebView webView;
    private Dialog exitDialog;
    private ShareTitleBar titleBar;
    private String appId;
    private String userId;
    private String wxAppId;
    /**
     * Stays empty until a successful response, so before that the equality checks only match while
     * currentUrl is also empty.
     */
    private static String startUrl = "";
    private String nodeId;
    private String shareTitle;
    private String description;
    private String imageUrl;
    private IWXAPI wxApi;

    /**
     * Keeps every link and redirect inside this WebView rather than handing it to another app.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        //webview开始加载
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            currentUrl = s;
        }

        //webview完成加载
        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
            // This is an exact string match, so a URL that differs from startUrl only by a
            // fragment or an extra parameter counts as a different page.
            if(startUrl.equals(currentUrl)){
                titleBar.getIv_back().setImageDrawable(getResources().getDrawable(R.drawable.xr_share_back_icon2));
            }else{
                titleBar.getIv_back().setImageDrawable(getResources().getDrawable(R.drawable.xr_share_return));
            }
        }

        //早期的安卓会调用这个handler
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        //新的安卓调用此回调
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

    };


    /**
     * Only errorCode 200 with a non-null payload configures the screen; otherwise it only logs the
     * appId. If the JSON yields null, the exception is caught in onSuccess.
     */
    private void handleResponse(String result){
        Gson gson = new Gson();
        ShareResult shareResult = gson.fromJson(result, ShareResult.class);
        Integer errorCode = shareResult.getErrorCode();
        // A missing errorCode is null, which equals() rejects.
        if(new Integer(200).equals(errorCode)){
            ShareInfo shareInfo = shareResult.getPayload();
            if( shareInfo != null){
                String title = shareInfo.getTitle();
                int needTitle = shareInfo.getShowTitle();
                shareLink = shareInfo.getShareLink();
                // A showTitle value of 1 shows the bar with the server title; any other value
                // hides it.
                if(1 == needTitle){
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setTitleText(title);
                }else{
                    titleBar.setVisibility(View.GONE);
                }
                startUrl = shareInfo.getPageUrl() + "?appId=" + appId + "&userId=" + userId;
                shareInfo.getRemark();
                loadShareUrl();
            }else{
                Log.e("ShareWebActivity", "分享参数不正确:" + appId);
            }
        }else{
            Log.e("ShareWebActivity", "分享参数不正确:" + appId);
        }
    }

    /**
     * The request body is the JSON of a ShareRequest with only appId set. On failure it only logs,
     * so no page is loaded.
     */
    private void requestShareData(){

        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");

        Gson gson = new Gson();
        ShareRequest shareRequest = new ShareRequest();
        shareRequest.setAppId(appId);
        String api = "http://api.example/shareapi/sdkfx/find";
        HttpHelper.post(api, gson.toJson(shareRequest), headers, new HttpCallback.StringCallback() {
            @Override
            public void onFailure(int statusCode, String errorMessage) {

                Log.e("ShareWebActivity", "加载分享数据失败:" + appId + ":" + errorMessage);
            }

            @Override
            public void onSuccess(String payload) {
                // Parsing or UI errors from handleResponse are logged here instead of crashing the
                // callback.
                try{
                   handleResponse(payload);
                }catch (Exception e){
                    Log.e("ShareWebActivity", "初始化分享数据失败:" + appId + ":" + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds the dialog once; the back button shows it later. "tv_exit" closes the activity and
     * "tv_goon" only dismisses the dialog.
     */
    private void initDialog(){
        //退出提醒框
        exitDialog = new Dialog(this, R.style.ShareTaskDialog);
        dialogView = getLayoutInflater().inflate(R.layout.xr_share_task_dialog, null);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(dialogView);
        dialogView.findViewById( R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                exitDialog.cancel();
            }
        });
        dialogView.findViewById( R.id.tv_goon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.cancel();
            }
        });
    }

    /**
     * This must run after handleResponse has set startUrl and shareLink. The identity string is
     * secret:appId:userId, DES-encrypted, then URL-encoded so it can sit in a query.
     */
    private void loadShareUrl(){
        webView.loadUrl(startUrl);
        String plain = AppConfig.getSecret() +":"+appId+":"+userId;
        String desKey = "YOUR_KEY";
        try{
            // 加密后的身份信息作为key参数附加到分享链接
            String key = URLEncoder.encode(DesUtil2.encrypt(plain, desKey), "UTF8");
            // It picks "&" or "?" depending on whether the link already has a query. If encryption
            // throws, shareLink keeps no key.
            if(shareLink.contains("?")){
                shareLink = shareLink + "&key=" + key;
            }else{
                shareLink = shareLink + "?key=" + key;
            }
        }catch (Exception e){
            Log.e("ShareWebActivity", "生成分享链接失败" + e.getMessage());
        }
    }

    /**
     * This must run before the share request, because handleResponse and the callbacks use
     * titleBar and webView.
     */
    private void initWebView(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xr_fx_web_activity);
        titleBar = (ShareTitleBar) findViewById(R.id.titlebar);
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the start page, back asks whether to exit. On any other page it reloads
                // startUrl instead of stepping through history.
                if(startUrl.equals(currentUrl)){
                    exitDialog.show();
                }else{
                    webView.loadUrl(startUrl);
                }
            }
        });

        webView = (WebView) this.findViewById(R.id.myWebView);
        WebSettings webSettings = webView.getSettings();
        WebSettingsConfigurator.configure(webSettings, getApplicationContext().getDir("cache", 0).getPath());
        webView.setWebChromeClient(new ShareChromeClient());
        webView.setWebViewClient(webViewClient);
        //apply JavascriptInterface  for 4.2+ ;
        webView.addJavascriptInterface(new JsBridge(), "jswxfxbrige");
    }

    private final class JsBridge{
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openWXById(String nId, String shareTitle, String description, String imageUrl){
            // only the share page's own host may share with the user's key
            String host = Uri.parse(startUrl).getHost();
            // The call is ignored when startUrl has no host or when the current page is on another
            // host. For example, with startUrl on "h" and the page now on "x", nothing is shared.
            if (host == null || !host.equals(Uri.parse(currentUrl).getHost())) {
                return;
            }
            nodeId = nId;
            ShareWebActivity.this.shareTitle = shareTitle;
            ShareWebActivity.this.description = description;
            ShareWebActivity.this.imageUrl = imageUrl;
            shareToWeChat();
        }
    }

    /**
     * It only shares if WeChat is installed; otherwise it shows a toast. Any exception from the
     * SDK is logged.
     */
    private void shareToWeChat(){
        try{
            boolean isInstalled = wxApi.isWXAppInstalled();
            if(isInstalled){
                // The same text is passed for both text arguments of shareWebpage.
                String sText = description==null?"和我一起来阅读分享赚钱吧！":description;
                String shareUrl = shareLink + "&nId=" + nodeId;
                WxShareUtil2.shareWebpage(wxApi, this, shareTitle, shareUrl, sText, sText, imageUrl );
            }else{
                Toast.makeText(this, "分享失败，微信未安装!", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            Log.e("ShareWebActivity", "分享失败:" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class ShareChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }


        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        /**
         * Every geolocation request is denied, and retain=false means the page is asked again next
         * time.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            callback.invoke(origin, false, false);
        }


        // 新打开的页面用当前webView加载
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new window is given this same view, so pop-ups replace the current page instead
            // of opening a second WebView.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareManager's static ids must be set before this activity starts; they are copied once
        // here.
        appId = ShareManager.appId;
        userId = ShareManager.userId;
        wxAppId = ShareManager.wxAppId;
        context = this;
        initDialog();
        initWebView();
        try{
            // If creating or registering the WeChat API throws, requestShareData is skipped as
            // well, and the page stays empty.
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
            wxApi.registerApp(wxAppId);
            requestShareData();
        }catch (Exception e){
            Log.e("ShareWebActivity", "初始化聚合任务失败" + e.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is blanked, emptied of history and detached from its parent before
            // destroy() is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


}
