/*
 * Renders one social-feed post inside a FrameLayout: avatar, name, relative time, text, images, a
 * linked news or viewpoint card, a shared-group card, like and comment counts, and the
 * like/comment list. User taps are routed to a FeedListener. A caller sets the listener and
 * optional content helper, then calls bind or bindFeed for each feed. bindFeed stores the feed,
 * parses the note's business content by note type, and resets visibility and click handlers so a
 * recycled view keeps nothing from an earlier feed. One shared click listener dispatches by view
 * id, using the stored feed and the status, interaction and relation flags read from its note.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.adapter.CircleCommentRecyclerAdapter;
import com.valbetor.android.valbetor.circle.root.business.FeedService;
import com.valbetor.android.valbetor.circle.root.business.NewFeedTask;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.main.market.root.activity.NewsDetailActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child views are looked up once in init and reused for every bind; the feed stored by the last
 * bindFeed call is the one all click handlers act on.
 */
public class FeedView2 extends FrameLayout {
    /**
     * Every click path checks this before calling out, so with no listener set the taps do nothing
     * beyond the analytics call.
     */
    private  FeedListener mListener;
    /**
     * Set only through setmContext, which also passes it to the content view; the comment button's
     * dialog is built from it.
     */
    private Context context;

    public FeedListener getmListener() {
        return mListener;
    }

    /**
     * Each callback receives the feed that was bound when the tap happened, not a copy taken at
     * bind time.
     */
    public interface FeedListener {
        void onAvatarClick(JFCircleFeedVo.CircleFeed feed);

        void onViewPointShareClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.FeedViewPoint viewPoint);

        void onNewsShareClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.News news);

        void onCommentItemClick(JFCircleFeedVo.CircleFeed feed, CircleComment comment);

        void onCommentReply(JFCircleFeedVo.CircleFeed feed, CircleComment comment, View commentView);

        void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean isLiked);

        void onUserNameClick(JFCircleFeedVo.CircleFeed feed);

        void onOperationClick(JFCircleFeedVo.CircleFeed feed);

        void onDeleteClick(JFCircleFeedVo.CircleFeed feed);

        void onContentClick(JFCircleFeedVo.CircleFeed feed);

        void onResendClick(JFCircleFeedVo.CircleFeed feed);

        void onShareClick(JFCircleFeedVo.CircleFeed feed);
    }

    private ImageView avatarView;
    private TextView userNameView;
    private TextView timeView;
    private TextView deleteView;
    private FeedContentView contentView;
    private TextView likeView;
    private TextView commentView;
    private FeedLikeAndCommentLayout likeCommentLayout;
    private View resendView;
    private FeedImageLayout imageLayout;
    private View shareLayout;
    private TextView shareTitleView;
    private ImageView shareIconView;
    /**
     * Captured in init from the layout's original drawable, so a news card can restore it after a
     * viewpoint card on a recycled view replaced the icon.
     */
    private Drawable defaultShareIcon;

    /**
     * Inflated only on the first group-share feed; from then on shareGroupView is non-null and is
     * shown or hidden on each bind instead of being inflated again.
     */
    private ViewStub shareGroupStub;
    private View shareGroupView;
    private ImageView shareGroupImageView;
    private TextView shareGroupTitleView;
    private TextView shareGroupSubFirstView;
    private TextView shareGroupSubSecondView;
    private TextView shareGroupSubThirdView;

    private TextView shareView;
    private View likeCommentLine;

    private FeedContentViewHelper contentViewHelper;
    /**
     * Read only inside bindFeed, so a change applies from the next bind; when false the
     * like/comment list is hidden.
     */
    private boolean showLikeAndComment = true;

    /**
     * Null until the first bindFeed; while null, isNormalStatus and isInteractionEnabled return
     * false and isFriendRelation returns true.
     */
    private JFCircleFeedVo.CircleFeed feed;

    /**
     * The helper is kept in the field and also forwarded at once, because init ran during
     * construction, before any helper could be supplied.
     */
    public void setFeedContentViewHelper(FeedContentViewHelper contentViewHelper) {
        this.contentViewHelper = contentViewHelper;
        if (contentView != null) {
            contentView.setFeedContentViewHelper(contentViewHelper);
        }
    }

    public void setListener(FeedListener listener) {
        mListener = listener;
    }

    /**
     * Has no visible effect until the next bind call reads it.
     */
    public void setShowLikeAndComment(boolean showLikeAndComment) {
        this.showLikeAndComment = showLikeAndComment;
    }

    public FeedView2(Context context) {
        super(context);
        init();
    }

    public FeedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The default head image stands in for an empty URI, a failed load and a load in progress, so
     * a recycled avatar slot never shows the previous user's picture while a new one loads.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    /**
     * Inflates the item layout into this view and caches its children; both constructors call it,
     * so every view field except the lazily inflated share-group views is set once construction
     * finishes.
     */
    private void init() {
        inflate(getContext(), R.layout.user_circles_item2, this);
        avatarView = $(R.id.circles_item_user_avatar);
        userNameView = $(R.id.circles_item_user_name);
        timeView = $(R.id.circles_item_time);
        contentView = $(R.id.circles_item_content);
        deleteView = $(R.id.circles_item_op_delete);
        likeView = $(R.id.circles_item_op_like);
        commentView = $(R.id.circles_item_op_comment);
        likeCommentLayout = $(R.id.circles_item_like_comment);
        resendView = $(R.id.circles_item_resend);
        imageLayout = $(R.id.circles_item_image_layout);

        shareLayout = $(R.id.circles_item_share_layout);
        shareTitleView = $(R.id.circles_item_share_title);
        shareIconView = $(R.id.circles_item_share_icon);
        defaultShareIcon = shareIconView.getDrawable();
        shareGroupStub=$(R.id.circles_item_share_group);
        // contentViewHelper is still null here during construction; setFeedContentViewHelper
        // supplies the real helper later.
        contentView.setFeedContentViewHelper(contentViewHelper);
        shareView = $(R.id.circles_item_share);
        likeCommentLine = $(R.id.circle_like_comment_line);
        setIconDrawable(shareView, R.drawable.menu_more_gray);
    }

    /**
     * The cast is unchecked, so a wrong view type for an id surfaces as a ClassCastException at
     * the assignment that receives the result.
     */
    private <T> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * Same as bindFeed with sharing allowed.
     */
    public void bind(JFCircleFeedVo.CircleFeed feed, boolean showResendView, boolean updateLikeHead,
                                   boolean canExpandShrinkText) {
        bindFeed(feed, showResendView, updateLikeHead, canExpandShrinkText, true);
    }

    /**
     * Requires a non-null note with a non-null timestamp; the note's business content is decoded
     * by note type and the result drives which parts of the item are shown and wired.
     */
    public void bindFeed(JFCircleFeedVo.CircleFeed feed,
                                       boolean showResendView,
                                       boolean updateLikeHead,
                                       boolean canExpandShrinkText,
                                       boolean canShare) {
        this.feed = feed;
        CircleNote note = feed.getNote();
        contentView.setFeedId(note.getNoteId());
        ImageLoader.getInstance().displayImage(feed.getNote().getUImg(), avatarView, options);
        if (feed.getNote().getUType() != null) {
            feed.getNote().getUType().intValue();
        }
        userNameView.setText(note.getUName());
        // Converts the note timestamp into a relative time string for the current context.
        timeView.setText(DateTimeUtils.getRelativeTimeWithFormat(timeView.getContext(),
                note.getTs().longValue(), 1));

        // Filled in by the type branches below; at most one of news, viewPoint and groupShare is
        // set, and imageList stays null except for type M.
        boolean unsupported = false;
        String newsContent = null;
        JFCircleFeedVo.News news = null;
        List<String> imageList = null;
        JFCircleFeedVo.FeedViewPoint viewPoint = null;
        JFCircleFeedVo.FeedShareGroupModel groupShare = null;
        boolean adviser = false;
        // Types are compared case-insensitively, so "m" and "M" take the same path; a null or
        // unlisted type makes every comparison false and lands in the unsupported branch.
        String bustype = note.getNoteType();

        if ("C".equalsIgnoreCase(bustype)) {
            newsContent = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        }
        else if ("R".equalsIgnoreCase(bustype)) {
            newsContent = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        }
        else if ("B".equalsIgnoreCase(bustype)) {
            newsContent = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("S".equalsIgnoreCase(bustype)) {
            newsContent = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("U".equalsIgnoreCase(bustype)) {
            newsContent = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("M".equalsIgnoreCase(bustype)) {
            // Type M is the only one whose content yields image URLs as well as text.
            JFCircleFeedVo.ContentPoint cp = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
            newsContent = cp.getContent();
            imageList = cp.getUrls();
        } else if ("A".equalsIgnoreCase(bustype)) {
            newsContent = JFCircleFeedVo.ContentPoint.parse(note.getBusCon()).getContent();
            // The adviser flag travels with the text into contentView.setContent.
            adviser = true;
        } else if ("N".equalsIgnoreCase(bustype)) {
            news = JFCircleFeedVo.News.parse(note.getBusCon());
            newsContent = news.getContent();
        } else if ("V".equalsIgnoreCase(bustype)) {
            viewPoint = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon());
            newsContent = viewPoint.content;
        } else if ("G".equalsIgnoreCase(bustype)) {
            groupShare = JFCircleFeedVo.FeedShareGroupModel.parse(note.getBusCon());
            newsContent = groupShare.content;
        } else {
            unsupported = true;
        }

        // Reset before branching so a recycled view never keeps a resend button or share handler
        // from the previous feed.
        resendView.setVisibility(View.GONE);
        resendView.setOnClickListener(null);
        // canShare only controls visibility; the share click handler is attached further down, and
        // only for supported, normal-status posts.
        shareView.setVisibility(canShare ? VISIBLE : GONE);
        shareView.setOnClickListener(null);
        if (!unsupported) {
            if (showResendView) {
                resendView.setVisibility(View.VISIBLE);
                resendView.setOnClickListener(clickListener);
            }

            Integer isMy = note.getPerm(); // 等于1是自己的贴子，否则非自己的贴子
            // INVISIBLE keeps the button's layout space, so neighbouring views do not shift
            // between own and others' posts; a null perm hides it.
            deleteView.setVisibility(isMy != null && isMy.intValue() == 1 ? View.VISIBLE : View.INVISIBLE);
            commentView.setVisibility(View.VISIBLE);
            likeView.setVisibility(View.VISIBLE);
            // The server count wins; the likes list is counted only when likeNum is null, and must
            // then be non-null. For example likeNum null with three likes shows "3", and a zero
            // count shows the like label instead of "0".
            int likeNumber = 0;
            if (feed.getNote().getLikeNum() != null) {
                 likeNumber = feed.getNote().getLikeNum();
            } else {
                likeNumber = feed.getLikes().size();
            }

            if (likeNumber > 0) {
                likeView.setText(String.valueOf(likeNumber));
            } else {
                likeView.setText(R.string.like_viewpoint);
            }

            // A null comment count is treated as zero and shows the comment label; the comments
            // list is not counted as a fallback.
            int commentNum = 0;
            if (feed.getNote().getCommentNum() != null) {
                commentNum= feed.getNote().getCommentNum();
            }
            if (commentNum > 0) {
                commentView.setText(String.valueOf(commentNum));
            } else {
                commentView.setText(R.string.comment);
            }

            boolean isLiked = false;
            // The current user counts as having liked when any like comes from their user id; the
            // result is stored as likeView's selected state and read back on click. A null
            // getLikes() counts as no likes; every fromUId must be non-null.
            if (feed.getLikes() != null) {
                for (CircleComment comment : feed.getLikes()) {
                    JFApplication mJFApplication= (JFApplication) likeView.getContext().getApplicationContext();
                    if (comment.getFromUId().longValue() == mJFApplication.getMyInfo().getUserId()) {
                        isLiked = true;
                        break;
                    }
                }
            }
            likeView.setSelected(isLiked);
            contentView.setCanExpandShrinkText(canExpandShrinkText);
            contentView.setContent(newsContent, adviser);
            // The news card wins over the viewpoint card; the parsed object goes into the tag so
            // the click handler can tell the two apart and open the right detail screen.
            if (news != null) {
                shareTitleView.setText(news.getTitle());
                shareLayout.setVisibility(VISIBLE);
                shareLayout.setOnClickListener(clickListener);
                shareLayout.setTag(news);
                // The viewpoint branch may have replaced the icon on this recycled view, so the
                // default one is put back.
                shareIconView.setImageDrawable(defaultShareIcon);
            } else if (viewPoint != null) {
                shareTitleView.setText(viewPoint.title);
                shareLayout.setVisibility(VISIBLE);
                shareLayout.setOnClickListener(clickListener);
                shareLayout.setTag(viewPoint);
                shareIconView.setImageResource(R.drawable.ic_share_viewpoint);
            } else {
                shareLayout.setVisibility(GONE);
                shareLayout.setOnClickListener(null);
                shareLayout.setTag(null);
            }

            // Group shares use a separate card from news and viewpoints; when the feed has no
            // group share, an inflated card is hidden and unhooked.
            if (groupShare != null) {
                if (shareGroupView == null) {
                    shareGroupView = shareGroupStub.inflate();
                    shareGroupImageView = (ImageView) shareGroupView.findViewById(R.id.circles_item_share_group_image);
                    shareGroupTitleView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_title);
                    shareGroupSubFirstView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_sub_first);
                    shareGroupSubSecondView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_sub_second);
                    shareGroupSubThirdView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_sub_third);
                }
                shareGroupView.setVisibility(VISIBLE);

                Resources resources = getResources();
                ImageLoader.getInstance().displayImage(groupShare.groupIcon, shareGroupImageView, UserManager.avatarOptions);
                String groupType = groupShare.groupType;
                // A missing group type is treated as a live room, so such a share gets the
                // live-room title string rather than the group one.
                if (groupType == null) {
                    groupType = EGroupType.LIVEROOM.getTypeValue();
                }

                if (EGroupType.LIVEROOM.getTypeValue().equals(groupType)) {
                    shareGroupTitleView.setText(resources.getString(R.string.share_live_title, groupShare.groupName));
                } else {
                    shareGroupTitleView.setText(resources.getString(R.string.share_group_title, groupShare.groupName));
                }
                shareGroupSubFirstView.setText(resources.getString(R.string.share_group_creator, groupShare.ownerName));
                shareGroupSubSecondView.setText(resources.getString(R.string.share_group_member, groupShare.memberCount));
                shareGroupSubThirdView.setText(resources.getString(R.string.share_group_desc, groupShare.groupDesc));

                shareGroupView.setTag(groupShare);
                shareGroupView.setOnClickListener(clickListener);
            } else if (shareGroupView != null) {
                shareGroupView.setVisibility(GONE);
                shareGroupView.setOnClickListener(null);
                shareGroupView.setTag(null);
            }
            // Passing null clears images left from a previous type M feed.
            imageLayout.setImages(imageList);
            if (showLikeAndComment) {
                boolean isFriend = isInteractionEnabled();
                // The divider is shown only when both lists are non-null and non-empty; for
                // example two likes and no comments hide it.
                if (feed.getLikes() != null && feed.getComments() != null
                        && !(feed.getLikes().size() == 0 || feed.getComments().size() == 0)) {
                    likeCommentLine.setVisibility(VISIBLE);
                } else {
                    likeCommentLine.setVisibility(GONE);
                }
                // The last argument is the note's interaction flag, not its relation type.
                likeCommentLayout.setData(feed.getLikes(), updateLikeHead, feed.getComments(), isFriend);
            } else {
                likeCommentLayout.setVisibility(GONE);
            }
            // A comment tap shows an error dialog when interaction is disabled and the viewer is
            // not a friend; otherwise it is forwarded only for normal-status posts. A long press
            // is forwarded whatever the status.
            likeCommentLayout.setOnClickCommentListener(new CircleCommentRecyclerAdapter.OnClickLikeCommentListener() {
                @Override
                public void onCommentClick(CircleComment comment, View commentView) {
                    if (!isInteractionEnabled() && !isFriendRelation()) {
                        new ErrorDialog.Builder(getContext()).setMessage(R.string.add_friend_to_comment).show();
                    } else {
                        if (mListener == null || !isNormalStatus()) {
                            return;
                        }
                        mListener.onCommentReply(feed, comment, commentView);
                    }
                }

                @Override
                public void onCommentLongClick(CircleComment comment) {
                    if (mListener != null) {
                        mListener.onCommentItemClick(feed, comment);
                    }
                }
            });
            contentView.getContentView().setOnClickListener(clickListener);
            likeView.setOnClickListener(clickListener);
            commentView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
            // For posts whose status is not normal the share button can still be visible, but
            // tapping it does nothing.
            if(isNormalStatus()){
                shareView.setOnClickListener(clickListener);
            }

        } else {
            // Unsupported note type: hide interactions and show the fallback text
            imageLayout.setImages(null);
            // Avatar and name stay clickable below; every other control is hidden and unhooked so
            // stale handlers from a supported feed cannot fire.
            deleteView.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            contentView.showUnsupportedType();
            shareLayout.setVisibility(View.GONE);
            if (shareGroupView != null) {
                shareGroupView.setVisibility(View.GONE);
            }
            likeCommentLayout.setVisibility(View.GONE);
            likeCommentLayout.setOnClickCommentListener(null);
            likeView.setOnClickListener(null);
            commentView.setOnClickListener(null);
            deleteView.setOnClickListener(null);
            shareLayout.setOnClickListener(null);
        }
        // Both branches make avatar and name tappable.
        avatarView.setOnClickListener(clickListener);
        userNameView.setOnClickListener(clickListener);
    }

    /**
     * setCompoundDrawables uses the bounds as given, so they are set explicitly to a 16 dp square;
     * the icon is placed on the left.
     */
    private void setIconDrawable(TextView view, int iconResId) {
        int size = UIUtil.dpToPx(16.0F);
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
        drawable.setBounds(0, 0, size, size);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * One instance serves every child view, so each case must identify its source by view id; the
     * tap is reported to the GrowingIO agent first, before the listener check.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.circles_item_resend:
                    // Rebuilds the post's payload from its stored business content and hands it to
                    // FeedService to write the note again; a JSON error leaves the switch early,
                    // so no service starts and the listener is not told.
                    CircleNote note = feed.getNote();
                    Intent service = new Intent(v.getContext(), FeedService.class);
                    service.setAction("com.valbetor.android.write_note");
                    NewFeedTask task;
                    String noteType = note.getNoteType();
                    if ("N".equalsIgnoreCase(noteType)) {
                        JFCircleFeedVo.News news = JFCircleFeedVo.News.parse(note.getBusCon());
                        // News posts are resent with the article reference fields only, packed as
                        // a JSON string beside the post text.
                        JSONObject newsObj = new JSONObject();
                        try {
                            newsObj.put("artId", news.getArtId());
                            newsObj.put("type", news.getType());
                            newsObj.put("title", news.getTitle());
                            newsObj.put("categoryName", news.getCategoryName());
                        } catch (JSONException e) {
                            Logger.error("FeedView2", e);
                            break;
                        }
                        task = new NewFeedTask(note.getNoteId().longValue(),
                                note.getPtfId().longValue(), news.getContent(),
                                null, "N", newsObj.toString());
                    } else if ("V".equalsIgnoreCase(noteType)) {
                        JFCircleFeedVo.FeedViewPoint viewPoint = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon());
                        // Viewpoint posts carry title, summary, URL and id as the JSON payload.
                        JSONObject temp = new JSONObject();
                        try {
                            temp.put("title", viewPoint.title);
                            temp.put("summary", viewPoint.summary);
                            temp.put("url", viewPoint.url);
                            temp.put("viewpointId", viewPoint.viewpointId);
                        } catch (JSONException e) {
                            Logger.error("FeedView2", e);
                            break;
                        }

                        task = new NewFeedTask(note.getNoteId().longValue(),
                                note.getPtfId().longValue(), viewPoint.content, null, "V", temp.toString());
                    } else if ("G".equalsIgnoreCase(noteType)) {
                        JFCircleFeedVo.FeedShareGroupModel shareGroupModel = JFCircleFeedVo.FeedShareGroupModel.parse(note.getBusCon());
                        // Group shares carry every group and owner field needed to rebuild the
                        // card.
                        JSONObject temp = new JSONObject();
                        try {
                            temp.put("groupId", shareGroupModel.groupId);
                            temp.put("groupName", shareGroupModel.groupName);
                            temp.put("groupDesc", shareGroupModel.groupDesc);
                            temp.put("groupIcon", shareGroupModel.groupIcon);
                            temp.put("memberCount", shareGroupModel.memberCount);
                            temp.put("ownerName", shareGroupModel.ownerName);
                            temp.put("ownerImId", shareGroupModel.ownerImId);
                            temp.put("ownerUserId", shareGroupModel.ownerUserId);
                            temp.put("groupType", shareGroupModel.groupType);
                        } catch (JSONException e) {
                            Logger.error("FeedView2", e);
                            break;
                        }

                        task = new NewFeedTask(note.getNoteId().longValue(),
                                note.getPtfId().longValue(), shareGroupModel.content, null, "G", temp.toString());
                    } else {
                        // All other types, including the plain-text ones, are read as text plus
                        // optional image URLs.
                        JFCircleFeedVo.ContentPoint cp = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
                        task = new NewFeedTask(note.getNoteId().longValue(),
                                note.getPtfId().longValue(), cp.getContent(), cp.getUrls());
                    }
                    service.putExtra("extra_params", task);
                    // The service is started before the listener hears about the resend, so the
                    // write is under way even if the listener changes the view.
                    v.getContext().startService(service);
                    mListener.onResendClick(feed);
                    break;
                case R.id.circles_item_user_avatar:
                    mListener.onAvatarClick(feed);
                    break;
                case R.id.circles_item_share:
                    mListener.onShareClick(feed);
                    break;
                case R.id.circles_item_user_name:
                    mListener.onUserNameClick(feed);
                    break;
                case R.id.circles_item_operation:
                    // Non-friends get an informational dialog instead of the callback.
                    if (!isFriendRelation()) {
                        new CommonDialog.Builder(getContext()).setMessage(R.string.add_friend_to_view_ptf)
                                .setNegativeButton(R.string.btn_close).show();
                    } else {
                        mListener.onOperationClick(feed);
                    }
                    break;
                case R.id.circles_item_share_layout:
                    // The tag type set in bindFeed decides the target screen; a non-numeric
                    // article id throws inside the try, is printed, and the listener is still
                    // notified.
                    if (v.getTag() instanceof JFCircleFeedVo.News) {
                        JFCircleFeedVo.News newsi = (JFCircleFeedVo.News) v.getTag();
                        int type = newsi.getType();
                        try {
                            NewsDetailActivity.start(getContext(), newsi.getCategoryName(),
                                    type, Long.parseLong(newsi.getArtId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mListener.onNewsShareClick(feed, newsi);
                    } else if (v.getTag() instanceof JFCircleFeedVo.FeedViewPoint) {
                        JFCircleFeedVo.FeedViewPoint viewPoint = (JFCircleFeedVo.FeedViewPoint) v.getTag();
                        ViewPointDetailActivity.start(getContext(),
                                viewPoint.viewpointId);
                        mListener.onViewPointShareClick(feed, viewPoint);
                    }
                    break;
                case R.id.circles_item_op_delete:
                    mListener.onDeleteClick(feed);
                    break;
                case R.id.circles_item_op_like:
                    // Blocked operations are ignored outright. The listener gets the state before
                    // the tap, then the view flips it for instant feedback: selected true calls
                    // onLikeClick(feed, true) and leaves the button unselected. The count text is
                    // not changed here.
                    if(!JFUtils.isOperationBlocked(getContext())){
                        if(isNormalStatus()) {
                            mListener.onLikeClick(feed, likeView.isSelected());
                            likeView.setSelected(!likeView.isSelected());
                        }
                    }
                    break;
                case R.id.circles_item_op_comment:
                    // Same blocking check as likes, then the same interaction-or-friend rule as
                    // comment taps, with a null comment meaning a new top-level comment.
                    if(JFUtils.isOperationBlocked(getContext())){
                        break;
                    }
                    if(isNormalStatus()) {
                        if (!isInteractionEnabled() && !isFriendRelation()) {
                            new CommonDialog.Builder(context).setMessage(R.string.add_friend_to_comment)
                                    .setNegativeButton(R.string.btn_close).show();
                        } else {
                            mListener.onCommentReply(feed, null, v);
                        }
                    }
                    break;
                case R.id.view_feed_content_text:
                    if(isNormalStatus()){
                        // Ignore the click while text is selected
                        if (v instanceof TextView) {
                            TextView textView = (TextView) v;
                            // With no selection both ends are equal (or both -1), so the click
                            // goes through; a selection from 3 to 7 means the user is selecting
                            // text and the click is dropped.
                            int start = textView.getSelectionStart();
                            int end = textView.getSelectionEnd();
                            if (start < end && start >= 0 && end >= 0) {
                                break;
                            }
                        }
                        mListener.onContentClick(feed);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null status counts as 1, the normal status; the note must be non-null once a feed is
     * bound.
     */
    private boolean isNormalStatus() {
        if (feed != null) {
            Integer status = feed.getNote().getStatus();
            status = status == null ? 1 : status;
            return status == 1;
        }
        return false;
    }

    /**
     * A null flag counts as enabled, matching how isNormalStatus treats a null status.
     */
    private boolean isInteractionEnabled() {
        if (feed != null) {
            Integer isInteraction = feed.getNote().getIsInteraction();
            isInteraction = isInteraction == null ? 1 : isInteraction;
            return isInteraction == 1;
        }
        return false;
    }

    /**
     * Friendship is assumed when no feed is bound or the relation type is empty; otherwise only
     * "F" counts, so any other relation type returns false.
     */
    private boolean isFriendRelation() {
        return feed != null && !TextUtils.isEmpty(feed.getNote().getRelationType()) ?
                TextUtils.equals("F", feed.getNote().getRelationType()) : true;
    }

    /**
     * contentView is always set by init, so this can be called any time after construction.
     */
    public void setmContext(Context context){
        this.context=context;
        contentView.setmContext(this.context);
    }

}
