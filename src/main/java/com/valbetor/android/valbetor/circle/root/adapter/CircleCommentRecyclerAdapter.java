/*
 * Shows the comments of a circle post in a RecyclerView, one row per CircleComment with avatar,
 * relative time, sender name and text. The text is an optional reply prefix whose name is a
 * CommentNameSpan, followed by the comment with its @ label styled. Web links are then added with
 * InnerLocalWebUrlSpan. Row and text clicks and long presses reach the OnClickLikeCommentListener
 * through the comment stored as the view's tag, while avatar and name clicks open
 * UserInfoActivity. A long press that leaves a selection marks the text view, so
 * InnerLocalWebUrlSpan drops the link click that follows.
 */
package com.valbetor.android.valbetor.circle.root.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.vo.CommentNameSpan;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import com.valbetor.android.valbetor.utils.LocalWebUrlSpan;
import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleCommentRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating, strings, colours and starting UserInfoActivity. It need not be an
     * Activity, which is why those intents add FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private List<CircleComment> comments;
    /**
     * May stay null, in which case clicks and long presses on rows are ignored.
     */
    private OnClickLikeCommentListener clickListener;
    /**
     * Shared by every row; the default head image is shown while loading, on failure and for an
     * empty URL.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions
            .Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    public CircleCommentRecyclerAdapter(Context c) {
        context = c;
        comments = new ArrayList<>();
    }

    public void setOnClickLikeCommentListener(OnClickLikeCommentListener onClickLikeCommentListener) {
        clickListener = onClickLikeCommentListener;
    }

    public void setComments(List<CircleComment> circleComments) {
        // A null or empty list is ignored, so the rows shown before stay on screen rather than
        // being cleared.
        if (circleComments == null || circleComments.size() == 0) {
            return;
        }
        comments.clear();
        comments.addAll(circleComments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @NonNull
    public CommentViewHolder createCommentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.stock_circle_comment_item_layout, parent, false);
        CommentViewHolder vh = new CommentViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCommentViewHolder((CommentViewHolder) holder, position);
    }

    public void bindCommentViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Guards against binding with no data; otherwise position is assumed to lie within
        // comments.
        if (comments == null || comments.size() == 0) {
            return;
        }
        CircleComment comment = comments.get(position);
        holder.bind(comment);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    // Makes each occurrence of the "@" label bold and black.
    CharSequence highlightAtLabel(String comment) {
        String atLabel = context.getString(R.string.at_benben_label);
        // Returns null for a null or empty comment and the original String when the label is
        // absent, so callers must handle both null and plain text.
        if (TextUtils.isEmpty(comment)) return null;
        if (!comment.contains(atLabel)) return comment;
        SpannableString pureContent = new SpannableString(comment);
        Pattern p = Pattern.compile(atLabel);
        Matcher m = p.matcher(comment);
        // Each match styles the three characters starting at its position; a match at index 4
        // spans indices 4 to 7.
        while (m.find()) {
            int s = m.start();
            int e = s + 3;
            pureContent.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pureContent.setSpan(new ForegroundColorSpan(Color.BLACK), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return pureContent;
    }

    /**
     * Row holder that is also the click and long-click listener for the row and its text view;
     * both listeners read the CircleComment from the view tag set in bind.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener{
        ImageView avatarView;
        TextView nicknameView;
        TextView timeView;
        TextView contentView;
        private View itemView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (ImageView) itemView.findViewById(R.id.circles_comment_avator);
            nicknameView = (TextView) itemView.findViewById(R.id.circles_comment_nickname);
            timeView = (TextView) itemView.findViewById(R.id.circles_comment_time);
            contentView = (TextView) itemView.findViewById(R.id.circles_comment_content);
        }

        public void bind(final CircleComment comment) {
            if (comment == null) return;
            timeView.setText(DateTimeUtils.getRelativeTimeWithFormat(context, comment.getTs(), 1));
            ImageLoader.getInstance().displayImage(comment.getFromUImg(), avatarView, avatarOptions);
            // An avatar click opens the sender's profile, with a JFUserInfoVo filled from the
            // comment's from-user fields and status 2.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    JFUserInfoVo userInfoVo = new JFUserInfoVo();
                    userInfoVo.setNickname(comment.getFromUName());
                    userInfoVo.setUserId(comment.getFromUId());
                    userInfoVo.setUserIcon(comment.getFromUImg());
                    userInfoVo.setStatus(2);
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_info", userInfoVo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            CharSequence content = "";
            String fromUName = comment.getFromUName();
            String toUName = comment.getToUName();
            if (fromUName != null) {
                // LinkMovementMethod is needed so that clickable spans in the text receive
                // touches.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());

                // The whole sender name becomes a CommentNameSpan that carries the sender's id,
                // name and image, drawn in the link colour.
                SpannableString nickname = new SpannableString(String.format("%1$s", fromUName));
                nickname.setSpan(new CommentNameSpan(comment.getFromUId(),
                                comment.getFromUName(),
                                comment.getFromUImg(),
                                ContextCompat.getColor(context, R.color.stock_name_link_color)),
                        0, fromUName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nicknameView.setText(nickname);
                if (!TextUtils.isEmpty(toUName)) {
                    // The prefix before the name is two characters, so the span runs from 2 to 2
                    // plus the name length. For a three-letter name that is 2 to 5, which leaves
                    // the colon and space outside the span.
                    SpannableString reply = new SpannableString(String.format("回复%1$s: ", toUName));
                    reply.setSpan(new CommentNameSpan(comment.getToUId(),
                                    comment.getToUName(),
                                    "",
                                    ContextCompat.getColor(context, R.color.stock_name_link_color)),
                            2, toUName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    content = reply;
                }
                // Replaces the previous row's text. content stays empty when there is no
                // recipient, so only the comment text follows.
                contentView.setText(content);
                CharSequence charSequence = highlightAtLabel(comment.getContent());
                // Appended only when JFUtils.isEmpty is false; highlightAtLabel returns null for
                // an empty comment.
                if (!JFUtils.isEmpty(charSequence)) {
                    contentView.append(charSequence);
                }
                // Runs after the full text is set, so both the reply prefix and the comment are in
                // place. The span class passed here is the one whose onClick honours the
                // long-press mark.
                LinkifyUtil.addLinks(contentView, InnerLocalWebUrlSpan.class);
                contentView.setTag(comment);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                // Tagging both views lets onClick and onLongClick recover this comment, since the
                // holder itself listens on the row and on the text.
                itemView.setTag(comment);
                contentView.setOnClickListener(this);
                contentView.setOnLongClickListener(this);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);

                // The nickname opens the same profile as the avatar.
                nicknameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        JFUserInfoVo userInfoVo = new JFUserInfoVo();
                        userInfoVo.setNickname(comment.getFromUName());
                        userInfoVo.setUserId(comment.getFromUId());
                        userInfoVo.setUserIcon(comment.getFromUImg());
                        userInfoVo.setStatus(2);
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("user_info", userInfoVo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

            } else {
                // Without a sender name the row is emptied and its tags cleared. A recycled holder
                // then shows no name or text from an earlier comment, and its clicks fail the
                // instanceof checks.
                nicknameView.setText("");
                nicknameView.setOnClickListener(null);
                contentView.setText("");
                contentView.setTag(null);
                itemView.setTag(null);
            }
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (clickListener != null) {
                // Views without a CircleComment tag, such as an emptied row, are ignored.
                if (view.getTag() instanceof CircleComment) {
                    CircleComment circleComment = (CircleComment) view.getTag();
                    clickListener.onCommentClick(circleComment, view);
                }

            }
        }

        @Override
        public boolean onLongClick(View view) {
            // True only when a comment was passed to the listener, which consumes the long press.
            boolean handled = false;
            if (clickListener != null) {
                if (view.getTag() instanceof CircleComment) {
                    CircleComment circleComment = (CircleComment) view.getTag();
                    clickListener.onCommentLongClick(circleComment);
                    if (view instanceof TextView) {
                        // Both positions are -1 when the text view has no selection or cursor;
                        // otherwise the mark is set.
                        int start = ((TextView) view).getSelectionStart();
                        int end = ((TextView) view).getSelectionEnd();
                        if (start != -1 && end != -1) {
                            // Marks the view so the following link click is ignored.
                            view.setTag(R.id.circles_comment_content, "anything");
                        }
                    }
                    handled = true;
                }
            }
            return handled;
        }
    }

    @NoProguard
    private static class InnerLocalWebUrlSpan extends LocalWebUrlSpan {
        public InnerLocalWebUrlSpan(String url) {
            super(url);
        }

        public InnerLocalWebUrlSpan(Parcel src) {
            super(src);
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            // The mark is stored under the circles_comment_content tag key and cleared here, so
            // only the single click right after the long press is swallowed.
            Object o = widget.getTag(R.id.circles_comment_content);
            if (o != null) {
                widget.setTag(R.id.circles_comment_content, null);
            } else {
                super.onClick(widget);
            }
        }
    }

    /**
     * Both methods receive the comment taken from the view tag; onCommentClick also gets the
     * clicked view, which is either the row or the text.
     */
    public interface OnClickLikeCommentListener {
        void onCommentClick(CircleComment liked, View view);

        void onCommentLongClick(CircleComment liked);
    }
}
