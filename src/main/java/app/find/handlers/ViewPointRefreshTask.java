/*
 * Runnable that, when run, makes the first detail screen's comment input bar show its send button,
 * fetched through the activity's static accessor.
 */
package app.find.handlers;

import com.valbetor.find.activity.ViewPointDetailActivity;

public class ViewPointRefreshTask implements Runnable {

    public final ViewPointDetailActivity owner;

    public ViewPointRefreshTask(ViewPointDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewPointDetailActivity.getCommentInputLayout(owner).showSendButton();
    }
}
