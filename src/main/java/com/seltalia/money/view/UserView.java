/*
 * View callbacks for coin data as a DrawcashBean, account merging with three string identifiers,
 * and edit success.
 */
package com.seltalia.money.view;

import com.seltalia.money.mvp.model.DrawcashBean;

public interface UserView extends BaseView {
    //获取个人信息成功
    void getUserTaskMsgSuc(DrawcashBean data);

    //合并账号
    void mergeAccount(String userId, String newAccount, String openId);

    //修改用户信息成功
    void editUserMsgSuc();
}
