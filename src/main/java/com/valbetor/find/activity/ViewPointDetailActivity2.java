/*
 * Shows one viewpoint post and its comments, likes and rewards. The content is in a WebView, and
 * the comments and likes share one tabbed list fed by a single adapter. Views are found and
 * listeners wired in initView, and initData then reads the viewpoint id from the intent and starts
 * loading the detail through ViewpointService. The service answers through the
 * ViewPointDetailCallback methods below. showDetail fills the header, loads the page URL and
 * requests the first page of comments, plus likes when the post is the viewer's own. The like,
 * comment and delete callbacks then keep the tab counts, the input bar's like state and the
 * adapter's rows in step.
 */
package com.valbetor.find.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.widget.CircleLoadingView;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.find.adapter.VpCommentLikAdapter;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.find.vo.VpComment;
import com.valbetor.find.vo.VpLike;
import com.valbetor.find.widget.KeyboardRelativeLayout;
import com.valbetor.find.widget.MarkCircleImageView;
import com.valbetor.find.widget.MorphingView.impl.IndeterminateProgressButton;
import com.valbetor.find.widget.VpCommentInputLayout;
import com.valbetor.find.widget.webview.CWebView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.ui.AppUtils;
import app.ui.ToastHelper;
import app.ui.ImageLoader2;
import app.dialog2.BottomOptionsDialog;
import app.find.handlers.ViewPointDetailRefreshTask;
import app.find.handlers.ViewPointDetailDismissTask;
import app.find.handlers.ViewPointCommentCallback2;
import app.find.handlers.ViewPointDetailShowTask;
import app.find.feed.ViewpointService;
import app.draft.editor.FindHelper;
import app.find.callback.ViewPointDetailCallback;
import app.user.UserSession;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as both the service's view callback and the click listener; the shared onClick is empty, so
 * the reward views, empty view and question button it is attached to do nothing on tap here.
 */
public class ViewPointDetailActivity2 extends BaseTitleActivity implements ViewPointDetailCallback, View.OnClickListener {
    public KeyboardRelativeLayout keyboardRoot;
    public RelativeLayout userInfoLayout;
    public MarkCircleImageView headImage;
    public TextView nameText;
    public TextView adviserTypeText;
    public TextView adviserOrgText;
    public TextView adviserFieldText;
    public IndeterminateProgressButton postQuestionButton;
    public CWebView detailWebView;
    public VpCommentInputLayout commentInputLayout;
    public LinearLayout rewardLayout;
    public ImageButton rewardButton;
    public TextView rewardNumText;
    public LinearLayout rewardUserLayout;
    public LinearLayout rewardUserFirstLayout;
    public LinearLayout rewardUserSecLayout;
    public CircleLoadingView loadingView;

    public JFRefreshLayout refreshLayout;
    public ListView listView;
    public VpCommentLikAdapter commentLikeAdapter;
    public RadioButton commentTab;
    public RadioButton likeTab;

    /**
     * Created in initData with this activity as both context and view, so every fetch and action
     * below depends on initData having run first.
     */
    public ViewpointService presenter;
    public ViewPointDetail detail;
    /**
     * Stays -1 when the intent carries no "extra_viewpoint_id" long, and that -1 is then sent with
     * every request.
     */
    public long viewPointId = -1;
    public EmptyTipsView emptyTipsView;

    public View rootHeadView;

    public String url = "";

    /**
     * Per-tab flags read when the user switches tabs, to pick the boolean passed to
     * refreshLayout.g for that tab; neither is ever cleared back to false in this class.
     */
    public boolean commentsFinished = false;
    public boolean likesFinished = false;


    /**
     * When true, the next onDetailLoaded merges two fields into the existing detail instead of
     * redrawing the screen; onDetailLoaded clears it again after one use.
     */
    public boolean refreshingDetailOnly = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_viewpoint_detail_new;
    }

    /**
     * Uses emptyTipsView and commentInputLayout, which are only assigned in initView, so the base
     * class must call initView before this method or these lines fail on null.
     */
    @Override
    public void initData() {
        presenter = new ViewpointService(this);
        presenter.setViewpointView(this);
        viewPointId = getIntent().getLongExtra("extra_viewpoint_id", -1);
        titleBar.setTitleTxt(R.string.find_viewpoint_detail);
        emptyTipsView.setOnClickListener(this);
        // The comment bar is hidden but still takes its space until a later step makes it visible.
        commentInputLayout.setVisibility(View.INVISIBLE);
        loadData();
    }

    @Override
    public void initView() {
        keyboardRoot = (KeyboardRelativeLayout) findViewById(R.id.vp_detail_root_view);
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
        loadingView = (CircleLoadingView) findViewById(R.id.vp_loading_view);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        commentTab = (RadioButton) findViewById(R.id.rbCommon);
        likeTab = (RadioButton) findViewById(R.id.rbLike);

        // This header view and the WebView both get the touch listener from setupTouchHide.
        rootHeadView = findViewById(R.id.root_view_point_detail_head);

        postQuestionButton.setOnClickListener(this);


        // setupTabs runs last and is the step that creates commentLikeAdapter; the list click and
        // load-more code only reads the adapter when it fires, so that order holds only while
        // nothing here touches the adapter during setup.
        setupKeyboardListener();
        setupTouchHide();

        setupCommentInput();
        setupListClick();
        initWebView();
        setupTabs();
    }

    /**
     * Once a page finishes, the WebView is shown, the loader hidden and image clicks hooked; every
     * link the user taps is kept out of the WebView's own navigation.
     */
    public final void initWebView() {

        detailWebView.setHorizontalScrollBarEnabled(false);
        detailWebView.setVerticalScrollBarEnabled(false);


        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String urlString) {
                super.onPageFinished(view, urlString);
                // The script has to be injected after each page finish, because images only exist
                // in the DOM once the page has loaded.
                injectImageClickScript();

                loadingView.setVisibility(View.GONE);
                detailWebView.setVisibility(View.VISIBLE);
                // The new Handler is bound to the calling thread's looper, so the show task runs
                // there 100 ms after the page has finished loading.
                new Handler().postDelayed(new ViewPointDetailShowTask(ViewPointDetailActivity2.this), 100);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {

                // Both branches return true, so the WebView never follows a link itself: local
                // stock links go to the CWebView's own handler and any other link is passed to
                // FindHelper.openWebView.
                if (isLocalStockUrl(urlString)) {
                    detailWebView.handleLocalUrl(urlString);
                    return true;
                }
                FindHelper.openWebView(urlString);
                return true;
            }
        });
    }

    /**
     * 注入图片点击监听脚本.
     */
    public void injectImageClickScript() {
        // The script walks every img element and sets its onclick to pass that image's src to
        // window.JFClient.onClickImg, so it only takes effect if the page exposes an object under
        // that name.
        String js = "javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  "
                + "{    objs[i].onclick=function()      {          window.JFClient.onClickImg(this.src);      }  }"
                + "})()";
        detailWebView.loadUrl(js);
    }

    public final void setupKeyboardListener() {
        keyboardRoot.setOnkbdStateListener(new KeyboardRelativeLayout.KeyboardRelativeLayoutStateListener() {
            @Override
            public void onKeyboardState(int state) {
                // Only the states -3 and -2 are handled, and each posts its task on the comment
                // bar 100 ms later; every other state value is ignored.
                switch (state) {
                    case -3:
                        commentInputLayout.postDelayed(new ViewPointDetailRefreshTask(ViewPointDetailActivity2.this), 100);
                        break;
                    case -2:
                        commentInputLayout.postDelayed(new ViewPointDetailDismissTask(ViewPointDetailActivity2.this), 100);
                        break;
                }
            }
        });
    }

    public final void setupTouchHide() {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture resets the comment bar, and returning false
                // leaves the event unconsumed, so scrolling and taps still reach the header and
                // the WebView.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentInputLayout.reset();
                }
                return false;
            }
        };
        rootHeadView.setOnTouchListener(touchListener);
        detailWebView.setOnTouchListener(touchListener);
    }

    public final void setupCommentInput() {

        commentInputLayout.setOnBtnClickedListener(new VpCommentInputLayout.CommentActionListener() {
            @Override
            public void onSendClicked(CharSequence text, Button btnSend, VpComment reply) {
                // Reads detail without a null check, so sending before the detail has loaded
                // throws; when commenting is closed, the toast names the author and nothing is
                // sent.
                if (!detail.isCanComment()) {
                    ToastHelper.showToastText(ViewPointDetailActivity2.this,
                            String.format(getString(R.string.find_can_not_comment_vp_note), detail.getuName()));
                    return;
                }
                // Blank lines are trimmed first, so text made only of line breaks counts as empty
                // and shows the "empty comment" toast instead of being sent.
                String str = StringUtils.trimBlankLines(text.toString());
                if (!TextUtils.isEmpty(str)) {
                    showProgressDialog();
                    // A top-level comment sends 0 as the target; a reply sends the user id of the
                    // replied-to comment's author, not the comment id.
                    presenter.sendReply(ViewPointDetailActivity2.this, viewPointId, reply == null ? 0 : reply.getFromUserComment().getuId(),
                            str,
                            new ViewPointCommentCallback2(ViewPointDetailActivity2.this));
                } else {
                    ToastHelper.showToast(ViewPointDetailActivity2.this, R.string.find_comment_empty);
                }
            }

            @Override
            public void onEditTouched() {

            }

            @Override
            public void onShareClicked(ImageView imgShare) {
                presenter.shareViewpointWithoutFragment(buildShareInfo(),
                        3,
                        detail.IsMine(),
                        detail.getuImg());
            }

            @Override
            public void onLikeClicked(boolean isLike, ImageView btnLike) {
                // isLike is the current state, so a liked post is unliked and an unliked one
                // liked; the result arrives later through onLikeChanged or onLikeCountChanged.
                if (isLike) {
                    presenter.unlikeViewpoint(ViewPointDetailActivity2.this, viewPointId, ViewPointDetailActivity2.this);
                } else {
                    presenter.likeViewpoint(ViewPointDetailActivity2.this, viewPointId, ViewPointDetailActivity2.this);
                }
            }
        });
    }


    public final void setupListClick() {

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // type 0 is the comment list
            if (commentLikeAdapter.getCurType() == 0) {

                // Taps on the likes tab are ignored, and a null item from the adapter is skipped.
                final VpComment vpComment = (VpComment) parent.getAdapter().getItem(position);
                if (vpComment == null) {
                    return;
                }

                // The owner, or anyone allowed to comment, gets a menu chosen by two checks. A
                // deletable comment written by the current user offers only delete. A deletable
                // comment by someone else offers delete and reply, and a comment that cannot be
                // deleted offers only reply.
                if (detail.IsMine() || detail.isCanComment()) {

                    if (vpComment.isCanDelete()) {
                        if (vpComment.getFromUserComment().getuId() == UserSession.getUserId2(ViewPointDetailActivity2.this)) {
                            showDeleteDialog(vpComment);
                        } else {
                            showCommentActions(vpComment);
                        }
                    } else {
                        showReplyDialog(vpComment);
                    }

                } else {
                    ToastHelper.showToastText(ViewPointDetailActivity2.this,
                            String.format(getString(R.string.find_can_not_comment_vp_note), detail.getuName()));
                }
            }
        });
    }

    /**
     * The option indexes follow the addOption order, so which 0 is delete and which 1 is reply;
     * any other index, if the dialog reports one, is ignored.
     */
    public final void showCommentActions(final VpComment vpComment) {
        new BottomOptionsDialog.Builder(this)
                .addOption(R.string.com_delete)
                .addOption(R.string.find_reply)
                .setCancelable()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            presenter.deleteReply(ViewPointDetailActivity2.this, viewPointId, vpComment.getCmtId(), ViewPointDetailActivity2.this);
                        } else if (which == 1) {
                            // Setting the target comment before focusing means the next send goes
                            // out as a reply to that comment's author.
                            commentInputLayout.setVpComment(vpComment);
                            commentInputLayout.getFocus();
                        }
                    }
                })
                .show2();
    }

    public final void showReplyDialog(final VpComment vpComment) {
        new BottomOptionsDialog.Builder(this)
                .addOption(R.string.find_reply)
                .setCancelable()
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            commentInputLayout.setVpComment(vpComment);
                            commentInputLayout.getFocus();
                        }
                    }
                })
                .show2();
    }

    /**
     * Uses a lambda to call onDeleteCommentConfirmed, which carries the same index-0 check as the
     * delete option in showCommentActions.
     */
    public final void showDeleteDialog(VpComment vpComment) {
        new BottomOptionsDialog.Builder(this)
                .addOption(R.string.com_delete)
                .setCancelable()
                .setListener((dialog, which) -> onDeleteCommentConfirmed(vpComment, dialog, which))
                .show2();
    }

    private void onDeleteCommentConfirmed(VpComment vpComment, DialogInterface dialog, int which) {
        if (which == 0) {
            presenter.deleteReply(ViewPointDetailActivity2.this,
                    viewPointId, vpComment.getCmtId(),
                    ViewPointDetailActivity2.this);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onError(int code, String message) {
        ToastHelper.showToastText(this, message);
        // Every error is shown as a toast, but only code 10016 closes the screen; the loading view
        // is hidden in both cases.
        if (code == 10016) {
            finish();
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCommentsLoaded(List<VpComment> comments) {
        // The first page goes through addAllComments, while onCommentsAppended below uses
        // replaceAllComments; the same split applies to the like lists.
        commentLikeAdapter.addAllComments(comments);
        refreshLayout.d();
        refreshLayout.b();
    }

    @Override
    public void onCommentsAppended(List<VpComment> comments) {
        commentLikeAdapter.replaceAllComments(comments);
    }

    @Override
    public void onLikesLoaded(List<VpLike> likes) {
        commentLikeAdapter.addAllLikes(likes);
        refreshLayout.d();
        refreshLayout.b();
    }

    @Override
    public void onLikesAppended(List<VpLike> vpLikes) {
        commentLikeAdapter.replaceAllLikes(vpLikes);
    }

    @Override
    public void onDetailStart() {
        refreshLayout.d();
        refreshLayout.b();
    }

    @Override
    public void onDetailEnd() {
        refreshLayout.d();
        refreshLayout.b();
    }

    @Override
    public void onEmpty() {
        refreshLayout.d();
        refreshLayout.b();
        // Only onEmpty and onFailed refresh the adapter without changing its data, so any rows
        // already in the list stay on screen.
        commentLikeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentsEmpty() {
        refreshLayout.d();
        refreshLayout.b();
        // The comments-empty callback sets likesFinished, and onDetailEmpty below sets
        // commentsFinished; each flag only matters the next time its tab is checked.
        likesFinished = true;
    }

    @Override
    public void onCommentsEnd() {

    }

    @Override
    public void onFailed(int code, String reason) {
        ToastHelper.showToastText(this, reason);
        refreshLayout.d();
        refreshLayout.b();
        commentLikeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLikedState(boolean isLike) {
        commentLikeAdapter.setShowUserLink(isLike);
    }

    @Override
    public void onDetailEmpty() {
        refreshLayout.d();
        refreshLayout.b();
        commentsFinished = true;
    }

    @Override
    public void onViewPointDeleted(long viewpointId) {
        commentLikeAdapter.setGuestLikeNum(viewpointId);
    }

    /**
     * Updates the comment tab count, inserts the new comment into the adapter, then scrolls the
     * list to position 2.
     */
    public final void onCommentPosted(long newCommentCount, VpComment vpComment) {
        showCommentCount(newCommentCount);
        commentLikeAdapter.insertNewComment(vpComment);
        listView.smoothScrollToPosition(2);
    }

    public final void setLikedState(boolean isLiked) {
        // Guarded because it can be called before initView has assigned the comment bar.
        if (commentInputLayout != null) {
            commentInputLayout.setIsLike(isLiked);
        }
    }

    @Override
    public void onCommentAdded(long currComment, VpComment vpComment) {

    }

    @Override
    public void onCommentDeleted(long cmtId, long commentCount) {
        // The row is removed by comment id and the tab shows the count reported with the delete,
        // not one counted locally.
        commentLikeAdapter.deleteComment(cmtId);
        showCommentCount(commentCount);
    }

    @Override
    public void onLikeChanged(long likeCount, VpLike vpLike) {
        showLikeCount(likeCount);
        // A like added by the viewer always sets the bar to liked, and the new like is inserted
        // into the likes list.
        setLikedState(true);
        commentLikeAdapter.insertNewLike(vpLike);
    }

    @Override
    public void onDetailLoaded(ViewPointDetail detail) {
        // Only the comment and relation fields are merged into the current detail
        if (refreshingDetailOnly) {
            refreshingDetailOnly = false;
            // The merge needs both the current and the new detail; if either is null the merge is
            // skipped, though the flag has already been cleared.
            if (this.detail != null && detail != null) {
                this.detail.isComment = detail.isComment;
                this.detail.setRelationType(detail.getRelationType());
            }
        } else {
            // On a full load the new object replaces this.detail even when it is null, and
            // showDetail then stops early.
            showDetail(detail);
        }
    }

    public final void loadData() {
        loadDetail();
    }

    public final void loadDetail() {
        presenter.fetchViewpointDetail(this, viewPointId);
    }

    /**
     * Stores the detail first so later callbacks see it, then fills the header from it. It loads
     * the page, sets the tab counts and draws the reward avatars; a null detail leaves the views
     * as they were.
     */
    public final void showDetail(ViewPointDetail detail) {
        this.detail = detail;

        if (detail == null) {
            return;
        }


        // The first comment page is requested with forced set to true and the adapter's current
        // last comment id.
        requestComments(true);

        // On the viewer's own post the header shows the signed-in user's icon from UserSession
        // instead of the image stored on the detail.
        if (this.detail.IsMine()) {
            postQuestionButton.setVisibility(View.INVISIBLE);

            String icon = UserSession.getUserInfo(ViewPointDetailActivity2.this).getUserIcon();
            ImageLoader2.loadImageWithOptions(this, headImage, icon, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        } else {
            postQuestionButton.setVisibility(View.VISIBLE);
            ImageLoader2.loadImageWithOptions(this, headImage, this.detail.getuImg(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        }
        updateFavButton();

        nameText.setText(this.detail.getuName());
        if (!TextUtils.isEmpty(this.detail.getAdviserType())) {
            adviserTypeText.setText(this.detail.getAdviserType());
        }
        if (!TextUtils.isEmpty(this.detail.getAdviserOrg())) {
            adviserOrgText.setText(getString(R.string.find_string_in_brackets, this.detail.getAdviserOrg()));
        }
        // Each field is followed by one space, so ["A", "B"] gives "A B ", with a trailing space;
        // a null or empty list leaves "" and hides the view.
        String fields = "";
        if (this.detail.getAdviserField() != null) {
            List<String> filds = this.detail.getAdviserField();
            Iterator<String> iter = filds.iterator();
            while (iter.hasNext()) {
                String field = iter.next();
                fields += field + " ";
            }
        }
        if (!TextUtils.isEmpty(fields)) {
            adviserFieldText.setText(fields);
        } else {
            adviserFieldText.setVisibility(View.GONE);
        }

        // This check runs after the ownership branch above, so the question button's final
        // visibility depends only on IsQues.
        if (this.detail.IsQues()) {
            postQuestionButton.setVisibility(View.VISIBLE);
        } else {
            postQuestionButton.setVisibility(View.INVISIBLE);
        }

        // Likes are only requested on the viewer's own post. There the reward button is made
        // unclickable and the whole reward row takes the click instead, while others get the click
        // on the button.
        if (this.detail.IsMine()) {
            requestLikes(true);
            rewardButton.setClickable(false);
            rewardLayout.setOnClickListener(this);
        } else {
            rewardButton.setOnClickListener(this);
        }
        url = this.detail.getUrl();

        detailWebView.loadUrl(url);
        commentTab.setText(String.format(getString(R.string.find_detail_comment_num), String.valueOf(this.detail.getCommentNum())));
        likeTab.setText(String.format(getString(R.string.find_detail_like_num), String.valueOf(this.detail.getLikeNum())));
        // The more-menu icon is added only when the detail allows deletion and is never removed in
        // this method.
        if (this.detail.isCanDelete()) {
            titleBar.setRightBtnIcon(R.drawable.menu_more);
        }

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.launchUserInfo(ViewPointDetailActivity2.this, ViewPointDetailActivity2.this.detail.getuId());
            }
        });

        // The bar's like state and both tab counts come from the detail, and the callbacks below
        // keep them current afterwards.
        setLikedState(this.detail.getIsLike());
        showLikeCount(this.detail.getLikeNum());
        showCommentCount(this.detail.getCommentNum());
        rewardNumText.setText(String.valueOf(this.detail.getRewardNum()));

        commentLikeAdapter.setIsMine(this.detail.IsMine());

        showRewards();
    }

    /**
     * Lays out up to 18 reward avatars in two rows, after clearing both rows so a repeated call
     * does not add duplicates.
     */
    public final void showRewards() {
        if(detail==null){
            return;
        }

        rewardUserFirstLayout.removeAllViews();
        rewardUserSecLayout.removeAllViews();

        if (AppUtils.isNotEmpty(detail.getRewards())) {
            // A longer list is cut to its first 18 entries, and that cut list is stored back on
            // the detail.
            if (detail.getRewards().size() > 18) {
                detail.setRewards(detail.getRewards().subList(0, 18));
            }
        }

        // Fewer than 10 rewards all go in the first row and the second row is hidden. From 10 up,
        // the last 9 go in the second row and the rest in the first. For example, 14 rewards give
        // 5 avatars in the first row (indexes 0–4) and 9 in the second (5–13), and 18 gives 9 and
        // 9.
        int size =AppUtils.isEmptyList(detail.getRewards())==true?0:detail.getRewards().size();
        if (size == 0) {
            rewardLayout.setVisibility(View.GONE);
        } else if (size < 10) {
            rewardUserSecLayout.setVisibility(View.GONE);
            for (ViewPointDetail.RewardUser user : detail.getRewards()) {
                addRewardUser(rewardUserFirstLayout, user);
            }
        } else {
            List<ViewPointDetail.RewardUser> firstly=detail.getRewards().subList(0,size-9);

            List<ViewPointDetail.RewardUser> secondly=detail.getRewards().subList(size-9,size);

            for (ViewPointDetail.RewardUser user : firstly) {
                addRewardUser(rewardUserFirstLayout, user);
            }
            for (ViewPointDetail.RewardUser user : secondly) {
                addRewardUser(rewardUserSecLayout, user);
            }
        }
    }

    public final void addRewardUser(LinearLayout layout, ViewPointDetail.RewardUser user) {
        // Inflated with attachToRoot false so the layout params come from the row, then added by
        // hand before the image is loaded into it.
        MarkCircleImageView imageView = (MarkCircleImageView) LayoutInflater.from(ViewPointDetailActivity2.this).inflate(R.layout.find_reward_vp_user,
                layout, false);
        layout.addView(imageView);
        ImageLoader2.loadImageWithOptions(this, imageView, user.getuImg(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header);
        // The mark on an avatar is shown only for users whose type is 2.
        imageView.setShowMark(user.getuType() == 2);
    }

    public final void updateFavButton() {
        // Only an exact "Y" gives the grey, disabled state; null or any other value gives the
        // orange, enabled add button.
        if ("Y".equals(detail.getIsAttentioned())) {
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

    @Override
    public void onLikeCountChanged(long likeCount, long likeId) {
        // A like removed by the viewer always sets the bar to not liked, and the row with that
        // like id is dropped.
        showLikeCount(likeCount);
        setLikedState(false);
        commentLikeAdapter.deleteLike(likeId);
    }

    public final ShareViewPoint buildShareInfo() {
        ShareViewPoint shareViewPoint = new ShareViewPoint();
        // With no detail loaded yet, an empty ShareViewPoint with default fields is returned,
        // without the id.
        if (detail != null) {
            shareViewPoint.viewpointContent = detail.getShareSummary();
            shareViewPoint.viewpointTitle = detail.getShareTitle();
            shareViewPoint.viewpointUrl = detail.getShareUrl();
            shareViewPoint.viewpointId = viewPointId;
        }

        return shareViewPoint;
    }

    public void showLikeCount(long num) {
        likeTab.setText(String.format(getString(R.string.find_detail_like_num), String.valueOf(num)));
    }

    public void showCommentCount(long num) {
        commentTab.setText(String.format(getString(R.string.find_detail_comment_num), String.valueOf(num)));
    }

    /**
     * Both tabs start at 0 until showDetail fills in the real counts.
     */
    public final void setupTabs() {
        commentTab.setText(String.format(getString(R.string.find_detail_comment_num), String.valueOf(0)));
        likeTab.setText(String.format(getString(R.string.find_detail_like_num), String.valueOf(0)));
        commentLikeAdapter = new VpCommentLikAdapter(this, listView);
        listView.setAdapter(commentLikeAdapter);

        RadioGroup rGroup = (RadioGroup) findViewById(R.id.rGroup);
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs swaps the adapter's data set and passes the tab's finished flag,
                // inverted, to refreshLayout.g; for example, after onDetailEmpty has set
                // commentsFinished, checking the comment tab passes false.
                if (checkedId == R.id.rbCommon) {
                    commentLikeAdapter.showComments();
                    if (commentsFinished) {
                        refreshLayout.g(false);
                    } else {
                        refreshLayout.g(true);
                    }
                    refreshLayout.d();
                    refreshLayout.b();
                } else if (checkedId == R.id.rbLike) {
                    commentLikeAdapter.showLikes();
                    if (likesFinished) {
                        refreshLayout.g(false);
                    } else {
                        refreshLayout.g(true);
                    }

                    refreshLayout.d();
                    refreshLayout.b();
                }
            }
        });

        refreshLayout.W(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {

            }

            // loads the next page of the checked tab
            @Override
            public void onLoadMore(RefreshLayout layout) {

                // Further pages are requested with forced set to false and the adapter's last
                // comment or like id, for whichever tab is checked; if neither is checked, nothing
                // is sent.
                if (commentTab.isChecked()) {
                    requestComments(false);
                } else if (likeTab.isChecked()) {
                    requestLikes(false);
                }
            }
        });
    }

    public final boolean isLocalStockUrl(String urlString) {
        // 判断是否本地股票的规则是，URL包含本地股票的域名
        if (!TextUtils.isEmpty(urlString) && urlString.contains("localstock.quotes.example")) {
            return true;
        }
        return false;
    }

    /**
     * forced is true for the first page from showDetail and false for load-more, and the adapter's
     * last comment id is passed with it in both cases.
     */
    public final void requestComments(boolean forced) {
        presenter.fetchComments(this, forced, viewPointId, commentLikeAdapter.getLastCommentId());
    }

    public final void requestLikes(boolean forced) {
        presenter.fetchLikes(this, forced, viewPointId, commentLikeAdapter.getLastLikeId());
    }
}
