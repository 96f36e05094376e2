/*
 * Callbacks to show loading, an error with its code, or a UserMainInfo to display.
 */
package com.valbetor.android.valbetor.main.user.view;

import com.valbetor.android.valbetor.main.user.vo.UserMainInfo;

public interface IUserMainInfoView {
    public void showLoading();
    public void showError(int errorCode, String errorMessage);
    public void showUserInfo(UserMainInfo userMainInfo);
}
