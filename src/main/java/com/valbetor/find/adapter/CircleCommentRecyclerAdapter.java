package com.valbetor.find.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.R;

import java.util.ArrayList;

import app.find.listeners.CommentAuthorClickListener;
import app.find.listeners.CommentLinkSpan;
import app.find.listeners.CommentNoopClickListener;
import app.find.listeners.CommentTextClickListener;
import app.ui.DateUtils;
import app.ui.ImageLoader2;

/**
 * Comment rows of a feed. The row layout is chosen by the caller: the feed list and the feed
 * detail use different ones. Each row shows the avatar, the name (with the replied-to name for a
 * reply), the time and the text, plus a link to the picture of a comment that has one. Taps on
 * the text and long presses on the row go to the listener.
 */
public class CircleCommentRecyclerAdapter extends BaseQuickAdapter<CircleComment, CircleCommentRecyclerAdapter.CircleCommentViewHolder> {

    public interface OnCommentClickListener {
        void onCommentClick(CircleComment comment, View view);

        void onCommentLongClick(CircleComment comment);
    }

    /**
     * Row holder; the row's click handlers reach the adapter through it.
     */
    public static class CircleCommentViewHolder extends BaseViewHolder {
        public CircleCommentRecyclerAdapter adapter;

        public CircleCommentViewHolder(View view) {
            super(view);
        }
    }

    public Context context;
    public OnCommentClickListener mListener;

    public static OnCommentClickListener getCommentListener(CircleCommentRecyclerAdapter adapter) {
        return adapter.mListener;
    }

    public static Context getContext(CircleCommentRecyclerAdapter adapter) {
        return adapter.context;
    }

    public CircleCommentRecyclerAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<CircleComment>());
        this.context = context;
    }

    public void setmListener(OnCommentClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(CircleCommentViewHolder helper, final CircleComment comment) {
        helper.adapter = this;
        ImageView avatarView = helper.getView(R.id.circles_comment_avator);
        TextView nicknameView = helper.getView(R.id.circles_comment_nickname);
        TextView timeView = helper.getView(R.id.circles_comment_time);
        TextView contentView = helper.getView(R.id.circles_comment_content);

        if (avatarView != null) {
            ImageLoader2.loadImageWithOptions(context, avatarView, comment.getFromUImg(), R.drawable.com_ic_default_header,
                    R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            if (comment.getFromUId() != null) {
                avatarView.setOnClickListener(new CommentAuthorClickListener(helper, comment));
            }
        }

        if (timeView != null && comment.getTs() != null) {
            timeView.setText(DateUtils.formatRelativeTimeShort(context, comment.getTs(), 1));
        }

        // A reply names its target after the author: "A reply B".
        SpannableStringBuilder name = new SpannableStringBuilder();
        int nameColor = ContextCompat.getColor(context, R.color.stock_name_link_color);
        appendColored(name, comment.getFromUName(), nameColor);
        if (!TextUtils.isEmpty(comment.getToUName())) {
            name.append(context.getString(R.string.find_reply));
            appendColored(name, comment.getToUName(), nameColor);
        }

        SpannableStringBuilder text = new SpannableStringBuilder();
        if (nicknameView != null) {
            nicknameView.setText(name);
        } else {
            // Layouts without a name view show "name: text" in the content view.
            text.append(name).append(": ");
        }
        if (comment.getContent() != null) {
            int start = text.length();
            text.append(comment.getContent());
            text.setSpan(new CommentTextClickListener(helper, comment), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A comment with a picture gets a link that opens it in the image browser.
        if (!TextUtils.isEmpty(comment.getImgUrlString())) {
            text.append(" ");
            int start = text.length();
            text.append(context.getString(R.string.find_view_picture));
            text.setSpan(new CommentLinkSpan(helper, comment), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (contentView != null) {
            contentView.setText(text);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        View row = contentView != null ? contentView : helper.itemView;
        row.setTag(comment);
        helper.itemView.setOnClickListener(new CommentNoopClickListener(helper));
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onCommentLongClick(comment);
                    return true;
                }
                return false;
            }
        });
    }

    public final void appendColored(SpannableStringBuilder sb, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
