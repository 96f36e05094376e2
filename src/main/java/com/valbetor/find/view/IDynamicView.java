/*
 * Callback pair that delivers either a UserDynamicVo or an error code and message.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.UserDynamicVo;

public interface IDynamicView {

    public void onSuccess(UserDynamicVo userDynamicVo);

    public void onFailed(int errorCode, String errorMsg);
}
