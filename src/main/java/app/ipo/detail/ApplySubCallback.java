/*
 * Handles the reply to the subscription submit sent by IpoApplyPresent.submitApply. It keeps the
 * submitted IpoPurchaseVo so the success path can tell the view whether the order was queued.
 * Failures of every kind reach the view's onCodeError with a code and a text.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.quolib.R;

import org.json.JSONObject;

public class ApplySubCallback extends HttpResponseListener<String> {
    public final IpoApplyPresent presenter;
    public final IpoPurchaseVo purchaseVo;

    public ApplySubCallback(IpoApplyPresent present, IpoPurchaseVo purchaseVo) {
        this.presenter = present;
        this.purchaseVo = purchaseVo;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        IpoApplyPresent.getView(presenter).onCodeError(apiException.getCode(), apiException.getDisplayMessage());
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // Example: a queued subscription reports onCount(1), and an unqueued one reports
                // onCount(0).
                IpoApplyPresent.getView(presenter).onCount(purchaseVo.isIpoQueue() ? 1 : 0);

            } else {
                int errCode = jsonObject.optInt("code");
                // The localized load-error text is used only when the body carries no "message".
                String message = jsonObject.optString("message", IpoApplyPresent.getContext(presenter).getString(R.string.lite_ipo_load_error));
                IpoApplyPresent.getView(presenter).onCodeError(errCode, message);
            }
        } catch (Exception ex) {
            ex = ApiException.handleException(ex);
            // -1 stands for a local parse failure, since no server code exists at this point.
            IpoApplyPresent.getView(presenter).onCodeError(-1, ex.getMessage());
        }
    }
}
