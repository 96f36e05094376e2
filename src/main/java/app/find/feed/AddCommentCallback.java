/*
 * Handles the server reply to an add-comment request on a circle feed. On a zero code it reads the
 * new comment id from "result" and builds a local comment through CircleRepository.buildCommentOf,
 * using the text, feed and replied-to comment captured at construction. It then appends that
 * comment to the feed and hands the updated feed to the repository view. A nonzero code, a
 * transport error or a parsing failure goes to the same view's onError instead.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.R;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class AddCommentCallback extends HttpResponseListener<String> {
    public final CircleRepository presenter;
    public final Context context;
    public final CircleRequest request;
    public final String content;
    public final JFCircleFeedVo.CircleFeed feed;
    public final CircleComment comment;

    public AddCommentCallback(CircleRepository circleRepository, Context context, CircleRequest circleRequest, String commentContent, JFCircleFeedVo.CircleFeed circleFeed, CircleComment circleComment) {
        this.presenter = circleRepository;
        this.context = context;
        this.request = circleRequest;
        this.content = commentContent;
        this.feed = circleFeed;
        this.comment = circleComment;
    }

    @Override
    public void onErrorCode(ApiException e) {
        CircleRepository.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when "code" is absent, so a reply without a code field is treated
            // as success.
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");

            if (code != 0) {
                CircleRepository.getView(presenter).onError(code, message);
                return;
            }

            JSONObject result = jsonObject.optJSONObject("result");
            // A missing "result" object ends in the catch block below, which reports code -1 with
            // the loading-failure string.
            Long commentId = result.optLong("id");
            CircleComment newComment = CircleRepository.buildCommentOf(presenter, context, request.getType(), commentId, content, feed, comment);
            // The feed is changed in place, so the instance passed to onFeedUpdated already holds
            // the new comment.
            feed.addComment(newComment);

            CircleRepository.getView(presenter).onFeedUpdated(feed);
        } catch (Exception e) {
            e.printStackTrace();
            CircleRepository.getView(presenter).onError(-1, context.getString(R.string.find_loading_fail));
        }
    }
}
