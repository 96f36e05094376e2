package app.find.handlers;

import android.content.DialogInterface;

import com.valbetor.find.activity.ViewPointDetailActivity;
import com.valbetor.find.activity.ViewPointDetailActivity.ViewPointDeleteOwner;

public class ViewPointDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ViewPointDeleteOwner owner;

    public ViewPointDeleteConfirmListener(ViewPointDeleteOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes; other buttons do nothing here. The view point id is
        // read at click time.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ViewPointDetailActivity.getPresenter(owner.activity).deleteViewpoint(owner.activity, ViewPointDetailActivity.getViewPointId(owner.activity));
        }
    }
}
