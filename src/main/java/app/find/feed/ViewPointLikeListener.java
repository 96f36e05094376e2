package app.find.feed;

import com.google.gson.Gson;
import com.valbetor.find.vo.VpLike;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONObject;

import app.ui.AppUtils;
import app.ui.GsonHolder;

/**
 * Loads viewpoint likes; isRefresh picks between replacing and appending, and between the empty
 * and no-more states.
 */
public class ViewPointLikeListener extends HttpResponseListener<String> {
    public final ViewpointService presenter;
    public final boolean isRefresh;

    public ViewPointLikeListener(ViewpointService presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (ViewpointService.getViewpointView(presenter) != null) {
            ViewpointService.getViewpointView(presenter).showError(e.getCode(), e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            if (code != 0) {
                if (ViewpointService.getViewpointView(presenter) != null) {
                    ViewpointService.getViewpointView(presenter).showError(jo.optInt("code"), jo.optString("message"));
                }
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            // Once the view is null nothing below runs, not even hideLoading.
            if (ViewpointService.getViewpointView(presenter) == null) return;
            ViewpointService.getViewpointView(presenter).hideLoading();
            // A missing result on a later page means no more likes; on refresh it goes on to
            // parsing.
            if (result == null && !isRefresh) {
                ViewpointService.getViewpointView(presenter).showNoMore();
                return;
            }

            // The inner catch keeps a bad likes payload to a logged error; the loader is already
            // hidden by then.
            try {
                Gson gson = GsonHolder.getGson();
                VpLikeListType type = new VpLikeListType(this);
                List<VpLike> list = gson.fromJson(result.optJSONObject("viewpointLikes").toString(),
                        type.getType());
                // guestNum defaults to 0 when absent and is set before the likes list is shown.
                long guestNum = result.optLong("guestNum", 0L);
                if (ViewpointService.getViewpointView(presenter) != null) {
                    ViewpointService.getViewpointView(presenter).setGuestNum(guestNum);
                }
                if (ViewpointService.getViewpointView(presenter) == null) return;
                if (isRefresh) {
                    // On refresh an empty list shows the empty state; on a later page it shows
                    // no-more.
                    if (AppUtils.isEmpty(list)) {
                        ViewpointService.getViewpointView(presenter).showEmptyLikes();
                    } else {
                        ViewpointService.getViewpointView(presenter).refreshLikes(list);
                    }
                } else {
                    if (AppUtils.isEmpty(list)) {
                        ViewpointService.getViewpointView(presenter).showNoMore();
                    } else {
                        ViewpointService.getViewpointView(presenter).appendLikes(list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
