/*
 * Reports comment and like changes on a viewpoint, each keyed by feed id, plus failure and empty
 * results.
 */
package app.find.callback;

import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;

public interface ViewPointCallback {

    void onCommentDeleted(long feedId, long commentId);

    void onCommentAdded(long feedId, VpComment comment);

    void onLikeCountChanged(long feedId, long count);

    void onLikeChanged(long feedId, VpLike like);

    void onFailed(int code, String msg);

    void onEmpty();
}
