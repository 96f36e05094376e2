package app.find.handlers;

import android.view.View;

import com.valbetor.find.activity.ViewPointDetailActivity2;
import com.valbetor.find.activity.ViewPointDetailActivity2.ViewPointDetailShowOwner;

/**
 * Runnable that reveals the reward area, the comment list and the comment input together; it hides
 * nothing.
 */
public class ViewPointDetailShowTask implements Runnable {

    public final ViewPointDetailShowOwner owner;

    public ViewPointDetailShowTask(ViewPointDetailShowOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewPointDetailActivity2.getRewardLayout(owner.activity).setVisibility(View.VISIBLE);
        ViewPointDetailActivity2.getCommentLikeAdapter(owner.activity).showComments();
        ViewPointDetailActivity2.getCommentInputLayout(owner.activity).setVisibility(View.VISIBLE);
    }
}
