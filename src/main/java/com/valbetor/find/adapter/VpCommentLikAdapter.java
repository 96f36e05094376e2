/*
 * Feeds a ListView with either the comments or the likes of a viewpoint, and mCurType chooses
 * which one; getCount, getItem, getItemViewType and getView all branch on that mode. Callers
 * choose a mode with showComments or showLikes; until then the mode is TYPE_SHOW_NOTHING and the
 * list has no rows. Every add, insert, delete and replace method ends in the overridden
 * notifyDataSetChanged, which moves between a list mode and its one-row empty placeholder before
 * the ListView redraws. In like mode, a positive guest like count adds one extra row at the end
 * that shows that count.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.valbetor.common.widget.PartPageEmptyView;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;
import com.valbetor.find.vo.VpUserComment;
import com.valbetor.find.widget.MarkCircleImageView;

import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.ImageLoader2;
import app.ui.MdiMinusPaint;
import app.draft.editor.TouchLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class VpCommentLikAdapter extends BaseAdapter {
    /**
     * Display modes; each is also returned as the view type of every row, so all five values must
     * stay within 0 to getViewTypeCount() - 1.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_COMMENT_EMPTY = 2;
    public static final int TYPE_Like_EMPTY = 3;
    public static final int TYPE_SHOW_NOTHING = 4;

    private List<VpComment> commentList = new ArrayList<VpComment>();
    private List<VpLike> likeList = new ArrayList<VpLike>();
    /**
     * Starts as TYPE_SHOW_NOTHING, for which getCount returns 0, so nothing is drawn until
     * showComments or showLikes runs.
     */
    private int mCurType = TYPE_SHOW_NOTHING;
    private Context mContext;
    /**
     * Used only so that taps on comment text can be handed on to this list's item click listener.
     */
    private ListView mListView;
    private boolean showUserLink = false;
    /**
     * Any value of 0 or less, including this default of -1, hides the guest like row; see
     * isShouldShowGuestLike.
     */
    private long guestLikeNum = -1;
    /**
     * Chooses which message the empty comment placeholder shows.
     */
    private boolean isMine = false;
    public VpCommentLikAdapter(Context activity, ListView listView) {
        mContext = activity;
        mListView = listView;
    }
    /**
     * convertView here is the row view that getView returns, and it is passed on as the clicked
     * view to the list's item click callback.
     */
    private void fillCommentView(CommentViewHolder holder, final int position, final View convertView) {
        final VpComment item = (VpComment) getItem(position);
        holder.commentTime.setText(DateUtils.formatRelativeTime(mContext, item.getCommentTs()));
        holder.userName.setText(item.getFromUserComment().getuName());
        // A reply is built as the reply prefix, then the target's name, then ":" and the content;
        // the link span covers only the name, because its end is sb.length() taken before the
        // colon is appended. With a 6-char prefix and a 4-char name, the span covers indices 6 to
        // 10.
        if (item.getToUserComment() != null) {
            String toUserName = item.getToUserComment().getuName();
            SpannableStringBuilder sb = new SpannableStringBuilder();
            String replay = mContext.getString(R.string.find_vp_reply);
            sb.append(replay).append(toUserName);
            if (item.getToUserComment().IsEnterHome()) {
                sb.setSpan(new UserLinkSpan(item.getToUserComment(),
                                ContextCompat.getColor(mContext, R.color.clickable_text)), 
                                replay.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.append(":");
            sb.append(item.getContent());
            holder.commentContent.setText(sb);
            // Without this movement method, the ClickableSpan on the name would never receive
            // taps.
            holder.commentContent.setMovementMethod(TouchLinkMovementMethod.getInstance());
        } else {
            holder.commentContent.setText(item.getContent());
        }
        
        // A clickable TextView takes the touch before the row does, so the tap is handed on by
        // hand; ListView positions count header views, so adapter position 0 under one header is
        // sent as 2-1=1.
        holder.commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Make ListView perform its callback
                if (mListView.getOnItemClickListener() != null) {
                    mListView.getOnItemClickListener().onItemClick(mListView, convertView, position + mListView.getHeaderViewsCount(), getItemId(position));
                }
            }
        });
        
        // A recycled row may still hold an older avatar listener, so the else branch turns
        // clicking off instead of leaving that listener active.
        if (item.getFromUserComment().IsEnterHome()) {
            holder.userHead.setClickable(true);
            holder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.launchUserInfo(mContext,
                            item.getFromUserComment().getuId());
                }
            });
        } else {
            holder.userHead.setClickable(false);
        }
        ImageLoader2.loadImageWithOptions(mContext, holder.userHead,
                item.getFromUserComment().getuImg(),
                R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header);
        // A user type of 2 shows the mark on the avatar; every other value clears it, so recycled
        // views never keep a stale mark.
        if (item.getFromUserComment().getuType() == 2) {
            holder.userHead.setShowMark(true);
        } else {
            holder.userHead.setShowMark(false);
        }
        holder.userName.setSelected(item.getFromUserComment().isHighlight());
    }

    /**
     * Link span on the reply target's name; it draws in the given color and opens that user's info
     * page.
     */
    public class UserLinkSpan extends ClickableSpan {
        public VpUserComment userComment;
        public int linkColor;

        public UserLinkSpan(VpUserComment comment, int color) {
            userComment = comment;
            linkColor = color;
        }

        @Override
        public void onClick(View widget) {
            // Rechecks the id and the home flag at tap time, so ids of 0 or less never open a
            // page.
            if (userComment.getuId() > 0 && userComment.IsEnterHome()) {
                UserInfoActivity.launchUserInfo(widget.getContext(), userComment.getuId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Fills a like row; child 1 of the switcher is the guest count and child 0 is a normal like.
     * With 3 likes and guestLikeNum 5, getCount is 4, so positions 0 to 2 are likes and position 3
     * shows the text with "5"; that check comes first, so likeList is never read past its end.
     */
    private void fillLikeView(LikeViewHolder holder, final int position) {
        if (isShouldShowGuestLike() && position == getCount() - 1) {
            holder.likeSwitcher.setDisplayedChild(1);
            holder.guestLikeText.setText(String.format(mContext.getString(R.string.find_guest_like_text)
                    , String.valueOf(guestLikeNum)));
        } else {
            holder.likeSwitcher.setDisplayedChild(0);
            final VpLike like = (VpLike) getItem(position);
            ImageLoader2.loadImageWithOptions(mContext, holder.userHead,
                    like.getLikeUserComment().getuImg(),
                    R.drawable.com_ic_default_header,
                    R.drawable.com_ic_default_header,
                    R.drawable.com_ic_default_header);
            holder.userName.setText(like.getLikeUserComment().getuName());
            holder.userName.setSelected(like.getLikeUserComment().isHighlight());
            holder.userHead.setShowMark(like.getLikeUserComment().getuType() == 2);
            // Unlike comment avatars, like avatars always get a listener, whatever the user's home
            // flag is.
            holder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.launchUserInfo(mContext,
                            like.getLikeUserComment().getuId());
                }
            });
        }
    }

    /**
     * Appends at the end and recreates the list if a setter left it null; a null argument would
     * throw from addAll.
     */
    public void addAllComments (List<VpComment> list) {
        if (commentList == null) {
            commentList = new ArrayList<VpComment>();
        }
        commentList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAllLikes (List<VpLike> list) {
        if (likeList == null) {
            likeList = new ArrayList<VpLike>();
        }
        likeList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the first match is removed, and the break is needed because removing inside a for-each
     * loop throws on the next step; it notifies even when nothing matched.
     */
    public void deleteComment (long commentId) {
        for (VpComment comment : commentList) {
            if(comment != null && comment.getCmtId() == commentId) {
                commentList.remove(comment);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same as deleteComment: only the first like with this id goes, and the break avoids the
     * concurrent-modification error.
     */
    public void deleteLike (long likeId) {
        for (VpLike like : likeList) {
            if (like != null && like.getLikeId() == likeId) {
                likeList.remove(like);
                break;
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        switch (mCurType) {
            case TYPE_COMMENT:
                return AppUtils.isEmptyList(commentList) ? 0 : commentList.size();
            case TYPE_COMMENT_EMPTY:
            case TYPE_Like_EMPTY:
                return 1;
            case TYPE_LIKE:
                if (isShouldShowGuestLike()) {
                    // With guest likes, the guest row is counted even when there are no likes, so
                    // 0 likes gives 1 row.
                    return AppUtils.isEmptyList(likeList) ? 1 : likeList.size() + 1;
                }
                return AppUtils.isEmptyList(likeList) ? 0 : likeList.size();
            default:
                return 0;
        }
    }

    public int getCurType () {
        return mCurType;
    }

    public long getGuestLikeNum() {
        return guestLikeNum;
    }
    @Override
    public Object getItem(int position) {
        switch (mCurType) {
            case TYPE_COMMENT:
                return commentList.get(position);
            case TYPE_LIKE:
                return likeList.get(position);
            default:
                return null;
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return mCurType;
    }

    /**
     * Gives 0 when the list is null or empty, otherwise the id of the last loaded comment.
     */
    public long getLastCommentId() {
        if (AppUtils.isEmptyList(commentList)) {
            return 0;
        }
        return commentList.get(commentList.size() - 1).getCmtId();
    }

    public long getLastLikeId() {
        if (AppUtils.isEmptyList(likeList)) {
            return 0;
        }
        return likeList.get(likeList.size() - 1).getLikeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (getItemViewType(position) == TYPE_COMMENT) {
            CommentViewHolder holder;
            if (convertView == null) {
                holder = new CommentViewHolder();
                contentView = LayoutInflater.from(mContext).inflate(R.layout.find_list_item_viewpoint_comment, null);
                holder.commentTime = (TextView) contentView.findViewById(R.id.comment_time_tv);
                holder.userName = (TextView) contentView.findViewById(R.id.user_tv);
                holder.commentContent = (TextView) contentView.findViewById(R.id.comment_content_tv);
                holder.userHead = (MarkCircleImageView) contentView.findViewById(R.id.comment_user_head);
                contentView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            fillCommentView(holder, position, contentView);
        } else if (getItemViewType(position) == TYPE_LIKE) {
            LikeViewHolder holder;
            if (convertView == null) {
                holder = new LikeViewHolder();
                contentView = LayoutInflater.from(mContext).inflate(R.layout.find_list_item_viewpoint_like, parent, false);
                holder.likeSwitcher = (ViewSwitcher) contentView.findViewById(R.id.vp_like_switcher);
                holder.userName = (TextView) contentView.findViewById(R.id.like_user_name);
                holder.userHead = (MarkCircleImageView) contentView.findViewById(R.id.like_user_head);
                holder.guestLikeText = (TextView) contentView.findViewById(R.id.guest_like_tv);
                contentView.setTag(holder);
            } else {
                holder = (LikeViewHolder) convertView.getTag();
            }
            fillLikeView(holder, position);
        } else if (getItemViewType(position) == TYPE_COMMENT_EMPTY || getItemViewType(position) == TYPE_Like_EMPTY) {
            // The placeholder row is built in code as a white, centered layout 150dp tall, and the
            // empty view is put in the tag so it can be found again when the row is recycled.
            if (convertView == null) {
                PartPageEmptyView emptyView = new PartPageEmptyView(mContext);
                LinearLayout layout = new LinearLayout(mContext);
                layout.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MdiMinusPaint.dpToPx(mContext, 150.0F)));
                layout.setGravity(Gravity.CENTER);
                layout.setBackgroundResource(R.color.white);
                contentView = layout;
                contentView.setTag(emptyView);
            }
            PartPageEmptyView viewHolder = (PartPageEmptyView) contentView.getTag();
            // The comment placeholder text depends on isMine; the like placeholder always uses the
            // same string.
            if (getItemViewType(position) == TYPE_COMMENT_EMPTY) {
                if (isMine) {
                    viewHolder.showEmpty(mContext.getString(R.string.find_self_vp_no_comment), -1, "");
                } else {
                    viewHolder.showEmpty(mContext.getString(R.string.find_vp_no_comment), -1, "");
                }
            } else {
                viewHolder.showEmpty(mContext.getString(R.string.find_self_vp_no_like), -1, "");
            }
        }
        return contentView;
    }

    /**
     * New comments go to the top; leaving the empty mode here, before the notify, makes the new
     * row show at once.
     */
    public void insertNewComment (VpComment comment) {
        commentList.add(0, comment);
        if (mCurType == TYPE_COMMENT_EMPTY) {
            mCurType = TYPE_COMMENT;
        }
        notifyDataSetChanged();
    }

    public void insertNewLike (VpLike like) {
        likeList.add(0, like);
        if (mCurType == TYPE_Like_EMPTY) {
            mCurType = TYPE_LIKE;
        }
        notifyDataSetChanged();
    }

    public boolean isShowUserLink() {
        return showUserLink;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mCurType == TYPE_COMMENT && commentList.isEmpty()) {
            mCurType = TYPE_COMMENT_EMPTY;
        } else if (mCurType == TYPE_LIKE && likeList.isEmpty() && !isShouldShowGuestLike()) {
            mCurType = TYPE_Like_EMPTY;
        } else if (mCurType == TYPE_COMMENT_EMPTY && !commentList.isEmpty()) {
            mCurType = TYPE_COMMENT;
        } else if (mCurType == TYPE_Like_EMPTY && !likeList.isEmpty()) {
            mCurType = TYPE_LIKE;
        }
        super.notifyDataSetChanged();
    }

    public void replaceAllComments(List<VpComment> list) {
        // Keeps the caller's list itself, with no copy, so later changes the caller makes to it
        // show up here.
        commentList = list;
        notifyDataSetChanged();
    }

    public void replaceAllLikes(List<VpLike> list) {
        likeList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify or change the mode; call showComments or notifyDataSetChanged afterwards.
     */
    public void setCommentList(List<VpComment> commentList) {
        this.commentList = commentList;
    }

    /**
     * Takes effect only on the next showLikes or notify, since it changes the row count.
     */
    public void setGuestLikeNum(long guestLikeNum) {
        this.guestLikeNum = guestLikeNum;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    public void setLikeList(List<VpLike> likeList) {
        this.likeList = likeList;
    }

    public void setShowUserLink(boolean showUserLink) {
        this.showUserLink = showUserLink;
    }

    /**
     * A null or empty list goes to the placeholder mode.
     */
    public void showComments () {
        if (AppUtils.isEmptyList(commentList)) {
            mCurType = TYPE_COMMENT_EMPTY;
        } else {
            mCurType = TYPE_COMMENT;
        }
        notifyDataSetChanged();
    }

    public void showLikes () {
        // With a positive guest count, like mode is used even with no likes, so the guest row can
        // show.
        if (AppUtils.isEmptyList(likeList) && !isShouldShowGuestLike()) {
            mCurType = TYPE_Like_EMPTY;
        } else {
            mCurType = TYPE_LIKE;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Holds the views of a comment row, so it is kept in the row's tag.
     */
    public class CommentViewHolder {
        public TextView commentTime;
        public TextView userName;
        public TextView commentContent;
        public MarkCircleImageView userHead;
    }

    /**
     * Holds the views of a like row; the switcher flips between the user and the guest count.
     */
    public class LikeViewHolder {
        public TextView userName;
        public MarkCircleImageView userHead;
        public ViewSwitcher likeSwitcher;
        public TextView guestLikeText;
    }

    /**
     * Only a count above zero adds the guest row.
     */
    private boolean isShouldShowGuestLike() {
        return guestLikeNum > 0;
    }
}
