/*
 * Applies a feed list reply to the FeedManager. The parsed feeds replace the manager's list, and
 * the view is told whether more exist. A positive last note id is stored through setNoteId.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

public class FeedListCallback extends HttpResponseListener<String> {
    public final FeedManager presenter;
    public final Context context;

    public FeedListCallback(FeedManager presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FeedManager.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            JFCircleFeedVo content = FeedManager.parseFeedResponseOf(presenter, context, data);
            // Clearing and ending the loading state happen for any parsed reply, including a null
            // one; a parse exception skips them and ends in onError(-1, "").
            FeedManager.getView(presenter).onClearFeeds();
            FeedManager.getView(presenter).onLoading(false);
            if (content != null) {
                List<JFCircleFeedVo.CircleFeed> circleFeeds = content.getFeeds();
                if (circleFeeds == null || circleFeeds.size() == 0) {
                    FeedManager.getView(presenter).onHasMore(false);
                } else {
                    // Called before getFeeds, whose list then receives the new feeds.
                    FeedManager.initFeedList(presenter);
                    FeedManager.getFeeds(presenter).addAll(circleFeeds);
                    FeedManager.getView(presenter).onFeedsEnd();
                    FeedManager.getView(presenter).onHasMore(true);
                }
                // A last id of 0 or less leaves the stored note id unchanged.
                if (content.getLastNoteId() > 0) {
                    FeedManager.setNoteId(presenter, content.getLastNoteId());
                }
            } else {
                FeedManager.getView(presenter).onHasMore(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FeedManager.getView(presenter).onError(-1, "");
        }
    }
}
