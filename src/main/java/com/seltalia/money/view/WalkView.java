/*
 * View callbacks that receive walk data as a WalkBean and an integer coin amount.
 */
package com.seltalia.money.view;

import com.seltalia.money.mvp.model.WalkBean;

public interface WalkView extends BaseView {
    void showWalk(WalkBean baseBean);

    void showWalkCoin(int coin);

}
