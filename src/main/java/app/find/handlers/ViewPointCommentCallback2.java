package app.find.handlers;

import com.valbetor.find.R;
import com.valbetor.find.activity.ViewPointDetailActivity2;
import com.valbetor.find.activity.ViewPointDetailActivity2.ViewPointDetailCommentOwner;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;

import app.find.callback.ViewPointCallback;
import app.ui.ToastHelper;

/**
 * Same handling as ViewPointCommentCallback but routed to ViewPointDetailActivity2; only failure
 * and added-comment events act.
 */
public class ViewPointCommentCallback2 implements ViewPointCallback {

    public final ViewPointDetailCommentOwner owner;

    public ViewPointCommentCallback2(ViewPointDetailCommentOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onFailed(int code, String msg) {
        // Both outcomes close the progress dialog before any toast is shown.
        owner.activity.cancelProgressDialog();
        ToastHelper.showToastText(owner.activity, msg);
    }

    @Override
    public void onCommentAdded(long id, VpComment comment) {
        owner.activity.cancelProgressDialog();
        ToastHelper.showToast(owner.activity, R.string.find_comment_vp_success);
        // The activity receives the new comment before the input box is reset.
        ViewPointDetailActivity2.onCommentAdded(owner.activity, id, comment);
        ViewPointDetailActivity2
                .getCommentInputLayout(owner.activity)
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
