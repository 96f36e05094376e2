/*
 * Drives one ListView that shows either the comments or the likes of a view point, or an
 * empty-state row for whichever is selected, using the integer mode as the switch. Mode 0 lists
 * comments, 1 lists likes plus a trailing guest-like row when guestLikeCount is positive, 2 and 3
 * are the single empty rows for comments and likes, and the starting value 4 shows nothing.
 * getItemViewType returns mode, so all rows share one type at a time. Callers load lists through
 * the set and append methods, select a tab with updateCommentMode or updateLikeMode, and
 * notifyDataSetChanged keeps mode in step as the lists empty or fill.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.utils.UnScrollableLinkMovementMethod;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.common.root.widget.PartPageEmptyView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;
import com.valbetor.find.vo.VpUserComment;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class VpCommentLikAdapter extends BaseAdapter {
    /**
     * Starts empty; setComments keeps the caller's list reference, so later add and remove calls
     * change that list too.
     */
    private List<VpComment> comments = new ArrayList<>();
    private List<VpLike> likes = new ArrayList<>();

    private Context context;
    private DisplayImageOptions displayOptions;
    /**
     * Used only to forward taps on comment text to the list's own item click listener.
     */
    private ListView listView;
    /**
     * Chooses the empty-comments text: the self variant when true.
     */
    private boolean isSelf;
    /**
     * Starts at -1; only a value above zero adds the guest-like row, so 0 and -1 both mean none.
     */
    private long guestLikeCount = -1;

    private boolean hasMoreComments = false;

    /**
     * 4 matches no case in getCount, so the list stays empty until an update method sets a real
     * mode.
     */
    private int mode = 4;

    public VpCommentLikAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .showImageOnLoading(R.drawable.default_head)
                .build();
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getCount() {
        int result = 0;

        switch (mode) {
            case 0:
                result = JFUtils.isEmpty(comments) ? 0 : comments.size();
                break;
            case 1:
                if (hasGuestLike()) {
                    // The guest row comes after the likes, e.g. 3 likes with guestLikeCount 5 give
                    // 4 rows, positions 0 to 2 for likes and 3 for the guest row; with no likes
                    // the guest row alone gives 1.
                    result = JFUtils.isEmpty(likes) ? 1 : likes.size() + 1;
                } else {
                    result = JFUtils.isEmpty(likes) ? 0 : likes.size();
                }
                break;
            case 2:
            case 3:
                // Each empty state renders as exactly one row.
                result = 1;
                break;
            default:
                break;
        }

        return result;
    }

    private boolean hasGuestLike() {
        return (guestLikeCount > 0);
    }

    @Override
    public Object getItem(int position) {
        // Only modes 0 and 1 return an element; empty-state rows get null. The guest row's
        // position is one past the end of likes, so bindLikeHolder handles it before calling this.
        Object result = null;
        switch (mode) {
            case 0:
                result = comments.get(position);
                break;
            case 1:
                result = likes.get(position);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because the view type is the mode, ListView hands back only a convertView built for the
        // same mode, which keeps the tag casts below consistent.
        if (getItemViewType(position) == 0) {
            CommentHolder holder;
            if (convertView == null) {
                holder = new CommentHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_viewpoint_comment, null);

                holder.timeView = (TextView) convertView.findViewById(R.id.comment_time_tv);
                holder.userView = (TextView) convertView.findViewById(R.id.user_tv);
                holder.contentView = (TextView) convertView.findViewById(R.id.comment_content_tv);
                holder.headView = (MarkCircleImageView) convertView.findViewById(R.id.comment_user_head);

                // The holder is kept in the tag so findViewById runs once per inflated row.
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }

            bindCommentHolder(holder, position, convertView);
        } else if (getItemViewType(position) == 1) {
            LikeHolder holder;
            if (convertView == null) {
                holder = new LikeHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_viewpoint_like, parent, false);

                holder.switcher = (ViewSwitcher) convertView.findViewById(R.id.vp_like_switcher);
                holder.nameView = (TextView) convertView.findViewById(R.id.like_user_name);
                holder.headView = (MarkCircleImageView) convertView.findViewById(R.id.like_user_head);
                holder.guestLikeView = (TextView) convertView.findViewById(R.id.guest_like_tv);

                convertView.setTag(holder);
            } else {
                holder = (LikeHolder) convertView.getTag();
            }

            bindLikeHolder(holder, position);
        } else if (getItemViewType(position) == 2 || getItemViewType(position) == 3) {
            PartPageEmptyView holder;
            if (convertView == null) {
                convertView = new LinearLayout(context);
                holder = new PartPageEmptyView(context);

                ((LinearLayout) convertView).addView(holder,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                // The empty row is a white LinearLayout 150dp tall that centres a
                // PartPageEmptyView, kept as its tag.
                convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UIUtil.dpToPx(150.0F)));
                ((LinearLayout) convertView).setGravity(Gravity.CENTER);
                convertView.setBackgroundResource(R.color.white);
                convertView.setTag(holder);
            }

            // Read from the tag on both new and reused rows, so the empty text is reset on every
            // bind.
            holder = (PartPageEmptyView) convertView.getTag();

            if (getItemViewType(position) == 2) {
                if (isSelf) {
                    holder.showEmpty(context.getString(R.string.self_vp_no_comment), -1, "");
                } else {
                    holder.showEmpty(context.getString(R.string.vp_no_comment), -1, "");
                }
            } else {
                // The likes empty text is the same whatever isSelf is.
                holder.showEmpty(context.getString(R.string.self_vp_no_like), -1, "");
            }
        }
        return convertView;
    }

    private void bindLikeHolder(LikeHolder holder, int position) {
        // The guest row is always the last position and exists only when hasGuestLike is true; the
        // ViewSwitcher flips to its second child to show the formatted count, e.g. guestLikeCount
        // 5 is passed as the string "5".
        if (hasGuestLike() && position == (getCount() - 1)) {
            holder.switcher.setDisplayedChild(1);
            holder.guestLikeView.setText(String.format(context.getString(R.string.guest_like_text), String.valueOf(guestLikeCount)));
        } else {
            // Child 0 must be restored here because a recycled row may last have shown the guest
            // text.
            holder.switcher.setDisplayedChild(0);
            final VpLike like = (VpLike) getItem(position);
            ImageLoader.getInstance().displayImage(like.getLikeUserComment().getuImg(), holder.headView, UserManager.avatarOptions);
            holder.nameView.setText(like.getLikeUserComment().getuName());
            // Selected state mirrors the user's highlight flag; the avatar mark is shown only when
            // uType is 2.
            holder.nameView.setSelected(like.getLikeUserComment().isHighlight());
            holder.headView.setShowMark(like.getLikeUserComment().getuType() == 2);

            holder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.start(context, like.getLikeUserComment().getuId());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, equal to the current mode.
        return mode;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the five possible modes, 0 to 4.
        return 5;
    }

    private void bindCommentHolder(CommentHolder holder, final int position, final View itemView) {
        final VpComment item = (VpComment) getItem(position);

        holder.timeView.setText(DateTimeUtils.getRelativeTime(context, item.getCommentTs()));
        holder.userView.setText(item.getFromUserComment().getuName());

        // Replies get a prefix: the vp_reply string, then the target user's name, then a colon and
        // the content.
        if (item.getToUserComment() != null) {
            String replyName = item.getToUserComment().getuName();
            String reply;

            SpannableStringBuilder content = new SpannableStringBuilder();
            reply = context.getString(R.string.vp_reply);

            content.append(reply).append(replyName);

            // The span covers only the name, from the end of the reply text to the current end,
            // before the colon is appended; e.g. with a 3-character reply text and the name "Ann"
            // it spans 3 to 6. It is added only when the target user can be opened.
            if (item.getToUserComment().IsEnterHome()) {
                content.setSpan(new CommentNameSpan(item.getToUserComment(),
                                ContextCompat.getColor(context, R.color.clickable_text)),
                        reply.length(),
                        content.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            content.append(":");
            content.append(item.getContent());
            holder.contentView.setText(content);
            // The link movement method is what lets the ClickableSpan receive taps inside the text
            // view.
            holder.contentView.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
        } else {
            holder.contentView.setText(item.getContent());
        }

        // The content view takes its own clicks, so the tap is passed to the ListView's item click
        // listener by hand, with the position shifted by the header count because ListView
        // positions include headers.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(listView.getOnItemClickListener() != null) {
                    listView.getOnItemClickListener().
                            onItemClick(listView, itemView,
                                    position + listView.getHeaderViewsCount(),
                                    getItemId(position));
                }
            }
        });

        // Clickability is set on every bind because rows are reused; only users whose IsEnterHome
        // is true get a listener that opens their profile.
        if (item.getFromUserComment().IsEnterHome()) {
            holder.headView.setClickable(true);
            holder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.start(context, item.getFromUserComment().getuId());
                }
            });
        } else {
            holder.headView.setClickable(false);
        }

        ImageLoader.getInstance().displayImage(item.getFromUserComment().getuImg(), holder.headView, UserManager.avatarOptions);

        // uType 2 turns on the avatar mark, as in the like rows.
        if (item.getFromUserComment().getuType() == 2) {
            holder.headView.setShowMark(true);
        } else {
            holder.headView.setShowMark(false);
        }

        holder.userView.setSelected(item.getFromUserComment().isHighlight());
    }


    /**
     * Takes effect at the next getCount or updateLikeMode call; it does not refresh the list
     * itself.
     */
    public void setGuestLikeCount(long guestLikeCount) {
        this.guestLikeCount = guestLikeCount;
    }

    public void setHasMoreComments(boolean hasMoreComments) {
        this.hasMoreComments = hasMoreComments;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Selects the comments tab: the empty row when there are no comments, otherwise the list.
     */
    public void updateCommentMode() {
        if (JFUtils.isEmpty(comments)) {
            mode = 2;
        } else {
            mode = 0;
        }
        notifyDataSetChanged();
    }

    public void updateLikeMode() {
        // The empty row is used only when there are neither likes nor guest likes.
        if (JFUtils.isEmpty(likes) && !hasGuestLike()) {
            mode = 3;
        } else {
            mode = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Id of the last loaded comment, or 0 when none are loaded.
     */
    public long getLastCommentId() {
        return JFUtils.isEmpty(comments) ? 0 : comments.get(comments.size() - 1).getCmtId();
    }

    public long getLastLikeId() {
        return JFUtils.isEmpty(likes) ? 0 : likes.get(likes.size() - 1).getLikeId();
    }

    public void setComments(List<VpComment> list) {
        this.comments = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list; a null list is replaced by a new one first.
     */
    public void appendComments(List<VpComment> list) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void setLikes(List<VpLike> likes) {
        this.likes = likes;
        notifyDataSetChanged();
    }

    public void appendLikes(List<VpLike> list) {
        if (likes == null) {
            likes = new ArrayList<>();
        }
        likes.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Re-derives mode only within the current tab, swapping 0 and 2 for comments and 1 and 3 for
     * likes, before the list redraws; mode 4 is left alone. E.g. in mode 1 with guestLikeCount 0,
     * removing the last like moves to mode 3.
     */
    @Override
    public void notifyDataSetChanged() {
        //处理mode
        if (mode == 0 && comments.isEmpty()) {
            mode = 2;
        } else if (mode == 1 && likes.isEmpty() && !hasGuestLike()) {
            mode = 3;
        } else if (mode == 2 && !comments.isEmpty()) {
            mode = 0;
        } else if (mode == 3 && !likes.isEmpty()) {
            // Leaving the likes empty row checks only the likes list, not guest likes.
            mode = 1;
        }
        super.notifyDataSetChanged();
    }

    public void addComment(VpComment comment) {
        // New comments go to the top, index 0, and switch out of the empty row.
        comments.add(0, comment);
        if (mode == 2) {
            mode = 0;
        }
        notifyDataSetChanged();
    }

    public void addLike(VpLike like) {
        likes.add(0, like);
        if (mode == 3) {
            mode = 1;
        }
        notifyDataSetChanged();
    }

    public void removeComment(long cmtId) {
        // Only the first comment with a matching id is removed; null entries are skipped.
        for(VpComment comment : comments) {
            if(comment != null && comment.getCmtId() == cmtId) {
                comments.remove(comment);
                // Stopping right after the removal keeps the for-each loop from advancing over the
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void removeLike(long likeId) {
        for(VpLike like : likes) {
            if(like != null && like.getLikeId() == likeId) {
                likes.remove(like);
                // Same early exit as in removeComment, for the same reason.
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Caches a comment row's views.
     */
    class CommentHolder {
        TextView timeView;
        TextView userView;
        TextView contentView;
        MarkCircleImageView headView;
    }

    /**
     * Child 0 of the switcher shows one liker, child 1 the guest-like count.
     */
    class LikeHolder {
        ViewSwitcher switcher;
        TextView nameView;
        MarkCircleImageView headView;
        TextView guestLikeView;
    }

    /**
     * Colours the reply target's name with the given colour and no underline, and opens that
     * user's profile on tap.
     */
    class CommentNameSpan extends ClickableSpan {
        private VpUserComment user;
        private int color;

        public CommentNameSpan(VpUserComment user, int color) {
            this.user = user;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            // Checked again at tap time: ids of 0 or less, or users that cannot be opened, are
            // ignored.
            if (user.getuId() <= 0 || !user.IsEnterHome()) return;

            UserInfoActivity.start(widget.getContext(), user.getuId());
        }
    }
}
