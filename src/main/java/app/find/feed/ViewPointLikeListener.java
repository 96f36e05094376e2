/*
 * Loads a page of likes for a viewpoint: on a zero code it ends the view's loading state, parses
 * result.viewpointLikes through Gson and reports result.guestNum through onViewPointDeleted. It
 * then picks a view callback from the refresh flag and whether the list is empty. Error codes and
 * transport errors go to onError.
 */
package app.find.feed;

import com.google.gson.Gson;
import com.valbetor.find.vo.VpLike;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONObject;

import app.ui.AppUtils;
import app.ui.GsonHolder;

public class ViewPointLikeListener extends HttpResponseListener<String> {
    public final ViewpointService presenter;
    /**
     * True for a follow-up page, where likes are appended and an empty page means the end; false
     * for a first load, where an empty page means there are no likes.
     */
    public final boolean isRefresh;

    public ViewPointLikeListener(ViewpointService presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (ViewpointService.getView(presenter) != null) {
            ViewpointService.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            if (code != 0) {
                if (ViewpointService.getView(presenter) != null) {
                    ViewpointService.getView(presenter).onError(jo.optInt("code"), jo.optString("message"));
                }
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            // Without a view nothing else is done, not even parsing.
            if (ViewpointService.getView(presenter) == null) return;
            ViewpointService.getView(presenter).onDetailEnd();
            // A missing result on a first load counts as an empty list.
            if (result == null && !isRefresh) {
                ViewpointService.getView(presenter).onCommentsEmpty();
                return;
            }

            try {
                Gson gson = GsonHolder.getGson();
                VpLikeListType type = new VpLikeListType(this);
                List<VpLike> list = gson.fromJson(result.optJSONArray("viewpointLikes").toString(),
                        type.getType());
                // guestNum defaults to 0 when absent.
                long guestNum = result.optLong("guestNum", 0L);
                if (ViewpointService.getView(presenter) != null) {
                    ViewpointService.getView(presenter).onViewPointDeleted(guestNum);
                }
                // The view is checked again because onViewPointDeleted runs first and the view is
                // read anew for each call.
                if (ViewpointService.getView(presenter) == null) return;
                if (isRefresh) {
                    if (AppUtils.isEmptyList(list)) {
                        ViewpointService.getView(presenter).onCommentsEnd();
                    } else {
                        ViewpointService.getView(presenter).onLikesAppended(list);
                    }
                } else {
                    if (AppUtils.isEmptyList(list)) {
                        ViewpointService.getView(presenter).onCommentsEmpty();
                    } else {
                        ViewpointService.getView(presenter).onLikesLoaded(list);
                    }
                }
            } catch (Exception e) {
                // The inner catch keeps list parse errors from reaching the outer handler; both
                // handlers only print.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
