/*
 * Finishes a register or bind request for one phone number. Each parsed reply is tracked through
 * the presenter's trackResult. On code 0 the session id, user id and phone are stored in
 * UserSession and the view gets onRegisterSuccess; on any other code it gets onRegisterError with
 * the server message.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.ResultDesc;

import app.ui.GsonHolder;
import app.user.UserSession;

public class RegisterCallback extends HttpResponseListener<String> {

  public final Context context;
  public final PhoneBindRequest presenter;
  public final String phone;

  public RegisterCallback(PhoneBindRequest presenter, Context context, String phone) {
    this.presenter = presenter;
    this.context = context;
    this.phone = phone;
  }

  @Override
  public void onErrorCode(ApiException e) {
    // Tracking happens before the view check, so the failure is recorded even without a view.
    presenter.trackResult(Boolean.FALSE.toString(), e.getMessage());
    if (PhoneBindRequest.getViewRef(presenter) == null
            || PhoneBindRequest.getViewRef(presenter).get() == null) return;
    PhoneBindRequest.getViewRef(presenter).get().onRegisterError(e.getMessage());
  }

  @Override
  public void onSuccess(String s) {
    try {
      ResultDesc resultDesc = GsonHolder.getGson().fromJson(s, ResultDesc.class);
      // Tracked as success only when the response code is zero.
      presenter.trackResult(Boolean.toString(resultDesc.getCode() == 0),
              resultDesc.getCode() == 0 ? "" : resultDesc.getMessage());
      if (resultDesc.getCode() == 0) {
        // Values are stored only when the reply has a result and a user is cached. The view is
        // told of success either way.
        if (resultDesc.getResult() != null && UserSession.getUserInfo(context) != null) {
          // The session id goes to storage first, then the cached user info gets the user id and
          // phone.
          UserSession.saveSessionId(context, resultDesc.getResult().getSessionId());
          UserSession.getUserInfo(context).setUserId(resultDesc.getResult().getUserId());
          // The phone is the number given at construction, not a value taken from the response.
          UserSession.getUserInfo(context).setPhoneNum(phone);
        }
        if (PhoneBindRequest.getViewRef(presenter) == null
                || PhoneBindRequest.getViewRef(presenter).get() == null) return;
        PhoneBindRequest.getViewRef(presenter).get().onRegisterSuccess(resultDesc);
      } else {
        if (PhoneBindRequest.getViewRef(presenter) == null
                || PhoneBindRequest.getViewRef(presenter).get() == null) return;
        PhoneBindRequest.getViewRef(presenter).get().onRegisterError(resultDesc.getMessage());
      }
    } catch (Exception e) {
      // Parse or handling failures are printed and reported to the view as a register error.
      e.printStackTrace();
      // When parsing itself fails, trackResult has not run yet, so that failure is reported to the
      // view but not tracked.
      if (PhoneBindRequest.getViewRef(presenter) == null
              || PhoneBindRequest.getViewRef(presenter).get() == null) return;
      PhoneBindRequest.getViewRef(presenter).get().onRegisterError(e.getMessage());
    }
  }
}
