/*
 * Delivers one HKSHSZDetailVo result, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.android.valbetor.main.market.root.model.HKSHSZDetailVo;

public interface HkshszDetailCallback {
    void showDetail(HKSHSZDetailVo result);
    void showError(int errorCode,String msg);
}
