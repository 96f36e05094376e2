/*
 * Runnable that, when run, switches the detail screen's comment input bar to show its send button.
 */
package app.find.handlers;

import com.valbetor.find.activity.ViewPointDetailActivity2;

public class ViewPointDetailRefreshTask implements Runnable {

    public final ViewPointDetailActivity2 owner;

    public ViewPointDetailRefreshTask(ViewPointDetailActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.commentInputLayout.showSendButton();
    }
}
