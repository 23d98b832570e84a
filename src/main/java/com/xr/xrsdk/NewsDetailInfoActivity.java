/*
 * Shows a news detail fragment and, when rewards are on, runs a one-second countdown on a circular
 * progress bar that advances only while the screen was touched within the last three seconds. When
 * the countdown reaches zero it posts a completion report; on success the manager's read callback
 * is notified and a task-finish dialog opens, and claiming there sends a second report. The count
 * query runs at start-up and after each report, and refreshes rewardStatus; any status other than
 * 1 stops and hides the countdown. The remaining seconds are mirrored into
 * XRNewsManager.COUNT_TIME, so a later screen resumes where this one stopped.
 */
package com.xr.xrsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.xr.xrsdk.fragment.NewsDetailFragment;
import com.xr.xrsdk.fragment.TaskFinishDialog;
import com.xr.xrsdk.net.HttpCallback;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.param.SdkBookOperateParam;
import com.xr.xrsdk.param.SdkNewsOperateParam;
import com.xr.xrsdk.task.TaskFinishDialogLauncher;
import com.xr.xrsdk.util.DateTimeUtil;
import com.xr.xrsdk.util.DeviceUtil;
import com.xr.xrsdk.util.SdkBookRewardCount;
import com.xr.xrsdk.util.XRDigestUtils;
import com.xr.xrsdk.view.CircleProgress;
import com.xr.xrsdk.view.ReturnTitleBar;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewsDetailInfoActivity extends AppCompatActivity implements NewsDetailFragment.ShareBoardListener, View.OnTouchListener {
    private ReturnTitleBar titleBar;
    private NewsDetailFragment detailFragment;
    /**
     * Last status from the count query, where 1 lets a finished countdown send its report. It
     * starts at 0, so until the first query answers, a countdown that ends sends nothing.
     */
    private int rewardStatus = 0;
    private String userId;
    private String appId;
    /**
     * Epoch millis of the last report that passed the five-second throttle. It starts at 0, so the
     * first report is never throttled.
     */
    private long lastReportTime;

    /**
     * A dialog claim (isRead true) is reported whatever the status, but a finished countdown
     * (false) is reported only while rewardStatus is 1.
     */
    private void reportIfNeeded(boolean isRead) {
        if (rewardStatus == 1 || isRead) {
            sendReadReport(isRead);
        }
    }

    private void sendReadReport(boolean isRead) {
        try {
            long now = new Date().getTime();
            // Reports closer than 5000 ms to the previous one are dropped. For example, a dialog
            // claim made 2 s after the countdown report gives 2000 < 5000 and is ignored.
            if (now - lastReportTime < 5000) {
                // too frequent, skip
                return;
            }
            // The timestamp is stored before the request is sent, so a request that fails still
            // blocks other reports for five seconds.
            lastReportTime = now;
            Map<String, String> contentTypeHeader = new HashMap<>();
            contentTypeHeader.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long nowDate = DateTimeUtil.getCurrentDate();
            String time = "" + new Date().getTime();
            // The sign is the digest helper's hex output over appId, the current date value, the
            // request millis and userId joined as text, cut to its first 18 characters.
            // queryRewardCount builds its sign the same way.
            String md5 = XRDigestUtils.md5DigestAsHex((this.appId + nowDate + "" + time + userId).getBytes());
            String realTimeSign = md5.substring(0, 18);
            SdkBookOperateParam param = new SdkBookOperateParam();
            param.setAppId(this.appId);
            param.setSign(realTimeSign);
            param.setTime(time);
            // Type 2 marks a reward claimed in the dialog and type 1 a finished countdown.
            param.setType(isRead ? "2" : "1");
            param.setUserId(userId);
            param.setSubId(XRNewsManager.subId);
            String url = "http://reader-api.example/sdkapi/simplenews/ncompleted";
            HttpUtil.post(url, gson.toJson(param), contentTypeHeader,
                    new HttpCallback.StringCallback() {

                        @Override
                        public void onError(int errorCode, String msg) {
                            Log.e("NewsDetailInfoActivity", "" + userId + ":" + msg);
                            // The status is re-queried even after a failure, so the countdown can
                            // still be stopped if the server reports another status.
                            queryRewardCount();
                        }

                        @Override
                        public void onSuccess(String response) {
                            // Success is judged by the raw body containing the text 200 anywhere;
                            // the reply is not parsed here.
                            if (response != null && response.contains("200")) {
                                if (null != XRNewsManager.getInstance().getReadNewsCallBack()) {
                                    XRNewsManager.getInstance().getReadNewsCallBack().finishRead(userId, XRNewsManager.REWARD_TIME);
                                }
                                // A claim report ends with a toast. A countdown report opens the
                                // task-finish dialog, and its claim comes back here with isRead
                                // true.
                                if (isRead) {
                                    showToast();
                                } else {
                                    showRewardAd();
                                }
                            }
                            // The query runs after every response, successful or not, so
                            // rewardStatus follows the report just made.
                            queryRewardCount();
                        }
                    });
        } catch (Exception e) {
            Log.e("NewsDetailInfoActivity", "发送奖励数据失败" + e.getMessage());
        }
    }

    /**
     * Puts a new detail fragment into fl_news_detail under a fixed tag, replacing whatever
     * fragment is there.
     */
    private void showDetailFragment() {
        detailFragment = new NewsDetailFragment();
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction fragTran = fragMan.beginTransaction();
        fragTran.replace(R.id.fl_news_detail, detailFragment, "news_detail_tag");
        fragTran.commit();
    }

    private void queryRewardCount() {
        try {
            Map<String, String> contentTypeHeader = new HashMap<>();
            contentTypeHeader.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long nowDate = DateTimeUtil.getCurrentDate();
            String time = "" + new Date().getTime();
            String md5 = XRDigestUtils.md5DigestAsHex((this.appId + nowDate + "" + time + userId).getBytes());
            String realTimeSign = md5.substring(0, 18);
            SdkNewsOperateParam param = new SdkNewsOperateParam();
            param.setAppId(this.appId);
            param.setSign(realTimeSign);
            param.setType("1");
            param.setUserId(userId);
            param.setTime(time);
            String url = "http://reader-api.example/sdkapi/simplenews/nquerySimpleCount";
            HttpUtil.post(url, gson.toJson(param), contentTypeHeader, new HttpCallback.StringCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    Log.e("NewsDetailInfoActivity", "" + msg);
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        Gson gson = new Gson();
                        SdkBookRewardCount bookRewardCount = gson.fromJson(response, SdkBookRewardCount.class);
                        if (new Integer(200).equals(bookRewardCount.getCode())) {
                            rewardStatus = bookRewardCount.getResult();
                            // Any status other than 1 cancels the timer and hides the bar. Status
                            // 1 leaves a running countdown untouched, and a reply code other than
                            // 200 leaves rewardStatus unchanged.
                            if (rewardStatus != 1) {
                                stopCountdown();
                            }
                        } else {
                            Log.e("NewsDetailInfoActivity", "" + response);
                        }
                    } catch (Exception ex) {
                        Log.e("NewsDetailInfoActivity", "" + ex.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("NewsDetailInfoActivity", "" + e.getMessage());
        }
    }

    private CircleProgress progressBar;
    /**
     * Seconds left before the countdown reports. It is taken from the shared COUNT_TIME so
     * progress carries across screens.
     */
    private int countdownSeconds = XRNewsManager.COUNT_TIME;
    private Timer countdownTimer;
    private boolean countdownPaused = true; // the timer does not count while true
    private Context context;

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xr_news_detail_info_activity);
        context = this;
        appId = XRNewsManager.appId;
        userId = XRNewsManager.cuid;
        titleBar = findViewById(R.id.returnTitlebar);
        titleBar.setTitleText(XRNewsManager.COMMON_TITLE);
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A count of zero or less means the last countdown finished, so a full REWARD_TIME cycle
        // starts. Otherwise the remainder resumes; for example, COUNT_TIME 12 resumes at 12
        // seconds.
        if (XRNewsManager.COUNT_TIME <= 0) {
            XRNewsManager.COUNT_TIME = XRNewsManager.REWARD_TIME;
            countdownSeconds = XRNewsManager.REWARD_TIME;
        } else {
            countdownSeconds = XRNewsManager.COUNT_TIME;
        }
        progressBar = findViewById(R.id.circle_progress_bar);
        // With rewards off nothing counts down and no status query is sent.
        if (XRNewsManager.IS_REWARD) {
            progressBar.setMaxValue(XRNewsManager.REWARD_TIME);
            progressBar.setValue(countdownSeconds);
            progressBar.setVisibility(View.VISIBLE);
            // startCountdown also arms the idle timer, so counting runs for three seconds before a
            // touch is needed.
            startCountdown();
            queryRewardCount();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Wrapped in runOnUiThread, so it can be called from any thread, including an HTTP callback.
     */
    private void showToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context);
                TextView text = new TextView(context);
                text.setBackgroundResource(android.R.color.holo_green_light);
                text.setTextColor(Color.YELLOW);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                text.setText("");
                text.setPadding(10, 10, 10, 10);
                toast.setGravity(Gravity.CENTER, 0, 40);
                toast.setView(text);
                toast.show();
            }
        });
    }

    /**
     * Opens the task-finish dialog with empty texts. Claiming the reward there sends the type-2
     * report, and failures to open the dialog are only logged.
     */
    private void showRewardAd() {
        try {
            TaskFinishDialogLauncher.showTaskFinishDialog(NewsDetailInfoActivity.this, "", "", null, new TaskFinishDialog.RewardClaimListener() {
                @Override
                public void onRewardClaim() {
                    reportIfNeeded(true);
                }
            });
        } catch (Exception ex) {
            Log.e("NewsDetailInfoActivity", ex.getMessage());
        }
    }

    /**
     * Any earlier timer is cancelled first so only one ticks. The new one fires every 1000 ms,
     * starting immediately.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        resetIdleTimer();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks while paused change nothing, so the countdown measures seconds of touch
                // activity, not wall time.
                if (!countdownPaused) {
                    countdownSeconds--;
                    XRNewsManager.COUNT_TIME = countdownSeconds;
                    // At zero the timer cancels itself and reports. For example, with 2 s left,
                    // one tick goes to 1 and sends message 1, and the next goes to 0 and sends
                    // message 2.
                    if (countdownSeconds <= 0) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                        reportIfNeeded(false);
                        Message msg = new Message();
                        msg.what = 2;
                        // The task runs on the Timer's own thread, so drawing the bar is handed to
                        // progressHandler.
                        progressHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        progressHandler.sendMessage(msg);
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Created with the activity, so it handles messages on the main thread. Message 1 draws
     * elapsed time as REWARD_TIME minus the remainder (30 - 12 = 18), and message 2 draws a full
     * bar.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setValue(XRNewsManager.REWARD_TIME - countdownSeconds);
                    break;
                case 2:
                    progressBar.setValue(XRNewsManager.REWARD_TIME);
                    break;
            }
        }
    };

    /**
     * Stops ticking and hides the bar. countdownSeconds and the shared count keep their values.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * NewsDetailFragment.ShareBoardListener callback. With rewards on and status 1 it restarts the
     * countdown, then always swaps in a fresh detail fragment.
     */
    @Override
    public void showShareBoard() {
        try {
            if (XRNewsManager.IS_REWARD) {
                if (rewardStatus == 1) {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    // A finished count restarts a full cycle with a cleared bar; otherwise the
                    // timer just resumes from the seconds left.
                    if (XRNewsManager.COUNT_TIME <= 0) {
                        progressBar.setVisibility(View.GONE);
                        XRNewsManager.COUNT_TIME = XRNewsManager.REWARD_TIME;
                        countdownSeconds = XRNewsManager.REWARD_TIME;
                        progressBar.reset();
                        progressBar.setMaxValue(XRNewsManager.COUNT_TIME);
                        progressBar.setValue(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    startCountdown();
                }
            }
            detailFragment = new NewsDetailFragment();
            FragmentManager fragMan = getSupportFragmentManager();
            FragmentTransaction fragTran = fragMan.beginTransaction();
            fragTran.replace(R.id.fl_news_detail, detailFragment, "news_detail_tag");
            fragTran.commit();
        } catch (Exception e) {
            Log.e("NewsDetailInfoActivity", e.getMessage());
        }
    }

    /**
     * Idle timer: callPauseCountRunnable runs DELAY ms after the last touch release or countdown
     * start, and it pauses counting.
     */
    private Handler delayHandler = new Handler();
    private long DELAY = 3000;
    private Runnable callPauseCountRunnable = new Runnable() {
        @Override
        public void run() {
            countdownPaused = true;
        }
    };

    /**
     * Removing the pending pause before posting it again keeps only one scheduled. Counting
     * resumes at once.
     */
    public void resetIdleTimer() {
        delayHandler.removeCallbacks(callPauseCountRunnable);
        delayHandler.postDelayed(callPauseCountRunnable, DELAY);
        countdownPaused = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touches reach normal handling. Idle tracking is done in
        // dispatchTouchEvent instead.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This sees every touch before the child views do, so touches inside the fragment also
        // keep the count running.
        if (XRNewsManager.IS_REWARD) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // keep counting while the user touches the screen
                    delayHandler.removeCallbacks(callPauseCountRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                    // count on and pause after 3s without touch
                    resetIdleTimer();
                    break;
            }
        }
        // Events are always passed on; this override only watches them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initViews();
            showDetailFragment();
            DeviceUtil.getDeviceWidth(this);
        } catch (Exception e) {
            Log.e("NewsDetailInfoActivity", "" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and any pending pause are cleared so neither runs after the activity is
        // destroyed.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != delayHandler) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        progressBar = null;
    }

    @Override
    public void onPause() {
        Log.i("NewsDetailInfoActivity", ":onPause()");
        // Counting stops while the screen is hidden, and countdownSeconds keeps its value for
        // onRestart.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onPause();

    }

    @Override
    public void onRestart() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Resumes only with seconds left and then re-queries the status. A finished count stays
        // finished until showShareBoard resets it.
        if (XRNewsManager.IS_REWARD) {
            if (countdownSeconds > 0) {
                startCountdown();
                queryRewardCount();
            }
        }
        super.onRestart();

    }

}
