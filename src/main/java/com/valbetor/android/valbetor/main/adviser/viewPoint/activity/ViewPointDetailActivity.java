/*
 * Shows one viewpoint article by id, with its author, reward avatars and a comment/like list under
 * tabs that stay pinned to the top. initViews builds the list around an inflated header, and
 * initData creates the presenters and calls reload. The presenter answers through this class's
 * IViewPointDetail methods, and showDetail hands the fetched ViewPointDetail to bindDetail.
 * bindDetail fills the author header, loads the article URL and requests the first comment page,
 * plus the first like page for the user's own posts. onPageFinished swaps the loading view for the
 * article and reveals rewards, tabs and the comment bar 100 ms later. viewPointDetail is the state
 * shared by most click, dialog and event handlers, and they read it directly once it is bound.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.AdviserListChangedEvent;
import com.valbetor.android.valbetor.common.message.event.ViewPointEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.activity.JFWeiXinPayWebViewActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.CWebView;
import com.valbetor.android.valbetor.common.root.widget.CircleLoadingView;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.common.root.widget.KeyboardRelativeLayout;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.common.root.widget.MorphingView.impl.IndeterminateProgressButton;
import com.valbetor.android.valbetor.common.root.widget.dialog.BottomOptionsDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.adviser.root.presenter.SquareAskValidPresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.SimpleSquareAskValidView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.VpCommentLikAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.IViewPointDetail;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.SimpleCommentAndLike;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.PinnedHeadRefreshView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.VpCommentInputLayout;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.CollectionUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.wordpress.android.editor.utils.ToastUtils;

/**
 * Serves as the detail view for ViewPointPresenter and as the click listener for the question
 * button, empty view and reward controls; onClick tells them apart by view id.
 */
public class ViewPointDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, IViewPointDetail {

	/**
	 * Log tag used by the page-finished logging.
	 */
	public static final String TAG = ViewPointDetailActivity.class.getSimpleName();

	/**
	 * Puts viewPointId under the same extra key that initData reads back, where -1 is the default.
	 * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity.
	 */
	public static void start(Context context, long viewPointId) {
		Intent intent = new Intent(context, ViewPointDetailActivity.class);
		intent.putExtra("extra_viewpoint_id", viewPointId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Reports keyboard state changes. pinnedHeadRefreshView is inserted into it as its first
	 * child, above the bottom comment bar.
	 */
	private KeyboardRelativeLayout rootView;
	private PinnedHeadRefreshView pinnedHeadRefreshView;
	/**
	 * One adapter shows either comments (mode 0) or likes, switched by the pinned tabs. It also
	 * supplies the last comment and like ids that serve as paging cursors.
	 */
	private VpCommentLikAdapter commentLikeAdapter;
	private VpCommentInputLayout commentInputLayout;

	/**
	 * Header inflated from view_point_detail_head and given to PinnedHeadRefreshView. The touch
	 * listener on it collapses the comment input.
	 */
	private View headView;
	private RelativeLayout userInfoLayout;
	private MarkCircleImageView headImage;
	private TextView nameText;
	private TextView adviserTypeText;
	private TextView adviserOrgText;
	private TextView adviserFieldText;
	/**
	 * Morphs to a square while the ask-validity check runs and morphs back 200 ms after the check
	 * finishes. updateAttentionButton sets its text, colours and enabled state.
	 */
	private IndeterminateProgressButton postQuestionButton;
	private EmptyTipsView emptyTipsView;

	/**
	 * refreshRewards hides this layout when the reward list is empty. onPageFinished shows it
	 * again 100 ms after each page load.
	 */
	private LinearLayout rewardLayout;
	private ImageButton rewardButton;
	private TextView rewardNumText;
	/**
	 * Avatar rows. Up to 9 rewards fill the first row alone; from 10 on, the last 9 go to the
	 * second row and the rest to the first.
	 */
	private LinearLayout rewardUserFirstLayout;
	private LinearLayout rewardUserSecLayout;
	private LinearLayout rewardUserLayout;

	/**
	 * Article body. Its visibility is what onLoadError and showError check before they show the
	 * full-page error view.
	 */
	private CWebView detailWebView;

	/**
	 * Set by bindDetail. It is null until the first detail arrives, and the event handlers and
	 * refreshRewards check for that.
	 */
	private ViewPointDetail viewPointDetail;
	/**
	 * -1 until initData reads the intent extra. Every presenter call passes it.
	 */
	private long viewPointId = -1;
	/**
	 * The article URL last loaded by bindDetail.
	 */
	private String url = "";
	private ViewPointPresenter presenter;
	private SquareAskValidPresenter askValidPresenter;

	private RefreshAndLoadView refreshAndLoadView;
	/**
	 * Set to true by finishRefresh and finishLoadMore and never reset in this class. The tab
	 * listeners read them to switch load-more off for a list that has ended.
	 */
	private boolean commentsEnd = false;
	private boolean likesEnd = false;
	/**
	 * Set when an AdviserListChangedEvent triggers a refetch. The next showDetail then only copies
	 * permission fields into the current detail instead of rebinding the whole screen.
	 */
	private boolean adviserListChanged = false;
	//error view & loading view
	private FullPageSimpleEmptyView errorView;
	private CircleLoadingView loadingView;

	/**
	 * Built in the instance initializer and shared by the author head image and every reward
	 * avatar. Images are cached in memory and on disk, and default_head is shown while loading, on
	 * failure and for an empty URI.
	 */
	private DisplayImageOptions displayOptions;

	{
		//display options
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).
				cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.showImageOnLoading(R.drawable.default_head).build();
	}

	@Override
	protected int getLayoutId() {
		// The content layout must provide vp_detail_root_view and vp_bottom_bar_layout, which
		// initViews places the list against.
		return R.layout.activity_viewpoint_detail;
	}

	@Override
	protected void initViews() {
		// Inflated with a null parent, so the list it is placed in decides the header's layout
		// params.
		headView = LayoutInflater.from(this).inflate(R.layout.view_point_detail_head, null);
		pinnedHeadRefreshView = new PinnedHeadRefreshView(this, headView);
		// Pull-to-refresh is turned off. Only load-more paging is used, and the refresh listener
		// below just stops the spinner.
		pinnedHeadRefreshView.setRefreshEnabled(false);
		refreshAndLoadView = pinnedHeadRefreshView.getRefreshAndLoadView();

		rootView = (KeyboardRelativeLayout) findViewById(R.id.vp_detail_root_view);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Keeps the list above the bottom comment bar. Inserting at index 0 makes it draw first,
		// so later children such as the bar and the error and loading views draw over it.
		params.addRule(RelativeLayout.ABOVE, R.id.vp_bottom_bar_layout);
		rootView.addView(pinnedHeadRefreshView, 0, params);

		// These lookups run after the list holding the header has been added to rootView.
		userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_rl);
		headImage = (MarkCircleImageView) findViewById(R.id.head_iv);
		nameText = (TextView) findViewById(R.id.name_tv);
		adviserTypeText = (TextView) findViewById(R.id.adviser_type_tv);
		adviserOrgText = (TextView) findViewById(R.id.adviser_org_tv);
		adviserFieldText = (TextView) findViewById(R.id.adviser_field_tv);
		postQuestionButton = (IndeterminateProgressButton) findViewById(R.id.post_question_btn);

		detailWebView = (CWebView) findViewById(R.id.detail_webview);

		emptyTipsView = (EmptyTipsView) findViewById(R.id.empty_view);
		commentInputLayout = (VpCommentInputLayout) findViewById(R.id.vp_bottom_bar_layout);

		rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
		rewardButton = (ImageButton) findViewById(R.id.reward_vp_btn);
		rewardNumText = (TextView) findViewById(R.id.reward_num_tv);
		rewardUserFirstLayout = (LinearLayout) findViewById(R.id.reward_user_first_layout);
		rewardUserSecLayout = (LinearLayout) findViewById(R.id.reward_user_sec_layout);
		rewardUserLayout = (LinearLayout) findViewById(R.id.reward_user_layout);
		errorView = (FullPageSimpleEmptyView) findViewById(R.id.vp_error_view);
		loadingView = (CircleLoadingView) findViewById(R.id.vp_loading_view);

		// The setup helpers read the fields assigned above. bindTouchListeners needs headView and
		// detailWebView, and setupTabs creates commentLikeAdapter, which the page-finished
		// callback and the item click handler use later.
		postQuestionButton.setOnClickListener(this);
		setupKeyboardListener();
		bindTouchListeners();
		setupCommentInput();
		setupListItemClick();
		setupWebView();
		setupTabs();
	}

	@Override
	protected void initData() {
		isKeepEventBusInBackground = true;
		askValidPresenter = new SquareAskValidPresenter();
		// When the check finishes, the question button morphs back after 200 ms unless the
		// activity is finishing or the button is missing.
		askValidPresenter.setView(new SimpleSquareAskValidView() {
			@Override
			public void onCheckFinished() {
				if (!isFinishing() && postQuestionButton != null) {
					postQuestionButton.postDelayed(new Runnable() {
						@Override
						public void run() {
							postQuestionButton.morphBack(200, null);
						}
					}, 200);
				}
			}
		});
		// The presenter sends the detail, comments, likes and errors back through this activity's
		// IViewPointDetail methods.
		presenter = new ViewPointPresenter(this);
		presenter.setDetailView(this);
		// Defaults to -1 when the extra is missing. The fetch below is still sent with that id.
		viewPointId = getIntent().getLongExtra("extra_viewpoint_id", -1);
		titleBar.setTitleTxt(R.string.viewpoint_detail);
		// The empty tips view is given style 7 and refetches when clicked, through onClick.
		emptyTipsView.setStyle(7);
		emptyTipsView.setOnClickListener(this);
		// The comment bar stays invisible until onPageFinished reveals it.
		commentInputLayout.setVisibility(View.INVISIBLE);
		// The error view gets its load-failed state here. onLoadError and showError make it
		// visible, and clicking it refetches the detail.
		errorView.showLoadFailed();
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				reload();
			}
		});
		// This is the first fetch. Comments, likes and the article all wait until showDetail
		// delivers the detail.
		reload();
	}

	private void bindTouchListeners() {
		// A touch-down on the header or the article collapses the comment input. Returning false
		// leaves the event to the view's own handling, so scrolling and links keep working.
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						//收起评论输入框
						commentInputLayout.resetInput();
						break;
				}
				return false;
			}
		};
		headView.setOnTouchListener(touchListener);
		detailWebView.setOnTouchListener(touchListener);
	}

	private void setupTabs() {
		// Both tab labels start at 0. bindDetail replaces them with the real counts.
		pinnedHeadRefreshView.setLeftTabText(String.format(getString(R.string.detail_comment_num), String
				.valueOf(0)));
		pinnedHeadRefreshView.setRightTabText(String.format(getString(R.string.detail_like_num), String
				.valueOf(0)));
		pinnedHeadRefreshView.setPinnedHeadVisible(false);//默认隐藏顶部的评论赞数固定栏

		// The adapter is given the list view itself, and the one list shows whichever mode the
		// tabs select.
		commentLikeAdapter = new VpCommentLikAdapter(this,
				pinnedHeadRefreshView.getRefreshAndLoadView().getListView());
		pinnedHeadRefreshView.setAdapter(commentLikeAdapter);
		pinnedHeadRefreshView.setOnPinnedHeadListener(new PinnedHeadRefreshView.OnPinnedHeadListener() {
			@Override
			public void onLeftTabSelected() {
				commentLikeAdapter.updateCommentMode();
				if (commentsEnd)
					refreshAndLoadView.setIsEnableLoading(false);
				else
					refreshAndLoadView.setIsEnableLoading(true);
				refreshAndLoadView.setLoading(false);
			}

			@Override
			public void onRightTabSelected() {
				commentLikeAdapter.updateLikeMode();
				if (likesEnd)
					refreshAndLoadView.setIsEnableLoading(false);
				else
					refreshAndLoadView.setIsEnableLoading(true);
				refreshAndLoadView.setLoading(false);
			}
		});

		refreshAndLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh is disabled, and if it fires anyway this only stops the spinner.
				refreshAndLoadView.setRefreshing(false);
			}
		});
		refreshAndLoadView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Tab index 0 pages comments and index 1 pages likes, each with isRefresh false so
				// the adapter's last id is the cursor.
				if (pinnedHeadRefreshView.getCurCheckedIndex() == 0) {
					loadComments(false);
				} else if (pinnedHeadRefreshView.getCurCheckedIndex() == 1) {
					loadLikes(false);
				}
			}
		});
	}

	/**
	 * Injects a script that gives every img element in the page an onclick passing that image's
	 * src to window.JFClient.onClickImg. It runs from onPageFinished, so only images present at
	 * that moment get the handler.
	 */
	public void showLoading() {
		String js = "javascript:(function(){" +
				"var objs = document.getElementsByTagName(\"img\"); " +
				"for(var i=0;i<objs.length;i++)  " +
				"{" +
				"    objs[i].onclick=function()  " +
				"    {  " +
				"        window.JFClient.onClickImg(this.src);  " +
				"    }  " +
				"}" +
				"})()";
		detailWebView.loadUrl(js);
	}

	private boolean isStockLink(String url) {
		// True for any non-empty URL containing the host string. Such links stay in the page and
		// go to CWebView's stock handling.
		return !TextUtils.isEmpty(url) && url.contains("localstock.app.example");
	}

	private void setupWebView() {
		detailWebView.setHorizontalScrollBarEnabled(false);
		detailWebView.setVerticalScrollBarEnabled(false);
		detailWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is intercepted. Stock links are handled by the web view, and
				// any other URL opens in WebViewActivity. Returning true keeps the detail page
				// itself from navigating away.
				if (isStockLink(url)) {
					detailWebView.handleStockOrPtfIfNeed(url);
				} else {
					WebViewActivity.start(mActivity, url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.debug(TAG, "onPageFinished " + url);
				//webview注入JS函数
				showLoading();
				// From here on the article counts as shown, and later errors leave the full-page
				// error view hidden.
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				detailWebView.setVisibility(View.VISIBLE);
				// The extras appear 100 ms after the page finishes. updateCommentMode also puts
				// the adapter back into comment mode.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						rewardLayout.setVisibility(View.VISIBLE);
						pinnedHeadRefreshView.setPinnedHeadVisible(true);
						commentLikeAdapter.updateCommentMode();
						commentInputLayout.setVisibility(View.VISIBLE);
					}
				}, 100);
			}
		});
	}

	private void setupKeyboardListener() {
		// State -3 shows the send button and -2 shows the like and share buttons. Each is posted
		// to the input layout 100 ms later, and other states are ignored.
		rootView.setOnkbdStateListener(new KeyboardRelativeLayout.onKybdsChangeListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
					case -3:
						commentInputLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								commentInputLayout.showSendButton();
							}
						}, 100);
						break;
					case -2:
						commentInputLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								commentInputLayout.showLikeAndShareButtons();
							}
						}, 100);
						break;
				}
			}
		});
	}

	private void setupListItemClick() {
		pinnedHeadRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				//只有评论才需要显示对话框（赞没能回复，也不能进一步操作）
				if (commentLikeAdapter.getMode() == 0 && !JFUtils
						.isVisitor(mActivity)) {
					// Only comment mode and non-visitors reach here. The item comes from the
					// list's own adapter, and the null check skips positions that have no comment.
					final VpComment comment = (VpComment) parent.getAdapter().getItem(position);
					if (comment != null) {
						// Own posts and posts that accept comments get a dialog, and any other
						// post shows a toast with the author's name. A deletable comment gets
						// delete only if the current user wrote it, or delete and reply otherwise;
						// other comments get reply only.
						if (viewPointDetail.IsMine() || viewPointDetail.isCanComment()) {
							if (comment.isCanDelete()) {
								if (comment.getFromUserComment().getuId() == mApplication.getMyInfo()
										.getUserId())
									showOwnCommentOptions(comment);//自己发送的可以删除
								else
									showOthersCommentOptions(comment);
							} else {
								showReplyOnlyOptions(comment);
							}
						} else {
							ToastUtils.a(mActivity, String.format(getString(R.string.can_not_comment_vp_note),
									viewPointDetail.getuName()));
						}
					}
				}
			}
		});
	}

	private void showOwnCommentOptions(final VpComment comment) {
		// Dialog option indexes follow the addOption order, so which 0 is delete here.
		new BottomOptionsDialog.Builder(mActivity).addOption(R.string.delete).withCancel()
				.setClickListener(new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						if (which == 0) {
							// This activity is passed as the callback for the delete result.
							presenter.deleteComment(viewPointId, comment.getCmtId(), ViewPointDetailActivity
									.this);
						}
					}
				}).showDialog();
	}

	private void showOthersCommentOptions(final VpComment comment) {
		// Index 0 deletes and index 1 replies. A reply stores the comment on the input, so the
		// next send addresses its author, and then focuses the input.
		new BottomOptionsDialog.Builder(mActivity).addOption(R.string.delete).addOption(R.string.reply)
				.withCancel().setClickListener(new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				if (which == 0) {
					presenter.deleteComment(viewPointId, comment.getCmtId(), ViewPointDetailActivity
							.this);
				} else if (which == 1) {
					commentInputLayout.setVpComment(comment);
					commentInputLayout.getFocus();
				}
			}
		}).showDialog();
	}

	private void showReplyOnlyOptions(final VpComment comment) {
		// This dialog has a single option, so index 0 means reply.
		new BottomOptionsDialog.Builder(mActivity).addOption(R.string.reply).withCancel()
				.setClickListener(new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						if (which == 0) {
							commentInputLayout.setVpComment(comment);
							commentInputLayout.getFocus();
						}
					}
				}).showDialog();
	}

	private void reload() {
		// A reload only fetches the detail again, and the result arrives in showDetail.
		requestDetail();
	}

	private void requestDetail() {
		presenter.fetchViewPointDetail(viewPointId);
	}

	private void loadLikes(boolean isRefresh) {
		// bindDetail passes true for the first page and the load listener passes false for later
		// pages. Both use the adapter's last like id.
		presenter.fetchViewPointLikes(isRefresh, viewPointId, commentLikeAdapter.getLastLikeId());
	}

	private void loadComments(boolean isRefresh) {
		// Same as loadLikes, but with the adapter's last comment id.
		presenter.fetchViewPointComments(isRefresh, viewPointId, commentLikeAdapter.getLastCommentId());
	}

	private void updateAttentionButton() {
		// "Y" gives a grey, disabled button with the cancel text. Any other value, null included,
		// gives the orange enabled add button.
		if ("Y".equals(viewPointDetail.getIsAttentioned())) {
			postQuestionButton.setText(R.string.fav_cancle);
			postQuestionButton.setTextColor(mActivity.getResources().getColor(R.color.main_gray_color));
			postQuestionButton.setBackgroundResource(R.drawable.bg_gray_circle_corners);
			postQuestionButton.setEnabled(false);
		} else {
			postQuestionButton.setText(R.string.fav_add);
			postQuestionButton.setTextColor(mActivity.getResources().getColor(R.color.white));
			postQuestionButton.setBackgroundResource(R.drawable.jf_btn_shape_orange_selector);
			postQuestionButton.setEnabled(true);
		}
	}

	private void bindDetail(final ViewPointDetail detail) {
		// A null detail is stored but leaves every view unchanged. Comment loading starts before
		// any view is filled.
		this.viewPointDetail = detail;
		if (viewPointDetail != null) {
			loadComments(true);
			// Own posts show the logged-in user's icon rather than the detail's author image.
			if (viewPointDetail.IsMine()) {
				postQuestionButton.setVisibility(View.INVISIBLE);
				String userIcon = mApplication.getMyInfo().getUserIcon();
				ImageLoader.getInstance().displayImage(userIcon, headImage, displayOptions);
			} else {
				postQuestionButton.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(viewPointDetail.getuImg(), headImage,
						displayOptions);
			}
			updateAttentionButton();
			nameText.setText(viewPointDetail.getuName());
			// Type and organisation are set only when non-empty, so a missing value leaves the
			// layout's existing text in place.
			if (!TextUtils.isEmpty(viewPointDetail.getAdviserType()))
				adviserTypeText.setText(viewPointDetail.getAdviserType());
			if (!TextUtils.isEmpty(viewPointDetail.getAdviserOrg()))
				adviserOrgText.setText(getString(R.string.string_in_brackets, viewPointDetail
						.getAdviserOrg()));
			// Each field is followed by a space, so [A, B] becomes "A B ". A null or empty list
			// hides the field text.
			String str = "";
			if (viewPointDetail.getAdviserField() != null) {
				for (String item : viewPointDetail.getAdviserField()) {
					str += item + " ";
				}
			}
			if (!TextUtils.isEmpty(str))
				adviserFieldText.setText(str);
			else
				adviserFieldText.setVisibility(View.GONE);
			// This replaces the visibility chosen above, so the button's final visibility depends
			// only on IsQues.
			if (viewPointDetail.IsQues()) {//提问
				postQuestionButton.setVisibility(View.VISIBLE);
			} else {
				postQuestionButton.setVisibility(View.INVISIBLE);
			}
			// For own posts the like list also loads, the reward button stops taking clicks and
			// the whole reward layout opens the income list. For other users' posts the tabs are
			// locked and the reward button opens the payment page.
			if (viewPointDetail.IsMine()) {
				loadLikes(true);
				rewardButton.setClickable(false);
				rewardLayout.setOnClickListener(this);
			} else {
				pinnedHeadRefreshView.getTabSwitcher().lockTabs();
				rewardButton.setOnClickListener(this);
			}

			url = viewPointDetail.getUrl();
			// The page loaded here is the one onPageFinished later reveals.
			detailWebView.loadUrl(url);
			//赞数、评论数
			pinnedHeadRefreshView.setLeftTabText(String.format(getString(R.string.detail_comment_num),
					String.valueOf(viewPointDetail.getCommentNum())));
			pinnedHeadRefreshView.setRightTabText(String.format(getString(R.string.detail_like_num), String
					.valueOf(viewPointDetail.getLikeNum())));

			// Only deletable posts get the menu icon, and the right-hand title action offers
			// deletion in onRightTextClick.
			if (viewPointDetail.isCanDelete())
				titleBar.setRightBtnIcon(R.drawable.menu_more);

			headImage.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					UserInfoActivity.start(mActivity, viewPointDetail.getuId());
				}
			});

			// These set the like icon in the comment bar and write the same counts to the tabs
			// again.
			setLikeState(viewPointDetail.getIsLike());
			updateLikeCount(viewPointDetail.getLikeNum());
			updateCommentCount(viewPointDetail.getCommentNum());
			pinnedHeadRefreshView.getTabSwitcher().setViewPointDetailStyle(this);

			// The number shown is the detail's reward count, not the size of the trimmed avatar
			// list.
			rewardNumText.setText(String.valueOf(viewPointDetail.getRewardNum()));
			commentLikeAdapter.setSelf(viewPointDetail.IsMine());
			refreshRewards();
		}
	}

	private void setupCommentInput() {
		commentInputLayout.setOnBtnClickedListener(new VpCommentInputLayout.OnBtnClickedListener() {
			@Override
			public void onSendClicked(CharSequence text, Button triggerView, VpComment comment) {
				// Visitors are stopped silently, and a post that does not accept comments shows a
				// toast instead.
				if (JFUtils.isVisitor(mActivity)) return;
				if (!viewPointDetail.isCanComment()) {
					ToastUtils.a(mActivity, String.format(getString(R.string.can_not_comment_vp_note),
							viewPointDetail.getuName()));
					return;
				}
				// Blank lines are compressed first. If nothing is left, the comment_empty toast is
				// shown and nothing is sent.
				String finalMsg = StringUtils.compressBlankLines(text.toString());
				if (!TextUtils.isEmpty(finalMsg)) {
					showWaitDialog();
					// When replying, the target comment's author becomes toUserId; a plain comment
					// uses 0.
					long toUserId = comment == null ? 0l : comment.getFromUserComment().getuId();
					presenter.commentViewPoint(viewPointId, toUserId, finalMsg, new SimpleCommentAndLike() {
						@Override
						public void onError(int code, String message) {
							dismissWaitDialog();
							JFUtils.handleError(mActivity, code, message);
						}

						@Override
						public void onComplete() {
							dismissWaitDialog();
						}

						@Override
						public void onCommentAdded(long commentCount, VpComment returnComment) {
							// On success the tab count and the list are updated, the list scrolls,
							// and the input is reset.
							dismissWaitDialog();
							ToastUtils.a(mActivity, R.string.comment_vp_success);
							addCommentAndScroll(commentCount, returnComment);
							commentInputLayout.resetInput();
						}
					});
				} else {
					ToastUtils.a(mActivity, R.string.comment_empty);
				}
			}

			@Override
			public void onShareClicked(ImageView triggerView) {
				// Shares what buildShareViewPoint returns, which is mostly empty if no detail is
				// bound yet.
				presenter.share(buildShareViewPoint(), 3, viewPointDetail.IsMine(), viewPointDetail.getuImg());
			}

			@Override
			public void onLikeClicked(final boolean likeState, ImageView triggerView) {
				// likeState is the current state, so a liked post is unliked and any other post is
				// liked. This activity receives the result.
				if (likeState)
					presenter.unlikeViewPoint(viewPointId, ViewPointDetailActivity.this);
				else
					presenter.likeViewPoint(viewPointId, ViewPointDetailActivity.this);
			}

			@Override
			public void onInputTouched() {
				// Only the visitor check runs on touch; nothing else happens.
				if (JFUtils.isVisitor(mActivity)) return;
			}
		});
	}

	private void refreshRewards() {
		// Trims the stored rewards to 18 and rebuilds both rows. For example, 14 rewards give 5
		// avatars in the first row and 9 in the second, while 7 rewards fill the first row and
		// hide the second.
		if (viewPointDetail != null) {
			rewardUserFirstLayout.removeAllViews();
			rewardUserSecLayout.removeAllViews();
			//最多显示18个打赏用户
			if (JFUtils.isNotEmpty(viewPointDetail.getRewards()) && viewPointDetail.getRewards().size() > 18) {
				// The detail is handed the first 18 entries as its reward list.
				viewPointDetail.setRewards(viewPointDetail.getRewards().subList(0, 18));
			}
			int size = CollectionUtils.isEmpty(viewPointDetail.getRewards()) ? 0 : viewPointDetail
					.getRewards().size();
			if (size == 0) {
				rewardLayout.setVisibility(View.GONE);
			} else if (size < 10) {
				rewardUserSecLayout.setVisibility(View.GONE);
				for (ViewPointDetail.RewardUser rewardUser : viewPointDetail.getRewards()) {
					addRewardAvatar(rewardUserFirstLayout, rewardUser);
				}
			} else {
				rewardUserSecLayout.setVisibility(View.VISIBLE);
				List<ViewPointDetail.RewardUser> firstLineRewards = viewPointDetail.getRewards().subList
						(0, size - 9);
				List<ViewPointDetail.RewardUser> secondLineRewards = viewPointDetail.getRewards().subList
						(size - 9, size);
				for (ViewPointDetail.RewardUser rewardUser : firstLineRewards) {
					addRewardAvatar(rewardUserFirstLayout, rewardUser);
				}
				for (ViewPointDetail.RewardUser rewardUser : secondLineRewards) {
					addRewardAvatar(rewardUserSecLayout, rewardUser);
				}
			}
		}
	}

	private void addRewardAvatar(LinearLayout parentView, ViewPointDetail.RewardUser rewardUser) {
		// Inflated with attachToRoot false and then added, so reward_vp_user's layout params apply
		// inside the row. A uType of 2 shows the avatar's mark.
		MarkCircleImageView rewardView = (MarkCircleImageView) LayoutInflater.from(this)
				.inflate(R.layout.reward_vp_user, parentView, false);
		parentView.addView(rewardView);
		ImageLoader.getInstance().displayImage(rewardUser.getuImg(), rewardView, displayOptions);
		if (rewardUser.getuType() == 2)
			rewardView.setShowMark(true);
		else
			rewardView.setShowMark(false);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Clicking the empty view refetches the detail; the other ids below start the question
		// check or open a reward page.
		switch (v.getId()) {
			case R.id.empty_view:
				reload();
				break;
			case R.id.post_question_btn:
				if (!JFUtils.isVisitor(v.getContext())) {
					// The button stays squared until onCheckFinished morphs it back. Visitors
					// trigger nothing.
					postQuestionButton.morphToSquare(200);
					askValidPresenter.checkAskValid(this, viewPointDetail.getuId(), 1, viewPointDetail
							.getuName());
				}
				break;
			case R.id.reward_layout:
				// The income list URL carries the session id as a query parameter.
				JFNewWebViewActivity.start(this, APIConfig.buildNewsUrl("/app/others/invest/income/index.html#/income_list") + "?sessionId=" + mApplication.getSessionId());
				break;
			case R.id.reward_vp_btn:
				if (!JFUtils.isVisitor(mActivity)) {
					// The reward page gets the viewpoint id and the device UUID as query
					// parameters. Visitors are not sent there.
					JFWeiXinPayWebViewActivity.start(this, APIConfig.getRewardUrl() + "?targetId=" +
							viewPointId + "&uuid=" + CommonUtils.getDeviceUuid(this));
				}
				break;
		}
	}

	@Override
	protected void onRightTextClick() {
		// The popup has a single delete option, and deleteViewPoint runs only after the confirm
		// dialog returns BUTTON_POSITIVE.
		new PopupDialog.Builder(this).setAnchor(titleBar.getBtnRightIcon()).addOption(getString(R
				.string.delete_viewpoint), new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				new CommonDialog.Builder(mActivity).setContentRes(R.string.delete_vp_confirm)
						.setCancelTextRes(R.string.btn_cancel).setConfirmTextRes(R.string.delete)
						.setButtonClickListener(new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								if (which == DialogInterface.BUTTON_POSITIVE) {
									presenter.deleteViewPoint(viewPointId);
								}
							}
						}).show();
			}
		}).showAtLocation();
	}

	@Override
	public void showDetail(ViewPointDetail detail) {
		// After an adviser-list change, only the comment permission and relation type are copied
		// into the current detail, so the article is not reloaded and the lists are not reset. The
		// flag clears on the first response.
		if (adviserListChanged) {
			adviserListChanged = false;
			if (viewPointDetail != null && detail != null) {
				viewPointDetail.isComment = detail.isComment;
				viewPointDetail.setRelationType(detail.getRelationType());
			}
		} else
			bindDetail(detail);
	}

	@Override
	public void showComments(List<VpComment> comments) {
		// The show methods replace a list with its first page. The append methods add a later page
		// and end the footer's loading state.
		commentLikeAdapter.setComments(comments);
	}

	@Override
	public void appendComments(List<VpComment> comments) {
		commentLikeAdapter.appendComments(comments);
		refreshAndLoadView.setLoading(false);
	}

	@Override
	public void finishRefresh() {
		// Marks the comment list as ended, which turns load-more off the next time the comment tab
		// is selected.
		refreshAndLoadView.setLoading(false);
		commentsEnd = true;

	}

	@Override
	public void finishLoadMore() {
		// Marks the like list as ended, which the like tab listener reads.
		refreshAndLoadView.setLoading(false);
		likesEnd = true;
	}

	@Override
	public void showLikes(List<VpLike> likes) {
		commentLikeAdapter.setLikes(likes);
	}

	@Override
	public void appendLikes(List<VpLike> likes) {
		commentLikeAdapter.appendLikes(likes);
		refreshAndLoadView.setLoading(false);
	}

	@Override
	public void showEmpty() {
		refreshAndLoadView.setLoading(false);
	}

	@Override
	public void showContent() {
		refreshAndLoadView.setLoading(false);
	}

	@Override
	public void setViewCount(long count) {
		// The count is given to the adapter as its guest like count.
		commentLikeAdapter.setGuestLikeCount(count);
	}

	@Override
	public void showLoading(boolean isVisible) {
		// isVisible becomes the adapter's has-more-comments flag.
		commentLikeAdapter.setHasMoreComments(isVisible);
	}

	@Override
	public void onCommentAdded(long commentCount, VpComment vpComment) {
	}

	@Override
	public void onCountChanged(long likeCount, long commentCount) {
		commentLikeAdapter.removeComment(likeCount);
		updateCommentCount(commentCount);
	}

	@Override
	public void onLikeSuccess(long likeCount, VpLike vpLike) {
		// Updates the like tab count, shows the liked icon and adds the like to the adapter.
		// onUnlikeSuccess reverses all three, removing the like by its id.
		updateLikeCount(likeCount);
		setLikeState(true);
		commentLikeAdapter.addLike(vpLike);
	}

	@Override
	public void onUnlikeSuccess(long likeCount, long likeId) {
		updateLikeCount(likeCount);
		setLikeState(false);
		commentLikeAdapter.removeLike(likeId);
	}

	private void setLikeState(boolean state) {
		// Does nothing while commentInputLayout is null.
		if (commentInputLayout != null)
			commentInputLayout.setIsLike(state);
	}

	public void updateLikeCount(long likeCount) {
		// Both count methods fill the tab's format resource with the number, so a count of 12 puts
		// 12 into detail_like_num or detail_comment_num.
		pinnedHeadRefreshView.setRightTabText(String.format(getString(R.string.detail_like_num), String
				.valueOf(likeCount)));
	}

	public void updateCommentCount(long commentCount) {
		pinnedHeadRefreshView.setLeftTabText(String.format(getString(R.string.detail_comment_num), String
				.valueOf(commentCount)));
	}

	@Override
	public void onError(int code, String message) {
		// Reports the error, ends load-more and redraws the adapter.
		JFUtils.handleError(mActivity, code, message);
		refreshAndLoadView.setLoading(false);
		commentLikeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onComplete() {
		// Ends load-more and redraws the adapter after a presenter call finishes.
		refreshAndLoadView.setLoading(false);
		commentLikeAdapter.notifyDataSetChanged();
	}

	/**
	 * Ends the loading state; as in showError, the full-page error view appears only while the
	 * article is not yet visible.
	 */
	@Override
	public void onLoadError() {
		refreshAndLoadView.setLoading(false);
		loadingView.setVisibility(View.GONE);
		if (detailWebView.getVisibility() != View.VISIBLE)
			errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError(int code, String message) {
		// Code 10016 also finishes the activity. The remaining lines still run, hiding the loading
		// view and showing the error view unless the article is already visible.
		JFUtils.handleError(this, code, message);
		if (code == 10016) {
			finish();
		}
		loadingView.setVisibility(View.GONE);
		if (detailWebView.getVisibility() != View.VISIBLE)
			errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideEmpty() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Request 3 forwards the share data to the chosen
		// chat, and request 4 records a reward made by the current user.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 3://转发给聊天组
					presenter.forwardToChat(data, buildShareViewPoint());
					break;
				case 4:
					// The current user is added at the front of the rewards, the count goes up by
					// one, and the avatars are redrawn without a refetch. For example, 18 shown
					// avatars plus this one makes 19 entries, and refreshRewards trims them back
					// to 18 so the last one drops off.
					if (viewPointDetail != null) {
						List<ViewPointDetail.RewardUser> rewards = viewPointDetail.getRewards();
						if (rewards == null) {
							// A missing list is created and stored in the detail so the new entry
							// is kept.
							rewards = new ArrayList<ViewPointDetail.RewardUser>();
							viewPointDetail.setRewards(rewards);
						}
						ViewPointDetail.RewardUser user = new ViewPointDetail.RewardUser();
						user.setuType(JFApplication.getApplication().getMyInfo().getuType());
						user.setuId(JFApplication.getApplication().getMyInfo().getUserId());
						user.setuImg(JFApplication.getApplication().getMyInfo().getUserIcon());
						rewards.add(0, user);
						viewPointDetail.setRewardNum(viewPointDetail.getRewardNum() + 1);
						rewardNumText.setText(String.valueOf(viewPointDetail.getRewardNum()));
						refreshRewards();
					}
					break;
			}
		}
	}

	private void addCommentAndScroll(long commentCount, VpComment returnComment) {
		// The tab count is updated, the returned comment is added to the adapter, and the list
		// scrolls toward position 2.
		updateCommentCount(commentCount);
		commentLikeAdapter.addComment(returnComment);
		pinnedHeadRefreshView.getRefreshAndLoadView().getListView().smoothScrollToPosition(2);
	}

	public void onEventMainThread(ViewPointEvent event) {
		// Only sub type 0 with event type 1 closes this screen. Every other event is ignored.
		if (event.eventSubType == 0)
			switch (event.eventType) {
				case 1:
					if (event.eventType == 1) {
						finish();
					}
					break;

			}
	}

	public void onEventMainThread(AdviserListChangedEvent event) {
		// Ignored until the first detail has arrived. After that, the flag makes the refetch
		// update only the permission fields in showDetail.
		if (viewPointDetail != null) {
			adviserListChanged = true;
			reload();
		}
	}

	public void onEventMainThread(AdviserEvent event) {
		// Type 12 with sub type 0 sets the flag to "N", and type 11 with sub type 0 sets it to
		// "Y"; each then restyles the button. Other events, and any event before a detail is
		// bound, are ignored.
		if (viewPointDetail == null)
			return;
		if (event.eventType == 12) {
			if (event.eventSubType == 0) {
				viewPointDetail.setIsAttentioned("N");
				updateAttentionButton();
			}
		}
		if (event.eventType == 11) {
			if (event.eventSubType == 0) {
				viewPointDetail.setIsAttentioned("Y");
				updateAttentionButton();
			}
		}
	}

	private ShareViewPoint buildShareViewPoint() {
		// With no detail bound, the ShareViewPoint is returned with all its fields at their
		// defaults.
		ShareViewPoint vp = new ShareViewPoint();
		if (viewPointDetail != null) {
			vp.viewpointContent = viewPointDetail.getShareSummary();
			vp.viewpointTitle = viewPointDetail.getShareTitle();
			vp.viewpointUrl = viewPointDetail.getShareUrl();
			vp.viewpointId = viewPointId;
		}
		return vp;
	}

	@Override
	protected void onDestroy() {
		// After the superclass teardown, releases the presenter, detaches the ask-check view and
		// destroys the web view. Each one is skipped if it is null.
		super.onDestroy();
		if (presenter != null)
			presenter.release();
		if (askValidPresenter != null)
			askValidPresenter.detachView();
		if (detailWebView != null)
			detailWebView.destroy();
	}

	@Override
	public void updateTheme() {
		// Only defers to the base class theme update.
		super.updateTheme();
	}
}
