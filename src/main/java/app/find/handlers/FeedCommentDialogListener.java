/*
 * Handles a choice from a comment's option dialog on the feed detail screen. Item 0 copies the
 * comment text to the clipboard, with the app name as the clip label, and confirms with a toast;
 * item 1 starts deleting the comment through the owner's presenter; any other index does nothing.
 */
package app.find.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.R;
import com.valbetor.find.activity.FeedDetailActivity;
import com.valbetor.find.vo.CircleRequest;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import app.ui.ToastHelper;

public class FeedCommentDialogListener implements DialogInterface.OnClickListener {

    public final FeedDetailActivity owner;
    public final CircleComment comment;
    public final boolean canDelete;

    public FeedCommentDialogListener(FeedDetailActivity owner, CircleComment comment, boolean canDelete) {
        this.owner = owner;
        this.comment = comment;
        this.canDelete = canDelete;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ClipboardManager clipboard = (ClipboardManager) owner.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(owner.getString(R.string.find_app_name), comment.getContent());
            // The clipboard write goes through PrivacyProxyCall instead of calling setPrimaryClip
            // on the manager directly.
            PrivacyProxyCall.Proxy.setPrimaryClip(clipboard, clip);
            ToastHelper.showToastText(owner, owner.getString(R.string.find_copy_done));
        } else if (which == 1) {
            // When canDelete is false, item 1 is ignored and no progress dialog appears.
            if (canDelete) {
                owner.showProgressDialog();
                owner.circlePresenter.deleteNote(owner, comment.getCmtId(), owner.feed,
                        comment, "N", CircleRequest.CircleRequestType.DELETE_COMMENT);
            }
        }
    }
}
