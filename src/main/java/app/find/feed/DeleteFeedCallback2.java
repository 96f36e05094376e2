/*
 * Processes the server reply to an unlike request and tells the repository's view which element to
 * refresh. Transport errors and nonzero codes show a toast and stop, and code 40012 also calls
 * FeedsUtils.handleTokenTimeout. On a zero code, -1 hands the whole feed back through onFeedLoaded
 * and any other id goes to onFeedDeleted. Exceptions while parsing are only printed, so the view
 * hears nothing in that case.
 */
package app.find.feed;

import android.content.Context;

import app.ui.ToastHelper;
import app.find.callback.CircleFeedCallback;

import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

/**
 * Handles an unlike response on a circle feed. noteId -1 means the like on the feed itself was
 * removed; any other value is the id of the comment that was unliked.
 */
public class DeleteFeedCallback2 extends HttpResponseListener<String> {
    public final CircleRepository owner;
    public final Context context;
    public final long noteId;
    public final JFCircleFeedVo.CircleFeed feed;

    public DeleteFeedCallback2(CircleRepository owner, Context context, long noteId, JFCircleFeedVo.CircleFeed feed) {

        this.owner = owner;
        this.context = context;
        this.noteId = noteId;
        this.feed = feed;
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
            // optInt yields 0 when "code" is missing, so a body without a code field is treated as
            // success.
            if (0 != code) {
                ToastHelper.showToastText(context, message);
                if (40012 == code) {
                    FeedsUtils.handleTokenTimeout();
                }
                return;
            }

            // The feed object passed in is returned unchanged; this callback does not edit its
            // like list.
            if (-1 == noteId) {
                CircleFeedCallback view = CircleRepository.getView(owner);
                view.onFeedLoaded(feed);
            } else {
                CircleFeedCallback view = CircleRepository.getView(owner);
                view.onFeedDeleted(noteId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
