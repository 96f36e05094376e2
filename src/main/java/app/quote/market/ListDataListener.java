/*
 * Handles the news list reply for a JfIndexRepository. The repository parses the body and stores
 * the list, then its listener gets either showNews or an error. The context is used only to load
 * the no-data text.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ListDataListener extends HttpResponseListener<String> {
    public final JfIndexRepository owner;
    public final Context context;

    public ListDataListener(JfIndexRepository _this, Context mContext) {
        this.owner = _this;
        this.context = mContext;
    }

    @Override
    public void onErrorCode(ApiException e) {
        JfIndexRepository.getListener(this.owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The parsed list is stored before it is checked, so a null or empty result still
            // replaces the list held before.
            JfIndexRepository.setNewsList(owner, JfIndexRepository.parseNewsList(owner, response));
            if (JfIndexRepository.getNewsList(owner) == null || JfIndexRepository.getNewsList(owner).size() == 0) {
                JfIndexRepository.getListener(owner).showError(-1, context.getString(R.string.no_data_available));
                return;
            }
            JfIndexRepository.getListener(owner).showNews(JfIndexRepository.getNewsList(owner));
        } catch (Exception e) {
            e.printStackTrace();
            JfIndexRepository.getListener(owner).showError(-1, context.getString(R.string.no_data_available));
        }
    }
}
