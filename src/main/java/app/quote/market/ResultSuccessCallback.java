/*
 * Parses a ResultVO and calls onIndexChanged(2) only when the code is 0; a nonzero code or a
 * transport error produces no call. Parsing runs outside any try block, so a malformed reply
 * throws out of onSuccess.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;

public class ResultSuccessCallback extends HttpResponseListener<String> {
    public final PriceReminderRequest owner;

    public ResultSuccessCallback(PriceReminderRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        ResultVO entity = GsonHolder.getGson().fromJson(data, ResultVO.class);
        if (entity.getCode() == 0) {
            PriceReminderRequest.getListener(owner).onIndexChanged(2);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {}
}
