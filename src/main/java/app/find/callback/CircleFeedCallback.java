/*
 * Notifies a listener of changes to circle feed items: loading, updating, adding, liking,
 * deleting, removing and posting. The posting call also passes the request that produced the post.
 */
package app.find.callback;

import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;

public interface CircleFeedCallback {
    void onFeedLoaded(JFCircleFeedVo.CircleFeed feed);
    void onFeedUpdated(JFCircleFeedVo.CircleFeed feed);
    void onFeedDeleted(long feedId);
    void onFeedAdded(JFCircleFeedVo.CircleFeed feed);
    void onFeedLiked(JFCircleFeedVo.CircleFeed feed, boolean isLike);
    void onFeedRemoved(long feedId);
    void onFeedPosted(CircleRequest cr, JFCircleFeedVo.CircleFeed feed);
    void onError(int code, String msg);
}
