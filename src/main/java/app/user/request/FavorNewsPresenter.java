/*
 * Keeps the favorite news list for a FavorView and sends the fetch and unfavorite requests.
 * favorList is shared state: FavorListCallback appends fetched pages to it. After a code 0 reply,
 * FavorUpdateCallback has removeChecked drop the checked entries locally instead of fetching
 * again. The view is held weakly, and clearView empties the reference so later callbacks skip
 * every view call.
 */
package app.user.request;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.android.valbetor.main.news.entity.FavorEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.usercenter.view.FavorView;

public class FavorNewsPresenter {
    public WeakReference<FavorView> viewRef;
    /**
     * Only the fetch callback's addAll and removeChecked change this list here. It is not reset
     * between fetches.
     */
    public List<FavorEntity> favorList = new ArrayList<>();

    public FavorNewsPresenter(FavorView favorView) {
        viewRef = new WeakReference<>(favorView);
    }


    public void fetchFavorNews(Context mContext, String sessionId, String date, int count) {

        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", sessionId);
        JsonRequestUtil.putString(params, "newsDate", date);
        JsonRequestUtil.putIntAsString(params, "count", count);
        params = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(ApiUrls.buildPort9001Url("/mktinfo_api/fetch_favor_news"), params, new FavorListCallback(this));

    }

    /**
     * delete is sent as isfavor and unfavorIds as newsIds. onFavorAdded is called before posting,
     * and FavorUpdateCallback calls onFavorLoaded on both reply paths.
     */
    public void favorNews(Context mContext, String sessionId, int delete, String unfavorIds) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", sessionId);
        JsonRequestUtil.putIntAsString(params, "isfavor", delete);
        JsonRequestUtil.putString(params, "newsIds", unfavorIds);
        params = JsonRequestUtil.wrapParams(params);
        if (viewRef.get() != null) {
            viewRef.get().onFavorAdded();
        }

        HttpServer.getInstance().postJson(ApiUrls.buildPort9001Url("/mktinfo_api/favor_news"), params, new FavorUpdateCallback(this));


    }

    public static void refreshList(FavorNewsPresenter favorNewsPresenter) {
        favorNewsPresenter.removeChecked();

    }

    /**
     * Reached here only through refreshList after a code 0 reply, so local entries are dropped
     * only once the server accepted the unfavorite. onFavorEmpty is called whether or not the list
     * ends up empty.
     */
    public final void removeChecked() {
        for (int i = 0; i < favorList.size(); i++) {
            FavorEntity favorEntity = favorList.get(i);
            if (favorEntity.isCheck()) {
                favorList.remove(favorEntity);
                //每移除一个，则自索引减一
                i--;
            }
        }
        FavorView view = viewRef.get();
        if (view != null) {
            view.onFavorEmpty();
            view.showFavorList(favorList);
        }

    }


    /**
     * Scans the whole list without stopping at the first checked entry. An empty list returns
     * false.
     */
    public boolean hasCheckedItems() {
        boolean hasChooseItem = false;
        for (int i = 0; i < favorList.size(); i++) {
            FavorEntity favorEntity = favorList.get(i);
            if (favorEntity.isCheck()) {
                hasChooseItem = true;
            }
        }
        return hasChooseItem;
    }


    public void unfavorChecked(Context mContext) {
        // Joins checked news ids with commas, adding a comma before every id after the first:
        // checked ids 5 and 9 give "5,9". With nothing checked it returns without a request;
        // otherwise it sends isfavor 0.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < favorList.size(); i++) {
            FavorEntity favorEntity = favorList.get(i);
            if (favorEntity.isCheck()) {
                count++;
                if (count > 1) {
                    sb.append(",");
                }
                sb.append(favorEntity.getNewsId());
            }
        }

        if (count < 1) {
            return;
        }

        favorNews(mContext, UserSession.getSessionId(mContext), 0, sb.toString());
    }

    public void clearView() {
        viewRef.clear();
    }
}
