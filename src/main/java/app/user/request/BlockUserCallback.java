/*
 * Takes the response to a block-state request and hands the returned user details to the
 * presenter's view. The user info given at construction is passed along with them.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.bean.JFUserInfoVo;

public class BlockUserCallback extends HttpResponseListener<UserInfoMoreVO> {

    public final UserApi2 presenter;
    public final JFUserInfoVo userInfo;

    public BlockUserCallback(UserApi2 presenter, JFUserInfoVo userInfo) {
        this.presenter = presenter;
        this.userInfo = userInfo;
    }

    /**
     * Errors are ignored, and the view gets no call.
     */
    @Override
    public void onErrorCode(ApiException e) {

    }

    @Override
    public void onSuccess(UserInfoMoreVO userInfoMoreVO) {
        // Any exception raised while reaching the view is swallowed, so a failing view call never
        // escapes the callback.
        try {
            if (UserApi2.getViewRef(presenter).get() == null) return;
                UserApi2.getViewRef(presenter).get().onBlockStateChanged(userInfoMoreVO, userInfo);

        } catch (Exception e) {

        }
    }
}
