/*
 * Reads a user status from a raw JSON reply and passes it to the presenter's view. It does so only
 * when the code is 0 and a result object is present.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class UserStatusCallback extends HttpResponseListener<String> {

  public final UserApi2 presenter;

  public UserStatusCallback(UserApi2 presenter) {
    this.presenter = presenter;
  }

  /**
   * Errors are ignored, and the view gets no call.
   */
  @Override
  public void onErrorCode(ApiException e) {

  }

  @Override
  public void onSuccess(String s) {
    try {
      final JSONObject result = new JSONObject(s);
      // optInt yields 0 when code is absent, so such a body is handled as a success.
      if (result.optInt("code") != 0) return;
      final JSONObject jsonResult = result.optJSONObject("result");
      if (jsonResult == null) return;
      // A result without status is passed as 0.
      int userStatus = jsonResult.optInt("status");
      if (UserApi2.getViewRef(presenter).get() == null) return;
      UserApi2.getViewRef(presenter).get().onUserStatusChanged(userStatus);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
