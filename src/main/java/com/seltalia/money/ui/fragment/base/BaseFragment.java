/*
 * Fragment counterpart of the activity base: the same lazily created loading dialog, modal while
 * shown, and the same toast helper, with the host activity as window and context. It also keeps a
 * visibility flag that only setVisible changes.
 */
package com.seltalia.money.ui.fragment.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seltalia.money.WenshuApplication;
import com.seltalia.money.ui.widgets.LoadingDialog;
import com.seltalia.money.utils.ToastUtil2;

public abstract class BaseFragment extends com.seltalia.library.base.BaseLibraryFragment {
    public WenshuApplication getBaseApplication() {
        // Requires an attached fragment, since the application is reached through the host
        // activity.
        return (WenshuApplication) this.getActivity().getApplication();
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Starts true; within this class only setVisible updates it.
     */
    private boolean visible = true;

    public boolean isShow() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
    } 

    /**
     * 禁止加载中使用系统的back key
     */
    public final void disableBackKeyWhileLoading(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    public void setLoadingCanceledOnTouchOutside(boolean cancel){
        if(loadingDialog != null){
            loadingDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void showLoading(String msg) {
        // Returns when detached, or when the host activity is finishing or has no window, so a
        // dialog is never created without a live host window.
        if(getActivity() == null || getActivity().isFinishing() || getActivity().getWindow() == null){
            return;
        }
        if(getActivity().isFinishing()){
            return;
        }
        // The message is set only on creation; hideLoading nulls the field, so the first call
        // after a hide creates a dialog with the new message.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setLoadText(msg);
        }
        loadingDialog.show();
        setLoadingCanceledOnTouchOutside(false);
        disableBackKeyWhileLoading();
    }

    public void showToast(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil2.showToast(WenshuApplication.getInstance(), msg);
        }
    }

    public final void hideLoading() {
        try {
            // Any exception here, including one from a null host activity, is caught and logged;
            // the finally block clears the field on every path.
            if(getActivity().getWindow() == null || getActivity().isFinishing()){
                return;
            }
            if(loadingDialog == null){
                return;
            }
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            loadingDialog = null;
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null whenever the fragment is detached.
        return getActivity();
    }

    private LoadingDialog loadingDialog;

}
