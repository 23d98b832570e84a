/*
 * Presenter for WaterView2 that issues two MainApi requests through NetworkRequestManager and
 * forwards the results to the view. loadCoin shows a loading message, posts clickForWater and
 * passes the integer coin field to showCoin. loadWater fetches WaterBean and passes it to
 * showWater. Every callback returns early when the view is detached, and a non-200 status shows
 * the server message as a toast.
 */
package com.seltalia.money.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltalia.library.net.neterror.BaseSubscriber;
import com.seltalia.money.manager.NetworkRequestManager;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.mvp.model.WaterBean;
import com.seltalia.money.view.WaterView2;

/**
 * The view, api and app fields come from BasePresenter.
 */
public class CoinPresenter2 extends BasePresenter<WaterView2> {
    /**
     * 加载金币
     */
    public void loadCoin() {
        // Shows the loading indicator before the request; it is hidden in onFinish or onFailure.
        view.showLoading("加载中...");
        // Passes the Observable from clickForWater to the manager, which subscribes the callback
        // below.
        NetworkRequestManager.getInstance(app).execute(api.clickForWater(),
            new BaseSubscriber<BaseResponse<JsonObject>>() {
                @Override
                public void onFinish() {
                    // The response can arrive after the view is gone; returning here avoids
                    // calling a detached view.
                    if (isViewDetached()) return;
                    view.hideLoading();
                }

                @Override
                public void onFailure(com.seltalia.library.net.neterror.Throwable e) {
                    if (isViewDetached()) return;
                    // Also hides the indicator on failure, then shows the error's message.
                    view.hideLoading();
                    view.showToast(e.getMessage());
                }

                @Override
                public void onSuccess(BaseResponse<JsonObject> response) {
                    if (isViewDetached()) return;

                    int status = response.getStatus();
                    String message = response.getMessage();
                    // A 401 has already cleared the user in the response converter; here it is
                    // only shown as a toast like any other non-200 status.
                    if (status != 200) {
                        view.showToast(message);
                    } else {
                        JsonObject data = response.getData();
                        // A 200 response without data still refreshes the view, showing 0 coins.
                        if (data != null) {
                            JsonElement json_coin = data.get("coin");
                            // Reads the integer "coin" field; for example, data {"coin": 50} calls
                            // showCoin(50).
                            int coin = json_coin.getAsInt();

                            //刷新界面
                            view.showCoin(coin);
                        } else {
                            //刷新界面
                            view.showCoin(0);
                        }
                    }
                }
            });
    }

    /**
     * Unlike loadCoin, it does not show a loading message before the request.
     */
    public void loadWater() {
        NetworkRequestManager.getInstance(app).execute(api.getWaterMsg(),
            new BaseSubscriber<BaseResponse<WaterBean>>() {
                @Override
                public void onFinish() {
                    if (isViewDetached()) return;
                    view.hideLoading();
                }

                @Override
                public void onFailure(com.seltalia.library.net.neterror.Throwable e) {
                    if (isViewDetached()) return;
                    view.hideLoading();
                    view.showToast(e.getMessage());
                }

                @Override
                public void onSuccess(BaseResponse<WaterBean> response) {
                    if (isViewDetached()) return;

                    int status = response.getStatus();
                    String message = response.getMessage();
                    if (status != 200) {
                        view.showToast(message);
                    } else {
                        WaterBean data = response.getData();
                        // Data is not null-checked here, so a 200 response without data passes
                        // null to showWater.
                        view.showWater(data);
                    }
                }
            });
    }
}
