/*
 * Passes user details from a successful response to the presenter's view; errors are only printed.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.UserInfoMoreVO;

public class UserInfoCallback extends HttpResponseListener<UserInfoMoreVO> {

  public final UserApi2 presenter;

  public UserInfoCallback(UserApi2 presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onErrorCode(ApiException e) {
    e.printStackTrace();
  }

  @Override
  public void onSuccess(UserInfoMoreVO userInfoMoreVO) {
    // Any exception in reaching the view is swallowed, so the callback never throws.
    try {
      if (UserApi2.getViewRef(presenter).get() == null) return;
        UserApi2.getViewRef(presenter).get().showUserInfo(userInfoMoreVO);
      } catch (Exception e) {
    }
  }
}
