package app.find.handlers;

import com.valbetor.find.activity.ViewPointDetailActivity2;
import com.valbetor.find.activity.ViewPointDetailActivity2.ViewPointDetailTaskOwner;

/**
 * Runnable that refreshes the comment input of the owner's activity each time it runs.
 */
public class ViewPointDetailRefreshTask implements Runnable {

    public final ViewPointDetailTaskOwner owner;

    public ViewPointDetailRefreshTask(ViewPointDetailTaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewPointDetailActivity2.getCommentInputLayout(owner.activity).refresh();
    }
}
