/*
 * View contract that receives a TaskCpdBean result, or onCpdEmpty when there is none.
 */
package com.seltalia.money.view;

import com.seltalia.money.mvp.model.TaskCpdBean;

public interface TaskCpdView extends BaseView {
    //显示cpd任务
    void showTaskCpd(TaskCpdBean taskCpdBean);

    void onCpdEmpty();
}
