/*
 * Second step of posting a comment with an attachment: it reads the upload reply and, on a zero
 * code, calls CircleRepository.postComment. It passes the returned URL together with the feed,
 * replied-to comment, text and operator name captured at construction. Nonzero codes, transport
 * errors and exceptions go to the repository view's onError.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class CommentUploadCallback extends SimpleCallBack<String> {
    public final CircleRepository presenter;
    public final Context context;
    public final JFCircleFeedVo.CircleFeed feed;
    public final CircleComment comment;
    public final String content;
    public final String sourceName;

    public CommentUploadCallback(CircleRepository circleRepository, Context context,
                                 JFCircleFeedVo.CircleFeed feed, CircleComment circleComment,
                                 String commentContent, String operatorName) {
        super();
        this.presenter = circleRepository;
        this.context = context;
        this.feed = feed;
        this.comment = circleComment;
        this.content = commentContent;
        this.sourceName = operatorName;
    }

    @Override
    public void onError(ApiException e) {
        CircleRepository.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code defaults to -5 here, so a reply without one is reported as an error
            // rather than treated as success.
            int code = jsonObject.optInt("code", -5);
            String message = jsonObject.optString("message", "");

            if (code != 0) {
                CircleRepository.getView(presenter).onError(code, message);
                return;
            }

            JSONObject result = jsonObject.optJSONObject("result");
            // A missing result object or url field yields an empty string, and postComment is
            // still called with it.
            String uploadedUrl = result != null ? result.optString("url", "") : "";
            presenter.postComment(context, feed, comment, content, sourceName, uploadedUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // The raw exception message is passed on with code -1 instead of a resource string.
            CircleRepository.getView(presenter).onError(-1, e.getMessage());
        }
    }
}
