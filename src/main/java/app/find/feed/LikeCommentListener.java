/*
 * Completes a like request: after a zero code it reads the new like's id and checks the feed's
 * existing likes for that id. Only when the id is absent does it build a CircleComment through
 * FeedManager.createCommentOf, add it with addLike and pass the feed to the view. Error codes
 * produce a toast, and code 40012 also calls FeedsUtils.handleExpired.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ToastHelper;

public class LikeCommentListener extends HttpResponseListener<String> {
    public final FeedManager presenter;
    public final Context context;
    public final JFCircleFeedVo.CircleFeed feed;
    public final CircleRequest request;

    public LikeCommentListener(FeedManager presenter, Context context, JFCircleFeedVo.CircleFeed feed, CircleRequest request) {
        this.presenter = presenter;
        this.context = context;
        this.feed = feed;
        this.request = request;
    }

    @Override
    public void onErrorCode(ApiException e) {
        ToastHelper.showToastText(context, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            String message = jo.optString("message");
            if(code != 0){
                ToastHelper.showToastText(context, message);
                if (code == 40012) {
                    FeedsUtils.handleExpired();
                }
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            // A zero code with no result object ends silently, leaving the feed unchanged.
            if (result == null) return;

            Long newCmtId = result.optLong("id");
            boolean cmtExist = false;
            List<CircleComment> cmts = feed.getLikes();
            if (newCmtId == null || cmts == null)  {
            } else {
                // Matching uses equals on the boxed ids, so a like id already present, for example
                // from a repeated success, is not added a second time.
                for (CircleComment comment : cmts) {
                    if (newCmtId.equals(comment.getCmtId())) {
                        cmtExist = true;
                        break;
                    }
                }
            }
            if (!cmtExist) {
                // The like carries no text content, an empty reply target and the comment taken
                // from the request.
                CircleComment comment = FeedManager.createCommentOf(presenter, context, request.getType(),
                        newCmtId, null, feed, request.getComment(), "");
                feed.addLike(comment);
                FeedManager.getView(presenter).onFeedPinned(feed);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; other exceptions propagate to the caller.
            e.printStackTrace();
        }
    }
}
