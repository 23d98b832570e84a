/*
 * Base for app screens that marks the window secure, locks most screens to portrait, sets up the
 * status bar, and provides the loading dialog and toasts required by BaseView. showLoading creates
 * the dialog lazily, then makes it modal by turning off outside-touch cancel and consuming the
 * back key. hideLoading dismisses it and always drops the reference. Each instance registers an
 * exit receiver in onCreate and removes it in onDestroy, so a "package.exit" broadcast through the
 * application's broadcast manager finishes every instance that is still between those two calls.
 */
package com.seltalia.money.ui.activitys.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.seltalia.library.base.BaseAppCompatActivity;
import com.seltalia.library.net.netstatus.NetUtils;
import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.view.BaseView;
import com.seltalia.money.ui.widgets.LoadingDialog;
import com.seltalia.money.utils.StatusBarUtil;
import com.seltalia.money.utils.ToastUtil2;

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {
    @Override
    public WenshuApplication getBaseApplication() {
        return (WenshuApplication) getApplication();
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        try {
            // Returns without touching the dialog when the window is gone or the activity is
            // finishing; the finally block still clears the field.
            if (getWindow() == null || this.isFinishing()) {
                return;
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return and caught exceptions, so the next
            // showLoading always builds a fresh dialog with its new message.
            loadingDialog = null;
        }
    }

    @Override
    protected void onNetworkChanged(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {
        // Any disconnect shows the netfail string as a toast; network type changes are ignored by
        // default.
        showToast(getString(R.string.netfail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Orientation is forced to portrait on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        try {
            // Matched by simple class name: a subclass named SplashActivity or GuideActivity gets
            // a fullscreen window, and any other gets a translucent, dark-mode status bar; a
            // failure here is logged and creation continues.
            if (!TextUtils.equals(getClass().getSimpleName(), "SplashActivity") && !TextUtils.equals(getClass().getSimpleName(), "GuideActivity")) {
                StatusBarUtil.setTranslucentStatusBar(this);
                StatusBarUtil.setStatusBarDarkMode(this);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each subclass decides through shouldApplyPrimaryBackground whether the status bar area
        // is painted with the sr_primary drawable.
        if (shouldApplyPrimaryBackground()) {
            getActivityContext();
            setStatusBarDrawable(ContextCompat.getDrawable(this, R.drawable.sr_primary));
        }
        // Paired with unregisterExitReceiver in onDestroy; both use the same receiver instance.
        registerExitReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterExitReceiver();
        super.onDestroy();
    }

    @Override
    public void showLoading(String msg) {
        if (this.isFinishing() || getWindow() == null) {
            return;
        }

        // The message is applied only when the dialog is created, so showLoading("A") then
        // showLoading("B") with no hideLoading between them keeps showing "A".
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setLoadText(msg);
        }

        loadingDialog.show();
        // Outside touches and back presses are blocked after show, so only hideLoading or the
        // activity ending removes the dialog.
        setLoadingCanceledOnTouchOutside(false);
        disableBackKeyWhileLoading();
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped; toasts are shown with the application instance as
        // context.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil2.showToast(WenshuApplication.getInstance(), msg);
        }
    }

    /**
     * 禁止加载中使用系统的back key
     */
    public final void disableBackKeyWhileLoading() {
        // Attaches only while a dialog is showing; the listener returns true for the back key,
        // consuming both its down and up events, and false for other keys so the dialog handles
        // them normally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    public void setLoadingCanceledOnTouchOutside(boolean cancel) {
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Shared by showLoading and hideLoading; it is null after every hide until the next show.
     */
    protected LoadingDialog loadingDialog;

    protected abstract boolean shouldApplyPrimaryBackground();

    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "package.exit" action finishes the activity, and the filter registered
            // below admits only that action.
            if (action.equals("package.exit")) {
                BaseActivity.this.finish();
            }
        }

    };

    private void registerExitReceiver() {
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("package.exit");
        exitFilter.addCategory(Intent.CATEGORY_DEFAULT);
        WenshuApplication.getBroadcastManager().registerReceiver(exitReceiver, exitFilter);
    }

    private void unregisterExitReceiver() {
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("package.exit");
        exitFilter.addCategory(Intent.CATEGORY_DEFAULT);
        WenshuApplication.getBroadcastManager().unregisterReceiver(exitReceiver);
    }

    /**
     * The defaults below turn off transitions and full screen, request a translucent status bar,
     * read no intent arguments and supply no content view; subclasses override them as needed.
     */
    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean shouldSetTranslucentStatus() {
        return true;
    }

    @Override
    protected void readIntentArgs(Bundle bundle) {

    }

    @Override
    protected View getContentView() {
        return null;
    }

}
