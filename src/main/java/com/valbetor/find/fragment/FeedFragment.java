/*
 * Shows a pull-to-refresh list of feed notes and, for view types "S" and "G", a header with an
 * up/down vote ratio, plus a toolbar that can show a stock's name, a quote line and a popup stock
 * menu. onCreate reads the view type and paging flag from arguments or saved state and builds the
 * FeedManager, initView wires the views and the refresh listener, and initData runs refreshTask
 * and looks up the stock. FeedManager, FansPresenter and the group presenters report back through
 * the callback methods here, which update FeedAdapter, the refresh layout and the toasts. Methods
 * marked @Subscribe react on the main thread to EventBus events by reloading the list, syncing
 * follow flags or refreshing the optional-stock icon. selectedFeed, replyFeed and replyComment
 * carry the item being acted on from a user action to the later callback or activity result.
 */
package com.valbetor.find.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.room.entity.StockInfo;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.google.android.material.appbar.AppBarLayout;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.FeedRadioView;
import com.valbetor.common.widget.FeedUpDownRatioView;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.activity.FeedActivity;
import com.valbetor.find.activity.FeedDetailActivity;
import com.valbetor.find.activity.NewFeedActivity;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.adapter.FeedAdapter;
import com.valbetor.find.comment.EditorHolder;
import com.valbetor.find.comment.FloatEditorActivity;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.find.vo.StockFancyVO;
import com.valbetor.find.widget.KeyboardLayout;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import app.model3.TimedItem;
import app.ui.AppUtils;
import app.ui.LogUtil;
import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.BottomOptionsDialog;
import app.model4.CircleFeedHolder;
import app.model4.PendingState;
import app.model4.TokenState;
import app.find.feed.FeedManager;
import app.find.feed.FansPresenter;
import app.draft.editor.ApiUrls;
import app.find.callback.CommonViewCallback;
import app.find.callback.FindHomeCallback;
import app.data.query.StockSearchHelper;
import app.model.group.GroupItemInfo;
import app.optional.api.OptionalGroupManager;
import app.optional.api.OptionalGroupPresenter;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.chart.popup.HandicapPopup;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The callbacks below dereference feedAdapter, refreshLayout and other view fields assigned in
 * initView, so none of them may run before initView has finished.
 */
public class FeedFragment extends BaseFragment implements View.OnClickListener, FeedAdapter.FeedItemListener,
        FindHomeCallback, CommonViewCallback {
    // RecyclerView
    public RecyclerView recyclerView;
    /**
     * When the ratio header is present it sits before the feed rows, so a note's adapter position
     * is its data index plus getHeaderLayoutCount, which is how every notifyItemChanged call here
     * computes it.
     */
    public FeedAdapter feedAdapter;
    public JFRefreshLayout refreshLayout;

    /**
     * onLoadMore returns early only when this is 1; nothing in this class assigns it, so load-more
     * requests always reach FeedManager.
     */
    public int pageNum = 2;
    public FeedManager feedManager;
    /**
     * emptyTipsView is assigned only in addRatioHeader and stays null otherwise, so every use
     * checks it; emptyFooterTips is added as an adapter footer whenever the list has no data.
     */
    public EmptyTipsView emptyTipsView, emptyFooterTips;// 空消息数据提示
    public boolean keyboardHidden = false;
    // data
    public String viewType;

    /**
     * Read from the "load_more" argument (default true) in onCreate and passed to the refresh
     * layout in initView.
     */
    public boolean loadMore = true;

    /**
     * Given to the reply editor as its starting text; nothing in this class assigns it another
     * value.
     */
    public String draftText = "";
    /**
     * Set together with replyFeed by openReplyEditor and read back in onActivityResult; a null
     * value means the editor was opened for the feed itself, as the editor hint choice shows.
     */
    public CircleComment replyComment = null;
    public JFCircleFeedVo.CircleFeed replyFeed = null;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; refreshFeedList
     * calls removeCallbacks on it for refreshTask.
     */
    public final Handler mainHandler = new Handler();

    public TextView ratioTitle;
    public FeedUpDownRatioView ratioView;
    public RadioGroup radioGroup;
    public TextView checkedText;
    /**
     * 1 or 2; the radio group maps radio_day to 1 and every other button to 2, and the value is
     * sent with every vote fetch and save.
     */
    public int dayType = 1;
    /**
     * Read from the "asset_id" argument only inside addRatioHeader, so it stays null for view
     * types without the header; the isEmpty checks below cover that case.
     */
    public String assetId;
    /**
     * Latest vote data from onFancyLoaded; a choose value other than -1 blocks both vote buttons.
     */
    public StockFancyVO stockFancyData;

    /**
     * Recomputed from optionalManager.containsAsset before each use rather than trusted as cached.
     */
    public boolean liked;//自选股标识

    public ImageView likeIcon;
    public ImageView dislikeIcon;
    public View likeBg;
    public View dislikeBg;
    public TextView likePrice;
    public TextView dislikePrice;
    public TextView hintText;
    public View lineView;

    public View loadingView;

    /**
     * Looked up from assetId in initData and may be null, in which case the toolbar keeps its
     * title, openNewFeed starts without a stock and the stock menu leaves out the optional item.
     */
    public StockInfo stockInfo;

    public OptionalGroupManager optionalManager;

    public FansPresenter followManager;

    /**
     * Written by followFeedUser and shareFeed; onLoadStart and onLoadFinish read it, so they rely
     * on followFeedUser having set it first.
     */
    public JFCircleFeedVo.CircleFeed selectedFeed;

    /**
     * Set from the fourth value of the quote response; it shows marketHkAIcon and adds the
     * cost-search entry to the stock menu.
     */
    public boolean l2Enabled;

    /**
     * Must be set through setFeedActivity before the "S" empty tip is clicked, because that click
     * reads the stock from it.
     */
    public FeedActivity feedActivity;

    /**
     * First value of the quote response, sent with each vote; it stays null until a quote has
     * arrived.
     */
    public String lastPrice;

    /**
     * 192 minus the absolute app bar offset; showStockMenu opens only while this is at least 190,
     * so an offset of -5 gives 187 and blocks the menu.
     */
    public int headerRemain;

    public AppBarLayout appBarLayout;
    public LinearLayout stockArea;
    public ImageView marketIcon, liveIcon, addStockIcon, marketHkAIcon;

    public Toolbar toolbar;
    public ImageView editFeedIcon;
    public TextView pageTitle;
    public ImageView backButton;

    public View bottomLine;

    /**
     * ptf_id is not read by this class directly; the whole bundle goes to
     * feedManager.initFromBundle in onCreate, while asset_id is read in addRatioHeader and user_id
     * in onClick.
     */
    public static FeedFragment newInstance(long userId, String viewType, long ptfId, String assetId, boolean loadMore) {
        FeedFragment fragment = new FeedFragment();
        Bundle b = new Bundle();
        b.putLong("user_id", userId);
        b.putString("view_type", viewType);
        b.putLong("ptf_id", ptfId);
        b.putBoolean("load_more", loadMore);
        b.putString("asset_id", assetId);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The adapter is built from viewType, so onCreate must have run first, and it must exist
     * before addRatioHeader, which adds its header to it and calls feedManager.
     */
    @Override
    public void initView(View root) {
        isNeedEventBus = true;

        loadingView = root.findViewById(R.id.loading);

        recyclerView = (RecyclerView) root.findViewById(R.id.circle_list_view);

        refreshLayout = (JFRefreshLayout) root.findViewById(R.id.circle_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        feedAdapter = new FeedAdapter(viewType, this);

        recyclerView.setAdapter(feedAdapter);
        feedAdapter.setListener(this);
        onLoading(false);

        appBarLayout = (AppBarLayout) root.findViewById(R.id.appbar);
        stockArea = (LinearLayout) root.findViewById(R.id.llStkArea);
        marketIcon = (ImageView) root.findViewById(R.id.ivMarketIcon);
        liveIcon = (ImageView) root.findViewById(R.id.ivLiveIcon);
        addStockIcon = (ImageView) root.findViewById(R.id.ivAddStock);
        marketHkAIcon = (ImageView) root.findViewById(R.id.market_hk_a_icon);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        editFeedIcon = (ImageView) root.findViewById(R.id.edit_feed);
        pageTitle = (TextView) root.findViewById(R.id.tv_feed_page_title);
        backButton = (ImageView) root.findViewById(R.id.btn_left);
        bottomLine = root.findViewById(R.id.line_1122);

        // The whole left area, not just the arrow image, triggers back navigation.
        root.findViewById(R.id.btn_left_area).setOnClickListener(this::onBackClick);
        stockArea.setOnClickListener(this::onStockAreaClick);
        editFeedIcon.setOnClickListener(this::onEditFeedClick);

        // The offset listener is only added on API 21 and above; below that headerRemain stays 0,
        // so showStockMenu always returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.addOnOffsetChangedListener(
                    (AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        }

        refreshLayout.g(loadMore);
        refreshLayout.W(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout layout) {
                // For "S" the vote data and quote are fetched before the notes reload; the other
                // view types reload only the notes.
                if (viewType.equals("S")) {
                    feedManager.fetchGuessStockUp(activity, assetId, dayType);
                    requestQuote();
                }
                feedManager.loadNotes(activity);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (pageNum == 1) {
                    return;
                }
                feedManager.loadMoreNotes(activity);
            }
        });
        ((KeyboardLayout) root.findViewById(R.id.root)).setOnkbdStateListener(visibility -> {
        });
        // Both branches add the same header, so only view types other than "S" and "G" lack
        // emptyTipsView, assetId and the vote widgets.
        if ("S".equals(viewType)) {
            addRatioHeader();
        } else if ("G".equals(viewType)) {
            addRatioHeader();
        }
        // Created here, after the header, and styled in updateTheme, so updateTheme must not run
        // before initView.
        emptyFooterTips = new EmptyTipsView(activity);

    }

    @Override
    public void initData() {
        // runs refreshTask synchronously, so the first notes request goes out before the stock
        // lookup; assetId is only non-null here if addRatioHeader ran in initView.
        refreshTask.run();

        stockInfo = StockSearchHelper.getStockByAssetId(assetId);

        if (stockInfo != null) {
            // For an asset "A1" whose name is N the title reads "N(A1)".
            toolbar.setTitle(StockInfoKt.name(stockInfo) + "(" + assetId + ")");
        }

        optionalManager = OptionalGroupManager.getInstance();

        liked = optionalManager.containsAsset(assetId);

        updateStockIcons();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.find_frag_feed_3;
    }

    /**
     * Besides the base theming this restyles views created in initView; ratioTitle is null-checked
     * because it exists only with the ratio header.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        pageTitle.setTextColor(textColor);
        emptyFooterTips.applyThemeWithIcon(themeManager, themeManager.getAttrRes(getContext(),
                com.valbetor.common.R.attr.com_ic_no_data_trade, UiUtils.getThemeResIdFor(themeManager)));
        backButton.setImageResource(themeManager.getAttrRes(activity, com.valbetor.common.R.attr.common_left_arrow,
                UiUtils.getThemeResIdFor(themeManager)));
        if (ratioTitle != null) {
            ratioTitle.setTextColor(textColor);
        }
        // The black theme uses the Toolbar_TitleText styles, every other theme the Black-suffixed
        // ones, so the title contrasts with the app bar color.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            toolbar.setTitleTextAppearance(activity, R.style.Toolbar_TitleText);
            toolbar.setSubtitleTextAppearance(activity, R.style.Toolbar_SubTitleText);
        } else {
            toolbar.setTitleTextAppearance(activity, R.style.Toolbar_TitleTextBlack);
            toolbar.setSubtitleTextAppearance(activity, R.style.Toolbar_SubTitleTextBlack);
        }
        bottomLine.setBackgroundColor(lineColor);
        appBarLayout.setBackgroundColor(foregroundColor);
    }


    /**
     * Only header_icon clicks act; the user id comes from the "user_id" argument and nothing
     * happens when the fragment has no arguments.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.header_icon) {
            if (getArguments() != null) {
                long userId = getArguments().getLong("user_id");
                UserInfoActivity.launchUserInfo(getActivity(), userId);
            }
        }
    }

    /**
     * FeedManager is first built with view type "G", id 0 and an empty string, and the chosen
     * bundle is then handed to initFromBundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long uid = UserSession.getUserId(activity);
        viewType = "G";

        String sessionId = AppUtils.getSessionKey(getActivity());
        feedManager = new FeedManager(activity, this, sessionId, uid, viewType, 0L, "");
        // A non-null saved state bundle takes precedence over the arguments; whichever is used
        // supplies load_more (default true) and view_type (default "G").
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }

        if (args != null) {
            feedManager.initFromBundle(activity, args);
            loadMore = args.getBoolean("load_more", true);
            viewType = args.getString("view_type", "G");
        }

    }

    /**
     * Shared by initData, which runs it directly, and refreshFeedList, which posts it; for "S" it
     * also refetches the vote data and the quote.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            feedManager.loadNotes(activity);

            if (viewType.equals("S")) {
                feedManager.fetchGuessStockUp(activity, assetId, dayType);
                requestQuote();
            }
        }
    };

    /**
     * AppBarLayout reports 0 when fully expanded and growing negative offsets as it collapses, so
     * every calculation here works on the absolute value.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogUtil.printLongAtLevel3("aaa", String.valueOf(verticalOffset));
        headerRemain = 192 - Math.abs(verticalOffset);

        // The stock area is fully visible only within 10 px of full expansion and otherwise drawn
        // with alpha 0; showStockMenu's headerRemain check keeps taps on it from opening the menu.
        if (Math.abs(verticalOffset) < 10) {
            stockArea.setAlpha(1);
        } else {
            stockArea.setAlpha(0);
        }

        float arrowOffset = 0;

        // The toolbar slides right in proportion to the collapse: at offset -96 it moves half of
        // 33 dp, at -192 the full 33 dp.
        float offsetRatio = UiUtils.dpToPx(33.0F) / 192f;
        arrowOffset = Math.abs(verticalOffset) * offsetRatio;
        ViewCompat.setTranslationX(toolbar, arrowOffset);
    }

    // RecyclerView
    @Override
    public void onFeedsLoaded(List<JFCircleFeedVo.CircleFeed> data) {
        // setNewData replaces the whole list, so the size check right after it sees only the new
        // page.
        feedAdapter.setNewData(data);
        if (feedAdapter.getData().size() < 1) {
            feedAdapter.addFooterView(emptyFooterTips);
        }

        // An empty result keeps the footer just added and returns before the footer removal and
        // the page-size check.
        if (data == null || data.size() == 0)
            return;

        if (feedAdapter.getFooterLayoutCount() > 0) {
            feedAdapter.removeAllFooterView();
        }

        // A page of fewer than 20 notes passes true to a and a full page passes false, e.g. 12
        // notes give true.
        if (data.size() < 20) {
            refreshLayout.a(true);
        } else {
            refreshLayout.a(false);
        }
    }

    @Override
    public void onFeedsEnd() {
        //无数据时加空布局
        feedAdapter.notifyDataSetChanged();
        if (feedAdapter.getData().size() < 1) {
            feedAdapter.addFooterView(emptyFooterTips);
        }
    }

    @Override
    public void onFindEmpty() {
        // Only closes the progress dialog; onCircleEvent also calls it for that purpose.
        activity.cancelProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1008 is the request code openReplyEditor passes to FloatEditorActivity, so only results
        // from that editor are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1008) {
            // 隐藏键盘
            hideSoftInput(rootView);
            String text = data.getStringExtra("ONSUBMIT_DATA");
            String uri = data.getStringExtra("ONSUBMIT_IMG");
            // An empty image uri posts a text-only comment; otherwise the image is uploaded along
            // with the text, both with type "R" and the stored replyFeed and replyComment.
            if (TextUtils.isEmpty(uri))
                feedManager.postComment(activity, replyFeed, replyComment, text, "R", "");
            else
                feedManager.uploadImageAndComment(activity, replyFeed, replyComment, "R", text, uri);
        }
    }

    /**
     * The text chosen depends on feedManager's view type, not this fragment's viewType field, and
     * ownership means feedManager's user id equals the session user id.
     */
    @Override
    public void onPageChanged(int visibility) {
        refreshLayout.d();
        if (visibility == View.VISIBLE && emptyTipsView != null) {
            // The unbraced outer if holds a complete inner if/else, so the else-if that follows
            // binds to the "P" test.
            if (TextUtils.equals(feedManager.getViewType(), "P"))
                if (feedManager.getUserId() == UserSession.getUserId(activity)) {
                    emptyTipsView.setContent(R.string.find_empty_ptf_note_for_me);
                } else {
                    emptyTipsView.setContent(R.string.find_empty_ptf_note_for_other);
                }
            else if (TextUtils.equals(feedManager.getViewType(), "S")) {
                // Builds one HTML string: the no-comment text followed by the post prompt wrapped
                // in a colored font tag.
                emptyTipsView.setContent(Html.fromHtml(getString(R.string.find_no_comment) +
                        "<font color='#FC724C'>" + getString(R.string.find_click_post) + "</font>"));
                emptyTipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = getString(R.string.find_publish);

                        // The click only opens the editor when this fragment's own viewType is
                        // "S", prefilled with feedActivity's stock.
                        if ("S".equals(viewType)) {
                            text = getString(R.string.find_comment);
                            NewFeedActivity.startWithStock(activity, text,
                                    feedActivity.getStock().getStkName(),
                                    feedActivity.getStock().getAssetId(),
                                    feedActivity.getStock().getStkType());
                        }
                    }
                });
            } else if (feedManager.getUserId() == UserSession.getUserId(activity)) {
                emptyTipsView.setContent(R.string.find_empty_circle_for_me);
            } else {
                emptyTipsView.setContent(R.string.find_empty_circle_for_other);
            }
        }
        // Runs for every visibility value, after the tip text has been updated.
        feedAdapter.notifyDataSetChanged();
        if (emptyTipsView != null) {
            emptyTipsView.setVisibility(visibility);
        }
    }

    @Override
    public void onWarning(int code, String message) {
        // The code and message are ignored; the same authentication-failed toast is always shown.
        dismisProgressDialog();
        ToastHelper.showToast(activity, R.string.find_authentication_failed);
    }

    @Override
    public void onClearFeeds() {
        // Stops the refresh layout state and hides the initial loading view.
        refreshLayout.d();
        refreshLayout.b();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFeedRefreshed(JFCircleFeedVo.CircleFeed data) {
        // Removes the given note from the adapter and adds the empty footer if it was the last
        // one.
        feedAdapter.removeFeed(data);
        if (feedAdapter.getData().size() < 1) {
            feedAdapter.addFooterView(emptyFooterTips);
        }
    }

    @Override
    public void onFeedPinned(JFCircleFeedVo.CircleFeed data) {
        // When the note is not in the list, -1 plus the header count is passed, e.g. 0 with one
        // header.
        feedAdapter.notifyItemChanged(findFeedPosition(data) + feedAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onRefreshDone() {
        setKeyboardHidden(true);
    }

    @Override
    public void onListCleared() {
        // Ends the refresh with false, then shows the no-data text in the header tip when it
        // exists.
        refreshLayout.finishRefresh(false);
        loadingView.setVisibility(View.GONE);
        if (emptyTipsView != null) {
            emptyTipsView.setContent(R.string.no_data_available);// 提示空
            emptyTipsView.setVisibility(View.VISIBLE);
        }
        if (feedAdapter.getData().size() < 1) {
            feedAdapter.addFooterView(emptyFooterTips);
        }
    }

    @Override
    public void onHasMore(boolean hasMore) {
        // Equivalent to passing !hasMore to a.
        if (!hasMore) {
            refreshLayout.a(true);
        } else {
            refreshLayout.a(false);
        }
    }

    @Override
    public void onLoading(boolean progressive) {
    }

    @Override
    public void onNetworkError(int code, String message) {
        dismisProgressDialog();
        // Falls back to the generic operate-failed text when the message is empty.
        ToastHelper.showToastText(activity, TextUtils.isEmpty(message) ? getContext().getString(R.string.find_operate_failed) : message);
    }


    @Override
    public void onCancel(int code, String message) {
        dismisProgressDialog();
        // Code 10013 shows the message in an ErrorDialog via showStopServiceDialog; any other code
        // shows it as a toast.
        if (code == 10013) {
            showStopServiceDialog(message);
        } else
            ToastHelper.showToastText(activity, message);
    }

    @Override
    public void onLoadStart() {
        dismisProgressDialog();

        // Marks the selected note as not followed, refreshes its row and posts a sticky TimedItem
        // with code 255 and the author's user id.
        selectedFeed.getNote().setFollowed(false);
        feedAdapter.notifyItemChanged(findFeedPosition(selectedFeed) + feedAdapter.getHeaderLayoutCount());

        ToastHelper.showToast(activity, R.string.find_fav_cancle_cancel);
        EventBusUtils.postSticky(new TimedItem(255, 0, selectedFeed.getNote().getUId().longValue()));

        // Every other note by the same author is set to the selected note's new follow state so
        // the whole list agrees; the selected note matches too and is refreshed again.
        for (JFCircleFeedVo.CircleFeed c : feedAdapter.getData()) {
            if (c.getNote().getUId().longValue() == selectedFeed.getNote().getUId().longValue()) {
                c.getNote().setFollowed(FeedsUtils.isFollowed(selectedFeed.getNote()));
                feedAdapter.notifyItemChanged(findFeedPosition(c) + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onLoadFinish() {
        dismisProgressDialog();

        // Mirror of onLoadStart with followed set to true and a sticky TimedItem code of 15.
        selectedFeed.getNote().setFollowed(true);
        feedAdapter.notifyItemChanged(findFeedPosition(selectedFeed) + feedAdapter.getHeaderLayoutCount());

        ToastHelper.showToast(activity, R.string.find_fav_cancle);
        EventBusUtils.postSticky(new TimedItem(15, 0, selectedFeed.getNote().getUId().longValue()));

        for (JFCircleFeedVo.CircleFeed c : feedAdapter.getData()) {
            if (c.getNote().getUId().longValue() == selectedFeed.getNote().getUId().longValue()) {
                c.getNote().setFollowed(FeedsUtils.isFollowed(selectedFeed.getNote()));
                feedAdapter.notifyItemChanged(findFeedPosition(c) + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onRefreshing(boolean isPullRefresh) {
        BaseActivity activity = this.activity;
        // isPullRefresh is passed straight through as the second argument of the activity's
        // progress dialog.
        activity.showProgressDialog(null, isPullRefresh);
    }

    // User
    public final void openUserInfo(JFCircleFeedVo.CircleFeed vo) {
        // Opens the profile of the note's author, the shared path for avatar and name clicks.
        CircleNote note = vo.getNote();
        UserInfoActivity.launchUserInfo(activity, note.getUId());
    }

    @Override
    public void onAvatarClick(JFCircleFeedVo.CircleFeed vo) {
        openUserInfo(vo);
    }

    @Override
    public void onNameClick(JFCircleFeedVo.CircleFeed vo) {
        openUserInfo(vo);
    }

    @Override
    public void followFeedUser(JFCircleFeedVo.CircleFeed vo) {
        // The presenter is created once and bound to this fragment, whose onLoadStart,
        // onLoadFinish and onFailure then receive the results.
        if (followManager == null) {
            followManager = new FansPresenter(activity);
            followManager.setView(this);
        }

        // Stored before the request so the result callbacks know which note to update.
        selectedFeed = vo;
        showProgressDialog();

        // Already followed sends a one-element JSON array of the author id to delFans; otherwise
        // addFansRelation is called with the single id.
        if (FeedsUtils.isFollowed(vo.getNote())) {
            JSONArray userIds = new JSONArray();
            userIds.put(vo.getNote().getUId());
            followManager.delFans(activity, userIds, "Y", "N", "", "A");
        } else {
            followManager.addFansRelation(activity, vo.getNote().getUId(), "", "", -1L);
        }
    }

    private void onDeleteDialogClick(final JFCircleFeedVo.CircleFeed vo, DialogInterface dialog, int which) {
        // The dialog has only the delete option, so index 0 is the only one that deletes.
        if (which == 0) {
            feedManager.deleteNote(activity, vo);
        }
    }

    @Override
    public void confirmDelete(final JFCircleFeedVo.CircleFeed vo) {
        new BottomOptionsDialog.Builder(activity).addOption(R.string.find_delete)
                .setListener((dialog, which) -> onDeleteDialogClick(vo, dialog, which)).create().show();
    }

    @Override
    public void openReplyEditor(JFCircleFeedVo.CircleFeed vo, CircleComment comment, View v) {
        // Stored so onActivityResult can post to the right note and comment once the editor
        // returns.
        replyFeed = vo;
        replyComment = comment;

        BaseActivity activity = this.activity;
        // The hint is the comment label for a reply to the note, or the reply label plus the
        // comment author's name for a reply to a comment.
        FloatEditorActivity.startForResult(activity,
                new EditorHolder(R.layout.reply_feed_layout, R.id.at_icon, R.id.new_note_stock,
                        R.id.new_note_album, R.id.tv_submit, R.id.et_content,
                        (comment == null ? getString(R.string.find_comment) : getString(R.string.find_reply) + comment
                                .getFromUName()), draftText), 1008);
    }

    public void openWebPage(Activity activity, String url) {
        // The url must not already carry a query string, because the user code and session id are
        // appended starting with '?'.
        String urlParams = "?userId=" + UserSession.getUserInfo(activity).getUserCode() + "&sessionId=" + UserSession.getSessionId(activity);
        WebViewHelper.openWebView(url + urlParams);
    }

    @Override
    public void onItemClick(JFCircleFeedVo.CircleFeed feed) {

        // Opens the detail page by note id, passing this fragment's viewType along.
        FeedDetailActivity.startWithViewType(activity, feed.getNote().getNoteId(), null, viewType);

    }

    @Override
    public void showItemMenu(JFCircleFeedVo.CircleFeed feed, final CircleComment comment) {
        BottomOptionsDialog.Builder b = new BottomOptionsDialog.Builder(activity);
        b.addOption(R.string.find_copy);
        // Delete is added as option 1 only when the comment's permission value is 1; the null
        // check comes first because the boxed value is compared to 1.
        boolean hasDelete = false;
        if (comment.getPerm() != null && comment.getPerm() == 1) {
            b.addOption(R.string.find_delete);
            hasDelete = true;
        }
        final boolean canDelete = hasDelete;

        b.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Option 0 copies the comment text to the clipboard, labelled with the app
                        // name, through the privacy proxy call.
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService("clipboard");
                        PrivacyProxyCall.Proxy.setPrimaryClip(cm, ClipData.newPlainText(getString(R.string.app_name), comment
                                .getContent()));
                        ToastHelper.showToastText(activity, getString(R.string.find_copy_done));
                        break;
                    case 1:
                        // canDelete guards index 1 so the delete runs only if that option was
                        // actually added.
                        if (canDelete) {
                            feedManager.deleteComment(activity, feed, comment);
                        }
                        break;
                }
            }
        }).create().show();
    }

    @Override
    public void shareFeed(JFCircleFeedVo.CircleFeed feed) {
        // Stored so the share data below is built from the same note through
        // FeedsUtils.getShareFeed.
        selectedFeed = feed;
        CircleNote note = feed.getNote();

        StringBuffer sb = new StringBuffer();
        String type = note.getNoteType();
        CharSequence title = type;
        String text;
        if ("C".equalsIgnoreCase(type)) {
            title = buildTitleWithPtf(getString(R.string.find_create_ptf), feed);
            text = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("R".equalsIgnoreCase(type)) {
            title = buildTitleWithPtf(getString(R.string.find_r_ptf), feed);
            text = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("B".equalsIgnoreCase(type)) {
            title = buildTitleWithPtf(getString(R.string.find_buy_ptf), feed);
            text = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("S".equalsIgnoreCase(type)) {
            title = buildTitleWithPtf(getString(R.string.find_sell_ptf), feed);
            text = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("U".equalsIgnoreCase(type)) {
            title = buildTitleWithPtf(getString(R.string.find_simulate_ptf), feed);
            text = JFCircleFeedVo.ContentRevision.parse(note.getBusCon()).getContent();
        } else if ("M".equalsIgnoreCase(type)) {
            title = !TextUtils.isEmpty(note.getPtfName()) && note.getPtfId() != null && note.getPtfId() != 0L
                    ? buildTitleWithPtf(getString(R.string.find_comment_ptf), feed) : "";
            text = JFCircleFeedVo.ContentPoint.parse(note.getBusCon()).getContent();
        } else if ("A".equalsIgnoreCase(type)) {
            text = JFCircleFeedVo.ContentPoint.parse(note.getBusCon()).getContent();
            title = "";
        } else if ("N".equalsIgnoreCase(type)) {
            text = JFCircleFeedVo.News.parse(note.getBusCon()).getContent();
            title = "";
        } else if ("V".equalsIgnoreCase(type)) {
            text = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon()).content;
            title = "";
        } else if (!"G".equalsIgnoreCase(type)) {
            text = null;
        } else {
            text = JFCircleFeedVo.FeedShareGroupModel.parse(note.getBusCon()).content;
            title = "";
        }

        sb.append(note.getUName()).append(":").append(title).append(text);

        // The shared title, text, icon and url all come from FeedsUtils.getShareFeed rather than
        // from the string built above.
        final ShareContent content = new ShareContent(0);
        // The share targets are the five keys listed here, passed as they stand to ShareHelper.
        List<String> shareApps = new ArrayList<>();
        shareApps.add("wechat");
        shareApps.add("timeline");
        shareApps.add("qq");
        shareApps.add("weibo");
        shareApps.add("clipboard");

        ShareFeedVo feedVo = FeedsUtils.getShareFeed(activity, selectedFeed);

        content.setTitle(feedVo.getTitle());
        content.setText(feedVo.getDesc());

        // The note id is appended to a path that ends in "noteId=", giving the note's web page.
        String url = ApiUrls.getPort9003Url("/valbetor/others/stockcircle/index.html?noteId=");
        url = url + feedVo.getNoteId();

        content.setUrl(url);
        content.setImageUrl(feedVo.getUserIcon());

        ShareHelper.shareContentInternal(activity, content, shareApps, null, new ShareHelper.ShareInterceptor() {
            @Override
            public boolean interceptShare() {
                return true;
            }
        }, null, -1);
    }

    private void onOptionalClick(View view) {
        toggleOptional();
    }

    private void onCostSearchClick(View view) {
        // The asset id is passed as the stockCode query parameter of the cost search page.
        WebViewHelper.openWebView(UrlBuilder.buildPort9003Url("/webstatic/costHolds/costSearch.html") + "?stockCode=" + assetId);
    }

    private void onStockAreaClick(View view) {
        showStockMenu();
    }

    private void onMarketLevelClick(View view) {
        String l1Url = UrlBuilder.buildPort9003Url("/webstatic/marketLevel/level1.html");
        String url;
        // refreshHkLive picks the level2 page when true and level1 otherwise; openWebPage then
        // adds the user and session parameters.
        if (UserSession.refreshHkLive(activity)) {
            url = UrlBuilder.buildPort9003Url("/webstatic/marketLevel/level2.html");
        } else {
            url = l1Url;
        }
        openWebPage(getActivity(), url);
    }

    private void onEditFeedClick(View view) {
        openNewFeed();
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    private void onCheckedTextClick(View view) {
        openNewFeed();
    }

    private void onVoteDownClick(View view) {
        // Any recorded choice other than -1 blocks a second vote; view_right sends 0 here, while
        // view_left sends 1 through onVoteUpClick.
        if (stockFancyData != null && stockFancyData.getChoose() != -1) {
            return;
        }
        showProgressDialog();
        feedManager.saveGuessStockUp(activity, assetId, 0, lastPrice, dayType);
    }


    private void onVoteUpClick(View view) {
        if (stockFancyData != null && stockFancyData.getChoose() != -1) {
            return;
        }
        showProgressDialog();
        feedManager.saveGuessStockUp(activity, assetId, 1, lastPrice, dayType);
    }

    /**
     * Called by FeedRadioView with the new type; like the radio group handler, it shows the
     * progress dialog and refetches vote data for that type.
     */
    private void onRadioTypeChanged(int type) {
        dayType = type;
        showProgressDialog();
        feedManager.fetchGuessStockUp(activity, assetId, dayType);
    }

    private void onRadioCheckedChanged(RadioGroup group, int id) {
        if (id == R.id.radio_day) {
            dayType = 1;
        } else {
            dayType = 2;
        }
        showProgressDialog();
        feedManager.fetchGuessStockUp(activity, assetId, dayType);
    }

    public final void openNewFeed() {
        String text = getString(R.string.find_publish);

        // "S" uses the comment label instead of the publish label.
        if ("S".equals(viewType)) {
            text = getString(R.string.find_comment);
        }

        // Without a stock lookup the editor starts empty; otherwise it is prefilled with the
        // stock's name, id and type.
        if (stockInfo == null) {
            NewFeedActivity.start(activity, text);
        } else {
            NewFeedActivity.startWithStock(activity, text, StockInfoKt.name(stockInfo), stockInfo.getId(), stockInfo.getT());
        }
    }

    public void setFeedActivity(FeedActivity feedActivity) {
        this.feedActivity = feedActivity;
    }


    public void setKeyboardHidden(boolean keyboardHidden) {
        this.keyboardHidden = keyboardHidden;
        // Always forces the keyboard closed, whatever value is passed.
        activity.forceHideKeyboard();
    }

    public void markFeedFailed(long id) {
        feedAdapter.markFeedFailed(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleEvent(PendingState pendingState) {
        // Only events with code 259 are handled; a reload is always scheduled 1200 ms later, so a
        // status of 0 reloads now and again after the delay.
        if (pendingState.code == 259) {
            onFindEmpty();
            UiUtils.postDelayed(this::refreshFeedList, 1200L);
            if (pendingState.status == 0) {
                refreshFeedList();

            } else {
                // On failure a Long payload is taken as a note id and that note is marked failed,
                // then the event message is toasted.
                Object payload = pendingState.payload;
                if (payload instanceof Long) {
                    markFeedFailed((Long) payload);
                }
                ToastHelper.showToastText(activity, pendingState.message);
            }
        }
    }

    /**
     * With title "Buy" and portfolio "P1" this gives "Buy【P1】" with characters 3 to 7 colored; an
     * empty portfolio name gives an empty span.
     */
    public final CharSequence buildTitleWithPtf(String title, JFCircleFeedVo.CircleFeed feed) {
        String ptfSection = "";
        if (!TextUtils.isEmpty(feed.getNote().getPtfName())) {
            ptfSection = String.format("【%1$s】", feed.getNote().getPtfName());
        }
        SpannableString span = SpannableString.valueOf(title + ptfSection);
        int ptfLength = ptfSection.length();
        int titleLength = title.length();
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.com_main_b_color)), titleLength, ptfLength + titleLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    public void refreshFeedList() {
        mainHandler.removeCallbacks(refreshTask);
        // Posting puts refreshTask on the UI thread's queue so it runs after the current event
        // instead of inside it.
        refreshLayout.post(refreshTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupItemInfo event) {
        // Only index values 3 and 7 refresh the optional-stock icon; other group events are
        // ignored.
        if (event.getIndex() == 3 || event.getIndex() == 7) {
            refreshOptionalIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCircleEvent(TokenState state) {
        // Copies the event's follow flag onto every note by that user id and refreshes those rows.
        for (JFCircleFeedVo.CircleFeed c : feedAdapter.getData()) {
            if (c.getNote().getUId().longValue() == state.getId()) {
                c.getNote().setFollowed(state.getFlag());
                feedAdapter.notifyItemChanged(findFeedPosition(c) + feedAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCircleEvent(CircleFeedHolder holder) {
        // Any CircleFeedHolder event reloads the whole list.
        if (holder.getFeed() == null) {
            refreshFeedList();
        } else {
            refreshFeedList();
        }
    }

    @Override
    public void openMarketLevelPage(JFCircleFeedVo.CircleFeed vo, boolean isMarket) {
        // true calls likeNote and false calls removeLike for the given note.
        if (isMarket) {
            feedManager.likeNote(activity, vo);
        } else {
            feedManager.removeLike(activity, vo);
        }
    }

    public final void refreshOptionalIcon() {
        // Does nothing without an asset; the manager is fetched lazily in case initData has not
        // run.
        if (TextUtils.isEmpty(assetId)) {
            return;
        }
        if (optionalManager == null) {
            optionalManager = OptionalGroupManager.getInstance();
        }
        liked = optionalManager.containsAsset(assetId);
        if (liked) {
            addStockIcon.setImageResource(com.valbetor.quolib.R.drawable.like_stock);
        } else {
            addStockIcon.setImageResource(com.valbetor.quolib.R.drawable.un_like_stock);
        }
    }

    public final void updateStockIcons() {
        // The market icon follows AppUtils.getMarketType: HK and US get their own icons and every
        // other type gets ic_market_a; with no asset the icon is hidden.
        if (!TextUtils.isEmpty(assetId)) {
            marketIcon.setVisibility(View.VISIBLE);
            if (AppUtils.getMarketType(assetId).equals("HK")) {
                marketIcon.setImageResource(R.drawable.ic_market_hk);
            } else if (AppUtils.getMarketType(assetId).equals("US")) {
                marketIcon.setImageResource(R.drawable.ic_market_us);
            } else {
                marketIcon.setImageResource(R.drawable.ic_market_a);
            }
        } else {
            marketIcon.setVisibility(View.GONE);
        }

        // The live icon reflects refreshHkLive, the same check that picks the market-level page.
        boolean isL2 = UserSession.refreshHkLive(activity);
        liveIcon.setImageResource(isL2 ? R.drawable.ic_l2 : R.drawable.ic_l1);

        addStockIcon.setImageResource(liked ? R.drawable.like_stock : R.drawable.un_like_stock);

    }

    public void showStockMenu() {
        // Opens only when the app bar is collapsed by at most 2 px; see headerRemain.
        if (headerRemain < 190) {
            return;
        }
        HandicapPopup.HandicapPopupBuilder builder = new HandicapPopup.HandicapPopupBuilder(getActivity());

        // The market item links to a different help page for HK, US and every other market type.
        if (!TextUtils.isEmpty(assetId)) {
            if (AppUtils.getMarketType(assetId).equals("HK")) {
                builder.addItemRes(com.valbetor.quolib.R.string.quo_market_hk_label, com.valbetor.quolib.R.drawable.ic_market_hk_big, (v) -> {
                    WebViewHelper.openWebView(UrlBuilder.buildPort9003Url("/webstatic/helpCenter1/help.html#detail-339.html"));
                });
            } else if (AppUtils.getMarketType(assetId).equals("US")) {
                builder.addItemRes(com.valbetor.quolib.R.string.quo_market_us_label, com.valbetor.quolib.R.drawable.ic_market_us_big, (v) -> {
                    WebViewHelper.openWebView(UrlBuilder.buildPort9003Url("/webstatic/marketLevel/introduction_us.html"));
                });
            } else {
                builder.addItemRes(com.valbetor.quolib.R.string.quo_market_a_label, com.valbetor.quolib.R.drawable.ic_market_a_big, (v) -> {
                    WebViewHelper.openWebView(UrlBuilder.buildPort9003Url("/webstatic/marketLevel/introduction_cn.html"));
                });
            }
        }

        boolean isL2 = UserSession.refreshHkLive(activity);
        builder.addItemRes(isL2 ? com.valbetor.quolib.R.string.quo_l2_label : com.valbetor.quolib.R.string.quo_l1_label,
                isL2 ? com.valbetor.quolib.R.drawable.ic_l2_big : com.valbetor.quolib.R.drawable.ic_l1_big, (v) -> {
                    onMarketLevelClick(v);
                });

        // The optional add/remove item appears only with a stock lookup and an asset, which
        // guarantees toggleOptional has stockInfo when it shows the add dialog.
        if (stockInfo != null && !TextUtils.isEmpty(assetId)) {
            liked = optionalManager.containsAsset(assetId);
            builder.addItemRes(liked ? com.valbetor.quolib.R.string.quo_del_optional_stock_label
                            : com.valbetor.quolib.R.string.quo_add_optional_stock_label,
                    liked ? com.valbetor.quolib.R.drawable.stock_del_icon2 : com.valbetor.quolib.R.drawable.stock_add_icon2,
                    (v) -> onOptionalClick(v));
        }

        // With l2Enabled a cost-search item is added, labelled quo_hgt for SH and SZ assets and
        // quo_sgt otherwise; both open the same search page.
        if (l2Enabled) {
            boolean isA = AppUtils.getMarketType(assetId).equals("SH")
                    || AppUtils.getMarketType(assetId).equals("SZ") ? true : false;

            if (isA) {
                builder.addItemRes(com.valbetor.quolib.R.string.quo_hgt_label, com.valbetor.quolib.R.drawable.ic_market_hk_a_big, (v) -> {
                    onCostSearchClick(v);
                });
            } else {
                builder.addItemRes(com.valbetor.quolib.R.string.quo_sgt_label, com.valbetor.quolib.R.drawable.ic_market_hk_a_big, (v) -> {
                    onCostSearchClick(v);
                });
            }
        }

        builder.anchor(toolbar).showAsDropDown();
    }

    public void toggleOptional() {
        if (TextUtils.isEmpty(assetId)) {
            return;
        }

        // Membership is re-read here so the branch matches the current groups, not the last menu.
        liked = optionalManager.containsAsset(assetId);

        OptionalGroupPresenter presenter = new OptionalGroupPresenter(activity);

        List<String> codes = new ArrayList<>();
        codes.add(assetId);
        // A listed stock goes to renameGroup with the "ALL" group, the one-code list and 3; an
        // unlisted one shows the group dialog, whose add-group button leads to showGroupDialog.
        if (liked) {
            presenter.renameGroup(optionalManager.findGroup("ALL"), codes, 3, null);
        } else {
            presenter.showDialog(rootView, codes, stockInfo.getC(), assetId, (v) -> {
                onAddGroupClick(presenter, v);
            });
        }
    }

    private void onAddGroupClick(final OptionalGroupPresenter presenter, View v) {
        showGroupDialog(presenter);
    }

    public final void addToGroup(OptionalGroupPresenter presenter, OptionalGroupItem item) {
        List<String> codes = new ArrayList<>();
        codes.add(assetId);
        // The newly created group is appended to the presenter's group list and that list is
        // passed as the targets for the stock.
        List<OptionalGroupItem> items = presenter.getGroups();
        items.add(item);

        presenter.addStocksToGroups(codes, items);
    }

    public final void showStopServiceDialog(String message) {
        ErrorDialog.Builder builder = new ErrorDialog.Builder(activity);
        builder.setTitle(R.string.find_confirm_stop_experience_service_tips)
                .setMessage(message)
                .show();
    }

    public final void showGroupDialog(final OptionalGroupPresenter presenter) {
        // On success the stock is added to the new group together with the existing ones; on
        // failure the error message is toasted.
        presenter.showCreateDialog(rootView, new OptionalGroupPresenter.GroupActionListener() {

            @Override
            public void onSuccess(OptionalGroupItem result) {
                addToGroup(presenter, result);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                ToastHelper.showToastText(activity, errMsg);
            }
        });
    }

    public final void requestQuote() {
        // -1 is the only type passed; fetchQuote does not read it.
        fetchQuote(-1);
    }

    public final void fetchQuote(final int type) {
        // The body holds a one-element assetIds array and the fields string, wrapped with the
        // session id before posting.
        JSONObject params = new JSONObject();

        JSONArray assetIds = new JSONArray();
        assetIds.put(assetId);
        JsonRequestUtil.putJsonArray(params, "assetIds", assetIds);
        JsonRequestUtil.putString(params, "fields", "2|9|10|999");
        JSONObject jsonObject = JsonRequestUtil.wrapParamsWithSession(params, UserSession.getSessionId(activity));
        HttpServer.getInstance().postJson(ApiUrls.getPort9001Url("/mktinfo_api/get_quot"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // A non-zero code or a missing result leaves the toolbar and l2Enabled
                    // unchanged.
                    if (code != 0) {
                        return;
                    }

                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result == null) {
                        return;
                    }

                    JSONArray datas = result.optJSONArray("data");

                    // Only the first row is read: values 0 to 2 feed the subtitle and value 3 is
                    // read as a boolean.
                    JSONArray data = datas.optJSONArray(0);

                    l2Enabled = data.optBoolean(3);

                    if (l2Enabled) {
                        marketHkAIcon.setVisibility(View.VISIBLE);
                    } else {
                        marketHkAIcon.setVisibility(View.GONE);
                    }

                    if (data.length() > 0) {
                        StringBuilder sb = new StringBuilder();
                        lastPrice = data.optString(0, "");

                        // The subtitle is the formatted price, two spaces, the change, a space and
                        // the percent; "+" is prepended only for positive values.
                        sb.append(NumberFormats.formatDecimalString(lastPrice, 3, true)).append("  ");

                        double up = data.optDouble(1, 0);
                        if (up > 0) {
                            sb.append("+").append(NumberFormats.formatDecimal(up, 3, true)).append(" ");
                        } else {
                            sb.append(NumberFormats.formatDecimal(up, 3, true)).append(" ");
                        }

                        double range = data.optDouble(2, 0);
                        if (range > 0) {
                            sb.append("+").append(NumberFormats.formatPercentValue(range, 2, true));
                        } else {
                            sb.append(NumberFormats.formatPercentValue(range, 2, true));
                        }

                        toolbar.setSubtitle(sb.toString());
                        // The subtitle style follows the sign of the change: up above zero, down
                        // below zero and the other style at exactly zero.
                        if (up > 0) {
                            toolbar.setSubtitleTextAppearance(activity, R.style.Toolbar_SubTitleUp);
                        } else if (up < 0) {
                            toolbar.setSubtitleTextAppearance(activity, R.style.Toolbar_SubTitleDown);
                        } else {
                            toolbar.setSubtitleTextAppearance(activity, R.style.Toolbar_SubTitleOther);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
            }
        });

    }


    public final void addRatioHeader() {
        View header = LayoutInflater.from(activity).inflate(R.layout.find_look_up_down, null);

        likeIcon = header.findViewById(R.id.img_like);
        dislikeIcon = header.findViewById(R.id.img_dislike);
        likeBg = header.findViewById(R.id.like_bg);
        dislikeBg = header.findViewById(R.id.dislike_bg);
        likePrice = header.findViewById(R.id.like_prc);
        dislikePrice = header.findViewById(R.id.dislike_prc);
        hintText = header.findViewById(R.id.hint);
        lineView = header.findViewById(R.id.line);

        ratioTitle = header.findViewById(R.id.tv_feed_ratio_title);

        ratioView = header.findViewById(R.id.feed_ratio_view);
        checkedText = header.findViewById(R.id.tv_checked);
        radioGroup = header.findViewById(R.id.radio_data);

        FeedRadioView radioCheck = header.findViewById(R.id.feed_radio_check);
        radioCheck.setListener(type -> onRadioTypeChanged(type));

        // getArguments must be non-null here, since the asset id is read without a check.
        assetId = getArguments().getString("asset_id");
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRadioCheckedChanged(group, checkedId));
        emptyTipsView = header.findViewById(R.id.circle_empty_view);
        feedAdapter.addHeaderView(header);

        // The vote data is requested as soon as the header exists, before initData runs
        // refreshTask.
        feedManager.fetchGuessStockUp(activity, assetId, dayType);

        checkedText.setOnClickListener(this::onCheckedTextClick);

        // The left area votes up (1) and the right area votes down (0).
        header.findViewById(R.id.view_left).setOnClickListener(this::onVoteUpClick);
        header.findViewById(R.id.view_right).setOnClickListener(this::onVoteDownClick);

    }

    /**
     * Matches by note id with equals and returns the data index, or -1 when absent; callers add
     * the header count themselves.
     */
    public final int findFeedPosition(JFCircleFeedVo.CircleFeed feed) {
        if (feedAdapter.getData().size() < 1) {
            return -1;
        }
        int i = 0;
        for (JFCircleFeedVo.CircleFeed c : feedAdapter.getData()) {
            if (c.getNote().getNoteId().equals(feed.getNote().getNoteId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public void onFancyLoaded(StockFancyVO data) {
        stockFancyData = data;

        double upRatio = data.getUp();
        double downRatio = stockFancyData.getDown();

        // The two bar backgrounds take the up and down ratios as layout weights, so up 0.6 and
        // down 0.4 split the row 60 to 40.
        LinearLayout.LayoutParams downParams = (LinearLayout.LayoutParams) dislikeBg.getLayoutParams();
        downParams.weight = (float) downRatio;

        LinearLayout.LayoutParams upParams = (LinearLayout.LayoutParams) likeBg.getLayoutParams();
        upParams.weight = (float) upRatio;

        dislikeBg.setLayoutParams(downParams);
        likeBg.setLayoutParams(upParams);

        likePrice.setText(NumberFormats.formatPercent(upRatio));
        dislikePrice.setText(NumberFormats.formatPercent(downRatio));

        // The last argument is true only for day type 2.
        ratioView.update(upRatio, downRatio, stockFancyData.getChoose(),
                stockFancyData.getUpNum(), stockFancyData.getDownNum(), (dayType == 2));

        // A stock_color_setting of 0 colors an up choice with the up color and a down choice with
        // the down color; any other value swaps them.
        int stockColorSetting = SpHelper.getIntOrDefault(activity, "sp_data",
                "stock_color_setting", 0);

        if (stockFancyData.getChoose() == 1) {
            // The chosen-side text shows only for day type 1; with no recorded choice it is
            // hidden.
            checkedText.setVisibility((dayType == 1) ? View.VISIBLE : View.GONE);
            checkedText.setText(getString(R.string.feed_ratio_checked, getString(com.valbetor.common.R.string.feed_up_text)));
            if (stockColorSetting == 0) {
                checkedText.setTextColor(getResources().getColor(com.valbetor.common.R.color.feed_ratio_up));
            } else {
                checkedText.setTextColor(getResources().getColor(com.valbetor.common.R.color.feed_ratio_down));
            }
        } else if (stockFancyData.getChoose() == 0) {
            checkedText.setVisibility((dayType == 1) ? View.VISIBLE : View.GONE);
            checkedText.setText(getString(R.string.feed_ratio_checked, getString(com.valbetor.common.R.string.feed_down_text)));
            if (stockColorSetting == 0) {
                checkedText.setTextColor(getResources().getColor(com.valbetor.common.R.color.feed_ratio_down));
            } else {
                checkedText.setTextColor(getResources().getColor(com.valbetor.common.R.color.feed_ratio_up));
            }
        } else {
            checkedText.setVisibility(View.GONE);

        }
    }

    @Override
    public void onError(int code, String msg) {
        // Code 40012 also runs FeedsUtils.handleSessionExpired; the message is toasted for every
        // code.
        refreshLayout.d();
        if (code == 40012) {

            FeedsUtils.handleSessionExpired();
        }
        ToastHelper.showToastText(activity, msg);
    }

    @Override
    public void onFailure(int i, String s) {
        // Whatever the code and message, the progress dialog is closed and the same look_full text
        // is shown.
        dismisProgressDialog();
        ToastHelper.showToast(activity, R.string.find_look_full);
    }
}
