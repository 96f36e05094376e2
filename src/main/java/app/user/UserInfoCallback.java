/*
 * Stores the already-parsed open-user info in the session on success and ignores errors reported
 * by the HTTP layer.
 */
package app.user;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.JFOpenUserInfoVo;

public class UserInfoCallback extends HttpResponseListener<JFOpenUserInfoVo> {
    @Override
    public void onErrorCode(ApiException exception) {
    }

    @Override
    public void onSuccess(JFOpenUserInfoVo response) {
        UserSession.setOpenUserInfo(response);
    }
}
