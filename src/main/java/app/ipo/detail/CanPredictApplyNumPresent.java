/*
 * Requests the count of subscriptions the user may reserve. An empty parameter object is wrapped
 * with the session id, tagged with the request source and posted. CanPredictApplyNumCallback then
 * reads the reply and reaches the view through the static getView.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoUrls;
import app.user.UserSession;
import ipo.callback.IntCallback;

public class CanPredictApplyNumPresent {
     public IntCallback view;//回调接口


     public CanPredictApplyNumPresent(IntCallback view) {
          this.view = view;
     }


     public void loadPredictApplyNum(Context context) {
          JSONObject iporaf = new JSONObject();
          String sessionId = UserSession.getSessionId(context);
          JSONObject json = JsonRequestUtil.wrapParamsWithSession(iporaf, sessionId);
          JsonRequestUtil.putString(json, "requestSrc", "android");
          // The callback holds this presenter and reports to whatever view it holds when the reply
          // arrives.
          HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/can_predict_apply_num"), json, new CanPredictApplyNumCallback(this));
     }

     public static IntCallback getView(CanPredictApplyNumPresent present) {
          return present.view;
     }
}
