/*
 * Loads the task list for a TaskCpdView and reports either data or an empty state. A non-200
 * status, a missing body or a request failure all call onCpdEmpty, so the view can leave its list
 * empty in every unsuccessful case. Loading is hidden in onFinish and in onFailure, and every
 * callback returns early once the view is detached.
 */
package com.seltalia.money.presenter;

import com.seltalia.library.net.neterror.BaseSubscriber;
import com.seltalia.library.net.neterror.Throwable;
import com.seltalia.money.view.TaskCpdView;
import com.seltalia.money.manager.NetworkRequestManager;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.mvp.model.TaskCpdBean;

public class TaskPresenter extends BasePresenter<TaskCpdView> {
    public void loadTaskCpd() {
        NetworkRequestManager.getInstance(app).execute(api.getCpdUseAppModelMsg(), new BaseSubscriber<BaseResponse<TaskCpdBean>>() {

            @Override
            public void onSuccess(BaseResponse<TaskCpdBean> baseResponse) {
                if (isViewDetached()) return;
                int status = baseResponse.getStatus();
                String message = baseResponse.getMessage();
                TaskCpdBean data = baseResponse.getData();

                // The three outcomes: an error status gives the empty state plus the server
                // message, data is shown, and a 200 with no data gives only the empty state.
                if (status != 200) {
                    ((TaskCpdView) view).onCpdEmpty();
                    ((TaskCpdView) view).showToast(message);
                } else if (data != null) {
                    ((TaskCpdView) view).showTaskCpd(data);
                } else {
                    ((TaskCpdView) view).onCpdEmpty();
                }
            }

            // This is where loading is hidden after a response.
            @Override
            public void onFinish() {
                if (isViewDetached()) {
                    return;
                }
                ((TaskCpdView) view).hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The failure path also hides loading, because it repeats the hideLoading call in
                // addition to the toast and the empty state.
                if (isViewDetached()) {
                    return;
                }
                ((TaskCpdView) view).hideLoading();
                ((TaskCpdView) view).showToast(throwable.getMessage());
                ((TaskCpdView) view).onCpdEmpty();
            }

        });
    }
}
