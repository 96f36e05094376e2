/*
 * Click listener with an empty onClick, so taps on the view it is set on have no effect beyond
 * making that view clickable.
 */
package app.find.listeners;

import android.view.View;

import com.valbetor.find.adapter.CircleCommentRecyclerAdapter.CircleCommentViewHolder;

public class CommentNoopClickListener implements View.OnClickListener {

    public final CircleCommentViewHolder holder;

    public CommentNoopClickListener(CircleCommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
    }
}
