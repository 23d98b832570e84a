/*
 * Handles the response to the terminal-info upload that WithdrawTask starts, as the second step of
 * a withdrawal. A 200 status continues by calling presenter.withdraw with the task's amount; any
 * other status shows the server message and hides loading.
 */
package com.seltalia.money.presenter;

import com.seltalia.library.net.neterror.BaseSubscriber;
import com.seltalia.library.net.neterror.Throwable;
import com.seltalia.money.view.UserView;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.mvp.model.UserBean;

class SubmitCallback extends BaseSubscriber<BaseResponse<UserBean>> {
    final WithdrawTask task;

    SubmitCallback(WithdrawTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(BaseResponse<UserBean> baseResponse) {
        if (task.presenter.isViewDetached()) return;
        int status = baseResponse.getStatus();
        String message = baseResponse.getMessage();
        if (status != 200) {
            ((UserView) task.presenter.view).showToast(message);
            ((UserView) task.presenter.view).hideLoading();
        } else {
            // Loading stays visible on this path, because withdraw's own callbacks hide it when
            // the cash-out request ends.
            task.presenter.withdraw(task.amount);
        }
    }

    @Override
    public void onFinish() {
        if (task.presenter.isViewDetached()) return;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failed upload only hides loading and shows no message.
        if (task.presenter.isViewDetached()) return;
        ((UserView) task.presenter.view).hideLoading();
    }


}
