/*
 * Shows a feed of circle notes in a pull-to-refresh list by joining a FeedsPresenter, which loads
 * data and answers through the IFeedsView methods, to a FeedAdapter2, whose click callbacks come
 * back here. The "view_type" argument picks the list header: "S" adds an up/down guess panel for
 * one asset, fed by UserEvent and by quote lookups, and "G" adds the current user's avatar and
 * nickname. One inline EditBoxView serves both comments and replies. The target note and comment
 * ride on it as view tags, and the list is scrolled so the tapped item stays above the keyboard.
 * EventBus events drive refreshes, error states and header updates.
 */
package com.valbetor.android.valbetor.circle.root.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.circle.root.activity.FeedDetailActivity;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.circle.root.adapter.FeedAdapter2;
import com.valbetor.android.valbetor.circle.root.presenter.FeedsPresenter;
import com.valbetor.android.valbetor.circle.root.utils.FeedsUtils;
import com.valbetor.android.valbetor.circle.root.view.IFeedsView;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.common.message.event.CircleReplyInputVisibilityChangeEvent;
import com.valbetor.android.valbetor.common.message.event.RefreshCircleEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.widget.EditBoxView;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.common.root.widget.KeyBackObservableEditText;
import com.valbetor.android.valbetor.common.root.widget.KeyboardLayout;
import com.valbetor.android.valbetor.common.root.widget.dialog.BottomOptionsDialog;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.find.vo.StockFancyVO;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Create instances through newInstance so the arguments exist. Call setActivity before any share
 * or any tap on the "S" empty view, because both read the activity field.
 */
public class FeedFragment2 extends BaseFragment implements View.OnClickListener, FeedAdapter2.OnFeedClickListener, IFeedsView {
    private static final String logTag = FeedFragment2.class.getSimpleName();

    /**
     * Built in onCreate, so every later lifecycle and callback method may use it. Its register2
     * call in onCreate is paired with unregister2 in onDestroy.
     */
    private FeedsPresenter presenter;
    /**
     * Starts as "G" and is then replaced in onCreate by "view_type" from the saved state or the
     * arguments. It chooses the header in initViews and the adapter mode in initData, and for "S"
     * it makes each refresh also re-query the guess data.
     */
    private String viewType;
    /**
     * The asset id that initAssetHeader read from this instance's arguments. refreshRunnable,
     * fetchHint and the UserEvent handler all read this value.
     */
    private String assetId;

    /**
     * Created with the fragment on the main thread. smoothScrollList uses it for delayed scrolls,
     * and showNetworkError uses it to cancel refreshRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * Shows default_head while loading, for an empty URI and on failure, and caches in memory and
     * on disk. The header avatar uses it in initStockHeader and again in the List<String> event
     * handler.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head).build();

    /**
     * One reusable refresh action. initData runs it directly for the first load and
     * showNetworkError posts it. For "S" it also re-queries the guess data, so the panel and the
     * feed reload together.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.refresh();
            if (viewType.equals("S")) {
                UserManager.getInstance(baseActivity).queryGuessStock(assetId);
            }
        }
    };
    /**
     * smoothScrollList sets 1 just before a programmatic scroll, and the scroll listener puts back
     * 2 once the list goes idle. While it is 1, onLoad ignores load-more requests and
     * smoothScrollList will not start a second scroll at once.
     */
    private int loadState = 2; // 1: 列表正在滚动到输入框位置, 2: 空闲
    /**
     * Scratch rect that onGlobalLayout reuses for both the decor view and the comment box, so its
     * contents are valid only for the current measurement.
     */
    private Rect visibleRect = new Rect();
    /**
     * Set by hideCommentBox and true only when that call came from onLoadComplete. The
     * keyboard-hidden handler clears the draft and its target tags only when this is true, so a
     * box closed by tapping away keeps its text.
     */
    private boolean inputVisible = false;
    /**
     * Read from "load_more" in onCreate, defaulting to true, and applied to refreshLayout in
     * initViews. That means it must be read before the views are built.
     */
    private boolean loadMoreEnabled = true;
    private TextView titleView = null;

    private ImageView headerIcon;
    private TextView nickView;
    private StockFancyVO stockFancy;

    private RefreshAndLoadView refreshLayout;
    private ListView listView;
    private FeedAdapter2 adapter;
    private EditBoxView commentBox;
    private View newMsgContainer;
    private ImageView newMsgIcon;
    private TextView newMsgLabel;
    private View loadingView;
    private View lineView;
    private FullPageSimpleEmptyView emptyView;
    /**
     * Set by onShareClick before the friend picker opens, and read by onActivityResult to build
     * the share payload. It always refers to the last feed whose share sheet was opened.
     */
    private JFCircleFeedVo.CircleFeed currentFeed;
    /**
     * 1 when the like icon was tapped and 0 for dislike. It is handed to fetchHint, which saves
     * the choice together with the latest price.
     */
    private int pendingLike;
    private FeedActivity2 activity;

    // 资产圈子点赞控件
    private ImageView likeIcon;
    private ImageView dislikeIcon;
    private View likeBg;
    private View dislikeBg;
    private TextView likePrice;
    private TextView dislikePrice;
    private TextView hintView;
    private View hintLine;
    /**
     * First value of the first row in the quote response. It is saved with a new guess and also
     * shown in the hint text.
     */
    private String lastPrice;

    /**
     * Packs the arguments into one bundle. onCreate reads "load_more" and "view_type",
     * initAssetHeader reads "asset_id" and onClick reads "user_id"; the whole bundle also goes to
     * presenter.restoreState.
     */
    public static FeedFragment2 newInstance(long userId, String viewType, long ptfId, String assetId, boolean loadMore) {
        FeedFragment2 f = new FeedFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        bundle.putString("view_type", viewType);
        bundle.putLong("ptf_id", ptfId);
        bundle.putBoolean("load_more", loadMore);
        bundle.putString("asset_id",assetId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the bounds check in onGlobalLayout; it must be set before initViews installs
        // that listener.
        screenHeight = JFUtils.getScreenHeight(getActivity());
        long userId = application.getMyInfo().getUserId();

        viewType = "G";
        final String accountId = JFUtils.getAccountId(getActivity());
        // The presenter is built with the defaults "G", 0 and an empty string and then receives
        // the bundle through restoreState.
        presenter = new FeedsPresenter(baseActivity, this, accountId, userId, viewType, 0L, "");
        // With no saved state the newInstance arguments are used, so on first creation
        // restoreState and the two reads below see the newInstance keys. After recreation they
        // read whatever onSaveInstanceState stored instead.
        if (savedInstanceState == null)
            savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
            loadMoreEnabled = savedInstanceState.getBoolean("load_more", true);
            viewType = savedInstanceState.getString("view_type", "G");
        }
        presenter.register2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_feed2;
    }

    @Override
    protected void initViews(View rootView) {
        loadingView = rootView.findViewById(R.id.loading);
        listView = (ListView) UIUtil.findViewById(rootView, R.id.circle_list_view);
        refreshLayout = (RefreshAndLoadView) rootView.findViewById(R.id.circle_list);
        // No divider under the header and a transparent selector, so tapping a row shows no
        // highlight.
        listView.setHeaderDividersEnabled(false);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        refreshLayout.setRefreshing(false);
        // This is the class's own setRefreshing, which calls refreshLayout.setLoading(false);
        // together with the line above, both the pull spinner and the footer loading state start
        // off.
        setRefreshing(false);//关闭上拉加载更多
        //修改点击加载更多文字
        refreshLayout.setFootViewText(R.string.click_or_pull_down_load_more);
        refreshLayout.setLoadMoreTextViewColor(R.color.main_gray_color);
        commentBox = (EditBoxView) rootView.findViewById(R.id.et_comment);
        commentBox.getEditText().setMaxLines(5);
        commentBox.setHint(getString(R.string.comment));
        newMsgContainer = rootView.findViewById(R.id.new_msg_container);
        newMsgIcon = (ImageView) rootView.findViewById(R.id.new_msg_icon);
        newMsgLabel = (TextView) rootView.findViewById(R.id.new_msg_label);
        lineView = rootView.findViewById(R.id.line);

        // A finger-down while the comment box is visible closes the box and consumes the event.
        // That first tap therefore never reaches the list items.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && commentBox.getVisibility() == View.VISIBLE) {
                    hideCommentBox(false);
                    return true;
                }
                return false;
            }
        });
        // Does the same work as refreshRunnable in the opposite order: for "S" it re-queries the
        // guess data, then it reloads the feed.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (viewType.equals("S")) {
                    UserManager.getInstance(baseActivity).queryGuessStock(assetId);
                }
                presenter.refresh();
            }
        });
        refreshLayout.setIsEnableLoading(loadMoreEnabled);
        // A load request that arrives while loadState is 1 (an automatic scroll toward the input
        // box) is dropped.
        refreshLayout.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (loadState != 1) {
                    presenter.loadMore();
                }
            }
        });
        commentBox.setOnEditBoxListener(new EditBoxView.OnEditBoxListener() {
            @Override
            public void onSend(String text, Button sendButton) {
                // These tags are set in onCommentLongClick. A null comment means the text comments
                // on the note, not a reply.
                JFCircleFeedVo.CircleFeed feed = (JFCircleFeedVo.CircleFeed) commentBox.getTag(R.id.circles_item_content);
                CircleComment comment = (CircleComment) commentBox.getTag(R.id.circles_item_op_comment);
                presenter.addComment(feed, comment, text);
            }
        });
        commentBox.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackKey(int status) {
                // Only status 1 closes the box, but the listener returns true for every status, so
                // the back key reported by the edit text is always consumed.
                if (status == 1) {
                    hideCommentBox(false);
                }
                return true;
            }
        });
        commentBox.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Compares this window height with the last one. For example 1800 to 1750
                        // gives an offset of 50, which lets the list stretch again. A keyboard
                        // jump of 1800 to 1100 gives 700, and no change gives 0; both take the
                        // path that may freeze the list height.
                        baseActivity.getWindow().getDecorView().getGlobalVisibleRect(visibleRect);
                        int offset = Math.abs(lastWindowHeight - visibleRect.height());
                        if (offset > 0 && offset < 200) {
                            adjustListHeight(true);
                        } else {
                            adjustListHeight(false);
                        }
                        lastWindowHeight = visibleRect.height();

                        // 滚动列表，避免键盘遮挡帖子
                        if ("M".equals(presenter.getViewType())) return;

                        // replyTop is positive only after onCommentLongClick opened the box from
                        // an anchor view. hideCommentBox resets it to 0, which stops further
                        // scrolling.
                        if (replyTop <= 0)
                            return;

                        commentBox.getGlobalVisibleRect(visibleRect);
                        // Skips the scroll when the box top is within 150 px of the screen top,
                        // when the box has no visible height, or when its bottom is within 150 px
                        // of the screen bottom; the last case is where it sits until the keyboard
                        // pushes it up.
                        if (visibleRect.top < 150 ||
                                visibleRect.height() == 0 || visibleRect.bottom >= screenHeight - 150)
                            return;

                        // Example: the anchor bottom is at 1200, the box top at 900 and
                        // scrollOffset is 0. That gives dy 300, so the list scrolls 300 and
                        // scrollOffset becomes 300. On the next layout pass dy is 0 and no further
                        // scroll is made.
                        int dy = replyTop - visibleRect.top - scrollOffset;
                        if (dy != 0) {
                            smoothScrollList(dy);
                            scrollOffset += dy;
                        }
                    }
                });
        refreshLayout.setListOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Recorded so smoothScrollList can tell whether the list is idle. An idle state
                // after a programmatic scroll ends loadState 1, and a user drag closes an open
                // comment box.
                FeedFragment2.this.scrollState = scrollState;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && loadState == 1) {
                    loadState = 2;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (commentBox.getVisibility() == View.VISIBLE) {
                        hideCommentBox(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });

        ((KeyboardLayout) rootView.findViewById(R.id.root)).setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // Only state -2 is handled. It hides the box and posts a visibility event of
                // false. The draft and its target tags are wiped only after hideCommentBox(true)
                // has set inputVisible.
                switch (state) {
                    case -2:
                        if (commentBox.getVisibility() == View.VISIBLE) {
                            commentBox.setVisibility(View.GONE);
                            if (inputVisible) {
                                commentBox.clearText();
                                commentBox.setTag(R.id.circles_item_content, null);
                                commentBox.setTag(R.id.circles_item_op_comment, null);
                            }
                            EventBus.getDefault().post(new CircleReplyInputVisibilityChangeEvent(false));
                        }
                        break;
                }
            }
        });
        // View types other than "S" and "G" add no header, so emptyView and the like controls are
        // then never assigned.
        if ("S".equals(viewType)) {
            initAssetHeader();
        } else if ("G".equals(viewType)) {
            initStockHeader();
        }
        updateTheme();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // adapter is still null until initData runs, so the refresh of the rows is guarded.
        final int COMMON_LINE_COLOR = themeManager.getColor(getContext(),ThemeItems.COMMON_LINE_COLOR);
        lineView.setBackgroundColor(COMMON_LINE_COLOR);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the guess panel views and adds them as the list header. It is the only place that
     * reads "asset_id" into assetId, and it starts the first guess query.
     */
    private void initAssetHeader() {
        View headerView = LayoutInflater.from(baseActivity).inflate(R.layout.look_up_down, null);
        likeIcon = (ImageView) UIUtil.findViewById(headerView, R.id.img_like);
        dislikeIcon = (ImageView) UIUtil.findViewById(headerView, R.id.img_dislike);
        likeBg = UIUtil.findViewById(headerView, R.id.like_bg);
        dislikeBg = UIUtil.findViewById(headerView, R.id.dislike_bg);
        likePrice = (TextView) UIUtil.findViewById(headerView, R.id.like_prc);
        dislikePrice = (TextView) UIUtil.findViewById(headerView, R.id.dislike_prc);
        hintView = (TextView) UIUtil.findViewById(headerView, R.id.hint);
        hintLine = UIUtil.findViewById(headerView, R.id.line);

        assetId = getArguments().getString("asset_id");
        emptyView = (FullPageSimpleEmptyView) UIUtil.findViewById(headerView, R.id.circle_empty_view);
        listView.addHeaderView(headerView);
        UserManager.getInstance(baseActivity).queryGuessStock(assetId);
    }

    /**
     * Binds the avatar header. Avatar clicks go to onClick, and the avatar and nickname come from
     * the current user; the List<String> event handler redraws them.
     */
    private void initStockHeader() {
        View headerView = LayoutInflater.from(baseActivity).inflate(R.layout.stock_circle_title_view, null);
        headerIcon = (ImageView) headerView.findViewById(R.id.header_icon);
        headerIcon.setOnClickListener(this);
        nickView = (TextView) headerView.findViewById(R.id.user_nick);
        emptyView = (FullPageSimpleEmptyView) headerView.findViewById(R.id.circle_empty_view);
        emptyView.setEmptyBackgroundColor(getResources().getColor(R.color.common_white_bg_color));
        listView.addHeaderView(headerView);
        final JFUserInfoVo user = application.getMyInfo();
        ImageLoader.getInstance().displayImage(user.getUserIcon(), headerIcon, imageOptions);
        nickView.setText(user.getNickname());
    }

    /**
     * choose -1 means no guess yet: the hint is hidden and both icons accept a tap. 0 marks
     * dislike, disables its icon and leaves only like tappable. 1 is the mirror case. Both 0 and 1
     * then call fetchHint(-1) to show the hint. Any other value changes nothing.
     */
    private void updateLikeState(int isLike) {
        switch (isLike) {
            case -1:
                hintView.setVisibility(View.GONE);
                hintLine.setVisibility(View.GONE);
                likeIcon.setImageResource(R.drawable.icon_like);
                dislikeIcon.setImageResource(R.drawable.icon_dislike);
                likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingLike = 1;
                        fetchHint(pendingLike);
                    }
                });
                dislikeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingLike = 0;
                        fetchHint(pendingLike);
                    }
                });
                break;
            case 0:
                dislikeIcon.setImageResource(R.drawable.down_dislike);
                likeIcon.setImageResource(R.drawable.icon_like);
                dislikeIcon.setOnClickListener(null);
                likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingLike = 1;
                        fetchHint(pendingLike);
                    }
                });
                fetchHint(-1);
                break;
            case 1:
                likeIcon.setImageResource(R.drawable.down_like);
                dislikeIcon.setImageResource(R.drawable.icon_dislike);
                likeIcon.setOnClickListener(null);
                dislikeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingLike = 0;
                        fetchHint(pendingLike);
                    }
                });
                fetchHint(-1);
                break;
        }
    }

    /**
     * Requests a quote with "2" and assetId and takes lastPrice from the first value of the first
     * data row. With a real choice (0 or 1) it saves the guess with that price; with -1 it only
     * builds the hint. On failure nothing is saved and the hint is left as it was.
     */
    private void fetchHint(final int isLike) {
        QuotManager.getInstance(baseActivity).getQuot("2", assetId, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray quots = response.optJSONArray("data");
                JSONArray data = quots.optJSONArray(0);
                if(data != null){
                    lastPrice = data.optString(0,"");
                    if (isLike != -1) {
                        UserManager.getInstance(baseActivity).saveGuessStockIsup(assetId, isLike, lastPrice);
                    } else {
                        int color = -1;
                        String hintString = null;
                        // stockFancy is set here because fetchHint(-1) is only called from
                        // updateLikeState, which runs after the UserEvent handler stored it. A
                        // choose other than 0 or 1 leaves hintString null, so no hint is shown.
                        switch (stockFancy.getChoose()) {
                            case 0:
                                color = ContextCompat.getColor(getContext(), R.color.common_market_green_color);
                                hintString = getString(R.string.hint_down);
                                break;
                            case 1:
                                color = ContextCompat.getColor(getContext(), R.color.common_market_red_color);
                                hintString = getString(R.string.hint_up);
                                break;
                        }

                        if (!TextUtils.isEmpty(hintString)) {
                            String timeString = DateTimeUtils.formatSmartTime(stockFancy.getChooseDate());
                            String content = getString(R.string.hint,timeString,hintString,stockFancy.getCost(), lastPrice);
                            SpannableString ss = new SpannableString(content);
                            // The color span starts one character after the time text and covers
                            // two characters. Example: a 5-character time colors offsets 6 and 7.
                            // It lands on the up/down wording only when R.string.hint places that
                            // wording there.
                            ss.setSpan(new ForegroundColorSpan(color), timeString.length()+1, timeString.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            hintView.setText(ss);
                            if (hintView.getVisibility() != View.VISIBLE) {
                                hintView.setVisibility(View.VISIBLE);
                            }
                            if (hintLine.getVisibility() != View.VISIBLE) {
                                hintLine.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject data) {

            }
        });
    }

    /**
     * For event type 325 with subtype 0, extraOne carries a StockFancyVO that redraws the panel.
     * For 324 with subtype 0 the guess data is queried again. Any other subtype of either type is
     * shown as an error message.
     */
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 325:
                switch (event.eventSubType) {
                    case 0:
                        stockFancy = (StockFancyVO)event.extraOne;
                        // The up and down shares become the two bars' LinearLayout weights, so
                        // with 0.6 and 0.4 the like bar takes 60% of the space they share. The
                        // same values are shown as percentages.
                        double likeFlex = stockFancy.getUp();
                        double dislikeFlex = stockFancy.getDown();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dislikeBg.getLayoutParams();
                        params.weight = (float) dislikeFlex;

                        LinearLayout.LayoutParams likeParams = (LinearLayout.LayoutParams) likeBg.getLayoutParams();
                        likeParams.weight = (float) likeFlex;

                        dislikeBg.setLayoutParams(params);
                        likeBg.setLayoutParams(likeParams);

                        likePrice.setText(NumberUtils.formatPercent(likeFlex));
                        dislikePrice.setText(NumberUtils.formatPercent(dislikeFlex));
                        updateLikeState(stockFancy.getChoose());
                        break;
                    default:
                        JFUtils.showErrorMsg(baseActivity, event.eventSubType, event.text);
                        break;
                }
                break;
            case 324:
                switch (event.eventSubType) {
                    case 0:
                        UserManager.getInstance(baseActivity).queryGuessStock(assetId);
                        break;
                    default:
                        JFUtils.showErrorMsg(baseActivity, event.eventSubType, event.text);
                        break;
                }
                break;
        }
    }

    /**
     * Last scroll state reported by the list's scroll listener.
     */
    private int scrollState;
    /**
     * Bottom edge of the tapped anchor in screen coordinates, or 0 when no automatic scroll is
     * wanted.
     */
    private int replyTop;
    /**
     * Total distance already scrolled toward replyTop since the box opened, so each layout pass
     * scrolls only what remains.
     */
    private int scrollOffset;

    /**
     * Scrolls at once when the list is idle and no automatic scroll is running. Otherwise it
     * retries once after 100 ms, and that delayed run marks loadState 1 and scrolls without
     * checking again.
     */
    private void smoothScrollList(final int dy) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && loadState != 1) {
            loadState = 1;
            listView.smoothScrollBy(dy, 100);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadState = 1;
                    listView.smoothScrollBy(dy, 100);
                }
            }, 100L);
        }
    }

    /**
     * Starts at 0, so the first layout pass sees an offset equal to the full window height and
     * takes the freeze path unless that height is under 200.
     */
    private int lastWindowHeight;
    private int screenHeight;

    @Override
    protected void initData() {
        // The adapter is created with the view type chosen in onCreate. The first load then goes
        // through refreshRunnable, which also queries the guess data for "S".
        isKeepEventBusInBackground = true;
        adapter = new FeedAdapter2(viewType);
        listView.setAdapter(adapter);
        adapter.setOnFeedClickListener(this);
        refreshRunnable.run();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code that onShareClick uses for sharing to a friend.
        if (resultCode != Activity.RESULT_OK || requestCode != 123 || data == null)
            return;

        // The result JSON is decoded as an ImGroup or a UserFriends. If decoding gives null, or
        // the friend has an empty IM id, "extra_user" is left out but the chat screen still opens
        // with the shared feed.
        boolean isGroup = data.getBooleanExtra("result_is_group", false);
        String result = data.getStringExtra("result");
        if (TextUtils.isEmpty(result)) {
            Logger.debug(logTag, "result is null");
            return;
        }
        Intent intent = new Intent(baseActivity, ChatActivity.class);
        intent.putExtra("extra_from", 6);
        if (isGroup) {
            ImGroup group = GsonManager.getGson().fromJson(result, ImGroup.class);
            if (group != null) {
                intent.putExtra("extra_user", group.getGroupId());
            }
        } else {
            UserFriends friend = GsonManager.getGson().fromJson(result, UserFriends.class);
            if (friend != null && !TextUtils.isEmpty(friend.getImId())) {
                intent.putExtra("extra_user", friend.getImId());
            }
        }
        // currentFeed was set in onShareClick before the friend picker opened.
        intent.putExtra("extra_share_feed", FeedsUtils.buildShareFeed(baseActivity, currentFeed));
        startActivity(intent);
    }

    /**
     * Reloads the feed and redraws the avatar header. headerIcon and nickView exist only for "G",
     * hence the null checks.
     */
    public void onEventMainThread(List<String> result) {
        if (presenter != null) {
            presenter.refresh();
        }
        final JFUserInfoVo user = JFApplication.getApplication().getMyInfo();
        if (headerIcon != null) {
            ImageLoader.getInstance().displayImage(user.getUserIcon(), headerIcon, imageOptions);
        }
        if (nickView != null) {
            nickView.setText(user.getNickname());
        }
    }

    public void onEventMainThread(CircleEvent event) {
        refreshLayout.setRefreshing(false);
        // Stops the footer loading state only while the empty view is hidden.
        if(emptyView.getVisibility() == View.GONE){
            refreshLayout.setLoading(false);
        }
        switch (event.eventType) {
            case 257: {
                // For event type 257 with a non-zero subtype on an "R" feed, the loading view is
                // replaced by a reload prompt in the empty view.
                if (TextUtils.equals(viewType, "R")) {
                    if (event.eventSubType != 0) {
                        loadingView.setVisibility(View.GONE);
                        emptyView.setText(R.string.fail_get_data_with_reload);
                        emptyView.setIcon(R.drawable.load_refresh);
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    public void onEventMainThread(RefreshCircleEvent event) {
        // Handled by reposting refreshRunnable through showNetworkError.
        showNetworkError();
    }

    /**
     * Does not change the box visibility itself; the box goes away when the keyboard listener
     * reports state -2. It reapplies the window's current soft-input mode and hides the keyboard.
     * Zeroing replyTop and scrollOffset stops onGlobalLayout from scrolling further.
     */
    public void hideCommentBox(boolean reset) {
        inputVisible = reset;
        baseActivity.getWindow().setSoftInputMode(
                baseActivity.getWindow().getAttributes().softInputMode
        );
        baseActivity.hideSoftInput(commentBox);
        replyTop = 0;
        scrollOffset = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null)
            presenter.saveState(outState);
    }

    /**
     * 打开发帖用户的个人信息页
     *
     * @param feed
     */
    private void openUserInfo(JFCircleFeedVo.CircleFeed feed) {

        // Builds a minimal JFUserInfoVo from the note author's name, id and icon, with status
        // fixed at 2, and passes it under "user_info".
        JFUserInfoVo infoVo = new JFUserInfoVo();
        CircleNote note = feed.getNote();
        infoVo.setNickname(note.getUName());
        infoVo.setUserId(note.getUId());
        infoVo.setUserIcon(note.getUImg());
        infoVo.setStatus(2);
        Intent intent = new Intent(baseActivity, UserInfoActivity.class);
        intent.putExtra("user_info", infoVo);
        baseActivity.startActivity(intent);
    }

    /**
     * Expanded returns the list to weight 1 with height 0. Otherwise it pins the current height
     * when that exceeds the set height and falls between 70% of the screen and the full screen.
     * Example: on a 2000 px screen only a height in (1400, 2000] is pinned.
     */
    private void adjustListHeight(boolean expanded) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        if (params == null)
            return;
        if (expanded) {
            params.height = 0;
            params.weight = 1f;
            refreshLayout.setLayoutParams(params);
        } else {
            int height = refreshLayout.getHeight();
            if (height > params.height
                    && height > JFUtils.getScreenHeight(baseActivity) * 7 / 10
                    && height <= JFUtils.getScreenHeight(baseActivity)) {
                params.height = height;
                params.weight = 0;
                refreshLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onCommentLongClick(JFCircleFeedVo.CircleFeed feed, CircleComment comment, View anchor) {

        // Guests, and notes whose status is not 1, get no reply box.
        if (JFUtils.isGuest(baseActivity))
            return;
        if (feed.getNote().getStatus() != 1) return;

        // A note-level long click while the box is open toggles the box closed.
        if (comment == null && commentBox.getVisibility() == View.VISIBLE) {
            replyTop = 0;
            hideCommentBox(false);
        } else if(comment != null && comment.getFromUId() == application.getMyInfo().getUserId()) {
            onCommentClick(feed, comment);
            replyTop = 0;
        }else {
            if (anchor != null) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // The anchor's bottom edge becomes the target that onGlobalLayout scrolls toward
                // once the keyboard is up.
                replyTop = rect.bottom;
            }
            scrollOffset = 0;
            commentBox.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new CircleReplyInputVisibilityChangeEvent(true));
            commentBox.getFocus();
            JFCircleFeedVo.CircleFeed lastFeed = (JFCircleFeedVo.CircleFeed)commentBox.getTag(R.id.circles_item_content);
            CircleComment lastComment = (CircleComment)commentBox.getTag(R.id.circles_item_op_comment);
            // The draft survives only when both the note id and the reply target match, where
            // comments match by author id or both are null. Example: replying to two comments by
            // the same user on one note keeps the text.
            boolean isSameNote = (lastFeed != null) && lastFeed.getNote().getNoteId().equals(feed.getNote().getNoteId());
            boolean isSameComment = (lastComment != null && comment != null && lastComment.getFromUId().equals(comment.getFromUId()))
                    || (lastComment == null && comment == null);
            if (!isSameNote || !isSameComment)
                commentBox.clearText();
            commentBox.setTag(R.id.circles_item_content, feed);
            commentBox.setTag(R.id.circles_item_op_comment, comment);
            if(comment != null){
                commentBox.setHint(getString(R.string.reply)+comment.getFromUName());
            }else{
                commentBox.setHint(getString(R.string.comment));
            }
        }
    }
    @Override
    public void onCommentClick(final JFCircleFeedVo.CircleFeed feed, final CircleComment comment) {
        // Option 0 copies the comment text to the clipboard. Option 1 exists and deletes only when
        // the comment's perm is 1; finalCanDelete carries that into the listener.
        BottomOptionsDialog.Builder menu = new BottomOptionsDialog.Builder(baseActivity);
        menu.addOption(R.string.copy);
        boolean canDelete = false;
        if (comment.getPerm() != null && comment.getPerm() == 1) {
            menu.addOption(R.string.delete);
            canDelete = true;
        }
        final boolean finalCanDelete = canDelete;
        menu.build()
                .setOnOptionClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //复制评论
                            ClipboardManager cmb = (ClipboardManager) application
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(application.getString(R.string.app_name), comment.getContent());
                            cmb.setPrimaryClip(clip);
                            CommonUtils.showToast(application, application.getString(R.string.copy_done));
                        } else if (which == 1 && finalCanDelete) {
                            //删除评论
                            presenter.deleteComment(feed, comment);
                        }
                    }
                }).show();
    }

    @Override
    public void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean liked) {
        // Guests are ignored. An already-liked feed is unliked and any other feed is liked.
        if (JFUtils.isGuest(baseActivity))
            return;
        if (liked) {
            presenter.unlike(feed);
        } else {
            presenter.like(feed);
        }
    }

    @Override
    public void onFeedClick(JFCircleFeedVo.CircleFeed feed) {
        openUserInfo(feed);
    }

    @Override
    public void onUserClick(JFCircleFeedVo.CircleFeed feed) {
        openUserInfo(feed);
    }

    @Override
    public void onMoreClick(final JFCircleFeedVo.CircleFeed feed) {
        new BottomOptionsDialog.Builder(baseActivity)
                .addOption(R.string.delete)
                .build()
                .setOnOptionClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            presenter.deleteNote(feed);
                        }
                    }
                }).show();
    }

    /**
     * Deleting a feed asks through the same menu as the more button.
     */
    @Override
    public void onDeleteClick(JFCircleFeedVo.CircleFeed feed) {
        onMoreClick(feed);
    }

    public void onTopicClick(JFCircleFeedVo.CircleFeed feed) {
        // Opens the detail screen by note id, passing null and this fragment's view type.
        FeedDetailActivity.start(baseActivity, feed.getNote().getNoteId(), null, viewType);
    }

    @Override
    public void onShareClick(final JFCircleFeedVo.CircleFeed feed) {
        currentFeed = feed;
        final CircleNote model = feed.getNote();
        final StringBuffer text = new StringBuffer();
        String title = null;
        final String type = model.getNoteType();
        CharSequence prefix = type;
        if ("C".equalsIgnoreCase(type)) {
            prefix = buildTypeLabel("创建组合", feed);
            title = JFCircleFeedVo.ContentRevision.parse(model.getBusCon()).getContent();
        } else if ("R".equalsIgnoreCase(type)) {
            prefix = buildTypeLabel("调仓组合", feed);
            title = JFCircleFeedVo.ContentRevision.parse(model.getBusCon()).getContent();
        } else if ("B".equalsIgnoreCase(type)) {
            prefix = buildTypeLabel("买入组合", feed);
            title = JFCircleFeedVo.ContentRevision.parse(model.getBusCon()).getContent();
        } else if ("S".equalsIgnoreCase(type)) {
            prefix = buildTypeLabel("卖出组合", feed);
            title = JFCircleFeedVo.ContentRevision.parse(model.getBusCon()).getContent();
        } else if ("U".equalsIgnoreCase(type)) {
            prefix = buildTypeLabel("模拟转实盘", feed);
            title = JFCircleFeedVo.ContentRevision.parse(model.getBusCon()).getContent();
        } else if ("M".equalsIgnoreCase(type)) {
            prefix = (TextUtils.isEmpty(model.getPtfName())
                    || model.getPtfId() == null || model.getPtfId() == 0) ? ""
                    : buildTypeLabel("点评组合", feed);
            title = JFCircleFeedVo.ContentPoint.parse(model.getBusCon()).getContent();
        } else if ("A".equalsIgnoreCase(type)) {
            prefix = "";
            title = JFCircleFeedVo.ContentPoint.parse(model.getBusCon()).getContent();
        } else if ("N".equalsIgnoreCase(type)) {
            prefix = "";
            title = JFCircleFeedVo.News.parse(model.getBusCon()).getContent();
        } else if ("V".equalsIgnoreCase(type)) {
            prefix = "";
            title = JFCircleFeedVo.FeedViewPoint.parse(model.getBusCon()).content;
        } else if ("G".equalsIgnoreCase(type)) {
            prefix = "";
            title = JFCircleFeedVo.FeedShareGroupModel.parse(model.getBusCon()).content;
        }
        text.append(model.getUName()).append(":").append(prefix).append(title);

        // activity must have been set through setActivity before this runs.
        WeiboShareInfo shareInfo = new WeiboShareInfo(0, activity.getWbShareHandler());
        List<String> platforms = new ArrayList<>(5);
        platforms.add("friend");
        platforms.add("wechat");
        platforms.add("timeline");
        platforms.add("qq");
        platforms.add("weibo");
        platforms.add("clipboard");

        final ShareFeedVo shareFeedVo = FeedsUtils.buildShareFeed(baseActivity, currentFeed);
        shareInfo.setTitle(shareFeedVo.getTitle());
        shareInfo.setImagePath(shareFeedVo.getDesc());
        shareInfo.setUrl(APIConfig.buildStockCircleUrl("/valbetor/others/stockcircle/index.html?noteId=") + shareFeedVo.getNoteId());
        shareInfo.setSummary(shareFeedVo.getUserIcon());
        ShareUtils.shareWithCallbacks(baseActivity, shareInfo, platforms, null, new ShareUtils.OnFriendShareListener() {
            @Override
            public boolean onShare() {
                Intent intent = new Intent(baseActivity, SelectFriendActivity.class);
                intent.setAction("action.share.feed");
                startActivityForResult(intent, 123);
                return true;
            }
        }, -1);
    }

    /**
     * The span starts after the type name and covers the bracketed portfolio name. Example: a
     * 4-character type and the name "Alpha" give "【Alpha】" of length 7, so offsets 4 to 11 are
     * colored. With no name the span is empty (4 to 4).
     */
    private CharSequence buildTypeLabel(String typeName, JFCircleFeedVo.CircleFeed feed) {
        String ptfName = "";
        if (!TextUtils.isEmpty(feed.getNote().getPtfName())) {
            ptfName = String.format("【%1$s】", feed.getNote().getPtfName());
        }
        SpannableString ss = SpannableString.valueOf(typeName + ptfName);
        int start = ptfName.length();
        int dis = typeName.length();
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseActivity, R.color.main_color)),
                dis, start + dis, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showFeeds(List<JFCircleFeedVo.CircleFeed> feeds) {
        adapter.setFeeds(feeds);
        if (feeds != null && feeds.size() != 0) {
            if (feeds.size() < 20)//不满一页
            {
                refreshLayout.setNoMoreData(true);
                refreshLayout.setFootViewText(R.string.more2);
                refreshLayout.setLoadMoreTextViewColor(R.color.main_gray_color);
            } else {
                refreshLayout.setNoMoreData(false);
                refreshLayout.setFootViewText(R.string.click_or_pull_down_load_more);
            }

        }
    }

    @Override
    public void updateFeed(JFCircleFeedVo.CircleFeed feed) {
        adapter.refreshFeed(feed);//刷新单个Item
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setLoading(refreshing);
    }

    @Override
    public void showFeedCount(int itemCount) {
        if (itemCount == 0) {
            emptyView.setIconWithSize(R.drawable.data_empty, 90, 90);
            if (TextUtils.equals(presenter.getViewType(), "P")) {
                if (JFUtils.isMe(presenter.getUserId2())) {
                    emptyView.setText(R.string.empty_ptf_note_for_me);
                } else {
                    emptyView.setText(R.string.empty_ptf_note_for_other);
                }
            } else if (TextUtils.equals(presenter.getViewType(), "S")) {
                emptyView.setText(Html.fromHtml("暂无评论，<font color='#f95a29'>点击发表</font>"));
                emptyView.setEmptyBackgroundColor(getResources().getColor(R.color.common_white_bg_color));
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, NewFeedActivity.class);
                        intent.putExtra("content", activity.getStock());
                        String publish = getString(R.string.publish);
                        // The title is the comment label when this fragment's viewType is "S" and
                        // the publish label otherwise.
                        intent.putExtra("extra_title",
                                "S".equals(viewType)
                                ?getString(R.string.comment): publish);
                        startActivity(intent);
                    }
                });
            } else {
                if (JFUtils.isMe(presenter.getUserId2())) {
                    emptyView.setText(R.string.empty_circle_for_me);
                } else {
                    emptyView.setText(R.string.empty_circle_for_other);
                }
            }
            refreshLayout.hideFooter();
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(itemCount);

    }

    @Override
    public void showError() {
        // Only the pull spinner is stopped.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // Passes the flag to the activity's wait dialog, which finishRefresh dismisses.
        baseActivity.showWaitDialog(loadingMore);
    }

    @Override
    public void finishRefresh() {
        baseActivity.dismissWaitDialog();
    }

    @Override
    public void showNetworkError() {
        handler.removeCallbacks(refreshRunnable);
        refreshLayout.post(refreshRunnable);
    }

    @Override
    public void removeFeedById(long noteId) {
        adapter.removeExpandedNoteId(noteId);
    }

    @Override
    public void scrollToFeed(long noteId) {
        adapter.addExpandedNoteId(noteId);
    }

    @Override
    public void scrollToTop() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadComplete() {
        hideCommentBox(true);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        if (!visible) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setFootViewText(R.string.more2);
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setFootViewText(R.string.click_or_pull_down_load_more);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header avatar is handled; it opens the profile for the "user_id" argument.
        if (v.getId() == R.id.header_icon) {
            if (getArguments() != null) {
                long uid = getArguments().getLong("user_id");
                UserInfoActivity.start(getActivity(), uid);
            }
        }
    }

    /**
     * Needed by onShareClick and by the "S" empty-view click, which read this field.
     */
    public void setActivity(FeedActivity2 activity) {
        this.activity = activity;
    }
}
