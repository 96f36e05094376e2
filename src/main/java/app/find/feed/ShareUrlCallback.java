/*
 * Receives the share URL needed before a comment is posted. On a zero code it reads result.url and
 * passes it to presenter.postComment, together with the feed, comment, text and target name
 * captured at construction. Every failure goes to the view's onError instead.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class ShareUrlCallback extends SimpleCallBack<String> {
    public final FeedManager presenter;
    public final Context context;
    public final JFCircleFeedVo.CircleFeed feed;
    public final CircleComment comment;
    public final String text;
    public final String targetName;

    public ShareUrlCallback(FeedManager presenter, Context context, JFCircleFeedVo.CircleFeed feed,
                            CircleComment comment, String text, String targetName) {
        this.presenter = presenter;
        this.context = context;
        this.feed = feed;
        this.comment = comment;
        this.text = text;
        this.targetName = targetName;
    }

    @Override
    public void onError(ApiException e) {
        FeedManager.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject response = new JSONObject(s);
            // A body without a code reads as -5, so it is treated as a failure rather than a
            // success.
            int code = response.optInt("code", -5);
            if (code != 0) {
                String message = response.optString("message", "");
                FeedManager.getView(presenter).onError(code, message);
                return;
            }

            JSONObject json = response.optJSONObject("result");
            // A missing result or url gives an empty string, and the comment is still posted.
            String url = json != null ? json.optString("url", "") : "";
            presenter.postComment(context, feed, comment, text, targetName, url);

        } catch (Exception e) {
            e.printStackTrace();
            // Parse or posting errors are reported with code -1 and the exception's message.
            FeedManager.getView(presenter).onError(-1, e.getMessage());
        }
    }
}
