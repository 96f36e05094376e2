/*
 * Receives the upload_user_icon reply. On success the returned icon value goes to the view's
 * setSignature. On error the message goes to setAvatar. Both happen only while the weakly held
 * view still exists. Start does nothing, and completion is only logged.
 */
package app.user.request;

import app.ui.LogUtil;

import com.valbetor.http.callback.CallBack;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.UserIconVo;

public class UserIconCallback extends CallBack<UserIconVo> {

    public final UserInfoRequest request;

    public UserIconCallback(UserInfoRequest req) {
        request = req;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(UserIconVo result) {
        // A null result makes getUserIcon throw, and that exception is swallowed, so the view gets
        // no update.
        try {
            if (request.getViewRef() != null && request.getViewRef().get() != null) {
                request.getViewRef().get().setSignature(result.getUserIcon());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCompleted() {
        LogUtil.printLongAtLevel2("TAG", "onCompleted");
    }

    @Override
    public void onError(ApiException e) {
        // No try here, unlike onSuccess, so an exception from the view call is not caught.
        if (request.getViewRef() != null && request.getViewRef().get() != null) {
            request.getViewRef().get().setAvatar(e.getMessage());
        }
    }

}
