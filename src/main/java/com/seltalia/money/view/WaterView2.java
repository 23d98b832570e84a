/*
 * View callbacks used by CoinPresenter2: an integer coin amount and WaterBean water data.
 */
package com.seltalia.money.view;

import com.seltalia.money.mvp.model.WaterBean;

public interface WaterView2 extends BaseView {

    //显示金币
    void showCoin(int coin);

    //显示喝水
    void showWater(WaterBean waterBean);
}
