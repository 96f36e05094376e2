/*
 * Extends ViewPointCallback for a viewpoint detail screen. It covers detail loading bracketed by
 * start and end calls, like and comment lists that are either replaced or appended for paging,
 * comment end and empty states, deletion and the user's like state.
 */
package app.find.callback;

import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;

import java.util.List;

public interface ViewPointDetailCallback extends ViewPointCallback {

    void onDetailStart();

    void onDetailEnd();

    void onDetailLoaded(ViewPointDetail detail);

    void onLikesLoaded(List<VpLike> likes);

    void onLikesAppended(List<VpLike> likes);

    void onCommentsLoaded(List<VpComment> comments);

    void onCommentsAppended(List<VpComment> comments);

    void onLikedState(boolean isLike);

    void onViewPointDeleted(long id);

    void onCommentsEnd();

    /**
     * Declared alongside the inherited onFailed, so implementers supply both error paths.
     */
    void onError(int code, String msg);

    void onCommentsEmpty();

    void onDetailEmpty();
}
