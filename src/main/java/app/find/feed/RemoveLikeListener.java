/*
 * Completes an unlike request: on a zero code it finds the first like in the feed made by the
 * current user, removes it and passes the feed to the view. Error codes are shown as toasts, and
 * code 40012 also calls FeedsUtils.handleExpired.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.json.JSONObject;

import app.ui.ToastHelper;
import app.user.UserSession;

public class RemoveLikeListener extends HttpResponseListener<String> {
    public final FeedManager presenter;
    public final Context context;
    public final JFCircleFeedVo.CircleFeed feed;

    public RemoveLikeListener(FeedManager presenter, Context context, JFCircleFeedVo.CircleFeed feed) {
        this.presenter = presenter;
        this.context = context;
        this.feed = feed;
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

            List<CircleComment> cmts = feed.getLikes();
            // The user id is read from UserSession when the reply arrives, not when the request
            // was made.
            long myId = UserSession.getUserId2(context);
            if (cmts != null) {
                for (CircleComment comment : cmts) {
                    // getFromUId is unboxed with longValue, so it is compared by value against
                    // myId.
                    if (comment.getFromUId().longValue() == myId) {
                        feed.removeLike(comment);
                        FeedManager.getView(presenter).onFeedPinned(feed);
                        // Stopping after the first match removes at most one like and updates the
                        // view at most once; a feed with no like from this user stays unchanged.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
