/*
 * Shows a pull-to-refresh list of circle feed notes. It is both the view that FeedsPresenter2
 * drives and the click listener for FeedAdapter2. initData builds the presenter from the user_id
 * argument and starts the first fetch. The presenter reports back through setFeeds, hasMoreData,
 * setEmptyViewVisibility, onLoadComplete and the failure callbacks, and pull-to-refresh and
 * load-more gestures call it again. EventBus events go through postRefresh, which reuses the same
 * refresh runnable. Taps open detail, portfolio or profile screens, delete and long-press taps
 * open bottom option dialogs, share builds a ShareInfo for ShareUtils, and the comment box sends
 * through the presenter using view tags for its target.
 */
package com.valbetor.find.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.BottomOptionsDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.activity.FeedDetailActivity;
import com.valbetor.find.activity.PtfDetailActivity;
import com.valbetor.find.activity.SelectFriendActivity;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.adapter.FeedAdapter2;
import com.valbetor.find.event.CircleEvent;
import com.valbetor.find.event.RefreshCircleEvent;
import com.valbetor.find.presenter.FeedsPresenter2;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IFeedsView2;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.find.widget.EditBoxView;
import com.valbetor.find.widget.KeyBackObservableEditText;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedFragment2 extends BaseFragment implements FeedAdapter2.OnFeedClickListener, IFeedsView2, View.OnClickListener {
    /**
     * Passed to startActivityForResult when the friend-picker target is chosen in the share sheet.
     */
    public static final int REQUEST_CODE_SHARE = 123;
    /**
     * These resource ids are used as keys for View.setTag(int, Object) on the comment box, which
     * requires app resource ids. They hold the feed and the comment being replied to.
     */
    private static final int KEY_REPLY_FEED = R.id.circles_item_content;
    private static final int KEY_REPLY_COMMENT = R.id.circles_item_op_comment;
    private static final String TAG = FeedFragment2.class.getSimpleName();
    /**
     * Values for mScrollForCommentState. While it equals SCROLL_FOR_COMMENT_SCROLLING, load-more
     * requests are dropped and a new comment scroll is deferred.
     */
    private static final int SCROLL_FOR_COMMENT_SCROLLING = 1;
    private static final int SCROLL_FOR_COMMENT_DONE = 2;
    private RecyclerView mFeedList;
    private EmptyTipsView mEmptyView;
    private FeedAdapter2 mAdapter;
    private FeedsPresenter2 mFeedsPresenter;
    private EditBoxView mCommentInput;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. It is used for the
     * delayed retry in smoothScrollListViewBy.
     */
    private final Handler mHandler = new Handler();
    /**
     * 用来刷新数据用的
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Needs mFeedsPresenter, so it must not run before initData has built it. This is the
            // refresh fetch, as opposed to fetchMoreFeeds used by load-more.
            mFeedsPresenter.fetchFeeds(activity);
        }
    };
    private JFRefreshLayout mRefreshableFeedList;
    /**
     * The default 0 equals RecyclerView.SCROLL_STATE_IDLE, so smoothScrollListViewBy treats the
     * list as idle until this changes.
     */
    private int mListViewScrollState;
    private int mDecorHeight;
    private int mScreenHeight;
    /**
     * Position data for the comment being replied to; hideInput resets both this and
     * mScrolledDistance to 0.
     */
    private int mClickedCommentBottom;
    private int mScrolledDistance;
    /**
     * 标记是否在正常滚动中
     * 1表示在滚动，其它表示滚动已经完成
     */
    private int mScrollForCommentState = SCROLL_FOR_COMMENT_DONE;
    private Rect tmp = new Rect();
    /**
     * 标志文本框是否需要清空
     */
    private boolean isClearText = false;
    /**
     * 标志位是否加载更多
     */
    private boolean isLoadMore = true;
    /**
     * 显示的数据类型
     */
    private String mViewType = "M";
    //要分享的Feed
    private JFCircleFeedVo.CircleFeed mFeedToShare;
    private TextView txtFooter = null;

    /**
     * Opens the author's profile by the note's uid, so the feed must carry a non-null note.
     */
    private void gotoUserInfo(JFCircleFeedVo.CircleFeed feed) {
        CircleNote note = feed.getNote();
        UserInfoActivity.launchUserInfo(activity, note.getUId());
    }

    /**
     * Without arguments, initData uses uid 0 and a header-icon click opens nothing.
     */
    public static FeedFragment2 newInstance() {
        return new FeedFragment2();
    }

    /**
     * Returns op followed by the portfolio name in 【】 brackets, coloring only the bracketed part.
     * Example: a 4-char op and ptfName 【AB】 (4 chars) give a span from 4 to 8. With no portfolio
     * name the suffix is empty and the span covers zero characters.
     */
    private CharSequence processOperation(String op, JFCircleFeedVo.CircleFeed feed) {
        String ptfName = !TextUtils.isEmpty(feed.getNote().getPtfName()) ? String.format("【%1$s】", feed.getNote().getPtfName()) : "";
        SpannableString spannableString = SpannableString.valueOf(op + ptfName);
        int llen = ptfName.length();
        int ilen = op.length();
        int flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.com_main_b_color)), ilen, ilen + llen, flags);
        return spannableString;
    }

    //平滑的滚动列表
    private void smoothScrollListViewBy(final int dy) {
        // Scrolls now only when the list is idle and no comment scroll is under way. Otherwise it
        // retries once after 100 ms, and that retry scrolls without checking either state again.
        if (mListViewScrollState == RecyclerView.SCROLL_STATE_IDLE && mScrollForCommentState != SCROLL_FOR_COMMENT_SCROLLING) {
            // Marked before scrolling so onLoadMore ignores load-more triggered while this scroll
            // runs.
            mScrollForCommentState = SCROLL_FOR_COMMENT_SCROLLING;
            mFeedList.smoothScrollBy(dy, 100);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollForCommentState = SCROLL_FOR_COMMENT_SCROLLING;
                    mFeedList.smoothScrollBy(dy, 100);
                }
            }, 100);
        }
    }

    /**
     * The cast requires the refresh layout to sit in a LinearLayout. active=true lets it fill the
     * remaining space with height 0 and weight 1. Otherwise the current height is pinned with
     * weight 0, but only if it exceeds the stored height and lies above 70% and at most 100% of
     * the screen height. Example: screen 2000, list 1500 gives 1500 > 1400 and 1500 <= 2000, so
     * the height becomes 1500; a 1200 list stays weighted.
     */
    private void updateListHeight(boolean active) {
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mRefreshableFeedList.getLayoutParams();
        if (llp != null) {
            if (active) {
                llp.height = 0;
                llp.weight = 1.0f;
                mRefreshableFeedList.setLayoutParams(llp);
            } else {
                int listHeight = mRefreshableFeedList.getHeight();
                if (listHeight > llp.height) {
                    if ((listHeight > JFUtils.getScreenHeight(activity) * 7 / 10) && listHeight <= JFUtils.getScreenHeight(activity)) {
                        llp.height = listHeight;
                        llp.weight = 0.0f;
                        mRefreshableFeedList.setLayoutParams(llp);
                    }
                }
            }
        }
    }

    @Override
    public void dismissWaitDialog() {
        activity.cancelProgressDialog();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.find_frag_feed2;
    }

    @Override
    public void hasMoreData(boolean hasMoreData) {
        if (!hasMoreData) {
            mRefreshableFeedList.setNoMoreData(true);
        } else {
            mRefreshableFeedList.setNoMoreData(false);
        }
    }

    /**
     * Records whether the text should be cleared, hides the keyboard and forgets the reply
     * position. The box's own visibility is not changed here.
     */
    public void hideInput(boolean clearText) {
        this.isClearText = clearText;
        activity.forceHideKeyboard();
        mClickedCommentBottom = 0;
        mScrolledDistance = 0;
    }

    @Override
    public void hideInputMethod() {
        // The presenter-driven hide always clears the text, unlike the touch-to-dismiss path,
        // which keeps it.
        hideInput(true);
    }

    @Override
    public void hideLoadingView() {
        // Ends both indicators, so whichever gesture started the request stops spinning.
        mRefreshableFeedList.finishRefresh();
        mRefreshableFeedList.finishLoadMore();
    }

    @Override
    public void hideResend(long timestamp) {
        mAdapter.hideResend(timestamp);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments (newInstance()) the uid is 0. The view type comes from the field
        // default M, not from the arguments.
        long uid = arguments != null ? arguments.getLong("user_id") : 0L;
        mFeedsPresenter = new FeedsPresenter2(activity, this, uid, mViewType, 0L, "");
        // 获取数据
        mRefreshRunnable.run();
    }

    @Override
    protected void initView(View view) {
        mScreenHeight = JFUtils.getScreenHeight(getLifecycleActivity());
        isNeedEventBus = true;
        mEmptyView = (EmptyTipsView) view.findViewById(R.id.empty_view);
        mEmptyView.setIcon(R.drawable.icon_no_data_w);
        mFeedList = (RecyclerView) view.findViewById(R.id.circle_list_view);
        mFeedList.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshableFeedList = (JFRefreshLayout) view.findViewById(R.id.circle_list);
        setFooterState(false);

        mCommentInput = (EditBoxView) view.findViewById(R.id.et_comment);
        mCommentInput.getEditText().setMaxLines(5);
        mCommentInput.setHint(getString(R.string.find_comment));
        mFeedList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down anywhere on the list while the comment box shows hides the keyboard
                // but keeps the typed text. Returning true consumes that down event, so the list
                // does not scroll or click with it.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mCommentInput.getVisibility() == View.VISIBLE) {
                    hideInput(false);
                    return true;
                }
                return false;
            }
        });

        // isLoadMore is read only here, so changing it later does not affect the layout.
        mRefreshableFeedList.setEnableLoadMore(isLoadMore);

        mRefreshableFeedList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While a comment scroll is in progress, the load-more request is dropped without
                // calling the presenter.
                if (mScrollForCommentState == SCROLL_FOR_COMMENT_SCROLLING) {
                    return;
                }
                mFeedsPresenter.fetchMoreFeeds(activity);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mFeedsPresenter.fetchFeeds(activity);
            }
        });

        mCommentInput.setOnEditBoxListener(new EditBoxView.OnEditBoxListener() {
            @Override
            public void onMsgSend(String msg, Button btnSend) {
                // An unset view tag reads back as null, so the presenter receives null for
                // whichever of feed or comment was not stored on the box.
                JFCircleFeedVo.CircleFeed feed = (JFCircleFeedVo.CircleFeed) mCommentInput.getTag(KEY_REPLY_FEED);
                CircleComment comment = (CircleComment) mCommentInput.getTag(KEY_REPLY_COMMENT);
                mFeedsPresenter.postComment(activity, feed, comment, msg, "R");
            }
        });
        mCommentInput.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackPressed(int keyCode) {
                // Only keyCode 1 hides the keyboard and the box. Returning true for every code
                // consumes the back press either way.
                if (keyCode == 1) {
                    activity.forceHideKeyboard();
                    mCommentInput.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // The adapter gets the same view type as the presenter, and its clicks come back here
        // through OnFeedClickListener.
        mAdapter = new FeedAdapter2(mViewType);
        mFeedList.setAdapter(mAdapter);
        mAdapter.setListener(FeedFragment2.this);
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleEvent(CircleEvent event) {
        // Only method 259 is handled. Code 0 reloads the list; any other code shows the resend
        // control when param is a Long timestamp, then toasts the message.
        switch (event.method) {
            case 259:
                dismissWaitDialog();
                if (event.code == 0) {
                    postRefresh();
                } else {
                    if (event.param instanceof Long) {
                        showResend((Long) event.param);
                    }
                    ToastUtil.showToast(activity, event.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opens the profile for the user_id argument; without arguments nothing opens. The
        // tracking call below runs for every click.
        if (v.getId() == R.id.header_icon) {
            if (getArguments() != null) {
                long id = getArguments().getLong("user_id");
                UserInfoActivity.launchUserInfo(getLifecycleActivity(), id);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Balance, comment and content clicks all open the same detail screen for the note id with no
     * extra data.
     */
    @Override
    public void onClickedAllBalance(JFCircleFeedVo.CircleFeed feed) {
        FeedDetailActivity.start(activity, feed.getNote().getNoteId(), null, mViewType);
    }

    @Override
    public void onClickedBalance(JFCircleFeedVo.CircleFeed feed) {
        FeedDetailActivity.start(activity, feed.getNote().getNoteId(), null, mViewType);
    }

    @Override
    public void onClickedComment(JFCircleFeedVo.CircleFeed feed, CircleComment comment, View view) {
        FeedDetailActivity.start(activity, feed.getNote().getNoteId(), null, mViewType);
    }

    @Override
    public void onClickedContent(JFCircleFeedVo.CircleFeed feed) {
        FeedDetailActivity.start(activity, feed.getNote().getNoteId(), null, mViewType);
    }

    @Override
    public void onClickedDelete(final JFCircleFeedVo.CircleFeed feed) {
        new BottomOptionsDialog.Builder(activity)
                .addOption(R.string.find_delete)
                .addCancelOption()
                .setOnItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the delete entry; any other index only closes the dialog and
                        // is tracked.
                        if (which == 0) {
                            mFeedsPresenter.deleteNote(activity, feed);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    @Override
    public void onClickedLike(JFCircleFeedVo.CircleFeed feed, boolean isLiked) {
        // isLiked is the current state, so a liked feed is unliked and an unliked one is liked.
        if (isLiked) {
            mFeedsPresenter.unLikeFeed(activity, feed);
        } else {
            mFeedsPresenter.likeFeed(activity, feed);
        }
    }

    @Override
    public void onClickedPtf(JFCircleFeedVo.CircleFeed feed) {
        Long ptfId = feed.getNote().getPtfId();
        PtfDetailActivity.start(activity, ptfId, "");
    }

    @Override
    public void onClickedShare(JFCircleFeedVo.CircleFeed feed) {
        // Kept in a field, and the share info below is built from it.
        mFeedToShare = feed;

        CircleNote note = feed.getNote();

        StringBuffer content = new StringBuffer();

        // Each known type picks a label and the busCon parser. C, R, B, S and U use
        // ContentRevision with a portfolio label. M and A use ContentPoint, N uses News, V uses
        // FeedViewPoint and G uses FeedShareGroupModel, and all of these except M get an empty
        // label.
        String noteType = note.getNoteType();
        CharSequence op = noteType;
        String msg = null;
        if ("C".equalsIgnoreCase(noteType)) {
            op = processOperation(getString(R.string.find_create_ptf), feed);
            msg = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("R".equalsIgnoreCase(noteType)) {
            op = processOperation(getString(R.string.find_r_ptf), feed);
            msg = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("B".equalsIgnoreCase(noteType)) {
            op = processOperation(getString(R.string.find_buy_ptf), feed);
            msg = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("S".equalsIgnoreCase(noteType)) {
            op = processOperation(getString(R.string.find_sell_ptf), feed);
            msg = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("U".equalsIgnoreCase(noteType)) {
            op = processOperation(getString(R.string.find_simulate_ptf), feed);
            msg = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("M".equalsIgnoreCase(noteType)) {
            // The portfolio label appears only with a non-empty name and a non-null, non-zero
            // portfolio id; otherwise the label is empty.
            if (!TextUtils.isEmpty(note.getPtfName()) && note.getPtfId() != null && note.getPtfId() != 0) {
                op = processOperation(getString(R.string.find_comment_ptf), feed);
            } else {
                op = "";
            }
            msg = JFCircleFeedVo.ContentPoint.parse(note.getBusCon()).getContent();
        } else if ("A".equalsIgnoreCase(noteType)) {
            msg = JFCircleFeedVo.ContentPoint.parse(note.getBusCon()).getContent();
            op = "";
        } else if ("N".equalsIgnoreCase(noteType)) {
            msg = JFCircleFeedVo.News.parse(note.getBusCon()).getContent();
            op = "";
        } else if ("V".equalsIgnoreCase(noteType)) {
            msg = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon()).content;
            op = "";
        } else if ("G".equalsIgnoreCase(noteType)) {
            msg = JFCircleFeedVo.FeedShareGroupModel.parse(note.getBusCon()).content;
            op = "";
        }

        // StringBuffer.append(CharSequence) copies only the characters, so the color span from
        // processOperation is not kept.
        content.append(note.getUName()).append(":").append(op).append(msg);
        ShareInfo mShareInfo = new ShareInfo(0);
        //分享的选择平台
        List<String> mShareList = new ArrayList<>();
        mShareList.add("wechat");
        mShareList.add("timeline");
        mShareList.add("qq");
        mShareList.add("weibo");
        mShareList.add("clipboard");

        // Title, description, thumbnail and note id come from FeedsUtils for the same feed.
        ShareFeedVo shareFeedVo = FeedsUtils.getShareInfoForFeed(activity, mFeedToShare);
        mShareInfo.setShareTitle(shareFeedVo.getTitle());
        mShareInfo.setShareDescription(shareFeedVo.getDesc());
        // The link is the web page path with the note id appended as the noteId query value.
        mShareInfo.setShareUrl(FindAPIConfig.getWebApiUrl("/valbetor/others/stockcircle/index.html?noteId=")
                + shareFeedVo.getNoteId());
        mShareInfo.setShareThumbPath(shareFeedVo.getUserIcon());

        ShareUtils.share(activity, mShareInfo, mShareList, null, new ShareUtils.OnFriendShareListener() {
            @Override
            public boolean onFriendShareListener() {
                // The in-app friend target opens SelectFriendActivity with action
                // action.share.feed, expects a result under REQUEST_CODE_SHARE, and returns true.
                Intent intent = new Intent(activity, SelectFriendActivity.class);
                intent.setAction("action.share.feed");
                startActivityForResult(intent, REQUEST_CODE_SHARE);
                return true;
            }
        }, -1);
    }

    @Override
    public void onClickedUserIcon(JFCircleFeedVo.CircleFeed feed) {
        gotoUserInfo(feed);
    }

    @Override
    public void onClickedUserName(JFCircleFeedVo.CircleFeed feed) {
        gotoUserInfo(feed);
    }

    @Override
    public void onFailed(int errCode, String errorMsg) {
        // Finishes only the refresh indicator; a running load-more is left as is.
        mRefreshableFeedList.finishRefresh();
        ToastUtil.showToast(activity, errorMsg);
    }

    @Override
    public void onFeedRemoved(JFCircleFeedVo.CircleFeed feed) {
        mAdapter.onFeedRemoved(feed);
    }

    @Override
    public void onFetchFeedFailed() {
        // finishRefresh(false) ends the refresh as failed. The list is then hidden and the empty
        // view shows the no-data text, even if feeds were already shown.
        mRefreshableFeedList.finishRefresh(false);
        mEmptyView.setContent(R.string.no_data_available);
        mFeedList.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete() {
        mRefreshableFeedList.finishRefresh();
        mRefreshableFeedList.finishLoadMore();
    }

    @Override
    public void onLongClickedComment(final JFCircleFeedVo.CircleFeed feed, final CircleComment comment) {
        BottomOptionsDialog.Builder builder = new BottomOptionsDialog.Builder(activity);
        builder.addOption(R.string.find_copy);
        final boolean canDelete;
        // Delete is offered only when perm is exactly 1; a null perm counts as no permission.
        if (comment.getPerm() != null && comment.getPerm() == 1) {
            builder.addOption(R.string.find_delete);
            canDelete = true;
        } else {
            canDelete = false;
        }

        builder.addCancelOption()
                .setOnItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 copies the comment text to the clipboard with the app name as
                        // its label. canDelete stops index 1 from deleting when no delete option
                        // was added.
                        if (which == 0) {
                            ClipboardManager instance = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            instance.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), comment.getContent()));
                            ToastUtil.showToast(activity, getString(R.string.find_copy_done));
                        } else if (which == 1) {
                            if (canDelete) {
                                mFeedsPresenter.deleteComment(activity, feed, comment);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCircleEvent(RefreshCircleEvent event) {
        postRefresh();
    }

    @Override
    public void setFooterState(boolean hasMoreData) {
    }

    @Override
    public void postRefresh() {
        // Drops any refresh still queued on mHandler, then posts the fetch to the refresh layout's
        // queue. It runs on a later main-loop pass, not inside the caller.
        mHandler.removeCallbacks(mRefreshRunnable);
        mRefreshableFeedList.post(mRefreshRunnable);
    }

    @Override
    public void setEmptyViewVisibility(int visibility) {
        // Ends pull-to-refresh first, so the spinner stops whether or not the list is empty.
        mRefreshableFeedList.finishRefresh();
        if (visibility == View.VISIBLE) {
            // The empty text depends on the presenter's view type. P and the default case also
            // check whether the viewed user is the current user per UserInfoManager. S shows a
            // two-part prompt, with its second part colored through HTML.
            if (TextUtils.equals(mFeedsPresenter.getViewType(), "P")) {
                if (mFeedsPresenter.getUserIdToView() == UserInfoManager.getUserId(activity)) {//自己
                    mEmptyView.setContent(R.string.find_empty_ptf_note_for_me);
                } else {//他人
                    mEmptyView.setContent(R.string.find_empty_ptf_note_for_other);
                }
            } else if (TextUtils.equals(mFeedsPresenter.getViewType(), "S")) {
                //暂无评论，点击
                mEmptyView.setContent(Html.fromHtml(getString(R.string.find_no_comment) +
                        "<font color='#FC724C'>" + getString(R.string.find_click_post) + "</font>"));
            } else {
                if (mFeedsPresenter.getUserIdToView() == UserInfoManager.getUserId(activity)) {//自己
                    mEmptyView.setContent(R.string.find_no_feed);
                } else {//他人
                    mEmptyView.setContent(R.string.find_ta_no_feed);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(visibility);
        // The list shows only when the empty view is GONE; VISIBLE or INVISIBLE both hide the
        // list.
        if (visibility == View.GONE) {
            mFeedList.setVisibility(View.VISIBLE);
        } else {
            mFeedList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFeeds(List<JFCircleFeedVo.CircleFeed> feeds) {
        // The adapter gets the data first. A non-empty page of fewer than 20 feeds then marks no
        // more data, and 20 or more clears that mark; e.g. 15 sets it and 20 clears it. A null or
        // empty list leaves the state unchanged.
        mAdapter.setData(feeds);
        if (feeds != null && feeds.size() != 0) {
            if (feeds.size() < 20) {
                mRefreshableFeedList.setNoMoreData(true);
            } else {
                mRefreshableFeedList.setNoMoreData(false);
            }
        }
    }

    @Override
    public void showResend(long timestamp) {
        mAdapter.showResend(timestamp);
    }

    @Override
    public void showWaitDialog(boolean show) {
        activity.showProgressDialog(null, show);
    }

    @Override
    public void updateTheme() {
        // The superclass update runs first; the empty view then uses themeManager from
        // BaseFragment.
        super.updateTheme();
        mEmptyView.updateTheme(themeManager);
    }

    public static FeedFragment2 newInstance(long uid, String viewType, long ptfId) {
        // Delegates with a null asset id and load-more enabled.
        return newInstance(uid, viewType, ptfId, null, true);
    }

    /**
     * Stores the parameters under user_id, view_type, ptf_id, load_more and asset_id; a null
     * assetId is stored as is.
     */
    public static FeedFragment2 newInstance(long uid, String viewType, long ptfId, String assetId, boolean loadMore) {
        FeedFragment2 instance = new FeedFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", uid);
        bundle.putString("view_type", viewType);
        bundle.putLong("ptf_id", ptfId);
        bundle.putBoolean("load_more", loadMore);
        bundle.putString("asset_id", assetId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Sets only user_id, which initData and the header-icon click read.
     */
    public static FeedFragment2 newInstance(long uid) {
        FeedFragment2 fragment = new FeedFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", uid);
        fragment.setArguments(bundle);
        return fragment;
    }
}
