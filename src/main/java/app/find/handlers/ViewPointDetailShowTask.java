/*
 * Runnable that reveals the detail screen's reward section, asks the comment adapter to show
 * comments and makes the comment input visible, in that order.
 */
package app.find.handlers;

import android.view.View;

import com.valbetor.find.activity.ViewPointDetailActivity2;

public class ViewPointDetailShowTask implements Runnable {

    public final ViewPointDetailActivity2 owner;

    public ViewPointDetailShowTask(ViewPointDetailActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rewardLayout.setVisibility(View.VISIBLE);
        owner.commentLikeAdapter.showComments();
        owner.commentInputLayout.setVisibility(View.VISIBLE);
    }
}
