/*
 * Confirms deletion of the open view point: only BUTTON_POSITIVE asks the activity's presenter to
 * delete the view point whose id the activity holds, and any other button does nothing.
 */
package app.find.handlers;

import android.content.DialogInterface;

import com.valbetor.find.activity.ViewPointDetailActivity;

public class ViewPointDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ViewPointDetailActivity owner;

    public ViewPointDeleteConfirmListener(ViewPointDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ViewPointDetailActivity.getPresenter(owner).deleteViewpoint(owner, ViewPointDetailActivity.getViewPointId(owner));
        }
    }
}
