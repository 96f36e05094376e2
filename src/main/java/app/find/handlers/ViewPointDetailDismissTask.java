/*
 * Runnable that, when run, switches the detail screen's comment input bar back to its
 * share-and-like state.
 */
package app.find.handlers;

import com.valbetor.find.activity.ViewPointDetailActivity2;

public class ViewPointDetailDismissTask implements Runnable {

    public final ViewPointDetailActivity2 owner;

    public ViewPointDetailDismissTask(ViewPointDetailActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.commentInputLayout.showShareAndLike();
    }
}
