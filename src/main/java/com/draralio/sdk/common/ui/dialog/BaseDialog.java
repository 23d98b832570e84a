/*
 * Provides a bottom-anchored dialog base whose content sits inside a DraggableLayout. In onCreate
 * the window is styled and sized, dialog_bottom is inflated, and the subclass view from
 * onCreateView is added to the drag layout before onViewCreated runs. show posts an open of the
 * drag layout, and dismiss closes it. The layout's own close event routes back through dismiss. On
 * some vivo devices both touch coordinates and the window position are shifted by the status bar
 * height.
 */
package com.draralio.sdk.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.draralio.sdk.common.R;
import com.draralio.sdk.common.ui.dialog.bottomsheet.DraggableLayout;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.RomUtils;

public abstract class BaseDialog extends Dialog implements DraggableLayout.OnCloseListener {

    /**
     * Main-thread handler used by show to post the open animation.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null until onCreate has run, which is why dismiss and show check it.
     */
    DraggableLayout dragLayout;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style._XPopup_TransparentDialog);
    }

    private String getResNameById(int id){
        try {
           // Returns the resource entry name, or an empty string when the lookup throws.
           return getContext().getResources().getResourceEntryName(id);
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public void dismiss() {
        if(dragLayout!=null)dragLayout.close();
        super.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isVIVORoom()) {//vivo（Android 8.0/8.1）touch事件有偏移，将touch事件y值加上statusBarHeight
            event.setLocation(event.getX(), event.getY() + FSScreen.getStatusBarHeight());
        }
        return super.dispatchTouchEvent(event);
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void onViewCreated(View view);

    public boolean isVIVORoom() {
        boolean isX = Build.MODEL.contains("X") || Build.MODEL.contains("x");
        // True only on a vivo ROM running API 26 or 27 whose model name has no X or x, e.g. model
        // "V1801" on API 26 qualifies, "X21" does not.
        return RomUtils.isVivo() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && !isX;
    }

    /**
     * Close dialog
     */
    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onDrag(int i, float v, boolean b) {

    }

    @Override
    public void onOpen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window the method stops here, so onCreateView and onViewCreated are never
        // called.
        if(getWindow() == null) return;

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);//消除边距
        getWindow().setFlags(16777216, 16777216);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if(isVIVORoom()){//高一个statusbar
            getWindow().getDecorView().setTranslationY(-FSScreen.getStatusBarHeight());
            // The height set here is replaced below by the height from getWindowHeightDp.
            getWindow().setLayout(-1, Math.max(FSScreen.getAppHeight(getContext()), FSScreen.getScreenHeight()));

        }else{
            getWindow().setLayout(-1, Math.max(FSScreen.getAppHeight(getContext()), FSScreen.getScreenHeight()));
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = FSScreen.dip2px(getWindowHeightDp());
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Uses the shorter screen side so the width stays the same in landscape, e.g. 2340x1080
        // gives 1080.
        layoutParams.width = Math.min(FSScreen.getScreenWidth(), FSScreen.getScreenHeight());
        getWindow().setAttributes(layoutParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < 21) {
            this.setWindowFlag(201326592, true);
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View view = View.inflate(getContext(), R.layout.dialog_bottom, null);

        dragLayout = view.findViewById(R.id.container);

        dragLayout.setOnCloseListener(this);

        // The subclass view is inflated against the root, but it is added to the drag layout,
        // while onViewCreated receives the root view.
        View childView = onCreateView(LayoutInflater.from(getContext()), (ViewGroup) view);
        if (childView != null)
            dragLayout.addView(childView);
        setContentView(view);

        onViewCreated(view);
    }

    @Override
    public void setContentView(@NonNull View view) { super.setContentView(view); }

    protected int getWindowHeightDp(){
        // Subclasses override this to change the window height in dp.
        return 464;
    }

    public void setWindowFlag(int bits, boolean on) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (on) {
            // On sets the given bits and off clears them, e.g. flags 0110 with bits 0010 cleared
            // gives 0100.
            attributes.flags |= bits;
        } else {
            attributes.flags = attributes.flags & ~bits;
        }
        getWindow().setAttributes(attributes);
    }

    @Override
    public void show() {
        // Posting the open means it runs after super.show has returned and the window is attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dragLayout!=null)dragLayout.open();
            }
        }, 10);
        super.show();
    }
}
