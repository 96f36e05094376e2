/*
 * Delivers the number of IPO subscriptions the user may still reserve, as loaded by
 * CanPredictApplyNumPresent, to the view's onProgress.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.ui.LogUtil;

public class CanPredictApplyNumCallback extends HttpResponseListener<String> {
     public final CanPredictApplyNumPresent presenter;

     public CanPredictApplyNumCallback(CanPredictApplyNumPresent presenter) {
          super();
          this.presenter = presenter;
     }

     @Override
     public void onErrorCode(ApiException ex) {
          // A failed request shows 0 rather than leaving the previous count in place.
          CanPredictApplyNumPresent.getView(presenter).onProgress(0);
     }

     @Override
     public void onSuccess(String s) {
          LogUtil.logInfo("可预约的个数=" + s);

          try {
               JSONObject json = new JSONObject(s);
               // optInt gives 0 when "result" is missing or not numeric. A body that is not JSON
               // is only logged, and the view is not called.
               int num = json.optInt("result");
               CanPredictApplyNumPresent.getView(presenter).onProgress(num);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }
}
