/*
 * Handles the server reply to a like request on a circle feed, matches the feed's local like list
 * against the id the server returns, and notifies the repository's view. Transport errors and
 * nonzero codes only show a toast, and code 40012 also calls FeedsUtils.handleTokenTimeout. On
 * success, a commentId other than -1 is reported to the view as removed. The like is appended to
 * the feed only if its id is not already in the list, so a repeated reply adds no duplicate entry.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.ToastHelper;
import app.find.callback.CircleFeedCallback;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CircleLikeCallback extends HttpResponseListener<String> {
    public final CircleRepository owner;
    public final Context context;
    public final JFCircleFeedVo.CircleFeed feed;
    /**
     * -1 selects the path that appends the like and reports onFeedLiked; any other value is passed
     * to onFeedRemoved, and no onFeedLiked is sent.
     */
    public final long commentId;
    public final CircleRequest request;

    public CircleLikeCallback(CircleRepository owner, Context context, JFCircleFeedVo.CircleFeed feed, long commentId,
            CircleRequest request) {

        this.owner = owner;
        this.context = context;
        this.feed = feed;
        this.commentId = commentId;
        this.request = request;
    }

    @Override
    public void onErrorCode(ApiException e) {

        ToastHelper.showToastText(context, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            int code = root.optInt("code");
            String message = root.optString("message");
            // optInt yields 0 when "code" is missing, so a body without a code field takes the
            // success path.
            if (0 != code) {
                ToastHelper.showToastText(context, message);
                if (40012 == code) {
                    FeedsUtils.handleTokenTimeout();
                }
                return;
            }

            JSONObject result = root.optJSONObject("result");
            // A missing result object makes this call throw a NullPointerException, which the
            // catch below only prints, so neither the feed nor the view is updated.
            Long myLikeId = result.optLong("id");
            List<CircleComment> likes = feed.getLikes();
            boolean alreadyLiked = false;
            if (myLikeId != null && likes != null) {
                Iterator<CircleComment> itr = likes.iterator();
                // Scans until a like whose cmtId equals the returned id. For example, returned id
                // 9 with likes 3 and 9 stops at the second entry with alreadyLiked true. The flag
                // is reassigned on each pass, so only the break keeps a match.
                while (itr.hasNext()) {
                    CircleComment cmt = itr.next();
                    Long id = cmt.getCmtId();
                    alreadyLiked = myLikeId.equals(id);
                    if (alreadyLiked) {
                        break;
                    }
                }
            }
            if (commentId != -1L) {
                CircleFeedCallback view = CircleRepository.getView(owner);
                view.onFeedRemoved(commentId);
            }
            if (!alreadyLiked) {
                // Builds the local like from the request type and comment text plus the server id,
                // so a later reply with the same id is found by the scan above.
                CircleComment like = CircleRepository.buildCommentOf(owner, context,
                        request.getType(), myLikeId, null, feed, request.getComment());
                feed.addLike(like);

                if (commentId == -1L) {
                    CircleFeedCallback view = CircleRepository.getView(owner);
                    view.onFeedLiked(feed, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
