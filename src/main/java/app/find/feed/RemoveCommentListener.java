/*
 * Completes a comment-removal request: on a zero code it removes the request's comment from the
 * request's feed and passes the feed to the view through onFeedPinned. Failures are shown as
 * toasts, code 40012 also calls FeedsUtils.handleExpired, and the view's onFindEmpty is sent first
 * on every outcome.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.ui.ToastHelper;

public class RemoveCommentListener extends HttpResponseListener<String> {
    public final FeedManager presenter;
    public final Context context;
    public final CircleRequest request;

    public RemoveCommentListener(FeedManager presenter, Context context, CircleRequest request) {
        this.presenter = presenter;
        this.context = context;
        this.request = request;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FeedManager.getView(presenter).onFindEmpty();
        ToastHelper.showToastText(context, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        FeedManager.getView(presenter).onFindEmpty();
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            String message = jo.optString("message");
            if (code != 0) {
                ToastHelper.showToastText(context, message);
                if (code == 40012) {
                    FeedsUtils.handleExpired();
                }
                return;
            }

            // The feed comes from the request rather than a field; a request without a feed ends
            // here with no view update.
            JFCircleFeedVo.CircleFeed feed = request.getFeed();
            if (feed == null) return;
            feed.removeComment(request.getComment());
            FeedManager.getView(presenter).onFeedPinned(feed);
        } catch (Exception e) {
            // Exceptions are only printed, leaving the feed as it was.
            e.printStackTrace();
        }
    }
}
