/*
 * Handles the comment-list response for ViewpointService and drives its view. A code-0 reply first
 * ends the detail loading state, then reports the like flag from isLink and routes the parsed
 * comments. A refresh appends them or signals empty, while a first load hands them to
 * onCommentsLoaded or signals an empty detail. When the service has no view, handling stops before
 * any view call.
 */
package app.find.feed;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONObject;

import app.ui.AppUtils;
import app.ui.GsonHolder;

public class CommentListListener extends HttpResponseListener<String> {
    public final boolean refresh;
    public final ViewpointService service;

    public CommentListListener(ViewpointService service, boolean refresh) {
        this.service = service;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            // A non-zero code is reported to the view as a failure, as a transport error is.
            if (json.optInt("code") == 0) {
                JSONObject result = json.optJSONObject("result");
                if (ViewpointService.getView(this.service) == null) {
                    return;
                }
                ViewpointService.getView(this.service).onDetailEnd();
                // A code-0 reply without a result always calls onEmpty, and a load that is not a
                // refresh also calls onDetailEmpty.
                if (result == null) {
                    ViewpointService.getView(this.service).onEmpty();
                    if (!this.refresh) {
                        ViewpointService.getView(this.service).onDetailEmpty();
                        return;
                    }
                    return;
                }
                // Comments are parsed by Gson into the type from VpCommentListType. A missing
                // comments array makes optJSONArray return null and toString throw, which the
                // catch turns into onEmpty.
                List commList = GsonHolder.getGson().fromJson(result.optJSONArray("comments").toString(), new VpCommentListType(this).getType());
                // isLink defaults to 0, so an absent flag reads as not liked.
                if (result.optInt("isLink", 0) != 0) {
                    ViewpointService.getView(this.service).onLikedState(true);
                } else {
                    ViewpointService.getView(this.service).onLikedState(false);
                }
                if (this.refresh) {
                    if (AppUtils.isEmptyList(commList)) {
                        ViewpointService.getView(this.service).onEmpty();
                        return;
                    } else {
                        ViewpointService.getView(this.service).onCommentsAppended(commList);
                        return;
                    }
                } else if (AppUtils.isEmptyList(commList)) {
                    ViewpointService.getView(this.service).onDetailEmpty();
                    return;
                } else {
                    ViewpointService.getView(this.service).onCommentsLoaded(commList);
                    return;
                }
            } else if (ViewpointService.getView(this.service) != null) {
                ViewpointService.getView(this.service).onFailed(json.optInt("code"), json.optString("message"));
            }
        } catch (Exception e) {
            // Any parse or view failure is shown as an empty state rather than as a failure.
            e.printStackTrace();
            if (ViewpointService.getView(this.service) != null) {
                ViewpointService.getView(this.service).onEmpty();
            }
        }
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        // Transport and API errors pass the exception's code and display message to onFailed.
        if (ViewpointService.getView(this.service) != null) {
            ViewpointService.getView(this.service).onFailed(apiException.getCode(), apiException.getDisplayMessage());
        }
    }
}
