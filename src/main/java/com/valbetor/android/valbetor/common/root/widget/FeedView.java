/*
 * Renders one circle feed entry (a CircleNote with its likes and comments) as a reusable row and
 * sends taps on it to a FeedListener. The constructor inflates user_circles_item and caches the
 * child views. The owner then sets display flags and a listener, calls bindFeed for each entry,
 * and calls applyTheme to recolour the row. bindFeed decodes the note's business content by note
 * type into text, images, a revision, a news item, a view point or a shared group, then shows or
 * hides each section to match. One shared clickListener dispatches by view id and reads the feed
 * that bindFeed last stored, so bindFeed must run before any tap can reach the listener.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.CircleFeed;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.ContentPoint;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.ContentRevision;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.FeedShareGroupModel;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.FeedViewPoint;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.News;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo.Revision;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.im.activity.GroupDetailActivity;
import com.valbetor.android.valbetor.main.live.activity.LiveDetailActivity;
import com.valbetor.android.valbetor.main.live.utils.EGroupType;
import com.valbetor.android.valbetor.main.market.root.activity.NewsDetailActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bindFeed resets the visibility, tags and listeners of the sections it uses, so one instance can
 * be rebound to a different feed without keeping the previous entry's buttons or cards.
 */
public class FeedView extends FrameLayout {
	/**
	 * Null until setFeedContentViewHelper is called; initView forwards whatever is stored here,
	 * which is still null during construction.
	 */
	private FeedContentViewHelper feedContentViewHelper;
	private ThemeManager themeManager;
	/**
	 * The feed last passed to bindFeed. The click handler and the isNoteNormal,
	 * isInteractionAllowed and isFriendOrOwnRelation checks read it; before the first bind it is
	 * null.
	 */
	private CircleFeed feed;
	private MarkCircleImageView avatarView;
	private TextView userNameView;
	private TextView timeView;
	private View operationContainer;
	private TextView operationView;
	private TextView isRealView;
	private FeedContentView contentView;
	private LinearLayout buttonLayout;
	private TextView deleteView;
	private TextView likeView;
	private TextView commentView;
	private View commentLikeDivider;
	private FeedBalanceView balanceView;
	private FeedLikeAndCommentLayout likeCommentLayout;
	private View resendView;
	private TextView shareView;
	private FeedListener listener;
	private boolean showAllBalance;
	/**
	 * Defaults to true, so the like/comment area is shown unless the owner turns it off before
	 * binding.
	 */
	private boolean showLikeAndComment = true;
	private FeedImageLayout imageLayout;
	private boolean balanceItemClickable;
	private View shareLayout;
	private TextView shareTitleView;
	private ImageView shareIconView;
	/**
	 * Taken from the layout in initView so that a news entry can restore the original icon after a
	 * view point entry has replaced it with ic_share_viewpoint.
	 */
	private Drawable defaultShareIcon;
	/**
	 * The group card is inflated from this stub only when a "G" note is first bound. Until then
	 * shareGroupView and the five shareGroup* fields below stay null, which is why
	 * applyShareGroupTheme and bindFeed check for null.
	 */
	private ViewStub shareGroupStub;
	private View shareGroupView;
	private ImageView shareGroupImageView;
	private TextView shareGroupTitleView;
	private TextView shareGroupSubFirstView;
	private TextView shareGroupSubSecondView;
	private TextView shareGroupSubThirdView;

	/**
	 * Avatar loading options: memory and disk caching are on, and default_head is shown while
	 * loading, when the URI is empty and when loading fails.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.showImageOnLoading(R.drawable.default_head).build();

	/**
	 * This is the only constructor, so the view is built in code; Android layout inflation
	 * requires a constructor that also takes an AttributeSet.
	 */
	public FeedView(Context context) {
		super(context);
		initView();
	}

	public void setFeedContentViewHelper(
			FeedContentViewHelper feedContentViewHelper) {
		// Stored so that later forwarding has a value. It is also pushed straight to the content
		// view, because initView already ran with a null helper.
		this.feedContentViewHelper = feedContentViewHelper;

		if (this.contentView != null) {
			this.contentView.setFeedContentViewHelper(feedContentViewHelper);
		}
	}

	public void setListener(FeedListener listener) {
		this.listener = listener;
	}

	/**
	 * @param showAllBalance
	 *            是否显示所有组合事件
	 */
	public void setShowAllBalance(boolean showAllBalance) {
		// Stored here and applied to balanceView only on the next bindFeed, so it must be set
		// before binding.
		this.showAllBalance = showAllBalance;
	}

	/**
	 * @param showLikeAndComment
	 *            是否显示点赞和评论
	 */
	public void setShowLikeAndComment(boolean showLikeAndComment) {
		// Read only in bindFeed: false hides both the button row and the like/comment list for
		// entries bound afterwards.
		this.showLikeAndComment = showLikeAndComment;
	}

	public void setBalanceItemClickable(boolean balanceItemClickable) {
		// Forwarded to balanceView on each bindFeed; changing it has no effect on an entry that is
		// already bound.
		this.balanceItemClickable = balanceItemClickable;
	}

	private void initView() {
		// Fetched before inflation because applyTheme and applyShareGroupTheme read it for every
		// colour they set.
		themeManager = ThemeManager.getInstance();
		// Inflates the layout directly into this FrameLayout, so the findViewById calls below
		// search this view's own children.
		inflate(getContext(), R.layout.user_circles_item, this);
		avatarView = (MarkCircleImageView) findViewById(R.id.circles_item_user_avatar);
		userNameView = (TextView) findViewById(R.id.circles_item_user_name);
		timeView = (TextView) findViewById(R.id.circles_item_time);
		operationContainer = findViewById(R.id.circles_item_operation_container);
		operationView = (TextView) findViewById(R.id.circles_item_operation);
		isRealView = (TextView) findViewById(R.id.circles_item_is_real);
		contentView = (FeedContentView) findViewById(R.id.circles_item_content);
		buttonLayout = (LinearLayout) findViewById(R.id.circles_item_btn_layout);
		deleteView = (TextView) findViewById(R.id.circles_item_op_delete);
		likeView = (TextView) findViewById(R.id.circles_item_op_like);
		commentView = (TextView) findViewById(R.id.circles_item_op_comment);
		commentLikeDivider = findViewById(R.id.circles_item_comment_like_divider);
		balanceView = (FeedBalanceView) findViewById(R.id.circles_item_balance);
		likeCommentLayout = (FeedLikeAndCommentLayout) findViewById(R.id.circles_item_like_comment);
		resendView = findViewById(R.id.circles_item_resend);
		shareView = (TextView) findViewById(R.id.circles_item_share);
		imageLayout = (FeedImageLayout) findViewById(R.id.circles_item_image_layout);
		shareLayout = findViewById(R.id.circles_item_share_layout);
		shareTitleView = (TextView) findViewById(R.id.circles_item_share_title);
		shareIconView = (ImageView) findViewById(R.id.circles_item_share_icon);
		// Must be read before any bind, while the icon still holds the layout's drawable.
		defaultShareIcon = shareIconView.getDrawable();
		shareGroupStub = (ViewStub) findViewById(R.id.circles_item_share_group);

		// Passes the current helper, which is null at construction time; setFeedContentViewHelper
		// supplies the real one later.
		contentView.setFeedContentViewHelper(feedContentViewHelper);
	}

	/**
	 * Does nothing until a "G" note has inflated the group card. A card inflated after applyTheme
	 * keeps the layout's colours until applyTheme runs again.
	 */
	private void applyShareGroupTheme() {
		if (shareGroupView != null) {
			int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
			shareGroupTitleView.setTextColor(textColor);

			textColor = themeManager.getThemeColor(getContext(), ThemeItems.CIRCLES_SUB_TITLE_TXT_COLOR);
			shareGroupSubFirstView.setTextColor(textColor);
			shareGroupSubSecondView.setTextColor(textColor);
			shareGroupSubThirdView.setTextColor(textColor);

			int resId = themeManager.getThemeResourceId(getContext(), R.attr.circles_item_share_bg);
			shareGroupView.setBackgroundResource(resId);
		}
	}

	/**
	 * Recolours the fixed parts of the row from the current theme and then the group card if it
	 * exists; it can be called again after a theme change.
	 */
	public void applyTheme() {
		int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
		userNameView.setTextColor(textColor);

		int color = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG);
		setBackgroundColor(color);

		color = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_DIVIDER_LINE_COLOR);
		commentLikeDivider.setBackgroundColor(color);

		color = themeManager.getThemeColor(getContext(), ThemeItems.CIRCLES_SUB_TITLE_TXT_COLOR);
		shareTitleView.setTextColor(color);
		int resId = themeManager.getThemeResourceId(getContext(), R.attr.circles_item_share_bg);
		shareLayout.setBackgroundResource(resId);

		resId = themeManager.getThemeResourceId(getContext(), R.attr.circle_like_comment_bg);
		likeCommentLayout.setBackgroundResource(resId);
		// Called after the background is replaced so that the layout can update its children for
		// the new theme.
		likeCommentLayout.checkChildren();

		resId = themeManager.getThemeResourceId(getContext(), R.attr.ic_circle_share);
		shareView.setBackgroundResource(resId);

		contentView.refreshTheme();

		applyShareGroupTheme();
	}

	/**
	 * @param canResend 是否能重新编辑发送
	 */
	public void bindFeed(final CircleFeed feed, boolean canResend, boolean showLikes, boolean canExpandShrink) {
		// Fills the row from the feed. feed and its note must be non-null because the note is read
		// without checks. canResend shows the resend button, showLikes is passed to the
		// like/comment list, and canExpandShrink is passed to the content view.
		this.feed = feed;
		final CircleNote note = feed.getNote();

		contentView.setFeedId(note.getNoteId());

		// set avatar
		ImageLoader.getInstance().displayImage(feed.getNote().getUImg(), avatarView, displayOptions);

		// A null user type counts as 0; the avatar mark is shown only when the type is exactly 2.
		int uType = feed.getNote().getUType() == null ? 0 : feed.getNote().getUType();
		avatarView.setShowMark(uType == 2);

		// set user name
		userNameView.setText(note.getUName());

		// set time
		timeView.setText(DateTimeUtils.getRelativeTime(timeView.getContext(), note.getTs()));

		// set operation
		CharSequence operation;

		// These values are filled only by the type branch that produces them. Each stays null
		// otherwise, and later steps use null to hide the matching section (images, revision, news
		// card, view point card, group card).
		String contentText = null;
		List<String> imagesUrl = null;
		ContentRevision contentRevision = null;

		News news = null;
		FeedViewPoint vp = null;
		FeedShareGroupModel model = null;
		
		String type = note.getNoteType();
		
		
        boolean isArticle = false;
		boolean unknown = false;
 		// Type codes match case-insensitively. C, R, B, S and U take the same path: a fixed title
 		// followed by the portfolio name, and a ContentRevision whose content becomes the text and
 		// which is later shown by balanceView.
 		if ("C".equalsIgnoreCase(type)) {
			operation = buildTitleWithPtfName("创建组合", feed);
			contentRevision = ContentRevision.parse(note.getBusCon());
			contentText = contentRevision.getContent();
		} else if ("R".equalsIgnoreCase(type)) {
			operation = buildTitleWithPtfName("调仓组合", feed);
			contentRevision = ContentRevision.parse(note.getBusCon());
			contentText = contentRevision.getContent();
		
		
		} else if ("B".equalsIgnoreCase(type)) {
			operation = buildTitleWithPtfName("买入组合", feed);
			contentRevision = ContentRevision.parse(note.getBusCon());
			contentText = contentRevision.getContent();
		} else if ("S".equalsIgnoreCase(type)) {
			operation = buildTitleWithPtfName("卖出组合", feed);
			contentRevision = ContentRevision.parse(note.getBusCon());
			contentText = contentRevision.getContent();
		} else if ("U".equalsIgnoreCase(type)) {
			operation = buildTitleWithPtfName("模拟转实盘", feed);
			contentRevision = ContentRevision.parse(note.getBusCon());
			contentText = contentRevision.getContent();
		} else if ("M".equalsIgnoreCase(type)) {
			// An "M" note gets a title only when it has a non-empty portfolio name and a non-null,
			// non-zero portfolio id. Otherwise operation is "", which later hides the operation
			// container. It is the only type that supplies image URLs.
			if (!TextUtils.isEmpty(note.getPtfName()) && note.getPtfId() != null
					&& note.getPtfId() != 0) {
				// 点评
				operation = buildTitleWithPtfName("点评组合", feed);
			} else {
				operation = "";
			}
			ContentPoint contentPoint = ContentPoint.parse(note.getBusCon());
			contentText = contentPoint.getContent();
			imagesUrl = contentPoint.getUrls();
		} else if ("A".equalsIgnoreCase(type)) {
			// 文章转发
			ContentPoint contentPoint = ContentPoint.parse(note.getBusCon());
			contentText = contentPoint.getContent();
			operation = "";
			// Passed with the text to contentView.setContent to mark article content.
			isArticle  = true;
		} else if ("N".equalsIgnoreCase(type)) {
			// News, view point and shared-group notes have no title line; their parsed objects
			// drive the share card or group card below.
			news = News.parse(note.getBusCon());
			contentText = news.getContent();
			operation = "";
		} else if ("V".equalsIgnoreCase(type)) {
			vp = FeedViewPoint.parse(note.getBusCon());
			contentText = vp.content;
			operation = "";
		} else if ("G".equalsIgnoreCase(type)) {
			model = FeedShareGroupModel.parse(note.getBusCon());
			contentText = model.content;
			operation = "";
		} else {
			// 不支持的Feed
			contentText = null;
			operation = null;
			// An unrecognised type sets this flag. The else branch further down then hides nearly
			// everything and shows the unsupported-type placeholder.
			unknown = true;
		}

		// Resend and share are hidden and detached before branching, so a recycled row never keeps
		// them from an earlier feed; the code below turns them on again only when they apply.
		resendView.setVisibility(View.GONE);
		resendView.setOnClickListener(null);
		shareView.setVisibility(View.GONE);
		shareView.setOnClickListener(null);

		if (!unknown) {
			
			if (canResend) {
				resendView.setVisibility(View.VISIBLE);
				resendView.setOnClickListener(clickListener);
			}

			commentLikeDivider.setVisibility(View.VISIBLE);
			
			
			
			
			// Delete is shown only when perm equals 1. INVISIBLE keeps its space in the button row
			// so the other buttons do not shift.
			deleteView.setVisibility(feed.getNote().getPerm() != null && feed.getNote().getPerm()==1
					? View.VISIBLE : View.INVISIBLE);
			commentView.setVisibility(View.VISIBLE);
			likeView.setVisibility(View.VISIBLE);

			// The server count takes priority. When likeNum is null, the size of the likes list is
			// shown; for example, three likes give "3".
			if (feed.getNote().getLikeNum() != null) {
				likeView.setText(feed.getNote().getLikeNum().toString());
			} else {
				likeView.setText(Integer.toString(feed.getLikes().size()));
			}

			if (feed.getNote().getCommentNum() != null) {
				commentView.setText(feed.getNote().getCommentNum().toString());
			} else {
				// A null comment count clears the text instead of showing 0.
				commentView.setText(null);
			}

			// The like button starts selected when any like in the list came from the current
			// user's id.
			boolean liked = false;
			if (feed.getLikes() != null) {
				for (CircleComment like : feed.getLikes()) {
					JFApplication app = (JFApplication) likeView.getContext()
							.getApplicationContext();

					if (like.getFromUId() == app.getMyInfo().getUserId()) {
						liked = true;
						break;
					}
				}
			}

			likeView.setSelected(liked);

			boolean isSimulate = false;

			// isReal equal to 1 gives the R.string.real label on an orange shape. Null or any
			// other value gives circle_simulate on a blue shape.
			Integer isRealInte= feed.getNote().getIsReal();
			
			if (isRealInte != null && isRealInte == 1) {
				isSimulate = true;
			}

			isRealView.setText(isSimulate ? R.string.real : R.string.circle_simulate);
			isRealView.setBackgroundResource(isSimulate ? R.drawable.jf_btn_shape_orange
					: R.drawable.jf_btn_shape_blue);

			operationView.setText(operation);
			// An empty or null operation hides the whole container. The visibility set here later
			// decides whether operationView gets the click listener.
			operationContainer.setVisibility(TextUtils.isEmpty(operation) ? View.GONE : View.VISIBLE);
			
			contentView.setCanExpandShrinkText(canExpandShrink);
			contentView.setContent(contentText,isArticle);

			// News is checked before view point, but at most one of them is set by the type
			// branch. The tag carries the parsed object to the share_layout click case.
			if (news != null) {
				shareTitleView.setText(news.getTitle());
				shareLayout.setVisibility(View.VISIBLE);
				shareLayout.setOnClickListener(clickListener);
				shareLayout.setTag(news);
				shareIconView.setImageDrawable(defaultShareIcon);
			} else if (vp != null) {
				shareTitleView.setText(vp.title);
				shareLayout.setVisibility(View.VISIBLE);
				shareLayout.setOnClickListener(clickListener);
				shareLayout.setTag(vp);
				shareIconView.setImageResource(R.drawable.ic_share_viewpoint);
			} else {
				shareLayout.setVisibility(View.GONE);
				shareLayout.setOnClickListener(null);
				shareLayout.setTag(null);
			}

			// The group card is inflated once and its child views are cached. Later "G" binds only
			// refill the text and make the card visible again.
			if (model != null) {
				if (shareGroupView == null) {
					shareGroupView = shareGroupStub.inflate();
					shareGroupImageView = (ImageView) shareGroupView.findViewById(R.id.circles_item_share_group_image);
					shareGroupTitleView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_title);
					shareGroupSubFirstView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_sub_first);
					shareGroupSubSecondView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_sub_second);
					shareGroupSubThirdView = (TextView) shareGroupView.findViewById(R.id.circles_item_share_group_sub_third);
				}

				shareGroupView.setVisibility(VISIBLE);

				Resources res = getResources();

				ImageLoader.getInstance().displayImage(model.groupIcon,
						shareGroupImageView, UserManager.avatarOptions);
				String groupType = model.groupType;
				// Here a null groupType falls back to LIVEROOM, so the title uses
				// share_live_title; any other type uses share_group_title.
				groupType = groupType == null ? EGroupType.LIVEROOM.getTypeValue() : groupType;
				if(EGroupType.LIVEROOM.getTypeValue().equals(groupType)) {
					shareGroupTitleView.setText(res.getString(R.string.share_live_title, model.groupName));
				} else {
					shareGroupTitleView.setText(res.getString(R.string.share_group_title, model.groupName));
				}

				shareGroupSubFirstView.setText(res.getString(R.string.share_group_creator, model.ownerName));
				shareGroupSubSecondView.setText(res.getString(R.string.share_group_member, model.memberCount));
				shareGroupSubThirdView.setText(res.getString(R.string.share_group_desc, model.groupDesc));

				// The model stored as tag is what the circles_item_share_group click case reads to
				// open the group or live room.
				shareGroupView.setTag(model);
				shareGroupView.setOnClickListener(clickListener);
			} else if (shareGroupView != null) {
				shareGroupView.setVisibility(View.GONE);
				shareGroupView.setOnClickListener(null);
				shareGroupView.setTag(null);
			}

			// imagesUrl is non-null only for "M" notes, so every other type passes null here.
			imageLayout.setImages(imagesUrl);
			balanceView.setShowAll(showAllBalance);
			balanceView.setItemClickable(balanceItemClickable);
			// The revision is null for non-portfolio types. The second argument is true only when
			// isWithin is exactly "Y".
			balanceView.setRevision(contentRevision,
					TextUtils.equals("Y", note.getIsWithin()));

			// Balance callbacks are attached only for a note in normal status. Otherwise the item
			// listener is cleared, so taps on revisions do nothing.
			if (isNoteNormal()) {
				balanceView
						.setOnClickBalanceItemListener(new FeedBalanceView.OnClickBalanceItemListener() {
							@Override
							public void onItemClick(Revision rev) {
								if (listener != null) {
									// Passes the revision that was tapped together with the feed
									// currently bound to this view.
									listener.onRevisionClick(FeedView.this.feed, rev);
								}
							};

							@Override
							public void onMoreClick() {
								if (listener != null) {
									listener.onBalanceItemClick(feed);
								}
							}
						});

				balanceView.setOnClickListener(clickListener);
			} else {
				balanceView.setOnClickBalanceItemListener(null);
			}

			// When showLikeAndComment is false, both the button row and the like/comment list are
			// hidden.
			buttonLayout.setVisibility(showLikeAndComment ? View.VISIBLE : View.GONE);
			if (showLikeAndComment) {
				// Whether new comments may be added is decided by isInteractionAllowed.
				boolean allowComment = isInteractionAllowed();
				likeCommentLayout.setData(feed.getLikes(), showLikes, feed.getComments(), allowComment);
			} else {
				likeCommentLayout.setVisibility(View.GONE);
			}

			// A comment tap shows an error dialog when interaction is off and the relation is not
			// a friend. Otherwise it forwards a reply only if a listener is set and the note is
			// normal. A long press forwards regardless of note status.
			likeCommentLayout
					.setOnClickCommentListener(new CircleCommentRecyclerAdapter.OnClickLikeCommentListener() {
						@Override
						public void onCommentClick(CircleComment comment, View targetView) {
							if (!isInteractionAllowed() && !isFriendOrOwnRelation()) {
								new ErrorDialog.Builder(getContext()).setMessage(R.string.add_friend_to_comment).show();
							} else if (listener != null && isNoteNormal()) {
								listener.onCommentReply(feed, comment, targetView);
							}
						}

						@Override
						public void onCommentLongClick(CircleComment comment) {
							if (listener != null) {
								listener.onCommentClick(feed, comment);
							}
						}
					});

			// The title is clickable only while its container is visible, that is, when the note
			// type produced a non-empty title.
			if (operationContainer.getVisibility() == View.VISIBLE) {
				operationView.setOnClickListener(clickListener);
			} else {
				operationView.setOnClickListener(null);
			}
			
			// The listener is attached to the inner text view; the view_feed_content_text case in
			// the click handler recognises it by id.
			contentView.getContentView().setOnClickListener(clickListener);
			likeView.setOnClickListener(clickListener);
			commentView.setOnClickListener(clickListener);
			deleteView.setOnClickListener(clickListener);

			JFApplication app = (JFApplication) likeView.getContext()
					.getApplicationContext();

			// Share becomes visible again only for normal notes; it was hidden at the start of
			// bindFeed.
			if (isNoteNormal()) {
				shareView.setVisibility(View.VISIBLE);
				shareView.setOnClickListener(clickListener);
			}
		} else {
			// Unsupported type: images, buttons, cards, balance and the like/comment list are
			// hidden, and their listeners are removed so stale taps cannot reach the listener.
			imageLayout.setImages(null);
			operationContainer.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
			likeView.setVisibility(View.GONE);
			commentView.setVisibility(View.GONE);
			commentView.setVisibility(View.GONE);
			commentLikeDivider.setVisibility(View.GONE);

			// Replaces the text with the content view's placeholder for unsupported entries.
			contentView.showUnsupportedType();
			shareLayout.setVisibility(View.GONE);

			if (shareGroupView != null) {
				shareGroupView.setVisibility(View.GONE);
			}

			balanceView.setVisibility(View.GONE);
			balanceView.setOnClickBalanceItemListener(null);
			likeCommentLayout.setVisibility(View.GONE);
			likeCommentLayout.setOnClickCommentListener(null);
			operationView.setOnClickListener(null);
			likeView.setOnClickListener(null);
			commentView.setOnClickListener(null);
			deleteView.setOnClickListener(null);
			balanceView.setOnClickListener(null);
			shareLayout.setOnClickListener(null);
		}

		// The avatar and the name stay clickable for every feed, supported or not.
		avatarView.setOnClickListener(clickListener);
		userNameView.setOnClickListener(clickListener);
	}

	/**
	 * One listener shared by all clickable children, dispatching on view id. It returns early when
	 * no FeedListener is set, so taps are ignored until setListener is called.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			if (listener == null) {
				return;
			}

			switch (v.getId()) {
				case R.id.circles_item_user_avatar:
					listener.onAvatarClick(feed);
					break;

				case R.id.circles_item_user_name:
					listener.onUserNameClick(feed);
					break;

				// Resend rebuilds a NewFeedTask from the stored note and starts FeedService with
				// the write_note action. A JSONException logs the error and breaks out, so neither
				// the service start nor onResendClick happens.
				case R.id.circles_item_resend:
					CircleNote note = feed.getNote();
					Intent writeNoteIntent = new Intent(v.getContext(), FeedService.class);
					writeNoteIntent.setAction("com.valbetor.android.write_note");

					NewFeedTask param;

					// News, view point and group notes rebuild a business-content JSON from
					// selected parsed fields and pass their type code explicitly.
					if ("N".equalsIgnoreCase(note.getNoteType())) { // News
						News news = News.parse(note.getBusCon());
						JSONObject busCon = new JSONObject();
						try {
							busCon.put("artId", news.getArtId());
							busCon.put("type", news.getType());
							busCon.put("title", news.getTitle());
							busCon.put("categoryName", news.getCategoryName());
						} catch (JSONException je) {
							Logger.error("FeedView", je);

							break;
						}

						param = new NewFeedTask(note.getNoteId(), note.getPtfId(),
								news.getContent(), null, "N", busCon.toString());
					} else if ("V".equalsIgnoreCase(note.getNoteType())) { // ViewPoint
						FeedViewPoint vp = FeedViewPoint.parse(note.getBusCon());
						JSONObject busCon = new JSONObject();
						try {
							busCon.put("title", vp.title);
							busCon.put("summary", vp.summary);
							busCon.put("url", vp.url);
							busCon.put("viewpointId", vp.viewpointId);
						} catch (JSONException je) {
							Logger.error("FeedView", je);

							break;
						}

						param = new NewFeedTask(note.getNoteId(), note.getPtfId(),
								vp.content, null, "V", busCon.toString());
					} else if ("G".equalsIgnoreCase(note.getNoteType())) {
						FeedShareGroupModel shareGroup = FeedShareGroupModel.parse(note.getBusCon());
						JSONObject busCon = new JSONObject();

						try {
							busCon.put("groupId", shareGroup.groupId);
							busCon.put("groupName", shareGroup.groupName);
							busCon.put("groupDesc", shareGroup.groupDesc);
							busCon.put("groupIcon", shareGroup.groupIcon);
							busCon.put("memberCount", shareGroup.memberCount);
							busCon.put("ownerName", shareGroup.ownerName);
							busCon.put("ownerImId", shareGroup.ownerImId);
							busCon.put("ownerUserId", shareGroup.ownerUserId);
							busCon.put("groupType", shareGroup.groupType);

						} catch (JSONException je) {
							Logger.error("FeedView", je);
							break;
						}

						param = new NewFeedTask(note.getNoteId(), note.getPtfId(),
								shareGroup.content, null, "G", busCon.toString());
					} else {
						ContentPoint cp = ContentPoint.parse(note.getBusCon());
						param = new NewFeedTask(note.getNoteId(), note.getPtfId(),
								cp.getContent(), cp.getUrls());
					}

					writeNoteIntent.putExtra("extra_params", param);
					v.getContext().startService(writeNoteIntent);

					// The listener is told only after the service has been started with the
					// rebuilt task.
					listener.onResendClick(feed);

					break;

				case R.id.circles_item_share:
					listener.onShareClick(feed);
					break;

				// Opening the portfolio requires isFriendOrOwnRelation. Otherwise a dialog with
				// only a close button is shown.
				case R.id.circles_item_operation:
					if (isFriendOrOwnRelation()) {
						listener.onOperationClick(feed);
					} else {
						//提示将他加为好友后才能查看该组合
						new CommonDialog.Builder(getContext()).setMessage(R.string.add_friend_to_view_ptf).setNegativeButton(R.string.btn_close).show();
					}
					break;

				// The tag set in bindFeed decides which detail screen opens; with a null tag
				// nothing happens.
				case R.id.circles_item_share_layout:
					if (v.getTag() instanceof News) {
						News news2 = (News)v.getTag();
						int mtype = news2.getType();

						try {
							// A non-numeric artId is logged as a warning and no activity opens,
							// but onNewsClick is still called below.
							long artId = Long.parseLong(news2.getArtId());
							NewsDetailActivity.start(getContext(), news2.getCategoryName(), mtype, artId);
						} catch (ClassCastException cce) {
							Logger.warn("FeedView", cce);
						} catch (NumberFormatException nfe) {
							Logger.warn("FeedView", nfe);
						}

						listener.onNewsClick(feed, news2);
					} else if (v.getTag() instanceof FeedViewPoint) {
						FeedViewPoint vp2 = (FeedViewPoint)v.getTag();
						ViewPointDetailActivity.start(getContext(), vp2.viewpointId);
						listener.onViewPointClick(feed, vp2);
					}

					break;

				case R.id.circles_item_share_group:
					if (v.getTag() instanceof FeedShareGroupModel) {
						FeedShareGroupModel model = (FeedShareGroupModel)v.getTag();

						// Requires a non-empty groupId. Here a null groupType falls back to GROUP,
						// so only an explicit LIVEROOM value opens LiveDetailActivity.
						if (model != null && !TextUtils.isEmpty(model.groupId)) {
							String type = model.groupType == null ? EGroupType.GROUP.getTypeValue() : model.groupType;
							Intent intent;
							if(EGroupType.LIVEROOM.getTypeValue().equals(type)){
								intent = new Intent(getContext(), LiveDetailActivity.class);
								intent.putExtra("live_share_feed", "live_share");
							}else{
								intent = new Intent(getContext(), GroupDetailActivity.class);
							}
							intent.putExtra("group_id", model.groupId);
							//添加到群组数据
							ImGroup myGroup=new ImGroup();
							myGroup.setGroupId(model.groupId);
							myGroup.setGroupName(model.groupName);
							myGroup.setOwnerUserId(model.ownerUserId);
							myGroup.setOwnerId(model.ownerImId);
							myGroup.setIcon(model.groupIcon);
							myGroup.setMemberCount(model.memberCount);
							myGroup.setGroupType(model.groupType);
							intent.putExtra("group_base_info", GsonManager.getGson().toJson(myGroup));
							getContext().startActivity(intent);
						}
					}

					break;

				case R.id.circles_item_balance:
					// Balance taps are forwarded only for notes in normal status.
					if (isNoteNormal()) {
						listener.onBalanceClick(feed);
					}

					break;

				case R.id.circles_item_op_delete:
					listener.onDeleteClick(feed);
					break;

				case R.id.circles_item_op_like:
					// Returns before toggling when JFUtils reports the action as blocked or the
					// note is not normal.
					if (JFUtils.isActionBlocked(getContext()) || !isNoteNormal()) {
						return;
					}

					// The listener receives the state before the tap, and the selection is then
					// flipped locally; for example, selected true sends isLiked true and leaves
					// the button unselected. The count text is not changed here.
					listener.onLikeToggle(feed, likeView.isSelected());
					likeView.setSelected(!likeView.isSelected());
					break;

				case R.id.circles_item_op_comment:
					if (JFUtils.isActionBlocked(getContext()) || !isNoteNormal()) {
						return;
					}
					// Commenting is allowed when interaction is on or the relation passes
					// isFriendOrOwnRelation; otherwise a dialog is shown. A null comment marks a
					// new top-level reply.
					if (isInteractionAllowed() || isFriendOrOwnRelation()) {
						listener.onCommentReply(feed, null, v);
					} else {
						new CommonDialog.Builder(getContext()).setMessage(R.string.add_friend_to_comment).setNegativeButton(R.string.btn_close).show();
					}
					break;

				case R.id.view_feed_content_text:
					if (isNoteNormal()) {
						if (v instanceof TextView) {
							// 判断当前操作是否是在选择文字而不是点击本文
							TextView contentView2 = (TextView)v;
							// A real selection, such as start 3 and end 7, ends the tap without
							// calling onContentClick. With no selection both values are -1, so the
							// click goes through.
							int selStart = contentView2.getSelectionStart();
							int selEnd = contentView2.getSelectionEnd();

							if (selStart < selEnd && selStart >= 0 && selEnd >= 0) {
								break;
							}
						}

						listener.onContentClick(feed);
					}

					break;
			}
		}
	};

	/**
	 * Appends the portfolio name in 【】 to the title and colours only that suffix btn_blue. For
	 * example, a 4-character title and the name "Alpha" give a 7-character suffix, coloured over
	 * range 4 to 11. An empty name gives a zero-length span, so nothing is coloured.
	 */
	private CharSequence buildTitleWithPtfName(String title, CircleFeed feed) {
		String subTitle = "";

		if (!TextUtils.isEmpty(feed.getNote().getPtfName())) {
			subTitle = String.format("【%1$s】", feed.getNote().getPtfName());
		}

		SpannableString s = SpannableString.valueOf(title + subTitle);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.btn_blue));
		int ptfNameStart = title.length();
		int ptfNameEnd = title.length() + subTitle.length();
		s.setSpan(colorSpan, ptfNameStart, ptfNameEnd,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return s;
	}

	// 判断Note的状态是否正常
	private boolean isNoteNormal() {
		// Returns false when no feed is bound. A null status counts as normal; otherwise only
		// status 1 does.
		boolean isNormalNote = false;

		if (feed != null) {
			Integer status = feed.getNote().getStatus();
			isNormalNote = status != null ? status == 1 : true;
		}

		return isNormalNote;
	}

	private boolean isInteractionAllowed() {
		// Returns false when no feed is bound. A null isInteraction value or 1 allows interaction;
		// any other value blocks it.
		boolean isInteractionAllowed = false;

		if (feed != null) {
			Integer interaction = feed.getNote().getIsInteraction();
			isInteractionAllowed = interaction == null || interaction == 1;
		}

		return isInteractionAllowed;
	}

	private boolean isFriendOrOwnRelation() {
		// The ternary applies to the whole && test: with no feed or an empty relation type the
		// result is true; otherwise only "F" gives true.
		return feed != null && !TextUtils.isEmpty(feed.getNote().getRelationType()) ?
				TextUtils.equals("F", feed.getNote().getRelationType()) : true;
	}

	/**
	 * Callbacks from the row. Each receives the feed currently bound, and each fires only when a
	 * listener has been set.
	 */
	public interface FeedListener {
		void onAvatarClick(CircleFeed feed);

		void onViewPointClick(CircleFeed feed, FeedViewPoint vp);

		void onNewsClick(CircleFeed feed, News news);

		void onRevisionClick(CircleFeed feed, Revision rev);

		void onCommentClick(CircleFeed feed, CircleComment comment);

		void onCommentReply(CircleFeed feed, CircleComment comment, View targetView);

		/**
		 * isLiked is the like state before the tap, not the new state.
		 */
		void onLikeToggle(CircleFeed feed, boolean isLiked);

		void onUserNameClick(CircleFeed feed);

		void onOperationClick(CircleFeed feed);

		void onBalanceItemClick(CircleFeed feed);

		void onBalanceClick(CircleFeed feed);

		void onDeleteClick(CircleFeed feed);

		void onContentClick(CircleFeed feed);

		void onResendClick(CircleFeed feed);

		void onShareClick(CircleFeed feed);
	}
}
