/*
 * Completes an add-comment request: on success it reads the new comment id from the server's
 * result, builds a local CircleComment through FeedManager.createCommentOf from the text and
 * targets captured at request time, appends it to the feed and hands the feed back to the view via
 * onFeedPinned. Both failure paths show the message as a toast, and the view's onFindEmpty is
 * called first on every outcome.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.ui.ToastHelper;

public class AddCommentListener extends HttpResponseListener<String> {
    public final FeedManager presenter;
    public final Context context;
    public final CircleRequest request;
    public final String content;
    public final JFCircleFeedVo.CircleFeed feed;
    public final CircleComment comment;
    public final String replyTo;

    public AddCommentListener(FeedManager presenter, Context context, CircleRequest request, String content,
                              JFCircleFeedVo.CircleFeed feed, CircleComment comment, String replyTo) {
        this.presenter = presenter;
        this.context = context;
        this.request = request;
        this.content = content;
        this.feed = feed;
        this.comment = comment;
        this.replyTo = replyTo;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FeedManager.getView(presenter).onFindEmpty();
        ToastHelper.showToastText(context, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        // onFindEmpty and onRefreshDone are sent before parsing, so they reach the view even when
        // the body turns out to be a failure or cannot be parsed.
        FeedManager.getView(presenter).onFindEmpty();
        FeedManager.getView(presenter).onRefreshDone();
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            String message = jo.optString("message");
            if(code != 0){
                ToastHelper.showToastText(context, message);
                // Beyond the toast, only code 40012 also calls FeedsUtils.handleExpired.
                if (code == 40012) {
                    FeedsUtils.handleExpired();
                }
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            Long cmtId = result.optLong("id");
            CircleComment now = FeedManager.createCommentOf(presenter, context, request.getType(), cmtId, content, feed, comment, replyTo);
            feed.addComment(now);
            FeedManager.getView(presenter).onFeedPinned(feed);
        } catch (Exception e) {
            // Parse or build errors are only printed, and the feed is then left without the new
            // comment.
            e.printStackTrace();
        }
    }
}
