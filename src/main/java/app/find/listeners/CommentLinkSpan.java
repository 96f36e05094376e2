/*
 * Clickable span inside a comment's text that opens the comment's image in the image browser,
 * using the owning adapter's context.
 */
package app.find.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter.CircleCommentViewHolder;

import app.dialog2.AppDialogs;

import java.util.ArrayList;
import java.util.List;

public class CommentLinkSpan extends ClickableSpan {

    public final CircleCommentViewHolder holder;
    public final CircleComment comment;

    public CommentLinkSpan(CircleCommentViewHolder holder, CircleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(@NonNull View view) {
        // The browser takes a list, so the single image URL is wrapped in a one-item list and
        // opened at index 0.
        List<String> list = new ArrayList<>();
        list.add(comment.getImgUrlString());
        new AppDialogs().showImageBrowser(CircleCommentRecyclerAdapter.getContext(holder.adapter), list, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
