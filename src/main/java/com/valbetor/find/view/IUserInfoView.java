/*
 * Delivers fetched user info or an error code and message.
 */
package com.valbetor.find.view;

import com.valbetor.userlib.bean.JFUserInfoVo;

public interface IUserInfoView {

    void onFetchUserInfoS(JFUserInfoVo userInfoVo);

    void onFetchUserInfoF(int errorCode, String errorMsg);
}
