/*
 * Receives the stock-list response for a JfIndexRepository. The body is parsed and stored on the
 * repository, and a non-empty list is shown through the repository's listener; every other outcome
 * reports an error to that listener.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class NewsListCallback extends HttpResponseListener<String> {
    public final JfIndexRepository presenter;
    public final Context context;

    /**
     * Creates a NewsListCallback
     * @param presenter the presenter
     * @param context the context
     */
    public NewsListCallback(JfIndexRepository presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Server errors pass on their own code and display message.
        JfIndexRepository.getListener(presenter).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JfIndexRepository.setStockList(presenter, JfIndexRepository.parseStockList(presenter, response));
            if (JfIndexRepository.getStockList(presenter) != null && JfIndexRepository.getStockList(presenter).size() != 0) {
                JfIndexRepository.getListener(presenter).showStocks(JfIndexRepository.getStockList(presenter));
            } else {
                // A null or empty stored list is reported as code -1 with the no-data text.
                JfIndexRepository.getListener(presenter).showError(-1, context.getString(R.string.no_data_available));
            }
        } catch (Exception e) {
            // Parse failures are logged and then reported the same way as an empty list.
            e.printStackTrace();
            JfIndexRepository.getListener(presenter).showError(-1, context.getString(R.string.no_data_available));
        }
    }
}
