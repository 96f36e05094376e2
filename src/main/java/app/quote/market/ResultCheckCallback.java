/*
 * Reads a ResultVO from a price-reminder reply. Code 0 signals onIndexChanged(1); any other code,
 * or a transport error, gives showError(-3, ""). A parse failure, including a null entity, is only
 * printed, so the listener hears nothing.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;

public class ResultCheckCallback extends HttpResponseListener<String> {
    public final PriceReminderRequest owner;

    public ResultCheckCallback(PriceReminderRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        try {
            ResultVO entity = GsonHolder.getGson().fromJson(data, ResultVO.class);
            if (entity.getCode() == 0) {
                PriceReminderRequest.getListener(owner).onIndexChanged(1);
            } else {
                PriceReminderRequest.getListener(owner).showError(-3, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        PriceReminderRequest.getListener(owner).showError(-3, "");
    }
}
