package app.find.handlers;

import com.valbetor.find.activity.ViewPointDetailActivity2;
import com.valbetor.find.activity.ViewPointDetailActivity2.ViewPointDetailTaskOwner;

/**
 * Runnable that dismisses the comment input of the owner's activity; it holds nothing besides the
 * owner.
 */
public class ViewPointDetailDismissTask implements Runnable {

    public final ViewPointDetailTaskOwner owner;

    public ViewPointDetailDismissTask(ViewPointDetailTaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewPointDetailActivity2.getCommentInputLayout(owner.activity).dismiss();
    }
}
