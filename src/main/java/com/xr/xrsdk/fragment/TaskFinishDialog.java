/*
 * Shows a reward dialog that cannot be cancelled. It announces the reward and, depending on the
 * "code" argument and on whether any DOUBLE_REWARD ad slot is set, offers a double-reward button,
 * a template ad and a close icon that appears later. onViewCreated reads the arguments and then
 * calls bindViews, so the arguments bundle must be set before the dialog is shown. The double
 * button's text acts as its state: tapping "奖励翻倍" plays a rewarded video, and finishing the video
 * switches the text to "领取奖励" if a RewardClaimListener is set. Tapping "领取奖励" notifies that
 * listener and dismisses the dialog.
 */
package com.xr.xrsdk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.xr.xrsdk.R;
import com.xr.xrsdk.XRNewsManager;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.adloader.ScreenOrientation;
import com.xr.xrsdk.ads.ExpressView;
import com.xr.xrsdk.ads.RewardVideoView;
import com.xr.xrsdk.entity.RequestTaskFinishBody;
import com.xr.xrsdk.listener.RewardVideoAdListener;
import com.xr.xrsdk.util.ObjectUtil;

import java.util.Date;

public class TaskFinishDialog extends DialogFragment {

    private static final String TAG = "TaskFinishDialog";

    private ImageView closeButton;

    private TextView doubleButton;

    private Animation animation;

    private LinearLayout doubleLayout;

    private FrameLayout expressContainer;

    /**
     * Value of the "code" argument; only "1", "2" and "5" set up buttons and ads in bindViews.
     */
    private String rewardCode;

    /**
     * Set in onAttach; used for toasts, the animation and the ad views.
     */
    private Context context;

    /**
     * Rebuilt on each showRewardVideo call and cleared in onDestroy.
     */
    private RewardVideoView rewardVideoAd;

    private ExpressView expressAdManager;

    /**
     * Time in ms of the last accepted double-button tap; it starts at 0, so the first tap is never
     * rejected.
     */
    private long lastClickTime;

    private TextView rewardText;

    /**
     * Optional; without it, finishing the video never switches the button to claim mode.
     */
    private RewardClaimListener rewardListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setCancelable(false) means back presses and outside touches do not close the dialog;
        // only the dismiss() calls in the click handlers do.
        super.onCreate(savedInstanceState);
        // 不可取消
        setCancelable(false);
        // 设置dialog具体样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.XRTheme_Design_BottomSheetDialog_NoActionBar);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are dropped; onStart sizes the
        // window instead.
        return LayoutInflater.from(getActivity()).inflate(R.layout.xr_dialog_task_finish, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the ad helpers when the fragment is destroyed.
        expressAdManager = null;
        rewardVideoAd = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is 95% of the screen width in pixels, truncated (1080 px gives 1026 px);
            // height wraps the content.
            Window window = dialog.getWindow();
            //指定对话框布局大小
            window.setLayout((int) (displayMetrics.widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取启动时传入的 code 参数
        rewardCode = getArguments().getString("code");
        getArguments().getString("extra_data");
        RequestTaskFinishBody requestTaskFinishBody = (RequestTaskFinishBody) getArguments().getSerializable("obj");
        // Must follow the read of rewardCode because bindViews branches on it; a missing arguments
        // bundle throws before this point.
        bindViews(view);
    }

    // 激励视频
    private void initRewardVideo() {
        // Each call builds a new RewardVideoView from the four DOUBLE_REWARD slot ids; the user id
        // is the current time in milliseconds as a decimal string.
        rewardVideoAd = new RewardVideoView(context, AdChannelConfig.gdtCodes.get("DOUBLE_REWARD"), AdChannelConfig.csjCodes.get("DOUBLE_REWARD"),AdChannelConfig.bdCodes.get("DOUBLE_REWARD"),AdChannelConfig.sigmobCodes.get("DOUBLE_REWARD"));
        rewardVideoAd.setOrientation(ScreenOrientation.VERTICAL);
        rewardVideoAd.setRewardAmount(1);
        rewardVideoAd.setRewardName("金币");
        rewardVideoAd.setUserId(new Date().getTime() + "");
        rewardVideoAd.setListener(new RewardVideoAdListener() {
            // 播放成功
            @Override
            public void onCompleteVideoListener() {
                Log.i(TAG, "播放完成成功");
                // 播放完成后按钮改为领取奖励
                if (rewardListener != null) {
                    // Only the text changes; the claim waits for the next tap, which the double
                    // button's click handler sends to the listener.
                    doubleButton.setText("领取奖励");
                }
            }

            // 点击广告
            @Override
            public void onADClickListener() {
                Log.i(TAG, "点击广告");
            }

            // 显示广告
            @Override
            public void onShowVideoListener() {
                Log.i(TAG, "显示激励视频：");
            }

            // 视频广告加载失败回调
            @Override
            public void onLoadErrorListener(String msg) {
                Log.e(TAG, "加载激励视频失败：" + msg);

                // A failed load leaves the button on "奖励翻倍", so the user can tap it again once the
                // 2000 ms window has passed.
                Toast.makeText(context, "视频还没有准备好！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wires the close and double buttons, then sets text, visibility and the template ad according
     * to rewardCode.
     */
    private void bindViews(View view) {
        // 关闭按钮
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView imageView = view.findViewById(R.id.img);
        doubleLayout = view.findViewById(R.id.ll_two);
        TextView titleText = view.findViewById(R.id.tv_one);
        rewardText = view.findViewById(R.id.tv_two);
        rewardText.setText("恭喜您获得" + XRNewsManager.REWARD_TITLE);
        doubleButton = view.findViewById(R.id.tv_double);
        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    long currentClickTime = new Date().getTime();
                    // Taps within 2000 ms of the last accepted tap are rejected without updating
                    // lastClickTime: after a tap accepted at t, a tap at t+1500 shows the toast
                    // and one at t+2100 goes through.
                    if (currentClickTime - lastClickTime < 2000) {
                        Log.d(TAG,"不要重复点击");
                        Toast.makeText(context,"请不要重复点击", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lastClickTime = currentClickTime;

                    // Branches on the button text: "奖励翻倍" starts the video, "领取奖励" notifies the
                    // listener and then dismisses, and any other text, such as "继续阅读", just
                    // dismisses.
                    String doubleText = doubleButton.getText().toString();
                    if (doubleText.contains("奖励翻倍")) {
                        showRewardVideo();
                    } else if (doubleText.contains("领取奖励")) {
                        rewardListener.onRewardClaim();
                        dismiss();
                    } else {
                        dismiss();
                    }
                }catch (Exception e){
                    dismiss();
                }

            }
        });

        animation = AnimationUtils.loadAnimation(context, R.anim.xr_read_reward_scale_anim);
        // The animation starts whatever rewardCode is, even for "5", where the button may be
        // hidden.
        doubleButton.startAnimation(animation);
        expressContainer = view.findViewById(R.id.express_container);
        // Codes "1" and "2" take identical paths. If no channel has a DOUBLE_REWARD slot id, the
        // button becomes a plain continue button and the close icon shows at once. Otherwise the
        // button offers doubling, a DOUBLE_EXPRESS template ad loads, and the close icon appears
        // after 3000 ms.
        if ("1".equals(rewardCode)) {
            if (ObjectUtil.isEmpty(AdChannelConfig.gdtCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.csjCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.bdCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.sigmobCodes.get("DOUBLE_REWARD"))
            ) {
                doubleButton.setText("继续阅读");
                doubleLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                doubleButton.setText("奖励翻倍");
                doubleLayout.setVisibility(View.VISIBLE);
                try {
                    expressAdManager = new ExpressView(context);
                    loadExpressAd(expressContainer, AdChannelConfig.csjCodes.get("DOUBLE_EXPRESS"),AdChannelConfig.gdtCodes.get("DOUBLE_EXPRESS"));
                } catch (Exception e) {
                    Log.e(TAG, "展示广告失败");
                }
                try {
                    // new Handler() binds to the looper of the calling thread, which here is the
                    // main thread running onViewCreated, so the Runnable changes the view on that
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        } else if ("2".equals(rewardCode)) {
            if (ObjectUtil.isEmpty(AdChannelConfig.gdtCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.csjCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.bdCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.sigmobCodes.get("DOUBLE_REWARD"))
            ) {
                doubleButton.setText("继续阅读");
                doubleLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                doubleButton.setText("奖励翻倍");
                doubleLayout.setVisibility(View.VISIBLE);
                try {
                    expressAdManager = new ExpressView(context);
                    loadExpressAd(expressContainer, AdChannelConfig.csjCodes.get("DOUBLE_EXPRESS"),AdChannelConfig.gdtCodes.get("DOUBLE_EXPRESS"));
                } catch (Exception e) {
                    Log.e(TAG, "展示广告失败");
                }
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        } else if ("5".equals(rewardCode)) {
            if (ObjectUtil.isEmpty(AdChannelConfig.gdtCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.csjCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.bdCodes.get("DOUBLE_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.sigmobCodes.get("DOUBLE_REWARD"))
            ) {
                doubleButton.setText("继续玩游戏");
                doubleLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                doubleButton.setVisibility(View.GONE);
                doubleLayout.setVisibility(View.VISIBLE);
                try {
                    expressAdManager = new ExpressView(context);
                    loadExpressAd(expressContainer, AdChannelConfig.csjCodes.get("DOUBLE_EXPRESS"),AdChannelConfig.gdtCodes.get("DOUBLE_EXPRESS"));
                } catch (Exception e) {
                    Log.e(TAG, "展示广告失败");
                }
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeButton.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

    }



    // 加载模板广告
    private void loadExpressAd(FrameLayout doubleExpressContainer, String csjRewardId,String gdtRewardId) {
        // Does nothing unless bindViews created expressAdManager. Passes the csj and gdt ids with
        // the values 1 and 20 to configure, then loads on the channel that AdSdkInitializer picks
        // for DOUBLE_EXPRESS.
        if (expressAdManager != null) {
            int supportDeepLink = 1;
            int imgSize = 20;
            expressAdManager.configure(csjRewardId,gdtRewardId, supportDeepLink, imgSize);
            expressAdManager.loadAd(AdSdkInitializer.pickChannel("DOUBLE_EXPRESS"), new ExpressAdCallback(this,doubleExpressContainer));
        }
    }

    /**
     * Must be set before the video finishes for the claim step to appear.
     */
    public void setRewardListener(RewardClaimListener listener) {
        this.rewardListener = listener;
    }


    // 展示激励视频
    private void showRewardVideo() {
        // Failures that throw here are logged; load failures reported later arrive through
        // onLoadErrorListener.
        try {
            initRewardVideo();
            rewardVideoAd.loadRewardVideo(AdSdkInitializer.pickChannel("DOUBLE_REWARD"),true);
        } catch (Exception e) {
            Log.e(TAG, "加载激励视频失败:" + e.getMessage());
        }
    }

    /**
     * Invoked by the claim tap, just before dismiss().
     */
    public interface RewardClaimListener {
        void onRewardClaim();
    }

}
