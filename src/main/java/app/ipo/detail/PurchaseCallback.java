/*
 * Passes the subscription info loaded by IpoApplyPresent.toApply to the view, together with the
 * method it was requested for. Failures are reported through onCodeMessage.
 */
package app.ipo.detail;

import com.valbetor.http.callback.SimpleHttpRepCode;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoPurchaseVo;

public class PurchaseCallback extends SimpleHttpRepCode<IpoPurchaseVo> {

    /**
     * The type that toApply was called with, returned unchanged to onPurchaseLoaded.
     */
    public final int index;
    public final IpoApplyPresent presenter;

    public PurchaseCallback(IpoApplyPresent present, int index) {
        this.index = index;
        this.presenter = present;
    }


    @Override
    public void success(IpoPurchaseVo result) {
        try {
            IpoApplyPresent.getView(presenter).onPurchaseLoaded(result, index);
        } catch (Exception ex) {
            ex = ApiException.handleException(ex);
            // Exceptions from the view's handler are reported with code -1, apart from any server
            // code.
            IpoApplyPresent.getView(presenter).onCodeMessage(-1, ex.getMessage());
        }
    }

    @Override
    public void error(int code, String message) {
        IpoApplyPresent.getView(presenter).onCodeMessage(code, message);
    }
}
