/*
 * Callbacks that switch loading on and off, report errors with a code and message, and announce
 * that a friend was added.
 */
package com.valbetor.android.valbetor.main.user.view;

/**
  * @desc  
  *        1.支持 loading(on|off)
  *        2.错误提示
  *        3.添加好友成功
  */
public interface IAddFriendView {

    public void showLoading();
    public void hideLoading();
    public void showError(int errorCode, String errorMessage);
    public void onFriendAdded();
}
