/*
 * Reacts to the outcome of posting a comment on ViewPointDetailActivity2, using its
 * onCommentPosted method and commentInputLayout field directly. A failure closes the progress
 * dialog and toasts the given message; a successful add closes it, toasts a fixed success string,
 * hands the id and comment to the screen and clears the input. Empty, like and delete events are
 * ignored.
 */
package app.find.handlers;

import com.valbetor.find.R;
import com.valbetor.find.activity.ViewPointDetailActivity2;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;

import app.find.callback.ViewPointCallback;
import app.ui.ToastHelper;

public class ViewPointCommentCallback2 implements ViewPointCallback {

    public final ViewPointDetailActivity2 owner;

    public ViewPointCommentCallback2(ViewPointDetailActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFailed(int code, String msg) {
        owner.cancelProgressDialog();
        ToastHelper.showToastText(owner, msg);
    }

    @Override
    public void onCommentAdded(long id, VpComment comment) {
        owner.cancelProgressDialog();
        ToastHelper.showToast(owner, R.string.find_comment_vp_success);
        owner.onCommentPosted(id, comment);
        owner.commentInputLayout.reset();
    }

    @Override
    public void onLikeChanged(long id, VpLike vpLike) {
    }

    @Override
    public void onCommentDeleted(long viewPointId, long commentId) {
    }

    @Override
    public void onLikeCountChanged(long viewPointId, long newLikeCount) {
    }
}
