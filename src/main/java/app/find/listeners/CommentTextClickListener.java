/*
 * Clickable span over a comment's text that forwards a tap, together with the comment and the
 * tapped view, to the comment listener registered on the owning adapter; when the adapter has
 * none, the tap is dropped.
 */
package app.find.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter.CircleCommentViewHolder;

public class CommentTextClickListener extends ClickableSpan {

    public final CircleCommentViewHolder holder;
    public final CircleComment comment;

    public CommentTextClickListener(CircleCommentViewHolder holder, CircleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (CircleCommentRecyclerAdapter.getCommentListener(holder.adapter) != null) {
            CircleCommentRecyclerAdapter.getCommentListener(holder.adapter).onCommentClick(comment, view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
