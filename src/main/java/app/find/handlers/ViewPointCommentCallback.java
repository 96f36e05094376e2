/*
 * Reacts to the outcome of posting a comment on ViewPointDetailActivity, reaching its comment list
 * and input through the activity's static helpers. Only failure and a successful add do anything:
 * both close the progress dialog, a failure toasts the given message, and a success toasts a fixed
 * string, shows the new comment and resets the input box. Empty, like and delete events are
 * ignored.
 */
package app.find.handlers;

import com.valbetor.find.R;
import com.valbetor.find.activity.ViewPointDetailActivity;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;

import app.find.callback.ViewPointCallback;
import app.ui.ToastHelper;

public class ViewPointCommentCallback implements ViewPointCallback {

    public final ViewPointDetailActivity owner;

    public ViewPointCommentCallback(ViewPointDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFailed(int code, String msg) {
        // The progress dialog is cancelled first in both handled outcomes, so it does not outlive
        // the reply.
        owner.cancelProgressDialog();
        ToastHelper.showToastText(owner, msg);
    }

    @Override
    public void onCommentAdded(long id, VpComment comment) {
        owner.cancelProgressDialog();
        ToastHelper.showToast(owner, R.string.find_comment_vp_success);
        ViewPointDetailActivity.invokeShowNewComment(owner, id, comment);
        ViewPointDetailActivity
                .getCommentInputLayout(owner)
                .reset();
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
