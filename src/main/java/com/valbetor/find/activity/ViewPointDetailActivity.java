/*
 * Shows one viewpoint in full: its author header, its HTML body in a web view, and a pinned
 * two-tab list of comments and likes, with a bottom bar for replying, liking and sharing, and a
 * row of reward avatars. initView builds the views and wires every listener, and initData creates
 * the ViewpointService, reads the id from the launch intent and asks for the detail. The service
 * answers through the ViewPointDetailCallback methods, and bindViewPointDetail then fills the
 * header, starts comment (and, for the owner, like) paging and loads the page URL. viewPointId,
 * viewPointDetail, adapter and the two finished flags are the shared state that the listeners,
 * callbacks and static helpers read. initData uses views assigned in initView, so initView has to
 * run first.
 */
package com.valbetor.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.widget.CircleLoadingView;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.find.R;
import com.valbetor.find.adapter.VpCommentLikAdapter;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;
import com.valbetor.find.widget.KeyboardRelativeLayout;
import com.valbetor.find.widget.MarkCircleImageView;
import com.valbetor.find.widget.MorphingView.impl.IndeterminateProgressButton;
import com.valbetor.find.widget.PinnedHeadRefreshView;
import com.valbetor.find.widget.VpCommentInputLayout;
import com.valbetor.find.widget.webview.CWebView;

import app.ui.AppUtils;
import app.ui.DeviceFiles;
import app.ui.ToastHelper;
import app.ui.ImageLoader2;
import app.ui.UiUtils;
import app.dialog2.BottomOptionsDialog;
import app.dialog2.OptionPopup;
import app.find.handlers.ViewPointDismissTask;
import app.find.handlers.ViewPointCommentCallback;
import app.find.handlers.ViewPointDeleteConfirmListener;
import app.find.handlers.ViewPointRefreshTask;
import app.model4.PendingState;
import app.model4.TransState;
import app.find.feed.ViewpointService;
import app.find.feed.FansPresenter;
import app.draft.editor.ApiUrls;
import app.draft.editor.FindHelper;
import app.find.callback.ViewPointDetailCallback;
import app.find.callback.CommonViewCallback;
import app.user.UserSession;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the detail callback for ViewpointService and as the click listener for the reward button
 * and the empty view. The public static helpers near the end let other classes that are handed
 * this activity, such as the delayed tasks and callbacks built here, reach its fields and methods.
 */
public class ViewPointDetailActivity extends BaseTitleActivity implements ViewPointDetailCallback, View.OnClickListener {

    /**
     * Taken from pinnedHeadView in initView. Its load-more event drives loadComments or loadLikes,
     * depending on the checked tab.
     */
    public RefreshAndLoadView refreshLoadView;
    public View headView;
    /**
     * Wraps headView as the list header and supplies the two tabs, their texts, the pinned bar and
     * the list adapter slot.
     */
    public PinnedHeadRefreshView pinnedHeadView;
    /**
     * Root layout that reports keyboard state changes to bindKeyboardListener.
     */
    public KeyboardRelativeLayout keyboardLayout;

    public RelativeLayout userInfoLayout;
    public MarkCircleImageView headImage;
    public TextView nameText;
    public TextView adviserTypeText;
    public TextView adviserOrgText;
    public TextView adviserFieldText;
    /**
     * Used as the follow button: refreshFollowButton sets its look, and a click runs
     * followOrOpenProfile.
     */
    public IndeterminateProgressButton postQuestionButton;

    public CWebView webView;
    public VpCommentInputLayout commentInputLayout;
    public LinearLayout rewardLayout;
    public ImageButton rewardButton;
    public TextView rewardNumText;
    public LinearLayout rewardFirstLayout;
    public LinearLayout rewardSecondLayout;
    public LinearLayout rewardUserLayout;

    /**
     * Stays -1 until initData reads the extra. The same -1 is the fallback when the intent has no
     * id, and it is then sent to the service as is.
     */
    public long viewPointId = -1L;

    /**
     * Created in initData. The listeners set up in initView call it only on user actions, which
     * come after initData has run.
     */
    public ViewpointService presenter;

    /**
     * The extra key must match the one initData reads. The NEW_TASK flag is added here even though
     * the caller is an Activity.
     */
    public static void startFromActivity(Activity context, long vpId) {
        Intent intent = new Intent(context, ViewPointDetailActivity.class);
        intent.putExtra("extra_viewpoint_id", vpId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same intent as startFromActivity. With a plain Context, FLAG_ACTIVITY_NEW_TASK is what lets
     * startActivity work outside an activity.
     */
    public static void startFromContext(Context context, long vpId) {
        Intent intent = new Intent(context, ViewPointDetailActivity.class);
        intent.putExtra("extra_viewpoint_id", vpId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Inflated with no parent because PinnedHeadRefreshView takes the header itself and places
        // it in its list.
        headView = LayoutInflater.from(this).inflate(R.layout.find_view_point_detail_head, null);
        pinnedHeadView = new PinnedHeadRefreshView(this, headView);
        // Pull-to-refresh is off; the listener set in setupListeners only stops the spinner.
        pinnedHeadView.setRefreshEnabled(false);
        refreshLoadView = pinnedHeadView.getRefreshAndLoadView();
        keyboardLayout = (KeyboardRelativeLayout) findViewById(R.id.vp_detail_root_view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // vp_bottom_bar_layout is the commentInputLayout found below, so the list fills the space
        // above the input bar.
        params.addRule(RelativeLayout.ABOVE, R.id.vp_bottom_bar_layout);

        // Index 0 puts the list under the root's other children. It is attached before the lookups
        // below, so views from the inflated header are already in the activity's tree when
        // findViewById searches for them.
        keyboardLayout.addView(pinnedHeadView, 0, params);

        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_rl);
        headImage = (MarkCircleImageView) findViewById(R.id.head_iv);
        nameText = (TextView) findViewById(R.id.name_tv);
        adviserTypeText = (TextView) findViewById(R.id.adviser_type_tv);
        adviserOrgText = (TextView) findViewById(R.id.adviser_org_tv);
        adviserFieldText = (TextView) findViewById(R.id.adviser_field_tv);
        postQuestionButton = (IndeterminateProgressButton) findViewById(R.id.post_question_btn);
        webView = (CWebView) findViewById(R.id.detail_webview);
        emptyView = (EmptyTipsView) findViewById(R.id.empty_view);
        commentInputLayout = (VpCommentInputLayout) findViewById(R.id.vp_bottom_bar_layout);

        rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
        rewardButton = (ImageButton) findViewById(R.id.reward_vp_btn);
        rewardButton.setOnClickListener(this);
        rewardNumText = (TextView) findViewById(R.id.reward_num_tv);
        rewardFirstLayout = (LinearLayout) findViewById(R.id.reward_user_first_layout);
        rewardSecondLayout = (LinearLayout) findViewById(R.id.reward_user_sec_layout);
        rewardUserLayout = (LinearLayout) findViewById(R.id.reward_user_layout);

        loadingView = (CircleLoadingView) findViewById(R.id.vp_loading_view);

        postQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOrOpenProfile();
            }
        });

        // bindTouchListeners uses headView and webView, so it must follow their assignment.
        // setupListeners creates the adapter that the item-click and send handlers later read.
        bindKeyboardListener();
        bindTouchListeners();
        bindCommentInputListener();
        bindCommentItemClicks();
        initWebView();
        setupListeners();

        // On KitKat and newer, the root is pulled up by a negative top margin of the status bar
        // height plus 3 dp. For example, 72 px plus 9 px (3 dp at density 3) gives a margin of
        // -81.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.setMargins(0,
                    -((int) getResources().getDimension(R.dimen.status_bar_height) + UiUtils.dpToPx(this, 3.0F)), 0, 0);
            findViewById(R.id.root_view).setLayoutParams(layoutParams2);
        }
        // Needed for the @Subscribe handlers onCircleEvent and oneViewPointEvent to receive
        // events.
        registerEventBus();
    }

    /**
     * Only states -3 and -2 are acted on; each posts its own task, built with this activity, to
     * run on the UI thread 100 ms later. Any other state is ignored.
     */
    public final void bindKeyboardListener() {
        keyboardLayout.setOnkbdStateListener(new KeyboardRelativeLayout.KeyboardRelativeLayoutStateListener() {
            @Override
            public void onKeyboardState(int state) {
                switch (state) {
                case -3:
                    commentInputLayout.postDelayed(new ViewPointRefreshTask(ViewPointDetailActivity.this), 100);
                    break;
                case -2:
                    commentInputLayout.postDelayed(new ViewPointDismissTask(ViewPointDetailActivity.this), 100);
                }

            }
        });
    }

    /**
     * A touch-down on the header or the web page resets the input bar. Returning false leaves the
     * event unconsumed, so scrolling and link taps in those views still work.
     */
    public final void bindTouchListeners() {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentInputLayout.reset();
                }
                return false;
            }
        };
        headView.setOnTouchListener(onTouchListener);
        webView.setOnTouchListener(onTouchListener);
    }

    // 点击评论卡片
    public final void bindCommentItemClicks() {
        // Acts only while the adapter's current type is 0, where items are cast to VpComment. For
        // the owner or a user who may comment: a deletable comment written by the current user
        // offers delete only, another deletable comment offers delete or reply, and a
        // non-deletable one offers reply only. Everyone else gets a toast with the author's name.
        pinnedHeadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getCurType() == 0) {
                    final VpComment comment = (VpComment) parent.getAdapter().getItem(position);
                    if (comment == null) {
                        return;
                    }
                    if (viewPointDetail.IsMine() || viewPointDetail.isCanComment()) { // 我的观点或者订阅的吐槽
                        if (comment.isCanDelete()) {
                            // The comment's author is compared with the logged-in user id from
                            // UserSession.
                            if (comment.getFromUserComment().getuId() == UserSession.getUserId2(ViewPointDetailActivity.this)) {
                                confirmDeleteComment(comment);
                            } else {
                                showCommentActions(comment);
                            }
                        } else {
                            showReplyDialog(comment);
                        }
                    } else {
                        ToastHelper.showToastText(ViewPointDetailActivity.this, String.format(getString(R.string.find_can_not_comment_vp_note), viewPointDetail.getuName()));
                    }
                }
            }
        });
    }

    /**
     * The option indexes follow the addOption order: 0 is delete, 1 is reply. Choosing reply
     * stores the comment in the input bar, so the next send replies to that comment's author.
     */
    public final void showCommentActions(final VpComment comment) {
        new BottomOptionsDialog.Builder(ViewPointDetailActivity.this)
                .addOption(R.string.com_delete)
                .addOption(R.string.find_reply)
                .setCancelable()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Passes this activity as the callback, so the delete result comes
                            // back through the ViewPointDetailCallback methods.
                            presenter.deleteReply(ViewPointDetailActivity.this, viewPointId, comment.getCmtId(), ViewPointDetailActivity.this);
                        } else if (which == 1) {
                            commentInputLayout.setVpComment(comment);
                            // 获取焦点
                            commentInputLayout.getFocus();
                        }
                    }
                })
                .show2();
    }

    /**
     * A single option, so index 0 is reply. Focusing the input bar brings up the reply entry for
     * the stored comment.
     */
    public final void showReplyDialog(final VpComment comment) {
        new BottomOptionsDialog.Builder(this)
                .addOption(R.string.find_reply)
                .setCancelable()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            commentInputLayout.setVpComment(comment);
                            commentInputLayout.getFocus();
                        }
                    }
                })
                .show2();
    }

    // 事件监听
    public final void bindCommentInputListener() {
        commentInputLayout.setOnBtnClickedListener(new VpCommentInputLayout.CommentActionListener() {
            @Override
            public void onSendClicked(CharSequence content, Button btn, VpComment comment) {

                // Sending requires isCanComment. Unlike the item-click handler, being the author
                // is not enough here.
                if (!viewPointDetail.isCanComment()) {
                    ToastHelper.showToastText(ViewPointDetailActivity.this, String.format(getString(R.string.find_can_not_comment_vp_note), viewPointDetail.getuName()));
                    return;
                }
                // The text is run through trimBlankLines. If nothing remains, an empty-comment
                // toast replaces the request.
                String text = StringUtils.trimBlankLines(content.toString());
                if (!TextUtils.isEmpty(text)) {
                    showProgressDialog();
                    // The reply target is 0 when no comment was picked, otherwise that comment
                    // author's uid. The progress dialog stays up until ViewPointCommentCallback
                    // handles the result.
                    presenter.sendReply(ViewPointDetailActivity.this, viewPointId, comment == null ? 0 : comment.getFromUserComment().getuId(), text, new ViewPointCommentCallback(ViewPointDetailActivity.this));
                } else {
                    ToastHelper.showToast(ViewPointDetailActivity.this, R.string.find_comment_empty);
                }
            }

            @Override
            public void onEditTouched() {
            }

            @Override
            public void onLikeClicked(boolean like, ImageView likeBtn) {
                // like carries the current state, so a liked viewpoint gets unlikeViewpoint and an
                // unliked one gets likeViewpoint. The results come back through onLikeChanged and
                // the related callbacks.
                if (like) {
                    presenter.unlikeViewpoint(ViewPointDetailActivity.this, viewPointId, ViewPointDetailActivity.this);
                } else {
                    presenter.likeViewpoint(ViewPointDetailActivity.this, viewPointId, ViewPointDetailActivity.this);
                }
            }

            @Override
            public void onShareClicked(ImageView shareBtn) {
                // Builds the share data from the current detail and passes the fixed value 3, the
                // ownership flag and the author image.
                presenter.shareViewpointWithoutFragment(createSharePoint(), 3, viewPointDetail.IsMine(), viewPointDetail.getuImg());
            }

        });
    }

    public final void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isLocalStockUrl(url)) {
                    webView.handleLocalUrl(url);
                } else {
                    FindHelper.openWebView(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                injectImageClickScript();
                loadingView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                UiUtils.postDelayed(() -> showCommentsSection(), 100);
            }

            // Makes visible what initData and setupListeners hid: the reward layout, the pinned
            // tab bar, the comment list and the input bar.
            private void showCommentsSection() {
                rewardLayout.setVisibility(View.VISIBLE);
                pinnedHeadView.setPinnedVisible(true);
                adapter.showComments();
                commentInputLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public final boolean isLocalStockUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.contains("localstock.app.example")) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        // The service reports back to this activity through setViewpointView, which is why the
        // class implements ViewPointDetailCallback.
        presenter = new ViewpointService(this);
        presenter.setViewpointView(this);
        viewPointId = getIntent().getLongExtra("extra_viewpoint_id", -1L);
        titleBar.setTitleTxt(R.string.find_viewpoint_detail);
        emptyView.setOnClickListener(this);
        // Hidden until the page finishes loading, so no one can type before the detail is known.
        commentInputLayout.setVisibility(View.INVISIBLE);
        // Only the detail is requested here; bindViewPointDetail starts comment and like paging
        // once it arrives.
        loadInitialData();
    }

    /**
     * Holds the page URL of the last bound detail.
     */
    public String url = "";

    /**
     * Writes the like count into the right tab. For num 12, String.valueOf gives "12", which is
     * placed into the like-count string.
     */
    public void setLikeCount(long num) {
        pinnedHeadView.setRightTabText(String.format(getString(R.string.find_detail_like_num), String.valueOf(num)));
    }

    /**
     * Null-checked because it can be called from service callbacks.
     */
    public final void setLikeState(boolean liked) {
        if (commentInputLayout != null) {
            commentInputLayout.setIsLike(liked);
        }
    }

    /**
     * Writes the comment count into the left tab, formatted the same way as the like count.
     */
    public void setCommentCount(long num) {
        pinnedHeadView.setLeftTabText(String.format(getString(R.string.find_detail_comment_num), String.valueOf(num)));
    }

    public final void bindViewPointDetail(ViewPointDetail viewPointDetail) {
        // Stored before the null check, so a null response clears the earlier detail, and the
        // null-checked handlers then do nothing.
        this.viewPointDetail = viewPointDetail;
        if (this.viewPointDetail == null) {
            return;
        }
        // Comments are fetched for every viewer; likes only for the owner, further down.
        loadComments(true);
        // 设置信息
        if (viewPointDetail.IsMine()) {
            postQuestionButton.setVisibility(View.INVISIBLE);
            String headIcon = UserSession.getUserInfo(this).getUserIcon();
            ImageLoader2.loadImageWithOptions(this, headImage, headIcon, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        } else {
            postQuestionButton.setVisibility(View.VISIBLE);
            ImageLoader2.loadImageWithOptions(this, headImage, viewPointDetail.getuImg(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        }
        refreshFollowButton();
        nameText.setText(viewPointDetail.getuName());
        // Type and organization are set only when non-empty; otherwise those views keep their
        // previous text.
        if (!TextUtils.isEmpty(viewPointDetail.getAdviserType())) {
            adviserTypeText.setText(viewPointDetail.getAdviserType());
        }
        if (!TextUtils.isEmpty(viewPointDetail.getAdviserOrg())) {
            adviserOrgText.setText(getString(R.string.find_string_in_brackets, viewPointDetail.getAdviserOrg()));
        }
        // Each field gets a trailing space: ["A","B"] gives "A B ". Null or an empty list gives ""
        // and hides the view, but [""] gives " ", which is not empty and is shown.
        String adviserFieldStr = "";
        if (viewPointDetail.getAdviserField() != null) {
            for (String field : viewPointDetail.getAdviserField()) {
                adviserFieldStr += field + " ";
            }
        }
        if (!TextUtils.isEmpty(adviserFieldStr)) {
            adviserFieldText.setText(adviserFieldStr);
        } else {
            adviserFieldText.setVisibility(View.GONE);
        }

        // This overrides the visibility set earlier, so in the end only IsQues decides whether the
        // follow button shows.
        if (viewPointDetail.IsQues()) {
            postQuestionButton.setVisibility(View.VISIBLE);
        } else {
            postQuestionButton.setVisibility(View.INVISIBLE);
        }

        // The owner's likes are loaded now. For everyone else the tab switcher is locked and likes
        // are never fetched.
        if (viewPointDetail.IsMine()) {
            loadLikes(true);
        } else {
            pinnedHeadView.getTabSwitcher().lockSelection();
        }

        url = viewPointDetail.getUrl();
        // The page load ends in onPageFinished, which reveals the comment area.
        webView.loadUrl(url);

        pinnedHeadView.setLeftTabText(String.format(getString(R.string.find_detail_comment_num), String.valueOf(viewPointDetail.getCommentNum())));
        pinnedHeadView.setRightTabText(String.format(getString(R.string.find_detail_like_num), String.valueOf(viewPointDetail.getLikeNum())));

        // The delete popup in onTitleTextClick is anchored to this right icon.
        if (viewPointDetail.isCanDelete()) {
            titleBar.setRightBtnIcon(R.drawable.menu_more);
        }
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it uses whatever detail is bound then.
                UserInfoActivity.launchUserInfo(ViewPointDetailActivity.this, ViewPointDetailActivity.this.viewPointDetail.getuId());
            }
        });

        setLikeState(viewPointDetail.getIsLike());
        setLikeCount(viewPointDetail.getLikeNum());
        setCommentCount(viewPointDetail.getCommentNum());
        pinnedHeadView.getTabSwitcher().setViewPointDetailStyle(this);
        rewardNumText.setText(String.valueOf(viewPointDetail.getRewardNum()));
        // The adapter is told whether the viewer owns the viewpoint.
        adapter.setIsMine(viewPointDetail.IsMine());
        bindRewardUsers();
    }

    /**
     * Only "Y" counts as followed: the button turns gray and is disabled. Any other value, null
     * included, gives the orange, enabled follow button. The detail must be bound before this is
     * called.
     */
    public final void refreshFollowButton() {
        if ("Y".equals(viewPointDetail.getIsAttentioned())) {
            postQuestionButton.setText(R.string.find_fav_cancle);
            postQuestionButton.setTextColor(getResources().getColor(R.color.main_gray_color));
            postQuestionButton.setBackgroundResource(R.drawable.bg_gray_circle_corners);
            postQuestionButton.setEnabled(false);
        } else {
            postQuestionButton.setText(R.string.find_fav_add);
            postQuestionButton.setTextColor(getResources().getColor(R.color.white));
            postQuestionButton.setBackgroundResource(R.drawable.jf_btn_shape_orange_selector);
            postQuestionButton.setEnabled(true);
        }
    }

    /**
     * Holds both the comment and the like lists and switches between them with showComments and
     * showLikes. Its last ids are the paging cursors.
     */
    public VpCommentLikAdapter adapter;
    /**
     * Set by onDetailEmpty and read when a tab is selected. A true value turns load-more off for
     * the comment list.
     */
    public boolean commentsFinished = false;
    /**
     * Set by onCommentsEmpty and read when the other tab is selected. A true value turns load-more
     * off for the like list.
     */
    public boolean likesFinished = false;

    public final void setupListeners() {
        // Both tabs read 0 until a detail arrives, and the pinned bar stays hidden until the page
        // finishes loading.
        pinnedHeadView.setLeftTabText(String.format(getString(R.string.find_detail_comment_num), String.valueOf(0)));
        pinnedHeadView.setRightTabText(String.format(getString(R.string.find_detail_like_num), String.valueOf(0)));
        pinnedHeadView.setPinnedVisible(false);
        adapter = new VpCommentLikAdapter(this, pinnedHeadView.getRefreshAndLoadView().getListView());
        pinnedHeadView.setAdapter(adapter);
        pinnedHeadView.setOnPinnedHeadListener(new PinnedHeadRefreshView.PinnedHeadListener() {
            @Override
            public void onRightTabSelected() {
                adapter.showComments();
                if (commentsFinished) {
                    refreshLoadView.setIsEnableLoading(false);
                } else {
                    refreshLoadView.setIsEnableLoading(true);
                }
                refreshLoadView.setLoading(false);
            }

            @Override
            public void onLeftTabSelected() {
                adapter.showLikes();
                if (likesFinished) {
                    refreshLoadView.setIsEnableLoading(false);
                } else {
                    refreshLoadView.setIsEnableLoading(true);
                }
                refreshLoadView.setLoading(false);
            }
        });

        refreshLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner right away, because nothing is reloaded on pull.
                refreshLoadView.setRefreshing(false);
            }
        });
        refreshLoadView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more follows the checked tab: 0 pages comments, 1 pages likes, any other
                // index does nothing. Each call uses the adapter's last id as its cursor.
                if (pinnedHeadView.getCurCheckedIndex() == 0) {
                    loadComments(false);
                } else if (pinnedHeadView.getCurCheckedIndex() == 1) {
                    loadLikes(false);
                }
            }
        });
    }

    /**
     * Used for the user's own comments, so only the delete option appears.
     */
    public final void confirmDeleteComment(VpComment comment) {
        new BottomOptionsDialog.Builder(ViewPointDetailActivity.this)
                .addOption(R.string.com_delete)
                .setCancelable()
                .setListener((dialog, which) -> handleDeleteChoice(comment, dialog, which))
                .show2();
    }

    /**
     * Index 0 is the only option. Any other value, such as a cancel, does nothing.
     */
    private void handleDeleteChoice(VpComment comment, DialogInterface dialog, int which) {
        if (which == 0) {
            presenter.deleteReply(ViewPointDetailActivity.this, viewPointId, comment.getCmtId(), ViewPointDetailActivity.this);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_viewpoint_detail;
    }

    /**
     * Only the detail is requested; everything else follows from its callback.
     */
    public final void loadInitialData() {
        loadDetail();
    }

    public final void loadDetail() {
        // 根据观点id,查询观点详情
        presenter.fetchViewpointDetail(this, viewPointId);
    }

    public CircleLoadingView loadingView;
    public EmptyTipsView emptyView;
    public ViewPointDetail viewPointDetail;

    @Override
    public void onDetailLoaded(ViewPointDetail vp) {
        // A caller can set skipNextDetail to have one response merged instead of rebound. Only
        // isComment and the relation type are copied into the current detail, and the flag resets
        // so the next response binds fully.
        if (skipNextDetail) {
            skipNextDetail = false;
            if (viewPointDetail != null && vp != null) {
                viewPointDetail.isComment = vp.isComment;
                viewPointDetail.setRelationType(vp.getRelationType());

            }
        } else
            bindViewPointDetail(vp);
    }

    public boolean skipNextDetail = false;

    /**
     * Stops the load-more spinner and redraws the list so it matches the adapter after a failed
     * request.
     */
    @Override
    public void onFailed(int code, String msg) {
        ToastHelper.showToastText(this, msg);
        refreshLoadView.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        refreshLoadView.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * refresh is passed through unchanged, and the adapter's last like id is the paging cursor.
     */
    public final void loadLikes(final boolean refresh) {
        presenter.fetchLikes(this, refresh, viewPointId, adapter.getLastLikeId());
    }

    /**
     * Same pattern for comments, with the last comment id as cursor.
     */
    public final void loadComments(final boolean refresh) {
        presenter.fetchComments(this, refresh, viewPointId, adapter.getLastCommentId());
    }

    @Override
    public void onDetailStart() {
        refreshLoadView.setLoading(false);
    }

    @Override
    public void onDetailEnd() {
        refreshLoadView.setLoading(false);
    }

    /**
     * Marks the comment paging finished, so the comment tab turns load-more off on its next
     * selection.
     */
    @Override
    public void onDetailEmpty() {
        refreshLoadView.setLoading(false);
        commentsFinished = true;
    }

    /**
     * The list goes to addAllLikes and the spinner stops; onLikesAppended instead uses
     * replaceAllLikes and leaves the loading state alone.
     */
    @Override
    public void onLikesLoaded(List<VpLike> items) {
        adapter.addAllLikes(items);
        refreshLoadView.setLoading(false);
    }

    @Override
    public void onLikesAppended(List<VpLike> items) {
        adapter.replaceAllLikes(items);
    }

    @Override
    public void onCommentsEnd() {
    }

    /**
     * Sets likesFinished, not commentsFinished, so it is the like tab's load-more that turns off.
     */
    @Override
    public void onCommentsEmpty() {
        refreshLoadView.setLoading(false);
        likesFinished = true;
    }

    /**
     * The list goes to addAllComments and the spinner stops; onCommentsAppended uses
     * replaceAllComments without touching the loading state.
     */
    @Override
    public void onCommentsLoaded(List<VpComment> items) {
        adapter.addAllComments(items);
        refreshLoadView.setLoading(false);
    }

    @Override
    public void onCommentsAppended(List<VpComment> items) {
        adapter.replaceAllComments(items);
    }

    /**
     * Code 10016 closes the screen after the toast. The loading view is hidden in every case,
     * including right after finish.
     */
    @Override
    public void onError(int code, String message) {
        ToastHelper.showToastText(this, message);
        if(code == 10016) {
            finish();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Static helpers like this take the activity as a parameter and forward to its members
     * unchanged.
     */
    public static void invokeFollowOrOpenProfile(ViewPointDetailActivity activity) {
        activity.followOrOpenProfile();
    }

    public static long getViewPointId(ViewPointDetailActivity activity) {
        return activity.viewPointId;
    }

    public static void invokeShowNewComment(ViewPointDetailActivity activity, long replyNum, VpComment vpc) {
        activity.showNewComment(replyNum, vpc);
    }

    // 追加新的回复
    public final void showNewComment(long replyNum, VpComment vpc) {
        setCommentCount(replyNum);
        adapter.insertNewComment(vpc);
        pinnedHeadView.getRefreshAndLoadView().getListView().smoothScrollToPosition(2);
    }

    public static ShareViewPoint invokeCreateSharePoint(ViewPointDetailActivity activity) {
        return activity.createSharePoint();
    }

    /**
     * With no detail bound, an empty ShareViewPoint is returned, and even viewpointId is left
     * unset.
     */
    public final ShareViewPoint createSharePoint() {
        ShareViewPoint shareViewPoint = new ShareViewPoint();
        if (viewPointDetail != null) {
            shareViewPoint.viewpointContent = viewPointDetail.getShareSummary();
            shareViewPoint.viewpointTitle = viewPointDetail.getShareTitle();
            shareViewPoint.viewpointUrl = viewPointDetail.getShareUrl();
            shareViewPoint.viewpointId = viewPointId;
        }
        return shareViewPoint;
    }

    public static CWebView getWebView(ViewPointDetailActivity activity) {
        return activity.webView;
    }

    public static boolean invokeIsLocalStockUrl(ViewPointDetailActivity activity, String url) {
        return activity.isLocalStockUrl(url);
    }

    public static CircleLoadingView getLoadingView(ViewPointDetailActivity activity) {
        return activity.loadingView;
    }

    public static LinearLayout getRewardLayout(ViewPointDetailActivity activity) {
        return activity.rewardLayout;
    }

    public static PinnedHeadRefreshView getPinnedHeadView(ViewPointDetailActivity activity) {
        return activity.pinnedHeadView;
    }

    public static VpCommentLikAdapter getAdapter(ViewPointDetailActivity activity) {
        return activity.adapter;
    }

    public static boolean isCommentsFinished(ViewPointDetailActivity activity) {
        return activity.commentsFinished;
    }

    public static RefreshAndLoadView getRefreshLoadView(ViewPointDetailActivity activity) {
        return activity.refreshLoadView;
    }

    public static boolean isLikesFinished(ViewPointDetailActivity activity) {
        return activity.likesFinished;
    }

    public static ViewpointService getPresenter(ViewPointDetailActivity activity) {
        return activity.presenter;
    }

    public static void invokeLoadComments(ViewPointDetailActivity activity, boolean refresh) {
        activity.loadComments(refresh);
    }

    public static void invokeLoadLikes(ViewPointDetailActivity activity, boolean refresh) {
        activity.loadLikes(refresh);
    }

    public static ViewPointDetail getViewPointDetail(ViewPointDetailActivity activity) {
        return activity.viewPointDetail;
    }

    public static void invokeRefreshFollowButton(ViewPointDetailActivity activity) {
        activity.refreshFollowButton();
    }

    public static VpCommentInputLayout getCommentInputLayout(ViewPointDetailActivity activity) {
        return activity.commentInputLayout;
    }

    public static void invokeConfirmDeleteComment(ViewPointDetailActivity activity, VpComment comment) {
        activity.confirmDeleteComment(comment);
    }

    public static void invokeShowCommentActions(ViewPointDetailActivity activity, VpComment comment) {
        activity.showCommentActions(comment);
    }

    public static void invokeShowReplyDialog(ViewPointDetailActivity activity, VpComment comment) {
        activity.showReplyDialog(comment);
    }

    /**
     * Runs a javascript: URL that gives every img element present at that moment an onclick
     * calling window.JFClient.onClickImg with its src. Images added to the page later get no
     * handler.
     */
    public void injectImageClickScript() {
        String js = "javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "    objs[i].onclick=function() " + "     { "
                + "         window.JFClient.onClickImg(this.src);" + "      }"
                + "  }" + "})()";
        webView.loadUrl(js);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before a detail is bound. Clicks from the empty view also arrive here
        // and are dropped by the id check.
        if (viewPointDetail == null) {
            return;
        }
        if (v.getId() != R.id.reward_vp_btn) {
            return;
        }
        if (viewPointDetail.IsMine()) {
            // The owner opens the income list page with the session id appended as a query
            // parameter.
            FindHelper.openWebView(ApiUrls.getPort9003Url("/app/others/invest/income/index.html#/income_list") + "?sessionId=" + UserSession.getSessionId(this));
        } else {
            // 打赏
            String rewardUrl = ApiUrls.getRewardPageUrl() + "?targetId=" + viewPointId + "&uuid=" + DeviceFiles.getDeviceUuid(this);
            // Others open the reward page. For viewPointId 42 the query becomes
            // "?targetId=42&uuid=" followed by the device UUID.
            JFWeiXinPayWebViewActivity.start(this, rewardUrl);
        }
    }

    public final void addRewardUser(LinearLayout layout, final ViewPointDetail.RewardUser user) {
        // Inflated against the row with attachToRoot false, so the XML layout params apply, and
        // then added by hand.
        MarkCircleImageView image = (MarkCircleImageView) LayoutInflater.from(this).inflate(R.layout.find_reward_vp_user, layout, false);
        layout.addView(image);
        // set image
        ImageLoader2.loadImageWithOptions(this, image, user.getuImg(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        // The mark shows only for users whose uType is 2.
        image.setShowMark(user.getuType() == 2);
    }

    public final void bindRewardUsers() {
        if (viewPointDetail == null) {
            return;
        }
        // Both rows are cleared first, so binding again does not duplicate avatars.
        rewardFirstLayout.removeAllViews();
        rewardSecondLayout.removeAllViews();
        // More than 18 rewards are cut to the first 18, and the cut list is stored back into the
        // detail.
        if (AppUtils.isNotEmpty(viewPointDetail.getRewards()) && viewPointDetail.getRewards().size() > 18) { // 最多打赏18个人
            viewPointDetail.setRewards(viewPointDetail.getRewards().subList(0, 18));
        }

        int size = AppUtils.isEmptyList(viewPointDetail.getRewards()) ? 0 : viewPointDetail.getRewards().size();
        int sizePerRow = 9;
        if (size == 0) {
            rewardLayout.setVisibility(View.GONE);
        } else if (size < 10) { // 第一行
            rewardSecondLayout.setVisibility(View.GONE);
            for (ViewPointDetail.RewardUser user : viewPointDetail.getRewards()) {
                addRewardUser(rewardFirstLayout, user);
            }
        } else { // 第二行放9个
            List<ViewPointDetail.RewardUser> firstRow = viewPointDetail.getRewards().subList(0, size - sizePerRow);
            List<ViewPointDetail.RewardUser> secRow = viewPointDetail.getRewards().subList(size - sizePerRow, size);
            for (ViewPointDetail.RewardUser user : firstRow) {
                addRewardUser(rewardFirstLayout, user);
            }
            for (ViewPointDetail.RewardUser user : secRow) {
                addRewardUser(rewardSecondLayout, user);
            }
        }
    }

    /**
     * Does nothing before the detail is bound. A user not yet following someone else sends a
     * follow request; if already following, or if the author is the current user, the author's
     * profile opens instead.
     */
    public final void followOrOpenProfile() {
        if (viewPointDetail == null) {
            return;
        }
        if (!TextUtils.equals("Y", viewPointDetail.getIsAttentioned()) && viewPointDetail.getuId() != UserSession.getUserId2(this)) {
            FansPresenter fansPresenter = new FansPresenter(this);
            fansPresenter.setView(new CommonViewCallback() {
                @Override
                public void onLoadStart() {
                }

                // On success, the detail is marked "Y" locally and the button is redrawn as
                // followed and disabled, with no need to reload the detail.
                @Override
                public void onLoadFinish() {
                    cancelProgressDialog();
                    viewPointDetail.setIsAttentioned("Y");
                    refreshFollowButton();
                    ToastHelper.showToast(ViewPointDetailActivity.this, R.string.find_follow_s_hint);
                }

                @Override
                public void onWarning(int code, String message) {
                    cancelProgressDialog();
                    ToastHelper.showToastText(ViewPointDetailActivity.this, message);
                }

                // A failure shows a confirm dialog with the server message under the
                // find_full_adviser_num title, rather than a toast.
                @Override
                public void onFailure(int code, String message) {
                    cancelProgressDialog();
                    new CommonDialog.Builder(ViewPointDetailActivity.this)
                            .setTitle(R.string.find_full_adviser_num)
                            .setMessage(message)
                            .setCancelText(R.string.btn_cancel)
                            .setConfirmText(R.string.btn_ok)
                            .show();
                }

                @Override
                public void onCancel(int code, String message) {

                }

                @Override
                public void onNetworkError(int code, String message) {
                    cancelProgressDialog();
                    ToastHelper.showToastText(ViewPointDetailActivity.this, message);
                }
            });
            // The dialog shown here is closed by the finish, warning, failure and network-error
            // callbacks.
            showProgressDialog();
            fansPresenter.addFansRelation(this, viewPointDetail.getuId(), ",", "", -1);
        } else {
            UserInfoActivity.launchUserInfo(ViewPointDetailActivity.this, viewPointDetail.getuId());
        }
    }

    /**
     * Delivered because initView registers this activity with the event bus. MAIN mode lets the
     * toast run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleEvent(PendingState event) {
        // Only code 259 with status 0 shows the share success toast; other events are ignored.
        if (event.code == 259 && event.status == 0) {
            ToastHelper.showToast(this, R.string.find_share_to_circle_succeed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oneViewPointEvent(TransState state) {
        // Only code 1 is handled. On status 0 the screen shows a toast and closes.
        if (1 != state.code) {
            return;
        }
        if (state.status == 0) {
            ToastHelper.showToast(this, R.string.find_del_friend_s);
            finish();
        }
    }

    /**
     * Works on the like side: the given count goes into the like tab, the input bar shows
     * not-liked, and the id is removed from the adapter's likes.
     */
    @Override
    public void onCommentDeleted(long replyNum, long commentId) {
        setLikeCount(replyNum);
        setLikeState(false);
        adapter.deleteLike(commentId);
    }

    /**
     * The opposite update: the like tab gets the count, the input bar shows liked, and the new
     * like is inserted into the adapter.
     */
    @Override
    public void onLikeChanged(long replyNum, VpLike comment) {
        setLikeCount(replyNum);
        setLikeState(true);
        adapter.insertNewLike(comment);
    }

    @Override
    public void onViewPointDeleted(long deletedId) {
        adapter.setGuestLikeNum(deletedId);
    }

    @Override
    public void onCommentAdded(long replyNum, VpComment viewpoint) {

    }

    @Override
    public void onLikedState(boolean hasLike) {
        adapter.setShowUserLink(hasLike);
    }

    /**
     * Removes the comment from the adapter by id and writes the given count into the comment tab.
     */
    @Override
    public void onLikeCountChanged(long commentId, long replyNum) {
        adapter.deleteComment(commentId);
        setCommentCount(replyNum);
    }

    /**
     * Offers a single delete entry anchored to the right title icon. Confirming in the follow-up
     * dialog runs ViewPointDeleteConfirmListener with this activity.
     */
    @Override
    public void onTitleTextClick() {
        new OptionPopup.Builder(this)
                .setAnchor(titleBar.getBtnRightIcon())
                .addTextOption(getString(R.string.find_delete_viewpoint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialog.Builder(ViewPointDetailActivity.this)
                                .setMessage(R.string.find_delete_vp_confirm)
                                .setCancelText(R.string.btn_cancel)
                                .setConfirmText(R.string.delete)
                                .setOnConfirmListener(new ViewPointDeleteConfirmListener(ViewPointDetailActivity.this))
                                .show();
                    }
                })
                .show();
    }

}
