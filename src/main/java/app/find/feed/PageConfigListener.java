/*
 * Applies a page-config reply to FindDataManager. If the non-empty data list differs from the
 * current config, it replaces the manager's config items, is passed to the view's
 * onPageConfigLoaded, and is stored through SpHelper under "sp_data" and "pageItemConfig". If it
 * is unchanged, the view is only asked to refresh its sections.
 */
package app.find.feed;

import android.content.Context;

import app.ui.SpHelper;

import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class PageConfigListener extends HttpResponseListener<PageConfigVO> {
    public final FindDataManager presenter;
    public final Context context;

    public PageConfigListener(FindDataManager presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(PageConfigVO response) {
        try {
            // A null or empty list changes nothing, and neither does a transport error, since
            // onErrorCode is empty.
            if (response.getData() != null && response.getData().size() != 0) {
                if (!FindDataManager.checkPageConfigChanged(this.presenter, response.getData())) {
                    FindDataManager.getView(this.presenter).refreshPageSections();
                    return;
                }
                // clear followed by addAll keeps the same list object, so holders of that list see
                // the new items.
                FindDataManager.getConfigItems(this.presenter).clear();
                FindDataManager.getConfigItems(this.presenter).addAll(response.getData());
                FindDataManager.getView(this.presenter).onPageConfigLoaded(response.getData());
                SpHelper.putObject(this.context, "sp_data", "pageItemConfig", response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException exe) {
    }
}
