/*
 * A feed item card that shows one CircleFeed and turns taps on its parts into FeedActionListener
 * callbacks. Construction inflates the layout, finds the child views and wires the fixed click
 * targets. bindFeedFull then parses the note's busCon by note type and fills the text, counts,
 * images, share card and group card, resetting every part a recycled card may still show. A single
 * shared clickListener dispatches taps by view id and reads the currently bound feed. applyTheme
 * stores the BaseActivity whose colors bindFeedFull later reads, so it must run before
 * bindFeedFull.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.activity.ViewPointDetailActivity;
import com.valbetor.find.adapter.AdapterFeedImages;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter;
import com.valbetor.find.business.FeedService;
import com.valbetor.find.business.NewFeedTask;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.JFCircleFeedVo.CircleFeed;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.ImageLoader2;
import app.ui.UiUtils;
import app.dialog2.AppDialogs;
import app.emotion.listener.ItemSelectionCache;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.WebViewNavigator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed view
 */
public class FeedView extends FrameLayout {

    public ImageView avatarImage;
    public TextView userNameText;
    public TextView timeText;
    public FeedContentView contentView;
    public ImageView vipIcon, niuIcon;
    public TextView deleteButton;
    public TextView likeButton;
    public TextView opShareButton;
    public TextView commentButton;
    public FeedLikeAndCommentLayout likeCommentLayout;
    public View resendButton;
    public FeedImageLayout imageLayout;

    public View shareLayout;
    public TextView shareTitleText;
    public TextView shareContentText;

    public ImageView shareIcon;
    /**
     * Drawable the share icon had in the inflated layout, kept so a news share can restore it
     * after a view-point share swapped in its own image.
     */
    public Drawable defaultShareIcon;

    /**
     * The feed from the last bindFeedFull call; null until then, and the status, follow and
     * interaction checks treat null specially.
     */
    public CircleFeed feed;

    /**
     * Receiver of every tap; when null, clickListener ignores all taps and the comment callbacks
     * do nothing.
     */
    public FeedActionListener listener;
    public ViewStub groupStub;
    /**
     * Null until the first bind with a group share inflates groupStub; later binds reuse it and
     * its child views.
     */
    public View groupView;
    public ImageView groupIcon;
    public TextView groupTitleText;
    public TextView groupSubFirstText;
    public TextView groupSubSecondText;
    public TextView groupSubThirdText;

    /**
     * Set only from the XML attribute in the two-argument constructor. It decides whether the
     * like/comment list starts hidden, how the image grid is laid out, and which count views
     * applyTheme shows.
     */
    public boolean inDetail = false;

    /**
     * Read during bindFeedFull, so it has to be set before binding to take effect.
     */
    public boolean showLikeAndComment = true;

    public TextView shareButton;

    public View divider;

    public TextView looksNumberText;
    public TextView attentionButton;

    public View likeCommentLine;

    public TextView morePicText;

    public FrameLayout picLayout;
    public RecyclerView imagesRecycler;
    /**
     * Backs the image grid; during bind it holds at most three URLs outside detail mode.
     */
    public AdapterFeedImages imageAdapter;
    /**
     * Null until applyTheme; bindFeedFull reads its sub color for a followed author.
     */
    public BaseActivity activity;
    public Context context;
    public ThemeManager themeManager;

    public RelativeLayout titleLayout;
    public RelativeLayout likesLayout;
    public TextView likeNumberText;
    public TextView commentNumberText;

    /**
     * 处理整个区域的点击事件，根据特定的View id进行特定操作
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Every branch below calls the listener, so without one the tap is dropped entirely.
            if (listener == null) {
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.circles_item_operation) {
                // The more action is open only when isFollowed is true; otherwise a dialog
                // explains that the user must be added as a friend first.
                if (isFollowed()) {

                    listener.onMoreClick(feed);
                } else {
                    new CommonDialog.Builder(getContext()).setMessage(R.string.find_add_friend_to_view_ptf)
                            .setConfirmText(R.string.find_btn_close).show();
                }
            } else if (viewId == R.id.circles_item_user_avatar) {
                listener.onAvatarClick(feed);
            } else if (viewId == R.id.circles_item_user_name) {
                listener.onUserNameClick(feed);
            } else if (viewId == R.id.circles_item_op_delete) {
                listener.onDeleteClick(feed);
            } else if (viewId == R.id.circles_item_op_like) {
                if (isStatusNormal()) {
                    // Passes the state before the toggle: a selected button sends true (already
                    // liked), then flips locally to unselected without waiting for the listener's
                    // result.
                    listener.onLikeClick(feed, likeButton.isSelected());
                    likeButton.setSelected(!likeButton.isSelected());
                }

            } else if (viewId == R.id.circles_item_op_comment) {
                if (isStatusNormal()) {
                    // Commenting is allowed when the note allows interaction or the viewer follows
                    // the author; otherwise a dialog is shown instead.
                    if (canInteract() || isFollowed()) {
                        listener.onCommentClick(feed, null, v);
                    } else {
                        new CommonDialog.Builder(context).setMessage(R.string.find_add_friend_to_comment).setConfirmText(R.string.find_btn_close).show();
                    }
                }
            } else if (viewId == R.id.view_feed_content_text || viewId == R.id.tv_more_pic||viewId==R.id.title_rl) {
                if (!isStatusNormal()) {
                    return;
                }
                // A tap that ends a text selection (start < end, for example 2 and 7) must not
                // open the content, so only plain taps fall through to onContentClick.
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    int start = tv.getSelectionStart();
                    int end = tv.getSelectionEnd();
                    if (start < end && start >= 0 && end >= 0) {
                        return;
                    }
                }
                listener.onContentClick(feed);
            } else if (viewId == R.id.circles_item_resend) {
                // Rebuilds an upload task from the stored note and hands it to FeedService. The
                // extra JSON depends on the note type; if building it throws, the method returns
                // without starting the service or notifying the listener.
                CircleNote note = feed.getNote();
                Intent intent = new Intent(v.getContext(), FeedService.class);
                intent.setAction("com.valbetor.android.write_note");
                NewFeedTask task;
                if ("N".equalsIgnoreCase(note.getNoteType())) {
                    JFCircleFeedVo.News news = JFCircleFeedVo.News.parse(note.getBusCon());
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("artId", news.getArtId());
                        obj.put("type", news.getType());
                        obj.put("title", news.getTitle());
                        obj.put("content", news.getContent());
                        obj.put("categoryName", news.getCategoryName());
                    } catch (JSONException e) {
                        return;
                    }

                    task = new NewFeedTask(note.getNoteId(), note.getPtfId(), news.getContent(), null, "N",
                            obj.toString());
                } else if ("V".equalsIgnoreCase(note.getNoteType())) {
                    JFCircleFeedVo.FeedViewPoint viewpoint = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon());
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("title", viewpoint.title);
                        obj.put("summary", viewpoint.summary);
                        obj.put("url", viewpoint.url);
                        obj.put("viewpointId", viewpoint.viewpointId);
                    } catch (JSONException e) {
                        return;
                    }
                    task = new NewFeedTask(note.getNoteId(), note.getPtfId(), viewpoint.content, null, "V",
                            obj.toString());
                } else if ("G".equalsIgnoreCase(note.getNoteType())) {
                    JFCircleFeedVo.FeedShareGroupModel group = JFCircleFeedVo.FeedShareGroupModel.parse(note.getBusCon());
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("groupId", group.groupId);
                        obj.put("groupName", group.groupName);
                        obj.put("groupDesc", group.groupDesc);
                        obj.put("groupIcon", group.groupIcon);
                        obj.put("memberCount", group.memberCount);
                        obj.put("ownerName", group.ownerName);
                        obj.put("ownerImId", group.ownerImId);
                        obj.put("ownerUserId", group.ownerUserId);
                        obj.put("groupType", group.groupType);
                    } catch (JSONException e) {
                        return;
                    }
                    task = new NewFeedTask(note.getNoteId(), note.getPtfId(), group.content, null, "G",
                            obj.toString());
                } else {
                    // Any other type is resent as plain content with its image URLs and no extra
                    // JSON.
                    JFCircleFeedVo.ContentPoint point = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
                    task = new NewFeedTask(note.getNoteId(), note.getPtfId(), point.getContent(), point.getUrls());
                }
                intent.putExtra("extra_params", task);
                v.getContext().startService(intent);
                listener.onResendClick(feed);
            } else if (viewId == R.id.circles_item_share_layout) {
                if (v.getTag() instanceof JFCircleFeedVo.News) {
                    JFCircleFeedVo.News news = (JFCircleFeedVo.News) v.getTag();
                    news.getType();
                    try {

                        // A non-numeric article id throws here and is only printed, so the web
                        // page is skipped but onNewsClick below still fires.
                        long aid = Long.parseLong(news.getArtId());

                        WebViewNavigator
                                .openWebView(UrlBuilder.buildWebUrl("/webstatic/Infomation/newsdetail.html") + "?newid=" + aid + "&share=1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    listener.onNewsClick(feed, news);
                } else if (v.getTag() instanceof JFCircleFeedVo.FeedViewPoint) {
                    JFCircleFeedVo.FeedViewPoint point = (JFCircleFeedVo.FeedViewPoint) v.getTag();
                    // The tag was set by bindFeedFull to the parsed view point, so its id opens
                    // the detail screen.
                    ViewPointDetailActivity.startFromContext(getContext(), point.viewpointId);
                    listener.onViewPointClick(feed, point);
                }
            } else if (viewId == R.id.circles_item_share_group) {

            } else if (viewId == R.id.circles_item_share || viewId == R.id.circles_item_op_share) {
                // The bottom share button and the operation share button lead to the same
                // callback.
                listener.onShareClick(feed);
            } else if (viewId == R.id.tv_attention) {
                listener.onAttentionClick(feed);
            }
        }
    };

    public FeedActionListener getmListener() {
        return listener;
    }

    /**
     * Used by the like/comment layout's detail action, and gated on normal status like the content
     * tap.
     */
    private void notifyContentClicked() {
        if (listener != null && isStatusNormal()) {
            listener.onContentClick(feed);
        }
    }

    /**
     * Ignores the adapter and the clicked view; the image browser opens the full list at the
     * tapped index.
     */
    private void previewImages(List imgs, BaseQuickAdapter adapter, View view, int position) {
        new AppDialogs().showImageBrowser(context, imgs, position);
    }

    /**
     * 是否允许评论
     */
    public final boolean canInteract() {
        // Returns false with no bound feed. A null interaction flag counts as allowed, so only a
        // value other than 1 blocks commenting.
        if (feed == null) {
            return false;
        }
        Integer isInteraction = feed.getNote().getIsInteraction();
        if (isInteraction == null || isInteraction.intValue() == 1) {
            return true;
        }
        return false;
    }

    /*
     * Constructors
     */

    public FeedView(Context context) {
        super(context);
        init(context);
    }


    /**
     * The one-argument constructor path, with no XML attributes, so inDetail keeps its default
     * false.
     */
    public final void init(Context context) {
        initView(context, null);
    }

    /**
     * Shared setup for both constructors. Reads the inDetail attribute first, because the
     * like/comment layout visibility set below depends on it.
     */
    public final void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeedView, 0, 0);
            inDetail = typedArray.getBoolean(R.styleable.FeedView_inDetail, false);
            typedArray.recycle();
        }

        this.context = context;
        themeManager = ThemeManager.getInstance();
        View.inflate(getContext(), R.layout.find_user_circles_item2, this);
        avatarImage = (ImageView) findViewById(R.id.circles_item_user_avatar);
        userNameText = (TextView) findViewById(R.id.circles_item_user_name);
        timeText = (TextView) findViewById(R.id.circles_item_time);
        contentView = (FeedContentView) findViewById(R.id.circles_item_content);
        niuIcon = (ImageView) findViewById(R.id.iv_ic_niu);
        vipIcon = (ImageView) findViewById(R.id.iv_ic_vip);
        deleteButton = (TextView) findViewById(R.id.circles_item_op_delete);
        likeButton = (TextView) findViewById(R.id.circles_item_op_like);
        opShareButton = (TextView) findViewById(R.id.circles_item_op_share);
        commentButton = (TextView) findViewById(R.id.circles_item_op_comment);
        likeCommentLayout = (FeedLikeAndCommentLayout) findViewById(R.id.circles_item_like_comment);
        likeCommentLayout.setVisibility(isInDetail() ? GONE : VISIBLE);
        likeCommentLayout.setInDetail(isInDetail());
        resendButton = findViewById(R.id.circles_item_resend);
        imageLayout = (FeedImageLayout) findViewById(R.id.circles_item_image_layout);
        imagesRecycler = findViewById(R.id.rec_img_views);

        shareLayout = findViewById(R.id.circles_item_share_layout);
        shareTitleText = (TextView) findViewById(R.id.circles_item_share_title);
        shareContentText = (TextView) findViewById(R.id.circles_item_share_content);
        shareIcon = (ImageView) findViewById(R.id.circles_item_share_icon);
        defaultShareIcon = shareIcon.getDrawable();
        groupStub = (ViewStub) findViewById(R.id.circles_item_share_group);

        // feedContentViewHelper is still null at this point during construction, so callers pass
        // the real helper later through setFeedContentViewHelper.
        contentView.setFeedContentViewHelper(feedContentViewHelper);
        shareButton = (TextView) findViewById(R.id.circles_item_share);
        divider = findViewById(R.id.line_111);


        looksNumberText = (TextView) findViewById(R.id.tv_looks_number);

        attentionButton = (TextView) findViewById(R.id.tv_attention);
        titleLayout = (RelativeLayout) findViewById(R.id.title_rl);
        setmContext(getContext());

        // Starts as a three-column grid; bindFeedFull replaces the layout manager to match the
        // image count.
        imagesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imagesRecycler.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(5.0F)));
        imageAdapter = new AdapterFeedImages(getContext());
        imagesRecycler.setAdapter(imageAdapter);
        imagesRecycler.setNestedScrollingEnabled(false);

        likeCommentLine = findViewById(R.id.circle_like_comment_line);

        morePicText = findViewById(R.id.tv_more_pic);
        picLayout = findViewById(R.id.layout_pic);

        // These targets get the listener once here, while the like, comment, delete, share and
        // content targets are rewired on every bind because they depend on note type and status.
        morePicText.setOnClickListener(clickListener);
        opShareButton.setOnClickListener(clickListener);
        attentionButton.setOnClickListener(clickListener);
        titleLayout.setOnClickListener(clickListener);

        // The like/comment area reuses the content-click path, so it only acts when the status is
        // normal.
        likeCommentLayout.setToDetail(() -> notifyContentClicked());
        setTextDrawable(shareButton, R.drawable.menu_more_gray);

        likesLayout = (RelativeLayout) findViewById(R.id.rl_likes_layout);
        likeNumberText = (TextView) findViewById(R.id.tv_like_number);
        commentNumberText = (TextView) findViewById(R.id.tv_comment_number);

    }

    public final boolean isStatusNormal() {
        // A missing status counts as 1, so notes without one behave as normal; no bound feed is
        // not normal.
        if (feed == null) {
            return false;
        }
        Integer status = feed.getNote().getStatus();
        return (status == null ? 1 : status.intValue()) == 1;
    }

    public final boolean isFollowed() {
        // With no feed or no relation type, the viewer is treated as following; otherwise only the
        // value "F" counts as following.
        if (feed == null || TextUtils.isEmpty(feed.getNote().getRelationType())) {
            return true;
        }
        return TextUtils.equals("F", feed.getNote().getRelationType());
    }

    public boolean isInDetail() {
        return inDetail;
    }


    /**
     * Keeps the content view's context in step with this view's own.
     */
    public void setmContext(Context mContext) {
        this.context = mContext;
        contentView.setmContext(mContext);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable is given a 16dp square
     * before it is placed on the left side.
     */
    public final void setTextDrawable(TextView textView, int imgRes) {
        int w = UiUtils.dpToPx(getContext(), 16.0F);
        Drawable drawable = ContextCompat.getDrawable(getContext(), imgRes);
        drawable.setBounds(0, 0, w, w);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void bindFeed(CircleFeed feed, boolean showDeleteHintWhenFailed, boolean showAllLikes,
                         boolean canExpandShrinkText) {
        // This is the same as bindFeedFull with the share button shown.
        bindFeedFull(feed, showDeleteHintWhenFailed, showAllLikes, canExpandShrinkText, true);
    }

    public ItemSelectionCache feedContentViewHelper;

    /**
     * Also pushes the helper into the content view, which at construction only received null.
     */
    public void setFeedContentViewHelper(ItemSelectionCache feedContentViewHelper) {
        this.feedContentViewHelper = feedContentViewHelper;
        if (contentView != null) {
            contentView.setFeedContentViewHelper(feedContentViewHelper);
        }
    }

    public void setListener(FeedActionListener listener) {
        this.listener = listener;
    }

    public void setShowLikeAndComment(boolean showLikeAndComment) {
        this.showLikeAndComment = showLikeAndComment;
    }

    /**
     * Every visibility, text and listener is set on both branches, because a recycled card may
     * still show the previous feed. Needs applyTheme first, since the follow-state color reads the
     * stored activity.
     */
    public void bindFeedFull(CircleFeed feed, boolean showDeleteHintWhenFailed, boolean showAllLikes,
                             boolean canExpandShrinkText, boolean showShareBtn) {
        this.feed = feed;
        CircleNote note = feed.getNote();
        contentView.setFeedId(note.getNoteId());
        ImageLoader2.loadImageWithOptions(getContext(), avatarImage, feed.getNote().getUImg(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);

        // A missing VIP flag counts as not VIP and a missing user type as 0; only user type 2
        // shows the second badge.
        boolean viped = note.getNoteUserVip() == null ? false : note.getNoteUserVip().booleanValue();
        int userType = feed.getNote().getUType() == null ? 0 : feed.getNote().getUType();

        vipIcon.setVisibility(viped ? View.VISIBLE : View.GONE);
        niuIcon.setVisibility(userType == 2 ? View.VISIBLE : View.GONE);
        userNameText.setText(note.getUName());
        timeText.setText(DateUtils.formatRelativeTimeShort(timeText.getContext(), note.getTs(), 1));
        String content = null;
        List<String> imgs = null;
        JFCircleFeedVo.News news = null;
        JFCircleFeedVo.FeedViewPoint point = null;
        JFCircleFeedVo.FeedShareGroupModel group = null;
        boolean unknownType = false;

        String type = note.getNoteType();
        boolean asDraft = false;
        // Parses busCon by note type: most types give only text, "M" also gives image URLs, "A"
        // gives text shown as a draft, and "N", "V" and "G" keep the parsed object for the share
        // or group card. Any other type marks the note unsupported.
        if ("C".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentRevision comment = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());
            content = comment.getContent();
        } else if ("R".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentRevision comment = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());
            content = comment.getContent();
        } else if ("B".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentRevision order = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());
            content = order.getContent();
        } else if ("S".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentRevision order = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());

            content = order.getContent();
        } else if ("U".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentRevision order = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());
            content = order.getContent();
        } else if ("M".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentPoint point1 = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
            content = point1.getContent();
            imgs = point1.getUrls();
        } else if ("A".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentPoint point1 = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
            content = point1.getContent();
            asDraft = true;
        } else if ("N".equalsIgnoreCase(type)) {
            news = JFCircleFeedVo.News.parse(note.getBusCon());
            content = news.getContent();
        } else if ("V".equalsIgnoreCase(type)) {
            point = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon());
            content = point.content;
        } else if ("G".equalsIgnoreCase(type)) {
            group = JFCircleFeedVo.FeedShareGroupModel.parse(note.getBusCon());
            content = group.content;
        } else {
            unknownType = true;
        }
        // A count of zero or a missing count clears the text, so a recycled card never keeps an
        // old number.
        if (note.getVisitNum() != null && note.getVisitNum() > 0) {
            looksNumberText.setText(getContext().getString(R.string.feed_look_number_show, String.valueOf(note.getVisitNum())));
        } else {
            looksNumberText.setText("");
        }
        // The following state picks the button background for the current theme; in both themes a
        // followed author gets the activity's sub color and everyone else white text.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            //黑色主题中
            attentionButton.setBackground(context.getResources().getDrawable(FeedsUtils.isFollowing(note) ? R.drawable.linehunter_attention_btn_g : R.drawable.linehunter_attention_btn_o));
            attentionButton.setTextColor(FeedsUtils.isFollowing(note) ? activity.getSubColor() : context.getResources().getColor(R.color.white));
        } else {
            //白色主题中
            attentionButton.setBackground(context.getResources().getDrawable(FeedsUtils.isFollowing(note) ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
            attentionButton.setTextColor(FeedsUtils.isFollowing(note) ? activity.getSubColor() : context.getResources().getColor(R.color.white));
        }
        attentionButton.setText(FeedsUtils.isFollowing(note) ? R.string.line_hunter_from_attention_1 : R.string.line_hunter_from_attention_0);

        // Resend and share start hidden with no listener on each bind; the code below re-enables
        // them only when they apply.
        resendButton.setVisibility(View.GONE);
        resendButton.setOnClickListener(null);
        shareButton.setVisibility(showShareBtn ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(null);

        if (!unknownType) {
            if (showDeleteHintWhenFailed) {
                resendButton.setVisibility(View.VISIBLE);
                resendButton.setOnClickListener(clickListener);
            }
            // Own notes (perm 1) show delete and hide the follow button, other notes the reverse.
            // INVISIBLE keeps the space in the layout, unlike GONE.
            deleteButton.setVisibility(
                    (note.getPerm() != null && note.getPerm().intValue() == 1) ? View.VISIBLE
                            : View.INVISIBLE);

            attentionButton.setVisibility((note.getPerm() != null && note.getPerm().intValue() ==
                            1) ? View.INVISIBLE
                    : View.VISIBLE);

            commentButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
            // The server count wins over the loaded list: a null like number with three loaded
            // likes shows "3", while zero shows the like label instead of a number.
            int likeCount = feed.getNote().getLikeNum() != null ? feed.getNote().getLikeNum() : feed.getLikes().size();
            if (likeCount > 0) {
                likeButton.setText(String.valueOf(likeCount));
            } else {
                likeButton.setText(R.string.find_like_viewpoint);
            }

            likeNumberText.setText(context.getString(R.string.feed_like_number_show, String.valueOf(likeCount)));


            // A missing comment count counts as 0, which shows the comment label instead of a
            // number.
            int commentCount = feed.getNote().getCommentNum() != null ? feed.getNote().getCommentNum() : 0;
            if (commentCount > 0) {
                commentButton.setText(String.valueOf(commentCount));
            } else {
                commentButton.setText(R.string.find_comment);
            }
            commentNumberText.setText(context.getString(R.string.feed_comment_number_show, String.valueOf(commentCount)));
            // Check like state
            boolean selected = false;
            // The like button starts selected when any loaded like came from the signed-in user;
            // the loop stops at the first match.
            if (feed.getLikes() != null) {
                for (CircleComment like : feed.getLikes()) {
                    if (like.getFromUId().longValue() == UserSession.getUserId2(context)) {
                        selected = true;
                        break;
                    }
                }
            }
            likeButton.setSelected(selected);

            contentView.setCanExpandShrinkText(canExpandShrinkText);

            contentView.setContent(content, asDraft);
            // Only one share card is shown: the news card tags the News object and restores the
            // default icon, the view-point card tags the view point and uses its own icon, and any
            // other type hides the card and clears its tag so clickListener ignores it.
            if (news != null) {
                shareTitleText.setText(news.getTitle());
                shareLayout.setVisibility(View.VISIBLE);
                shareLayout.setOnClickListener(clickListener);
                shareLayout.setTag(news);
                shareIcon.setImageDrawable(defaultShareIcon);
            } else if (point != null) {
                shareTitleText.setText(point.title);
                shareLayout.setVisibility(View.VISIBLE);
                shareLayout.setOnClickListener(clickListener);
                shareLayout.setTag(point);
                shareIcon.setImageResource(R.drawable.ic_share_viewpoint);
            } else {
                shareLayout.setVisibility(View.GONE);
                shareLayout.setOnClickListener(null);
                shareLayout.setTag(null);
            }

            if (group != null) {
                // The stub can inflate only once, so the first group share inflates it and caches
                // the children for every later bind.
                if (groupView == null) {
                    groupView = groupStub.inflate();
                    groupIcon = (ImageView) groupView.findViewById(R.id.circles_item_share_group_image);

                    groupTitleText = (TextView) groupView.findViewById(R.id.circles_item_share_group_title);
                    groupSubFirstText = (TextView) groupView.findViewById(R.id.circles_item_share_group_sub_first);
                    groupSubSecondText = (TextView) groupView.findViewById(R.id.circles_item_share_group_sub_second);
                    groupSubThirdText = (TextView) groupView.findViewById(R.id.circles_item_share_group_sub_third);
                }
                groupView.setVisibility(View.VISIBLE);

                Resources resources = getResources();

                ImageLoader2.loadImageWithOptions(context, groupIcon,
                        group.groupIcon, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
                String groupType = group.groupType;
                // A missing group type is treated as a live room, so it gets the live title and
                // not the group title.
                if (groupType == null) {
                    groupType = EGroupType.LIVEROOM.getTypeValue();
                }
                if (EGroupType.LIVEROOM.getTypeValue().equals(groupType)) {
                    groupTitleText.setText(resources.getString(R.string.find_share_live_title, group.groupName));
                } else {
                    groupTitleText.setText(resources.getString(R.string.find_share_group_title, group.groupName));
                }
                groupSubFirstText.setText(resources.getString(R.string.find_share_group_creator, group.ownerName));
                groupSubSecondText.setText(resources.getString(R.string.find_share_group_member, group.memberCount));
                groupSubThirdText.setText(resources.getString(R.string.find_share_group_desc, group.groupDesc));
                groupView.setTag(group);
                groupView.setOnClickListener(clickListener);
            } else {
                if (groupView != null) {
                    groupView.setVisibility(View.GONE);
                    groupView.setOnClickListener(null);
                    groupView.setTag(null);
                }
            }

            // Columns: in detail mode 2 or 4 images use a 2-column grid, otherwise min(count, 3).
            // For example, 5 images outside detail give 3 columns, show the first three and a "+2"
            // label, while in detail all 5 are shown in 3 columns.
            if (imgs != null && imgs.size() > 0) {
                picLayout.setVisibility(View.VISIBLE);
                if (isInDetail() && (imgs.size() == 2 || imgs.size() == 4)) {
                    imagesRecycler.setLayoutManager(new GridLayoutManager(context, 2));
                } else {
                    imagesRecycler.setLayoutManager(new GridLayoutManager(context, Math.min(imgs.size(), 3)));
                }

                if (imgs.size() > 3 && !isInDetail()) {
                    morePicText.setVisibility(View.VISIBLE);
                    morePicText.setText("+" + (imgs.size() - 3));
                    imageAdapter.setNewData(imgs.subList(0, 3));
                } else {
                    morePicText.setVisibility(View.GONE);
                    imageAdapter.setNewData(imgs);
                }
                // The click lambda captures the full list, so a tap on one of the three shown
                // thumbnails opens the browser over all images at that same index.
                List<String> images = imgs;
                imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    previewImages(images, adapter, view, position);
                });
            } else {
                picLayout.setVisibility(View.GONE);
            }

            if (showLikeAndComment) {
                // The interaction flag goes to the comment list together with the likes and
                // comments, which are passed as they are.
                boolean canInteract = canInteract();
                if (feed.getLikes() == null || feed.getComments() == null || feed.getLikes().size() == 0 || feed.getComments().size() == 0) {
                    likeCommentLine.setVisibility(View.GONE);
                } else {
                    likeCommentLine.setVisibility(View.GONE);
                }
                likeCommentLayout.bindComments(feed.getLikes(), showAllLikes, feed.getComments(), canInteract);
            } else {
                likeCommentLayout.setVisibility(View.GONE);
            }
            // A comment tap is gated on normal status, like the comment button; a long press
            // reaches the listener whatever the status.
            likeCommentLayout.setOnClickCommentListener(new CircleCommentRecyclerAdapter.OnCommentClickListener() {
                @Override
                public void onCommentClick(CircleComment comment, View view) {
                    if (listener != null && isStatusNormal()) {
                        listener.onCommentClick(feed, comment, view);
                    }
                }

                @Override
                public void onCommentLongClick(CircleComment comment) {

                    if (listener != null) {
                        listener.onCommentLongClick(feed, comment);
                    }
                }
            });
            contentView.getContentView().setOnClickListener(clickListener);
            likeButton.setOnClickListener(clickListener);
            commentButton.setOnClickListener(clickListener);
            deleteButton.setOnClickListener(clickListener);
            // The share button listener was cleared earlier in this bind, so for a note that is
            // not in normal status it stays without one.
            if (isStatusNormal()) {
                shareButton.setOnClickListener(clickListener);
            }
        } else {
            // Unsupported note type
            imageLayout.setImages(null);
            deleteButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);

            contentView.showUnsupportedState();
            shareLayout.setVisibility(View.GONE);
            if (groupView != null) {
                groupView.setVisibility(View.GONE);
            }
            likeCommentLayout.setVisibility(View.GONE);
            likeCommentLayout.setOnClickCommentListener(null);

            likeButton.setOnClickListener(null);
            commentButton.setOnClickListener(null);
            deleteButton.setOnClickListener(null);
            shareLayout.setOnClickListener(null);
        }
        // Avatar and name taps stay active for every note type, including unsupported ones.
        avatarImage.setOnClickListener(clickListener);
        userNameText.setOnClickListener(clickListener);
    }

    /**
     * Stores the activity used later by bindFeedFull and applies its text, sub and line colors.
     * Button colors and drawables come from the ThemeManager attributes for the current theme.
     */
    public void applyTheme(BaseActivity activity) {
        //保存活动
        this.activity = activity;

        userNameText.setTextColor(activity.getTextColor());
        timeText.setTextColor(activity.getSubColor());
        contentView.setTextColor(activity.getTextColor());

        divider.setBackgroundColor(activity.getLineColor());

        looksNumberText.setTextColor(activity.getSubColor());
        likeNumberText.setTextColor(activity.getSubColor());
        commentNumberText.setTextColor(activity.getSubColor());

        shareContentText.setTextColor(activity.getTextColor());
        shareTitleText.setTextColor(activity.getTextColor());

        commentButton.setTextColor(themeManager.getColor(getContext(),R.attr.ic_feed_like_text_c, UiUtils.getThemeResIdFor(themeManager)));
        likeButton.setTextColor(themeManager.getColor(getContext(),R.attr.ic_feed_like_text_c, UiUtils.getThemeResIdFor(themeManager)));
        opShareButton.setTextColor(themeManager.getColor(getContext(),R.attr.ic_feed_like_text_c, UiUtils.getThemeResIdFor(themeManager)));

        likeButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(getContext(), R.attr.ic_feed_like, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
        commentButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(getContext(), R.attr.ic_feed_comment, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
        opShareButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(getContext(), R.attr.ic_feed_share, UiUtils.getThemeResIdFor(themeManager)), null, null, null);

        // The share card background is a fixed color per theme, one for the black theme and
        // another for all other themes.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            //黑色主题
            shareLayout.setBackgroundColor(Color.parseColor("#242E34"));
        } else {
            //白色主题
            shareLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }

        //点赞的文字
        if (isInDetail()) {
            likesLayout.setVisibility(GONE);
            likeNumberText.setVisibility(VISIBLE);
            commentNumberText.setVisibility(VISIBLE);
        } else {
            likesLayout.setVisibility(VISIBLE);
            likeNumberText.setVisibility(GONE);
            commentNumberText.setVisibility(GONE);

        }
    }


    /**
     * Every method receives the feed bound at tap time.
     */
    public interface FeedActionListener {
        void onNewsClick(CircleFeed feed, JFCircleFeedVo.News news);//新闻资讯

        void onAttentionClick(CircleFeed feed);

        void onMoreClick(CircleFeed feed);//更多

        void onViewPointClick(CircleFeed feed, JFCircleFeedVo.FeedViewPoint viewPoint);//个股观点

        void onResendClick(CircleFeed feed);

        /**
         * The comment is null when the tap comes from the comment button, and set when it comes
         * from a comment in the list.
         */
        void onCommentClick(CircleFeed feed, CircleComment comment, View replyButton);//评论

        void onCommentLongClick(CircleFeed feed, CircleComment comment);

        void onAvatarClick(CircleFeed feed);

        void onUserNameClick(CircleFeed feed);

        void onDeleteClick(CircleFeed feed);//删除

        void onShareClick(CircleFeed feed);//分享

        /**
         * Reached from the content text, the more-images label, the title area and the
         * like/comment area's detail action, always only for normal-status notes.
         */
        void onContentClick(CircleFeed feed);

        /**
         * isLiked is the button's state before this tap flips it.
         */
        void onLikeClick(CircleFeed feed, boolean isLiked);

    }
}
