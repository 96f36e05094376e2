/*
 * Feeds the reply to a menu request into FindDataManager. parseMenuList turns the body into a
 * list, and applyMenus applies it with the stored context. A transport error, or an exception
 * while parsing or applying, calls applyMenus with null instead, so the manager gets an applyMenus
 * call on each path.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

public class ListLoadCallback extends HttpResponseListener<String> {
    public final FindDataManager presenter;
    public final Context context;

    public ListLoadCallback(FindDataManager findDataManager, Context context) {
        this.presenter = findDataManager;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FindDataManager.applyMenus(presenter, context, null);
    }

    @Override
    public void onSuccess(String response) {
        try {
            List menus = FindDataManager.parseMenuList(presenter, response);
            FindDataManager.applyMenus(presenter, context, menus);
        } catch (Exception e) {
            e.printStackTrace();
            FindDataManager.applyMenus(presenter, context, null);
        }
    }
}
