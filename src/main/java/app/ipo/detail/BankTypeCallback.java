/*
 * Reads the account's bank type from the reply to IpoApplyPresent.loadOpenBankType and passes it
 * to the view's onIndexChanged. Errors go to onCodeMessage or onCodeError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class BankTypeCallback extends HttpResponseListener<String> {
     public final IpoApplyPresent presenter;

     public BankTypeCallback(IpoApplyPresent presenter) {
          this.presenter = presenter;
     }

     @Override
     public void onErrorCode(ApiException apiException) {
          IpoApplyPresent.getView(this.presenter).onCodeMessage(apiException.getCode(), apiException.getDisplayMessage());
     }

     @Override
     public void onSuccess(String body) {
          try {
               JSONObject jsonObject = new JSONObject(body);
               int code = jsonObject.optInt("code");
               String message = jsonObject.optString("message");

               // A nonzero code is reported with -1 instead of the server's code, together with
               // the server's message.
               if (code != 0) {
                    IpoApplyPresent.getView(this.presenter).onCodeError(-1, message);
                    return;
               }

               // If "result" is absent, optJSONObject returns null and the optInt call throws. The
               // catch then reports it through onCodeMessage(-1, ...).
               int bankType = jsonObject.optJSONObject("result").optInt("bankType");
               IpoApplyPresent.getView(this.presenter).onIndexChanged(bankType);
          } catch (Exception ex) {
               ex = ApiException.handleException(ex);
               ex.printStackTrace();
               IpoApplyPresent.getView(presenter).onCodeMessage(-1, ex.getMessage());
          }

     }

}
