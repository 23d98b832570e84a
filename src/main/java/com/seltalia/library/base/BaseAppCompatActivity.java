/*
 * Template that every screen's onCreate runs through in a fixed order. It applies the enter
 * transition, passes the extras to readIntentArgs, sets window flags, sets the content, and
 * registers for connectivity broadcasts. It then calls initTitleBar, initViews, initData and
 * onInit. Subclasses override the empty hooks and flag methods, which all default to off. The
 * network receiver stays registered from onCreate to onDestroy and reports each change as either a
 * disconnect or a new network type. The launch helpers build explicit intents. Their AndFinish
 * forms also close the screen, which plays the exit transition through the finish override.
 */
package com.seltalia.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.seltalia.library.net.netstatus.NetUtils;

/**
 * Template of every screen: the layout (getLayoutResId or getLayoutId, else getContentView), then
 * initTitleBar, initViews, initData and onInit; intent extras go to readIntentArgs first. The screen
 * hears of network changes while it lives.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum TransitionMode { SCALE, BOTTOM }

    protected Context mContext;

    /**
     * Each connectivity broadcast is classed by NetUtils.getNetType. NONE goes to
     * onNetworkDisconnected; WIFI or MOBILE goes to onNetworkChanged.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetUtils.NetType type = NetUtils.getNetType(context);
            if (type == NetUtils.NetType.NONE) {
                onNetworkDisconnected();
            } else {
                onNetworkChanged(type);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate.
        if (isTransitionEnabled()) {
            overrideTransition(true);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // Extras are read before the layout and every init hook, so fields set in readIntentArgs
        // are ready for them. Without extras, readIntentArgs is not called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            readIntentArgs(extras);
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The translucent status flag needs both flags to be true.
        if (isStatusBarEnabled() && shouldSetTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A non-zero layout id wins. getContentView is used only when the id is 0, and when both
        // are absent no content is set.
        int layoutId = getLayoutResId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else if (getContentView() != null) {
            setContentView(getContentView());
        }
        // This registration is paired with the unregister in onDestroy, which would throw if
        // onCreate had not reached this line.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initTitleBar();
        initViews();
        initData();
        onInit();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * The exit animation is set after super.finish, because overridePendingTransition applies to
     * the transition that finish starts.
     */
    @Override
    public void finish() {
        super.finish();
        if (isTransitionEnabled()) {
            overrideTransition(false);
        }
    }

    /**
     * Entering sets only an enter animation, with exit 0, and leaving sets only an exit animation.
     * SCALE fades and BOTTOM slides. A null mode, which is the default, sets no animation even
     * when transitions are enabled.
     */
    private void overrideTransition(boolean enter) {
        TransitionMode mode = getTransitionMode();
        if (mode == TransitionMode.SCALE) {
            overridePendingTransition(enter ? android.R.anim.fade_in : 0, enter ? 0 : android.R.anim.fade_out);
        } else if (mode == TransitionMode.BOTTOM) {
            overridePendingTransition(enter ? android.R.anim.slide_in_left : 0, enter ? 0 : android.R.anim.slide_out_right);
        }
    }

    /** The layout; by default getLayoutId's. */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    /** The content when no layout id is given. */
    protected View getContentView() {
        return null;
    }

    protected void readIntentArgs(Bundle bundle) {
    }

    protected void initTitleBar() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void onInit() {
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isStatusBarEnabled() {
        return false;
    }

    protected boolean shouldSetTranslucentStatus() {
        return false;
    }

    protected boolean isTransitionEnabled() {
        return false;
    }

    /**
     * Overridden together with isTransitionEnabled; null leaves the system animation in place.
     */
    protected TransitionMode getTransitionMode() {
        return null;
    }

    protected void onNetworkChanged(NetUtils.NetType type) {
    }

    protected void onNetworkDisconnected() {
    }

    public Context getContext() {
        return this;
    }

    /** Paints the status bar area with the drawable. */
    protected void setStatusBarDrawable(Drawable drawable) {
        // The view is found by its tag, so repeated calls reuse one view and only change its
        // background.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View bar = decor.findViewWithTag("status_bar_drawable");
        if (bar == null) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The height comes from the system's status bar dimension, and is 0 when that resource
            // is missing.
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            bar = new View(this);
            bar.setTag("status_bar_drawable");
            // It is added on top of the decor view, so it covers the top strip of the window.
            decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        bar.setBackground(drawable);
    }

    public void launchActivity(Class<?> cls) {
        launchActivityWithBundle(cls, null);
    }

    /**
     * Starting the new screen before finish lets this screen's exit transition play.
     */
    public void launchActivityAndFinish(Class<?> cls) {
        launchActivity(cls);
        finish();
    }

    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivityWithBundleAndFinish(Class<?> cls, Bundle bundle) {
        launchActivityWithBundle(cls, bundle);
        finish();
    }

    /**
     * Same as launchActivity.
     */
    public void startActivityClass(Class<?> cls) {
        launchActivity(cls);
    }

    /**
     * Same as launchActivityAndFinish.
     */
    public void startActivityAndFinish(Class<?> cls) {
        launchActivityAndFinish(cls);
    }

    /** Says that the named permission was refused. */
    protected void showPermissionDenied(String name) {
        Toast.makeText(this, "未获得" + name + "权限，无法继续", Toast.LENGTH_SHORT).show();
    }

    /** Asks the user to grant the named permission in the app's settings page. */
    protected void showPermissionDialog(String name) {
        // The positive button opens the system details page for this app's own package; the
        // negative button only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("需要" + name + "权限，请在设置中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()))))
                .show();
    }
}
