/*
 * Opens the profile of a comment's author when the author view is tapped. The context comes from
 * the adapter that owns the view holder and the user id from the comment captured at construction,
 * so a recycled holder keeps pointing at the old comment until a new listener is set.
 */
package app.find.listeners;

import android.view.View;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter.CircleCommentViewHolder;

public class CommentAuthorClickListener implements View.OnClickListener {

    public final CircleCommentViewHolder holder;
    public final CircleComment comment;

    public CommentAuthorClickListener(CircleCommentViewHolder holder, CircleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        UserInfoActivity.launchUserInfo(CircleCommentRecyclerAdapter.getContext(holder.adapter), comment.getFromUId());
    }
}
