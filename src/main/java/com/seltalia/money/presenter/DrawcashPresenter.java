/*
 * Drives the withdrawal screen. submitWithdraw shows loading and runs a WithdrawTask, which
 * uploads device details; SubmitCallback then calls withdraw with the same amount. A successful
 * withdrawal reloads the balance through loadDrawcashInfo. bindOpenId links a WeChat openId to the
 * account and asks the view to merge accounts when the server reports a conflict. The presenter
 * must be attached first, because every request uses app and api from attachView.
 */
package com.seltalia.money.presenter;

import com.seltalia.library.net.neterror.BaseSubscriber;
import com.seltalia.library.net.neterror.Throwable;
import com.seltalia.money.view.UserView;
import com.seltalia.money.device.DeviceInfo;
import com.seltalia.money.manager.NetworkRequestManager;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.mvp.model.DrawcashBean;
import com.seltalia.money.mvp.model.UserBean;
import com.seltalia.money.utils.task.TaskRunner;

import java.util.HashMap;

public class DrawcashPresenter extends BasePresenter<UserView> {
    /**
     * Posts the amount as a Double under "cash" with a fixed WEIXIN pay channel; the server
     * message is shown whatever the status.
     */
    public void withdraw(double amount) {
        HashMap hashMap = new HashMap();
        hashMap.put("cash", Double.valueOf(amount));
        hashMap.put("payChannel", "WEIXIN");
        NetworkRequestManager.getInstance(app).execute(api.addCashout(hashMap), new BaseSubscriber<BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {
                if (isViewDetached()) {
                    return;
                }
                int status = baseResponse.getStatus();
                ((UserView) view).showToast(baseResponse.getMessage());
                // Only status 200 refreshes the balance. That reload shows loading again and hides
                // it in its own onFinish.
                if (status == 200) {
                    loadDrawcashInfo();
                }
            }

            @Override
            public void onFinish() {
                if (isViewDetached()) return;

                ((UserView) view).hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewDetached()) return;
                ((UserView) view).hideLoading();
                ((UserView) view).showToast(throwable.getMessage());
            }
        });
    }

    /**
     * nickName is not sent; it is only passed to mergeAccount when the server answers 612.
     */
    public void bindOpenId(String nickName, String openId) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "OPENID");
        hashMap.put("value", openId);

        NetworkRequestManager.getInstance(app).execute(api.bindWechat(hashMap), new BaseSubscriber<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> baseResponse) {
                if (isViewDetached()) return;
                int status = baseResponse.getStatus();
                String message = baseResponse.getMessage();
                if (status != 200) {
                    // Status 612 asks the view to merge accounts, passing the stored mobile, the
                    // nickname and the account to keep taken from the response data; this path
                    // reads getData without a null check.
                    if (status != 612) {
                        ((UserView) view).showToast(message);
                    } else {
                        ((UserView) view).mergeAccount(UserManager.getInstance().getMobile(), nickName, baseResponse.getData().getToKeepAnAccount());
                    }
                } else {
                    UserBean data = baseResponse.getData();
                    // On a 200 with no data, the view gets no success callback, and loading is
                    // only hidden by onFinish.
                    if (data != null) {
                        UserManager.getInstance().saveUser(data);
                        ((UserView) view).editUserMsgSuc();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isViewDetached()) return;
                ((UserView) view).hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewDetached()) return;
                ((UserView) view).hideLoading();
                ((UserView) view).showToast(throwable.getMessage());
            }

        });
    }


    /**
     * Shows loading before the request; onFinish or onFailure hides it.
     */
    public void loadDrawcashInfo() {
        ((UserView) view).showLoading("加载中...");
        NetworkRequestManager.getInstance(app).execute(api.getUserCoinMsg(), new BaseSubscriber<BaseResponse<DrawcashBean>>() {

            @Override
            public void onSuccess(BaseResponse<DrawcashBean> baseResponse) {
                if (isViewDetached()) return;

                int status = baseResponse.getStatus();
                String message = baseResponse.getMessage();
                if (status != 200) {
                    ((UserView) view).showToast(message);
                } else {
                    ((UserView) view).getUserTaskMsgSuc(baseResponse.getData());
                }
            }


            @Override
            public void onFinish() {
                if (isViewDetached()) return;
                ((UserView) view).hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isViewDetached()) return;
                ((UserView) view).hideLoading();
                ((UserView) view).showToast(throwable.getMessage());
            }
        });
    }

    public void submitWithdraw(double amount) {
        ((UserView) view).showLoading("加载中...");
        // DeviceInfo is fetched on the calling thread and handed to the task, which reads it on
        // both of its threads.
        final DeviceInfo deviceInfo = DeviceInfo.Companion.getInstance();

        // The empty string is the task's starting value, which doInIOThread replaces with the
        // installed-app JSON.
        TaskRunner.execute(new WithdrawTask(this, "", deviceInfo, amount));
    }



}
