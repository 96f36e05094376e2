/*
 * Confirmation dialog for deleting favorites: cancel only closes it, and confirm removes the
 * favorite, refreshes the owner's list and then closes it.
 */
package app.usercenter.ui;

import android.content.Context;

import com.valbetor.usercenter.activity.FavorNewsActivity;

import app.ui.dialog.DeleteConfirmDialog;

public class FavoriteConfirmDialog extends DeleteConfirmDialog {
    public final FavorNewsActivity.FavoriteDialogHost owner;

    public FavoriteConfirmDialog(FavorNewsActivity.FavoriteDialogHost owner, Context context, int deleteFavorite) {
        super(context, deleteFavorite);
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void onConfirm() {
        // Removes the favorite through the activity's presenter first, so the list refresh that
        // follows reflects the deletion.
        FavorNewsActivity.getPresenter(this.owner.activity).removeFavorite(this.owner.activity);
        // 8 is View.GONE, so the empty-state view is hidden and takes no layout space.
        FavorNewsActivity.getEmptyView(this.owner.activity).setVisibility(8);
        this.owner.activity.refreshList();
        dismiss();
    }
}
