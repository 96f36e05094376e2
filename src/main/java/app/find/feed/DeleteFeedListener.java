/*
 * Completes a feed-deletion request: after a zero code it removes the feed object from the
 * presenter's feed list. Only if the feed was actually in the list does it tell the view which
 * feed went, that the feeds ended, and whether the page's empty state should show. Failures are
 * shown as toasts, and onFindEmpty is sent first on every outcome.
 */
package app.find.feed;

import android.content.Context;
import android.view.View;

import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.ui.ToastHelper;

public class DeleteFeedListener extends HttpResponseListener<String> {
    public final FeedManager presenter;
    public final Context context;
    public final JFCircleFeedVo.CircleFeed feed;

    public DeleteFeedListener(FeedManager presenter, Context context, JFCircleFeedVo.CircleFeed feed) {
        this.presenter = presenter;
        this.context = context;
        this.feed = feed;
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
            if(code != 0){
                ToastHelper.showToastText(context, message);
                if (code == 40012) {
                    FeedsUtils.handleExpired();
                }
                return;
            }

            FeedManager.initFeedList(presenter);
            // remove returns false when the feed is not in the list, for example after it was
            // already removed, and then no view callbacks fire.
            boolean isRemoved = FeedManager.getFeeds(presenter).remove(feed);
            if (isRemoved) {
                FeedManager.getView(presenter).onFeedRefreshed(feed);
                FeedManager.getView(presenter).onFeedsEnd();
                // With 0 feeds left the page view becomes VISIBLE; with 3 left it is GONE.
                FeedManager.getView(presenter).onPageChanged(FeedManager.feedCountOf(presenter) > 0 ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
