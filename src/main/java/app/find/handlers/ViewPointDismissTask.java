/*
 * Runnable that, when run, returns the first detail screen's comment input bar to its
 * share-and-like state, reading the bar through the activity's static accessor.
 */
package app.find.handlers;

import com.valbetor.find.activity.ViewPointDetailActivity;

public class ViewPointDismissTask implements Runnable {

    public final ViewPointDetailActivity task;

    public ViewPointDismissTask(ViewPointDetailActivity task) {
        this.task = task;
    }

    @Override
    public void run() {
        ViewPointDetailActivity
                .getCommentInputLayout(task)
                .showShareAndLike();
    }
}
