/*
 * Shows a web page in a com.tencent.smtt WebView and, when XRNewsManager.IS_REWARD is set, runs a
 * one-second countdown that only advances while the user has touched the screen within the last
 * three seconds. When the countdown reaches zero it posts a read-reward request. A successful
 * reply shows either a toast or a task-finish dialog, and then the server's reward status is
 * queried; that status can stop the countdown. Pages whose URL contains "detail?" show the
 * progress ring and restart the countdown when they finish loading, while other pages hide it.
 * Each tick copies the remaining seconds into XRNewsManager.COUNT_TIME, so a later instance
 * resumes from that count.
 */
package com.xr.xrsdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xr.xrsdk.fragment.TaskFinishDialog;
import com.xr.xrsdk.net.HttpCallback;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.param.SdkBookOperateParam;
import com.xr.xrsdk.param.SdkNewsOperateParam;
import com.xr.xrsdk.task.TaskFinishDialogLauncher;
import com.xr.xrsdk.util.DateTimeUtil;
import com.xr.xrsdk.util.SdkBookRewardCount;
import com.xr.xrsdk.util.WebSettingUtil;
import com.xr.xrsdk.util.XRDigestUtils;
import com.xr.xrsdk.view.CircleProgress;
import com.xr.xrsdk.view.ReturnTitleBar;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommonWebAdActivity extends AppCompatActivity {
    private Context context;
    private Dialog dialog;
    private View dialogView;
    /**
     * Static, so every instance of this activity shares it; onCreate overwrites it from the
     * "COMMON_URL" extra before initViews loads it.
     */
    private static String commonUrl = "";
    private static String commonTitle = "";
    private String appId;
    private String userId;

    private ReturnTitleBar titleBar;

    /**
     * 分发事件去重置计时
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press only cancels the pending switch to idle, so holding a finger down never turns
        // the user idle. A release marks the user active and re-arms the three-second idle delay,
        // unless the reward is paused.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                idleHandler.removeCallbacks(idleTask);
                break;
            case MotionEvent.ACTION_UP:
                if (!rewardPaused) {
                    resetIdleTimer();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param force true 时不检查奖励状态直接调用阅读奖励接口, false 时仅在满足奖励条件时调用
     */
    private void rewardIfReady(boolean force) {
        // rewardStatus starts at 0, so the countdown path reports nothing until a status query has
        // returned 1. A forced call from the dialog's claim button skips that check.
        if (force || rewardStatus == 1) {
            reportReadReward(force);
        }
    }

    /**
     * Time in milliseconds of the last report that got past the throttle in reportReadReward.
     */
    private long lastRewardTime;

    /**
     * @param isVideo
     * 调用阅读奖励接口
     */
    private void reportReadReward(boolean isVideo) {
        try {
            long currentTime = new Date().getTime();
            // Drops any report that comes within 5 seconds of the previous one. For example, a
            // countdown report at 10000 ms followed by a claim at 13000 ms returns here, but a
            // claim at 15000 ms is sent.
            if (currentTime - lastRewardTime < 5000) return;
            lastRewardTime = currentTime;
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long date = DateTimeUtil.getCurrentDate();
            String time = new Date().getTime() + "";
            // Signature is the hex MD5 of appId, the current date value, the millisecond time and
            // userId joined in that order, cut to its first 18 characters; queryRewardCount builds
            // its signature the same way.
            String md5 = XRDigestUtils.md5DigestAsHex((appId + date + "" + time + userId).getBytes()).substring(0, 18);

            SdkBookOperateParam book = new SdkBookOperateParam();
            book.setAppId(appId);
            book.setSign(md5);
            // Type "2" comes from the dialog claim path (force = true) and "1" from the countdown
            // reaching zero.
            book.setType(isVideo ? "2" : "1");
            book.setUserId(userId);
            book.setTime(time);
            book.setSubId(XRNewsManager.subId);
            String url = "http://api.newsreward.example/sdkapi/simplenews/ncompleted";
            HttpUtil.post(url, gson.toJson(book), headers, new HttpCallback.StringCallback() {
                @Override
                public void onError(int code, String msg) {
                    // A failed request still refreshes rewardStatus, so the countdown can be
                    // stopped even when the report itself was lost.
                    Log.e("CommonWebAdActivity", userId + ":" + msg);
                    queryRewardCount();
                }

                @Override
                public void onSuccess(String response) {
                    // Success is judged by the raw reply text containing "200" anywhere; the reply
                    // is not parsed here.
                    if (response != null && response.contains("200")) {
                        //结束计时
                        if (XRNewsManager.getInstance().getReadNewsCallBack() != null) {
                            XRNewsManager.getInstance().getReadNewsCallBack().finishRead(userId,
                                    XRNewsManager.REWARD_TIME);
                        }
                        // A countdown reward opens the task-finish dialog, whose claim button
                        // calls rewardIfReady(true); that second report arrives here with isVideo
                        // true and ends with the toast.
                        if (isVideo) {
                            showRewardToast();
                        } else {
                            showRewardAd();
                        }
                    }
                    queryRewardCount();
                }
            });
        } catch (Exception e) {
            Log.e("CommonWebAdActivity", "发送奖励数据失败" + e.getMessage());
        }
    }

    private int rewardStatus;

    /**
     * Posts the same signed fields with type "1" and stores the server's result in rewardStatus.
     * Any result other than 1 stops the countdown and hides the ring. A non-200 code or a parse
     * failure leaves the status unchanged.
     */
    private void queryRewardCount() {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long date = DateTimeUtil.getCurrentDate();
            String time = new Date().getTime() + "";
            String md5 = XRDigestUtils.md5DigestAsHex((appId + date + "" + time + userId).getBytes()).substring(0, 18);

            SdkNewsOperateParam book = new SdkNewsOperateParam();
            book.setAppId(appId);
            book.setSign(md5);
            book.setType("1");
            book.setUserId(userId);
            book.setTime(time);
            String url = "http://api.newsreward.example/sdkapi/simplenews/nquerySimpleCount";
            HttpCallback.StringCallback queryCallBack = new HttpCallback.StringCallback() {
                @Override
                public void onError(int code, String msg) {
                    Log.e("CommonWebAdActivity", msg + "");
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        SdkBookRewardCount count = gson.fromJson(response, SdkBookRewardCount.class);
                        // Comparing through Integer.equals means a missing code goes to the
                        // logging branch instead of throwing while unboxing.
                        if (new Integer(200).equals(count.getCode())) {
                            rewardStatus = count.getResult();
                            //不满足奖励条件停止计时
                            if (rewardStatus != 1) {
                                stopCountdown();
                            }
                        } else {
                            Log.e("CommonWebAdActivity", response + "");
                        }
                    } catch (Exception e) {
                        Log.e("CommonWebAdActivity", e.getMessage() + "");
                    }
                }
            };
            HttpUtil.post(url, gson.toJson(book), headers, queryCallBack);
        } catch (Exception e) {
            Log.e("CommonWebAdActivity", e.getMessage() + "");
        }
    }

    /**
     * Every start and page load cancels the previous timer first, so only one ticking timer exists
     * at a time.
     */
    private Timer countdownTimer;
    /**
     * Seconds still to count before a reward; the ring shows REWARD_TIME minus this value.
     */
    private int remainingTime = XRNewsManager.REWARD_TIME;
    private CircleProgress progressBar;
    private boolean rewardPaused = false;

    /**
     * Builds a title-less dialog from the xr_ui_task_dialog layout with the XRTaskDialog style;
     * requestWindowFeature has to run before setContentView.
     */
    private void initTaskDialog() {
        dialog = new Dialog(this, R.style.XRTaskDialog);
        dialogView = getLayoutInflater().inflate(R.layout.xr_ui_task_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
    }

    private void initViews() {
        // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.xr_common_web_ad_activity);
        titleBar = findViewById(R.id.newReturnBar);
        titleBar.setTitleText(commonTitle);
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a detail page the back arrow closes the activity; on other pages it steps
                // back through the WebView history and does nothing when there is no history.
                if (currentUrl.contains("detail?")) {
                    ((Activity) context).finish();
                } else {
                    if (webView.canGoBack()) webView.goBack();
                }
            }
        });
        // A stored count of zero or less means the last countdown finished or never ran, so it
        // starts fresh. For example, a stored 12 resumes at 12 seconds, while 0 resumes at
        // REWARD_TIME.
        if (XRNewsManager.COUNT_TIME <= 0) {
            remainingTime = XRNewsManager.REWARD_TIME;
            XRNewsManager.COUNT_TIME = XRNewsManager.REWARD_TIME;
        } else {
            remainingTime = XRNewsManager.COUNT_TIME;
        }
        progressBar = findViewById(R.id.circle_progress_bar);
        // The ring's maximum is REWARD_TIME. Each tick then replaces this starting value with the
        // elapsed seconds.
        if (XRNewsManager.IS_REWARD) {
            progressBar.setMaxValue(XRNewsManager.REWARD_TIME);
            progressBar.setValue(remainingTime);
            progressBar.setVisibility(View.VISIBLE);
            startCountdown();
            queryRewardCount();
        } else {
            progressBar.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.myWebView);
        WebSettings settings = webView.getSettings();
        // Gives the WebView settings a private "cache" directory under the app's data folder.
        WebSettingUtil.setSetting(settings, getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webView.setWebChromeClient(new CommonWebChromeClient());
        webView.setWebViewClient(webViewClient);
        // Repeats the activity's idle handling for touches on the page; returning false leaves
        // scrolling and clicks to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        idleHandler.removeCallbacks(idleTask);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!rewardPaused) {
                            resetIdleTimer();
                        }
                        break;
                }
                return false;
            }
        });
        // Loaded only after the clients are attached, so the first page's onPageFinished reaches
        // webViewClient and can start the countdown.
        webView.loadUrl(commonUrl);
    }

    /**
     * The last URL that finished loading, empty until then; the back arrow and back key test it
     * for "detail?".
     */
    private static String currentUrl = "";
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
            // Stops any running timer on every page load, so a non-detail page leaves the
            // countdown stopped and a detail page starts a single new one.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            if (!XRNewsManager.IS_REWARD) {
                return;
            }
            // A finished countdown restarts at the full REWARD_TIME, and the ring is reset to 0
            // for the new article.
            if (remainingTime <= 0) {
                remainingTime = XRNewsManager.REWARD_TIME;
                rewardPaused = false;
                progressBar.setValue(0);
            }
            if (currentUrl.contains("detail?")) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                startCountdown();
                queryRewardCount();
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loads every navigation into this same WebView and returns true, so links never open
            // an outside browser.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Timer ticks run on the java.util.Timer thread, so ring updates are posted to this handler,
     * which was created on the thread that built the activity. Message 1 shows the elapsed
     * seconds; message 2 fills the ring.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setValue(XRNewsManager.REWARD_TIME - remainingTime);
                    break;
                case 2:
                    progressBar.setValue(XRNewsManager.REWARD_TIME);
                    break;
            }
        }
    };

    /**
     * Makes window.open load into the current WebView, and refuses every geolocation request.
     */
    public class CommonWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView mWebView, boolean isDialog, boolean isUserGesture,
                                      android.os.Message resultMsg) {
            //在window.open上处理网页的链接, 让window.open打开的新的网页继续用当前的WebView来显示
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view,
                    icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // Refuses location access for this origin and does not remember the choice, so the
            // next request is refused again.
            callback.invoke(origin, false, false);
        }
    }

    /**
     * Runs on the UI thread because it is called from an HTTP callback. The toast uses a custom
     * TextView and is centered, shifted 40 pixels down.
     */
    private void showRewardToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context);
                TextView view = new TextView(context);
                view.setBackgroundResource(android.R.color.holo_green_light);
                view.setTextColor(Color.YELLOW);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                //设置文字
                view.setText("");
                view.setPadding(10, 10, 10, 10);
                // 参数1 位置(中间)  参数2 x坐标 参数3 y坐标
                toast.setGravity(Gravity.CENTER, 0, 40);
                //设置视图
                toast.setView(view);
                // 显示
                toast.show();
            }
        });
    }

    private void showRewardAd() {
        try {
            // Shows the task-finish dialog; claiming the reward there forces a type "2" report
            // through rewardIfReady(true).
            TaskFinishDialogLauncher.showTaskFinishDialog(this, "", "", null, new TaskFinishDialog.RewardClaimListener() {
                @Override
                public void onRewardClaim() {
                    rewardIfReady(true);
                }
            });
        } catch (Exception e) {
            Log.e("CommonWebAdActivity", e.getMessage());
        }
    }

    /**
     * The user counts as idle 3000 ms after the last touch release or countdown start.
     */
    private long idleDelayMillis = 3 * 1000;
    private Handler idleHandler = new Handler();
    /**
     * Starts true, so nothing is counted until startCountdown or a touch release sets it to false.
     */
    private boolean idle = true;
    private Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            idle = true;
        }
    };

    /**
     * The timer fires immediately and then every 1000 ms, but only decrements while the user is
     * not idle. For example, with REWARD_TIME 30 and no touches, three seconds are counted after a
     * page load and then the ticks stop until the next touch.
     */
    private void startCountdown() {
        if (rewardPaused) return;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        resetIdleTimer();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!idle) {
                    remainingTime--;
                    //实时保存计数
                    XRNewsManager.COUNT_TIME = remainingTime;
                    // At zero the timer stops itself, reports only if rewardStatus is 1, and fills
                    // the ring.
                    if (remainingTime <= 0) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                        rewardIfReady(false);
                        android.os.Message msg = new android.os.Message();
                        msg.what = 2;
                        progressHandler.sendMessage(msg);
                    } else {
                        android.os.Message msg = new android.os.Message();
                        msg.what = 1;
                        progressHandler.sendMessage(msg);
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Called when the server refuses further rewards. It hides the ring as well as stopping the
     * timer.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the pending idle task before posting a new one, so only one idle switch is ever
     * queued.
     */
    public void resetIdleTimer() {
        idleHandler.removeCallbacks(idleTask);
        idleHandler.postDelayed(idleTask, idleDelayMillis);
        idle = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appId = XRNewsManager.appId;
        userId = XRNewsManager.cuid;
        // Both extras must be read before initViews, which puts the title on the bar and loads the
        // URL.
        commonUrl = getIntent().getStringExtra("COMMON_URL");
        commonTitle = getIntent().getStringExtra("COMMON_TITLE");
        initViews();
        initTaskDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the page, clears its history and detaches the WebView from its parent before
        // destroying it.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Cancelling here stops ticks, and the progress messages they post, after the activity is
        // gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        progressBar = null;
    }

    private WebView webView;

    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Two back presses within 1500 ms close the activity. For example, presses at 0 and
            // 1200 ms close it, while 0 and 2000 ms count as two single presses. A single press
            // goes back in history on non-detail pages and closes the activity on detail pages.
            if (currentTime - lastBackPressTime < 1500) {
                //清除所有历史页面，不再保留
                webView.clearHistory();
                ((Activity) context).finish();
            } else if (!currentUrl.contains("detail?")) {
                //支持网页返回
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            } else {
                ((Activity) context).finish();
            }
            // Recorded on every press, and the key is always consumed.
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Only the timer stops; remainingTime is kept so onRestart can resume from it.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // onRestart runs only after the activity was stopped, so a pause without a stop leaves the
        // countdown cancelled until the next page load.
        if (XRNewsManager.IS_REWARD && remainingTime > 0) {
            startCountdown();
            queryRewardCount();
        }
        super.onRestart();
    }
}
