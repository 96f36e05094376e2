/*
 * Shows one stock's detail page and runs its toolbar: trade buttons, share, comments, watch-list
 * toggle and a rolling news notice. initData reads the arguments, infers a missing stock type,
 * builds child fragments through type-keyed factories and keeps them in one list. Refresh,
 * visibility changes, scroll events and the subscription ids all fan out to that list. Showing and
 * hiding the page sends subscribe and unsubscribe requests for the asset, guarded by a shared
 * flag. PagerPresenter loads the data and calls back into showHandicap and showStockNews. Sharing
 * fetches a QR code, then draws the title, two content rows and the QR block into one bitmap.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.camera.ImageUtility;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.message.event.QuoLiveEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog2;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.StockNews;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.vo.ShareStockInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockRemindActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockChartEvent;
import com.valbetor.android.valbetor.main.market.quotation.root.common.BsFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.common.ChartFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.common.HandicapFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IColorChangeable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IPagging;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.ISocketBrokenSurvival;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.StockNewsManager;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.PagerPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.SensorHelper;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IHandicapView;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IPagerView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockNewsVO;
import com.valbetor.android.valbetor.main.market.quotation.root.widget.RollTextView;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.fragment.UserMainFragment4;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.main.user.vo.JFOpenUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.activity.TradeActivity2;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.syteria.factory.ApiFactory;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagerFragments  extends BaseFragment implements View.OnClickListener,
        IColorChangeable, IPagging, ISocketBrokenSurvival, IViewChangeListener, IHandicapView,IPagerView {
    private SwipeRefreshLayout refreshLayout = null;
    private LinearLayout rootView = null;
    /**
     * Children created by addFragments, in insertion order: handicap, chart, buy/sell, wiki, info.
     * Refresh, visibility, scroll and survival-id calls walk this list in that order. A child
     * already present under its tag is not added to this list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private StockBaseBean stockBean = null;
    /**
     * ptfId, ptfName, pagerPosition and pagerTotalPages come from the arguments. The position and
     * page count are passed on to the handicap, chart, buy/sell and info children.
     */
    private long ptfId = -1;
    private String ptfName = "";
    private int pagerPosition = -1;
    private int pagerTotalPages = 1;
    /**
     * Set when onFragmentInvisible runs before any child exists, so that onResume can replay the
     * call once the children are there.
     */
    private boolean pendingResume = false;
    /**
     * Guards subscribe against sending twice. It is set optimistically before the HTTP reply
     * arrives and corrected by the reply callbacks.
     */
    private boolean subscribed = false;
    private TextView centerTitle = null;
    private TextView centerSubtitle1 = null;
    private TextView centerSubtitle2 = null;
    private View navbarLayout = null;
    private LinearLayout headerLayout = null;
    private ViewFlipper viewFlipper = null;
    /**
     * The "postion_index" argument. A value of 1 makes initData scroll the page to the bottom.
     */
    private int positionIndex = -1;
    /**
     * Begun in addFragments and shared with addChartFragment and addBsFragment, which only queue
     * adds on it. Calling those helpers on their own, without a begun transaction, would fail.
     */
    private FragmentTransaction fragmentTransaction;
    private WbShareHandler shareHandler = null;
    private ImageView searchButton;
    private PagerPresenter presenter;
    private View navbarLine;
    private View noticeView;
    private ImageView noticeClose;
    private View noticeBottomLine;
    private RollTextView noticeText;
    private View bsFragmentContainer;

    private NestedScrollView scrollView;

    /**
     * Opens the friend picker with the same action and request code 1 as the "friend" share
     * channel, so its result goes through the same branch in onActivityResult.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent(baseActivity, SelectFriendActivity.class);
                intent.setAction("action.share.general");
                startActivityForResult(intent, 1);
            }
        }
    };
    /**
     * Taken from the latest handicap bean when non-empty and copied into tradeVo. It keeps its
     * last value when a later quote has no money type.
     */
    private String moneyType;
    /**
     * Stays at -1 until a quote brings a lot size other than -1. Each later quote overwrites it
     * only when it carries a real value.
     */
    private int lotSize = -1;
    /**
     * Built either by showHandicap or by trade and handed to the trade screen.
     */
    private StockTradeVo tradeVo;
    /**
     * The previous close that the handicap pages store for the trade lists to colour prices
     * against. Static, so every instance shares it. onDestroy sets it to "0".
     */
    public static String referencePrice;
    /**
     * Latest quote from showHandicap. It is null until the first one arrives, and the
     * price-reminder option in the "more" popup passes it as is.
     */
    private BaseHandicapBean handicapBean;
    /**
     * Set only by a StockChartEvent carrying "11" or "12". When it is "11", a buy or sell tap goes
     * through the presenter's agreement check instead of trade directly.
     */
    private String assetStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_pager_fragment;
    }

    @Override
    protected void initViews(View fView) {
        // Must run first, because the listeners and icons below use the injected fields such as
        // refresh, buy and comment.
        ButterKnife.inject(this,fView);

        scrollView=(NestedScrollView)UIUtil.findViewById(fView,R.id.scroll_view);

        // The pull-to-refresh container. Its refresh callback fans out to the children and reloads
        // the stock data.
        refreshLayout = (SwipeRefreshLayout) fView.findViewById(
                R.id.stock_detial_pager_fragment_scrollview);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
        refreshLayout.setNestedScrollingEnabled(true);
        rootView = (LinearLayout) fView.findViewById(
                R.id.stock_detial_pager_fragment_scrollview_rootview);
        centerTitle = (TextView) fView.findViewById(R.id.stock_detial_pager_fragment_navbar_center_title);
        centerSubtitle1 = (TextView) fView.findViewById(R.id.stock_detial_pager_fragment_navbar_center_subtitle1);
        centerSubtitle2 = (TextView) fView.findViewById(R.id.stock_detial_pager_fragment_navbar_center_subtitle2);
        navbarLayout = fView.findViewById(R.id.stock_detial_pager_fragment_navbar_layout);
        viewFlipper = (ViewFlipper) fView.findViewById(R.id.stock_detial_pager_fragment_viewflipper);
        navbarLine = fView.findViewById(R.id.navbar_line);
        searchButton=(ImageView)fView.findViewById(R.id.search);
        bsFragmentContainer = fView.findViewById(R.id.bs_fragment);

        noticeView=fView.findViewById(R.id.detail_notice);
        noticeClose=(ImageView)fView.findViewById(R.id.notice_close);
        noticeText=(RollTextView)fView.findViewById(R.id.detail_notice_text);
        noticeBottomLine=fView.findViewById(R.id.notice_bottom_line);

        noticeClose.setOnClickListener(this);
        refresh.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Turns off the over-scroll glow so the nested scroll view does not fight the
        // swipe-refresh gesture.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        buy.setOnClickListener(this);
        sell.setOnClickListener(this);

        initCommentIcon();
        initShareIcon();
        initMoreIcon();

        comment_index.setOnClickListener(this);
        comment.setOnClickListener(this);
        share.setOnClickListener(this);
        share_index.setOnClickListener(this);
        add_index.setOnClickListener(this);
        more.setOnClickListener(this);

        // Created last, but before initData, which calls loadStockData on it.
        presenter=new PagerPresenter(this);
    }


    /**
     * Both states use the same drawable. Bounds must be set by hand because setCompoundDrawables,
     * unlike its intrinsic-bounds variant, draws nothing without them; at 18dp the icon is about
     * 54px on a 3x screen. One instance is shared by comment (above the text) and comment_index
     * (left of the text).
     */
    private void initCommentIcon() {

        int width = UIUtil.dpToPx(18);
        int height = width;

        Drawable beforeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_comment_icon);
        Drawable afterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_comment_icon);

        StateListDrawable drawable = new StateListDrawable();
        drawable.setBounds(0, 0, width, height);
        drawable.addState(new int[]{android.R.attr.state_pressed}, afterDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, beforeDrawable);
        comment.setCompoundDrawables(null, drawable, null, null);
        comment_index.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Same 18dp pressed/unpressed setup as the comment icon, shared by share (top) and share_index
     * (left).
     */
    private void initShareIcon() {

        int width = UIUtil.dpToPx(18);
        int height = width;

        Drawable beforeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_share_icon);
        Drawable afterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_share_icon);

        StateListDrawable drawable = new StateListDrawable();
        drawable.setBounds(0, 0, width, height);
        drawable.addState(new int[]{android.R.attr.state_pressed}, afterDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, beforeDrawable);
        share.setCompoundDrawables(null, drawable, null, null);
        share_index.setCompoundDrawables(drawable, null, null, null);

    }

    @InjectView(R.id.comment)
    TextView comment;//评论
    @InjectView(R.id.comment_index)
    TextView comment_index;
    @InjectView(R.id.share_index)
    TextView share_index;
    @InjectView(R.id.add_index)
    TextView add_index;
    @InjectView(R.id.more)
    TextView more;
    @InjectView(R.id.buy)
    View buy;
    @InjectView(R.id.sell)
    View sell;
    @InjectView(R.id.refresh)
    ImageView refresh;
    @InjectView(R.id.stock_detail_pager_fragment_share_btn)
    TextView share;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.bottom_bar_index)
    View bottom_bar_index;
    @InjectView(R.id.bottom_bar)
    View bottom_bar;

    /**
     * Only the more button gets this icon, placed above its label.
     */
    private void initMoreIcon() {

        int width = UIUtil.dpToPx(18);
        int height = width;

        Drawable beforeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_more_normally);
        Drawable afterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_more_normally);

        StateListDrawable drawable = new StateListDrawable();
        drawable.setBounds(0, 0, width, height);
        drawable.addState(new int[]{android.R.attr.state_pressed}, afterDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, beforeDrawable);
        more.setCompoundDrawables(null, drawable, null, null);
        more.setText("更多");

    }

    /**
     * Puts the add icon and its label on add_index. Used when the stock is not in the watch list,
     * or after an EmptyEvent of value 5.
     */
    private void initAddIcon() {

        int width = UIUtil.dpToPx(18);
        int height = width;

        Drawable beforeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_add_icon);
        Drawable afterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_add_icon);

        StateListDrawable drawable = new StateListDrawable();
        drawable.setBounds(0, 0, width, height);
        drawable.addState(new int[]{android.R.attr.state_pressed}, afterDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, beforeDrawable);
        add_index.setCompoundDrawables(drawable, null, null, null);
        add_index.setText("添加自选");
    }

    /**
     * The removal counterpart of initAddIcon, shown when the asset is already in the watch list or
     * after an EmptyEvent of value 4.
     */
    private void initDelIcon() {

        int width = UIUtil.dpToPx(18);
        int height = width;

        Drawable beforeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_del_icon);
        Drawable afterDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_del_icon);

        StateListDrawable drawable = new StateListDrawable();
        drawable.setBounds(0, 0, width, height);
        drawable.addState(new int[]{android.R.attr.state_pressed}, afterDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, beforeDrawable);
        add_index.setCompoundDrawables(drawable, null, null, null);
        add_index.setText("删除自选");
    }

    private void refreshData() {
        // Only children implementing IRefreshable reload. The others keep their current content.
        for(int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            if(fragment instanceof IRefreshable) {
                ((IRefreshable)fragment).refresh();
            }
        }

        // The spinner stops 500ms later no matter whether any child has finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 500);

        // Also reloads this page's own quote and news through the presenter. It needs stockBean,
        // so it works only after initData has run.
        presenter.loadStockData(baseActivity, stockBean.getAssetId());
    }

    /**
     * Hands the touch to the heat chart only while its cross line is up. A false return leaves the
     * event to the caller.
     */
    public boolean onHeatTouch(MotionEvent event) {
        HeatIndexChartFragment heatFragment = (HeatIndexChartFragment) getChildFragmentManager().findFragmentByTag("heatFragment");
        if(heatFragment != null && heatFragment.isCrossLineShowing()) {
            return heatFragment.dispatchChartTouch(event);
        }
        return false;
    }

    /**
     * True only when the child tagged "heatFragment" exists and is showing its cross line. This
     * tag is never added in addFragments.
     */
    public boolean isHeatChartActive() {
        HeatIndexChartFragment heatFragment = (HeatIndexChartFragment) getChildFragmentManager().findFragmentByTag("heatFragment");
        if(heatFragment != null) {
            return heatFragment.isCrossLineShowing();
        }
        return false;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Needs arguments holding a StockBaseBean under "stockbasebean". Without them the calls on
        // stockBean below fail.
        Bundle bundle = getArguments();

        stockBean = (StockBaseBean)bundle.getSerializable("stockbasebean");
        // A type of 0 is filled in from the asset id's exchange suffix: US gives 120, HK 64, SH 30
        // and SZ 2. Any other suffix leaves 0. This must happen before addFragments, because every
        // factory there is keyed by this type.
        if (stockBean.getStkType()==0){
            String s= AssetIdHelper.getExchangeSuffix(stockBean.getAssetId());
            if (TextUtils.equals(EMarketType.US.toString(),s)) {
                stockBean.setStkType(120);
            }else if (TextUtils.equals(EMarketType.HK.toString(),s)){
                stockBean.setStkType(64);
            }else if (TextUtils.equals(EMarketType.SH.toString(),s)){
                stockBean.setStkType(30);
            }else if (TextUtils.equals(EMarketType.SZ.toString(),s)){
                stockBean.setStkType(2);
            }
        }
        ptfName = bundle.getString("ptfname");
        ptfId = bundle.getLong("ptfid");
        pagerPosition = bundle.getInt("pagerposition");
        pagerTotalPages = bundle.getInt("pagertotalpages");
        positionIndex = bundle.getInt("postion_index");

        // Stocks in type set ABC get the compact bottom_bar_index bar. All others get bottom_bar.
        if(QuotationUtils.isTypeSetABC(stockBean.getStkType())){
            bottom_bar_index.setVisibility(View.VISIBLE);
            bottom_bar.setVisibility(View.GONE);
        }else {
            bottom_bar_index.setVisibility(View.GONE);
            bottom_bar.setVisibility(View.VISIBLE);
        }

        // useSmartIcon always returns true, so the refresh button always shows the smart icon from
        // the theme.
        if (useSmartIcon()) {
            refresh.setImageResource(themeManager.getThemeResId(baseActivity, R.attr.benben_smart_icon));
        } else {
            refresh.setImageResource(themeManager.getThemeResId(baseActivity, R.attr.benben_refresh_icon));
        }

        // The initial label matches watch-list membership. Later toggles are driven by EmptyEvent.
        if (OptionalUtils.containsAsset(getContext(),stockBean.getAssetId())){
            initDelIcon();
        }else{
            initAddIcon();
        }


        // With several instruments in the portfolio, for example 3 pages, the title becomes
        // "name(code)" and the subtitle the portfolio name. With one page the subtitle shows
        // market and code instead.
        if(pagerTotalPages>1) {
            // 方案有多个品种，显示方案名
            centerTitle.setText(stockBean.getStkName() + "(" + stockBean.getStkCode()+")");
            centerSubtitle1.setText(ptfName);
        }else{
            centerTitle.setText(stockBean.getStkName());
            centerSubtitle1.setText(stockBean.getStkMarket() + " " + stockBean.getStkCode());
        }

        addFragments();
        // Passes every scroll position on to each child that implements OnScrollChangeListener, so
        // the children can react to the shared scroll view.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                for (BaseFragment fragment:fragments){
                    if (fragment instanceof NestedScrollView.OnScrollChangeListener){
                        ((NestedScrollView.OnScrollChangeListener) fragment).onScrollChange(v,scrollX,scrollY,oldScrollX,oldScrollY);
                    }
                }
            }
        });

        share.setOnClickListener(this);

        // The shake sensor is only created on KitKat and later. onResume and onPause check the
        // same version before touching it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            sensorHelper=new SensorHelper(getContext());
            sensorHelper.setSensorListener(sensorListener);
        }

        // The 100ms delay gives the children time to lay out, so the scroll reaches the real
        // bottom.
        if (positionIndex==1){
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            },100);

        }
        // Starts the presenter load, which later calls back into showHandicap and showStockNews.
        presenter.loadStockData(baseActivity, stockBean.getAssetId());
    }

    /**
     * First step of sharing. The wait dialog stays up until the QR image has loaded or one of the
     * steps has failed.
     */
    private void requestShareInfo(){
        baseActivity.showWaitDialog();
        UserManager.getInstance(baseActivity).fetchUserQrcode(new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                String qcodeUrl = response.optString("qrCode");
                // A missing "status" counts as 1, which in createShareBitmap gives the smaller QR
                // code with no user info.
                int shareStatus = response.optInt("status", 1);
                shareWithQrCode(qcodeUrl, shareStatus);
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorRsp) {
                baseActivity.dismissWaitDialog();
                CommonUtils.showToast(baseActivity, "分享失败");
            }
        });
    }

    /**
     * Loads the QR image. Every finishing callback dismisses the wait dialog, and only
     * onLoadingComplete goes on to build and share the picture.
     */
    private void shareWithQrCode(String url, final int status) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                baseActivity.dismissWaitDialog();
                CommonUtils.showToast(baseActivity, "分享失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                baseActivity.dismissWaitDialog();
                // The avatar is read from a static field on UserMainFragment4. createShareBitmap
                // uses it only when status is not 1.
                Bitmap shareBitmap = createShareBitmap(status, UserMainFragment4.avatarBitmap, loadedImage);
                shareBitmap(shareBitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                baseActivity.dismissWaitDialog();
            }
        });
    }

    /**
     * A null picture from createShareBitmap, or a recycled one, ends in the failure toast instead
     * of the share sheet.
     */
    private void shareBitmap(final Bitmap shareBitmap) {
        // Compressed with a level of 20 before sharing. The result is used both as the image and
        // as the share bitmap.
        final Bitmap bitmap = ImageUtility.compressBitmap2(shareBitmap, 20);
        if (bitmap != null && !bitmap.isRecycled()) {
            final WeiboShareInfo shareInfo = new WeiboShareInfo(1, shareHandler);
            shareInfo.setImage(bitmap);
            // an image share's picture, where ShareUtils reads it
            shareInfo.setShareBitmap(bitmap);

            List<String> shareChannels = new ArrayList<>(5);
            shareChannels.add("friend");
            shareChannels.add("circle");
            shareChannels.add("wechat");
            shareChannels.add("timeline");
            shareChannels.add("qq");
            shareChannels.add("weibo");
            shareChannels.add("twitter");
            // Returns true for timeline, friend and circle. Friend and circle do nothing for
            // visitors. Friend opens the picker under request code 1, and circle starts a new feed
            // with this stock.
            ShareUtils.share(baseActivity, shareInfo, shareChannels, new ShareUtils.OnShareListener() {
                @Override
                public boolean onChannelSelected(DialogInterface dialog, String channel) {
                    boolean isHandle = true;
                    switch (channel) {
                        case "timeline":
                            ShareUtils.shareToTimeline(baseActivity, shareInfo.getImage());
                            break;
                        case "friend":
                            if (!JFUtils.isVisitor(baseActivity)) {
                                Intent intent = new Intent(baseActivity, SelectFriendActivity.class);
                                intent.setAction("action.share.general");
                                startActivityForResult(intent, 1);
                            }
                            break;
                        case "circle":
                            if (!JFUtils.isVisitor(baseActivity)) {
                                Intent i = new Intent(baseActivity, NewFeedActivity.class);
                                i.putExtra("share_stock",stockBean);
                                startActivity(i);
                            }
                            break;
                        // Any other channel returns false when an image exists. When the image is
                        // missing it shows a toast and returns true.
                        default:
                            if (shareInfo.getImage() == null) {
                                CommonUtils.showToast(getActivity(), R.string.get_stock_share_bitmap_failed);
                                break;
                            }
                            isHandle = false;
                            break;
                    }
                    return isHandle;
                }
            });
        } else {
            CommonUtils.showToast(baseActivity, R.string.get_stock_share_bitmap_failed);
        }
    }


    /**
     * 添加子Fragment
     */
    private void addFragments() {
        // All children go into one transaction. Each findFragmentByTag check stops a second copy
        // when the child manager already holds that tag.
        fragmentTransaction = getChildFragmentManager().beginTransaction();

        // 添加Handicap Fragment
        if (getChildFragmentManager().findFragmentByTag("handicapFragment") == null) {
            BaseFragment fragment = HandicapFactory.getInstance().createFragment(Integer.valueOf(stockBean.getStkType()));
            if(fragment != null) {
                fragments.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stockbasebean", stockBean);
                bundle.putInt("pagerposition", pagerPosition);
                bundle.putInt("pagertotalpages", pagerTotalPages);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.handicap_fragment, fragment, "handicapFragment");
            }
        }

        // 添加Char Fragment
        addChartFragment();

        // 添加BS Fragment
        addBsFragment();

        // 添加Wiki Fragment
        if (getChildFragmentManager().findFragmentByTag("wikiFragment") == null) {
            BaseFragment fragment = new WikiFragment();
            fragments.add(fragment);
            Bundle bundle = new Bundle();
            bundle.putString("assetId", stockBean.getAssetId());
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.stock_detial_pager_fragment_scrollview_rootview, fragment, "wikiFragment");
        }

        // 添加Info Fragment
        if (getChildFragmentManager().findFragmentByTag("infoFragment") == null) {
            BaseFragment fragment = InfoFactory.getInstance().createFragment(Integer.valueOf(stockBean.getStkType()));
            if (fragment != null) {
                fragments.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stockbasebean", stockBean);
                bundle.putInt("pagerposition", pagerPosition);
                bundle.putInt("pagertotalpages", pagerTotalPages);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.stock_detial_pager_fragment_scrollview_rootview, fragment, "infoFragment");
            }
        }


        // Committing allowing state loss and then executing pending transactions makes the
        // children exist at once. Code that looks them up by tag right after initData relies on
        // that.
        fragmentTransaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Adds the buy/sell child into bs_fragment when the factory has one for this stock type.
     */
    private void addBsFragment() {
        // 添加BS Fragment
        if (getChildFragmentManager().findFragmentByTag("bsFragment") == null) {
            BaseFragment fragment = BsFactory.getInstance().createFragment(Integer.valueOf(stockBean.getStkType()));
            if (fragment != null) {
                fragments.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stockbasebean", stockBean);
                bundle.putInt("pagerposition", pagerPosition);
                bundle.putInt("pagertotalpages", pagerTotalPages);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.bs_fragment, fragment, "bsFragment");
            }
        }
    }

    /**
     * Adds the chart child into chart_fragment. It is queued on the shared transaction, so it
     * lands between the handicap child and the buy/sell child.
     */
    private void addChartFragment() {
        // 添加Char Fragment
        if (getChildFragmentManager().findFragmentByTag("chartFragment") == null) {
            BaseFragment fragment = ChartFactory.getInstance().createFragment(Integer.valueOf(stockBean.getStkType()));
            if (fragment != null) {
                fragments.add(fragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stockbasebean", stockBean);
                bundle.putInt("pagerposition", pagerPosition);
                bundle.putInt("pagertotalpages", pagerTotalPages);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.chart_fragment, fragment, "chartFragment");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 1 is the friend or group picker. The chosen contact comes back as JSON,
            // and for a group the ChatActivity target is the group id, for a friend the IM id.
            case 1:
                if (data != null) {
                    boolean isGroup = data.getBooleanExtra("result_is_group", false);
                    String result = data.getStringExtra("result");
                    if (TextUtils.isEmpty(result)) {
                        Logger.debug("PagerFragments", "result is null");
                        return;
                    }

                    Intent intent = new Intent(baseActivity, ChatActivity.class);
                    intent.putExtra("extra_from", 6);  // 个股变化分享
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

                    // A stock card is sent, and the chat opened, only when the last quote in the
                    // app has the same code and market as this page. Otherwise the built intent is
                    // dropped.
                    StockBaseBean stockBaseBean = JFApplication.getApplication().getLastUpdateStockBaseBean();
                    if (stockBean != null && stockBaseBean != null &&
                            stockBean.getStkCode().equals(stockBaseBean.getStkCode()) &&
                            stockBean.getStkMarket().equals(stockBaseBean.getStkMarket())) {
                        long stkTime = 0;
                        String nowPrice = "0";
                        double change = 0;
                        // A quote that is not a BaseHandicapBean keeps the defaults: time 0, price
                        // "0" and change 0.
                        if (stockBaseBean instanceof BaseHandicapBean) {
                            BaseHandicapBean baseHandicapBean = (BaseHandicapBean) stockBaseBean;
                            stkTime = baseHandicapBean.getTs();
                            nowPrice = baseHandicapBean.getNowPrice();
                            change = JFUtils.toDouble(baseHandicapBean.getChangePct());
                        }
                        // The change ratio is shown as a percent: 0.0123 becomes "+" plus 1.23
                        // formatted to two decimals, then "%". A negative ratio gets no "+",
                        // because its own minus sign comes from the formatting.
                        String changePct = (change > 0 ? "+" : "") +
                                NumberUtils.formatFixed(change * 100, 2, false) + "%";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
                        // The long timestamp is formatted as epoch milliseconds. The default of 0
                        // therefore shows the epoch date.
                        String time = format.format(stkTime);
                        ShareStockInfo info = new ShareStockInfo();
                        info.setAssetId(stockBean.getAssetId());
                        info.setType(stockBean.getStkType());
                        info.setCode(stockBean.getStkCode());
                        info.setMarket(stockBean.getStkMarket());
                        info.setName(stockBean.getStkName());
                        info.setChangePercent(changePct);
                        info.setPrice(NumberUtils.formatStringByType(nowPrice, stockBean.getStkType()));
                        info.setTime(time);
                        intent.putExtra("extra_share_stock", info);
                        startActivity(intent);
                    }
                }
                break;
            // Request code 1000 comes from openTradePage. A successful trade closes the hosting
            // activity.
            case 1000:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private boolean useSmartIcon() {
        return true;
    }

    @Override
    public void onFragmentInvisible() {
        // Children do not exist yet, so the call is remembered and replayed from onResume.
        if (fragments == null || fragments.size() == 0) {
            pendingResume = true;
        } else {
            for (BaseFragment fragment : fragments) {
                // The HK buy/sell child is only notified while HK live data is on or the stock's
                // asset status is "11" or "12". All other children are always notified.
                if (fragment instanceof BsFragmentHK){
                    if (JFApplication.getApplication().isHkLive() ||
                            "11".equals(stockBean.getAssetStatus()) ||
                            "12".equals(stockBean.getAssetStatus())){
                        fragment.onFragmentInvisible();
                    }
                }else{
                    fragment.onFragmentInvisible();
                }
            }
            // Sends one subscribe for this asset with every child's survival ids joined by commas.
            subscribe(stockBean, getSurvivalIds().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a call that arrived before the children existed, and clears the flag so it runs
        // only once.
        if (pendingResume) {
            onFragmentInvisible();
            pendingResume = false;
        }

        // Shake detection is on only while the page is resumed. onPause removes the listener
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (useSmartIcon()) {
                sensorHelper.register();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (useSmartIcon()) {
                sensorHelper.unregister();
            }
        }
    }

    @Override
    public void onFragmentVisible() {
        // Notifies every child, then drops this asset's subscription. This is the reverse of
        // onFragmentInvisible.
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                fragment.onFragmentVisible();
            }

            unsubscribe(stockBean, getSurvivalIds().toString());
        }
    }

    @Override
    public void changeColors(int... params) {

    }

    @Override
    public void onPageProgress(int index, float progress) {

    }

    /**
     * 生成SurvivalList
     */
    @Override
    public List<Integer> getSurvivalIds() {
        // toString is overridden so the list can be sent as the funIds string: [3, 7, 12] gives
        // "3,7,12", and an empty list gives "" rather than "[]".
        List<Integer> survivalList = new ArrayList<Integer>() {
            @Override
            public String toString() {
                super.toString();
                if (this.isEmpty()) {
                    return "";
                }
                StringBuilder buffer = new StringBuilder(this.size() * 16);
                Iterator<Integer> it = this.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next != this) {
                        buffer.append(next);
                    } else {
                        buffer.append("");
                    }
                    if (it.hasNext()) {
                        buffer.append(",");
                    }
                }
                return buffer.toString();
            }
        };
        // Each child that implements ISocketBrokenSurvival adds its ids. Repeated ids are kept,
        // and the order follows the children list.
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof ISocketBrokenSurvival) {
                List<Integer> ids = ((ISocketBrokenSurvival) fragment).getSurvivalIds();
                survivalList.addAll(ids);
            }
        }

        return survivalList;
    }

    /**
     * 反订阅接口
     */
    private void unsubscribe(StockBaseBean stockBaseBean, String funIds) {
        // Has no effect for a null stock. Unlike subscribe, it does not check the subscribed flag.
        if (stockBaseBean != null) {
            JSONObject params = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(stockBaseBean.getAssetId());

            ReqParamUtils.putArray(params, "assetIds", array);
            ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(baseActivity).getChannelId());
            ReqParamUtils.putString(params, "funIds", funIds);
            // Only this request carries type "P". The subscribe request sends no type.
            ReqParamUtils.putString(params, "type", "P");
            JFApplication application = JFApplication.getApplication();
            application.addSelfUpIdToParam(params);
            JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);
            String url = APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe");
            // A failed unsubscribe puts the flag back to true, so the next subscribe attempt is
            // skipped.
            HttpUtils.request(getActivity(), url, request, new VolleyResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    subscribed = false;
                }

                @Override
                public void onFailure(int errorCode, String msg, JSONObject errorRsp) {
                    subscribed = true;
                }
            });
            // Cleared right away, before the reply arrives, so a subscribe straight after this
            // call is not blocked.
            subscribed = false;
        }
    }

    /**
     * 订阅接口
     */
    private void subscribe(StockBaseBean stockBaseBean, String funIds) {
        // A second call while the flag is set does nothing. The "0" string event clears the flag
        // to force a new request.
        if(stockBaseBean != null && !subscribed) {
            JSONObject params = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(stockBaseBean.getAssetId());
            ReqParamUtils.putArray(params, "assetIds", array);
            ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(baseActivity).getChannelId());
            ReqParamUtils.putString(params, "funIds", funIds);

            JFApplication application = JFApplication.getApplication();
            application.addSelfUpIdToParam(params);
            JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);
            // Records the function ids and asset array on the socket helper before the HTTP
            // request is sent.
            ADFSocketUtil.getInstance(getActivity()).saveQuotationShowingRecord(funIds, array,
                    getActivity());
            String url = APIConfig.buildMarketUrl("/mktinfo_api/subscribe");
            HttpUtils.request(getActivity(), url, request, new VolleyResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    subscribed = true;
                }

                @Override
                public void onFailure(int errorCode, String msg, JSONObject errorRsp) {
                    subscribed = false;
                }
            });
            // Checks the socket connection after the request has been queued.
            JFApplication.getApplication().checkSocketConnetion();
            // Set before the reply arrives. An onFailure callback clears it again so a later call
            // can retry.
            subscribed = true;
        }
    }

    /**
     * Expects at least three texts and joins the first three with single spaces into the second
     * subtitle.
     */
    @Override
    public void onTextsChanged(CharSequence... texts) {
        centerSubtitle2.setText(texts[0]+" "+texts[1]+" "+texts[2]);
    }

    @Override
    public void onViewsChanged(View... views) {
        // Both handlers only move when needed: onViewsChanged flips back to child 0, and
        // onViewsHidden moves forward to child 1.
        if (viewFlipper.getDisplayedChild() != 0) {
            viewFlipper.showPrevious();
        }
    }

    @Override
    public void onViewsHidden(View... views) {
        if (viewFlipper.getDisplayedChild() != 1) {
            viewFlipper.showNext();
        }
    }

    /**
     * 创建分享图片
     */
    public Bitmap createShareBitmap(int status, Bitmap userAvatars, Bitmap qrCodeIcon){
        // Any exception while building the picture is caught and gives null, just like an
        // unlaid-out root view.
        try {
            // Measurement needs a laid-out root, because the widths and child positions below come
            // from the live layout.
            if (rootView == null || !(ViewCompat.isLaidOut(rootView))){
                return null;
            }

            boolean hasPtfInfoFragment = getChildFragmentManager().findFragmentByTag("ptfInfoFragment")!=null? true :false;
            int contentChildCount =  rootView.getChildCount();
            // Only the root's children at indices 1 and 2 are captured. A root with fewer than two
            // children returns null below.
            int contentMinIndex = 1;
            int contentMaxIndex = 2;

            if(hasPtfInfoFragment) {
            }

            if(contentMinIndex > contentChildCount || contentMaxIndex > contentChildCount || contentMinIndex >= contentMaxIndex) {
                return null;
            }

            // 二维码尺寸
            int qcodeSize;
            // Status 1 gives a 100dp QR area. Any other status gives 180dp, so there is room for
            // the avatar and user info.
            if (status == 1){
                qcodeSize = UIUtil.dpToPx(100);
            }else{
                qcodeSize = UIUtil.dpToPx(180);
            }

            int qcodeAreaHeight = qcodeSize;

            // 二维码
            View qcodeLayout = LayoutInflater.from(baseActivity).inflate(R.layout.stock_share_qrcode_view, null);
            ImageView icon = (ImageView) qcodeLayout.findViewById(R.id.share_qcode_icon);
            icon.setImageBitmap(qrCodeIcon);
            View view = qcodeLayout.findViewById(R.id.share_splite_line);
            View userInfo = qcodeLayout.findViewById(R.id.user_info_area);

            // With status 1 the divider and user block are hidden. Otherwise the avatar, name and
            // job position are filled in.
            if (status == 1){
                // 不显示用户头像和用户昵称以及岗位信息
                view.setVisibility(View.GONE);
                userInfo.setVisibility(View.GONE);
            } else {
                RoundedImageView userAvatar = (RoundedImageView) qcodeLayout.findViewById(R.id.user_main_icon);
                userAvatar.setImageBitmap(userAvatars);

                // 个人信息
                TextView userMainTitle = (TextView) qcodeLayout.findViewById(R.id.user_name);
                JFUserInfoVo userInfoVo = application.getMyInfo();
                // The name shown is the username, or the nickname if the username is empty, or the
                // user code if both are empty.
                String userMainTitles = TextUtils.isEmpty(userInfoVo.getUsername()) ? userInfoVo.getNickname() : userInfoVo.getUsername();

                userMainTitle.setText(TextUtils.isEmpty(userMainTitles) == true ? userInfoVo.getUserCode() :
                        userMainTitles);

                JFOpenUserInfoVo jfOpenUserInfoVo = application.getJfOpenUserInfoVo();
                if(jfOpenUserInfoVo != null){
                    TextView userMainSubTitle = (TextView) qcodeLayout.findViewById(R.id.user_position);
                    String  userPosition =  jfOpenUserInfoVo.getJobPosition();
                    userMainSubTitle.setText(userPosition);
                }
            }

            // The inflated QR layout is never attached to a window, so it is measured and laid out
            // by hand, at the root's width and the QR height, before it can draw.
            qcodeLayout.measure(View.MeasureSpec.makeMeasureSpec(rootView.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(qcodeSize,
                    View.MeasureSpec.EXACTLY));
            qcodeLayout.layout(0, 0, qcodeLayout.getMeasuredWidth(),qcodeLayout.getMeasuredHeight());

            int contentWidth = rootView.getWidth();
            int wholePicHeight = 0;
            int titleHeight = UIUtil.dpToPx(48);  // 标题高度 48dp

            int leftRightPagerPadding = UIUtil.dpToPx(0);

            // The content height is the span from the top of child 1 to the bottom of child 2. For
            // example, tops and bottoms of 200 and 1100 give 900px, and the full bitmap is then
            // 48dp of title plus 900px plus the QR area.
            wholePicHeight = rootView.getChildAt(contentMaxIndex).getBottom() - rootView.getChildAt(contentMinIndex).getTop();

            // RGB_565 drops alpha, which is why the page background colour is painted first.
            Bitmap destBitMap = Bitmap.createBitmap(contentWidth, titleHeight + wholePicHeight + qcodeAreaHeight
                    + leftRightPagerPadding, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(destBitMap);
            canvas.drawColor(themeManager.getThemeColor(baseActivity,ThemeItems.COMMON_PAGE_BG_COLOR));

            // 标题
            String stockInfo = stockBean.getStkMarket() + " " + stockBean.getStkCode();
            // The title shows the stock name on the first line and "market code" on the second,
            // with the second line at 13sp.
            SpannableString title = JFUtils.getSpannableString(stockBean.getStkName() + "\n", stockInfo, -1, -1, -1,UIUtil.spToPx(13));
            TextView titleView = new TextView(rootView.getContext());
            titleView.setWidth(rootView.getWidth());
            titleView.setHeight(titleHeight);
            titleView.setTextColor(themeManager.getThemeColor(baseActivity,ThemeItems.COMMON_TEXT_COLOR));
            titleView.setTextSize(15);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            // Reuses the navbar's background so the title strip matches the page header.
            titleView.setBackgroundDrawable(navbarLayout.getBackground());

            titleView.measure(View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY));
            titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());
            canvas.save();
            canvas.translate(0, 0 + 0);
            titleView.draw(canvas);
            canvas.restore();

            // Content starts right below the title. Each child is drawn at the running offset,
            // which then grows by that child's height.
            int heightOffset = titleView.getMeasuredHeight() + 0;
            for(int i = contentMinIndex; i <= contentMaxIndex; i++) {
                View curView = rootView.getChildAt(i);
                canvas.save();
                canvas.translate(0, heightOffset);
                curView.draw(canvas);
                canvas.restore();
                heightOffset += curView.getHeight();
            }

            canvas.save();
            // The QR block goes directly under the last child drawn. With zero padding, any gap
            // between the two children leaves spare space at the bottom.
            canvas.translate(0, heightOffset + leftRightPagerPadding);
            qcodeLayout.draw(canvas);
            canvas.restore();
            return destBitMap;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /*****************handicap report********************/

    @Override
    public void showHandicap(BaseHandicapBean bean, int resultCode, boolean isCache) {
        // Keeps the newest quote for the remind screen and stamps it with this page's asset id.
        handicapBean = bean;
        handicapBean.setAssetId(stockBean.getAssetId());
        // A lot size of -1 means none was given, so the previous lotSize stays.
        if(bean.getLotSize() != -1) {
            // 最小交易数量
            lotSize = bean.getLotSize();
        }

        if(!TextUtils.isEmpty(bean.getMoneyType())) {
            // 币种
            moneyType = bean.getMoneyType();
        }
        // One StockTradeVo is reused across quotes. Every field is overwritten from the newest
        // quote.
        if (tradeVo == null) {
            tradeVo = new StockTradeVo();
        }

        tradeVo.setAssetId(stockBean.getAssetId());
        tradeVo.setStockName(stockBean.getStkName());
        tradeVo.setType(stockBean.getStkType());
        tradeVo.setChangePrc(bean.getChangePct());
        tradeVo.setChangePrice(bean.getChange());
        tradeVo.setPrice(bean.getNowPrice());
        tradeVo.setMoneyType(this.moneyType);
        tradeVo.setLotSize(this.lotSize);
        // Code and exchange type are derived from the asset id, not from the stock bean's code and
        // market.
        tradeVo.setCode(AssetIdHelper.normalizeCode(tradeVo.getAssetId()));
        tradeVo.setExchangeType(AssetIdHelper.getMarketType(tradeVo.getAssetId()));
    }

    @Override
    public void showError(int errorId, String errorMessage) {
    }

    /**
     * Null until showHandicap or a trade tap creates the value object.
     */
    public StockTradeVo getTradeVo() {
        return tradeVo;
    }


    private SensorHelper sensorHelper;
    /**
     * A shake opens the same assistant as the refresh button.
     */
    private SensorHelper.SensorListener sensorListener=new SensorHelper.SensorListener() {
        @Override
        public void onShake() {
            openBenben();
        }
    };

    @Instrumented
    @Override
    public void onClick(View view) {
        // Each click is first reported to the GrowingIO agent, then handled below.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.add:
            case R.id.add_index:
                // Membership is checked at tap time, so the button removes the stock if present
                // and adds it otherwise.
                if (OptionalUtils.containsAsset(getContext(),stockBean.getAssetId())){
                    removeOptionalStock();
                }else{
                    addOptionalStock();
                }
                break;

            case R.id.refresh:
                openBenben();
                break;
            case R.id.search:
                Intent intent1=new Intent(baseActivity,OptionSearchActivity.class);
                // Opens search with the extraIsFinish flag set to true.
                intent1.putExtra(OptionSearchActivity.extraIsFinish,true);
                startActivity(intent1);
                break;

            case R.id.more:
                // Membership is captured when the popup opens. The add/remove option then acts on
                // that snapshot even if the list changes while it is showing.
                final boolean isOptional = OptionalUtils.containsAsset(getContext(), stockBean.getAssetId());
                int drawableId;
                int textId;
                if(isOptional) {
                    drawableId = R.drawable.stock_del_icon;
                    textId = R.string.del_optional_stock_label;
                } else {
                    drawableId = R.drawable.stock_add_icon;
                    textId = R.string.add_optional_stock_label;
                }

                PopupDialog2.Builder builder = new PopupDialog2.Builder(baseActivity);
                builder.setAnchor(view).setUpward(true).setAlignment(2);

                // The AI analysis entry is added only for stocks in type set I. It opens a web
                // page with the stock code appended to the query.
                if ((QuotationUtils.isTypeSetI(stockBean.getStkType()))){
                    builder.addOptionRes(R.string.ai_analysis_stock, R.drawable.ai_analysis_stock, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/valbetor/ai-stock-page/index.html?stock=")+stockBean.getStkCode());
                        }
                    });
                }

                builder.addOptionRes(textId, drawableId, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (isOptional) {
                            removeOptionalStock();
                        } else {
                            addOptionalStock();
                        }
                    }
                }).addOptionRes(R.string.stock_remind, themeManager.getThemeResId(baseActivity, R.attr.benben_remind_icon), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(baseActivity, StockRemindActivity.class);
                        intent.putExtra("data", handicapBean);
                        startActivity(intent);
                    }
                });
                builder.showAtLocation();
                break;
            case R.id.buy:

                // Status "11" sends buy through the presenter's agreement check, which calls back
                // through showLoading. Other statuses trade directly.
                if ("11".equalsIgnoreCase(assetStatus)){
                    presenter.checkConfidentialAgreement(true,baseActivity,stockBean.getAssetId());
                }else {
                    trade(true);
                }
                break;

            case R.id.sell:
                if ("11".equalsIgnoreCase(assetStatus)){
                    presenter.checkConfidentialAgreement(false,baseActivity,stockBean.getAssetId());
                }else {
                    trade(false);
                }
                break;

            case R.id.notice_close:
                // Hides the notice and stores the current news key with a deleted flag of 1.
                // showStockNews then keeps this item hidden for the same user and stock.
                showEmptyView();
                StockNewsManager.addNews(
                        JFApplication.getApplication().getMyInfo().getUserId(),
                        stockBean.getStkCode(),
                        presenter.getNewsVo().getKey(),
                        System.currentTimeMillis(),
                        1);
                break;

            case R.id.comment:
            case R.id.comment_index:
                // Opens the stock comment feed for the current user with this stock attached.
                FeedActivity2.startWithStock(baseActivity,"S",-1,application.getMyInfo().getUserId(),stockBean,"个股评论","","","");
                break;

            case R.id.stock_detail_pager_fragment_share_btn:
            case R.id.share_index:
                try{
                    // The handicap's collapsible area is expanded before capture so the shared
                    // picture includes it. The catch covers a missing view or one that is not an
                    // ImageButton.
                    View handicapView = rootView.findViewById(R.id.show_hide_area);
                    View expandImageView = rootView.findViewById(R.id.expanded_icon);
                    if(handicapView != null && handicapView.getVisibility() != View.VISIBLE) {
                        handicapView.setVisibility(View.VISIBLE);
                        if(expandImageView != null) {
                            ((ImageButton)expandImageView).setImageResource(R.drawable.collapsed);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                requestShareInfo();
                break;
        }
    }


    public void onEventMainThread(EmptyEvent e){
        // Removal posts 5 and addition posts 4. This page receives its own events too, and every
        // other page listening updates its label the same way.
        if (e.value==5){
            initAddIcon();
        }else if (e.value==4){
            initDelIcon();
        }
    }

    public void onEventMainThread(String event){
        // The string "0" forces a new subscribe by clearing the flag first.
        if ("0".equals(event)){
            subscribed = false;
            subscribe(stockBean, getSurvivalIds().toString());
        }
    }

    public void onEventMainThread(QuoLiveEvent e){
        // Subtype 99 drops this page's subscription.
        if (e.eventSubType==99){
            unsubscribe(stockBean, getSurvivalIds().toString());
        }
    }

    public void onEventMainThread(StockChartEvent e){
        if (QuotationUtils.isTypeSetI(stockBean.getStkType())){
            if ("11".equals(e.getMessage())|| "12".equals(e.getMessage())){
                assetStatus=e.getMessage();
                bsFragmentContainer.setVisibility(View.VISIBLE);
                // Calling onFragmentVisible then onFragmentInvisible unsubscribes and then
                // subscribes again. Because unsubscribe clears the flag at once, the new subscribe
                // with current ids always goes out.
                onFragmentVisible();
                onFragmentInvisible();
            }else{
                if (JFApplication.getApplication().isHkLive()){
                    bsFragmentContainer.setVisibility(View.VISIBLE);
                }else{
                    bsFragmentContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The remote request carries only the asset id. Local removal, and the EmptyEvent of value 5,
     * happen only after the server succeeds.
     */
    private void removeOptionalStock() {
        OptionalStockBean optionalStockBean = new OptionalStockBean();
        optionalStockBean.setAssetId(stockBean.getAssetId());
        OptionalUtils.addRemoteOptionalStock(baseActivity, optionalStockBean, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if(OptionalUtils.removeOptionalByAsset(baseActivity, stockBean.getAssetId())) {
                    EmptyEvent event = new EmptyEvent();
                    event.value = 5;
                    EventBus.getDefault().post(event);
                    CommonUtils.showToast(baseActivity,"删除成功");
                } else {
                    CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject errorRsp) {
                CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
            }
        });
    }

    private void addOptionalStock(){
        long optionalCount = OptionalUtils.getOptionalCount(baseActivity);
        // At 100 saved stocks or more the add is refused. With 99, one more may still be added.
        if (optionalCount >= 100) {
            CommonUtils.showToast(baseActivity, R.string.add_optional_stock_limit_tips);
            return;
        }

        // The stock is saved locally first, then the list is uploaded. The success event of value
        // 4 is posted only once the upload succeeds.
        if (OptionalUtils.addOptionalStock(baseActivity, stockBean.getStkName(),
                stockBean.getAssetId(), stockBean.getStkType(), application.getMyInfo().getUserId())) {
            OptionalUtils.uploadOptionalStocks(baseActivity, false, 1, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    EmptyEvent event = new EmptyEvent();
                    event.value=4;
                    EventBus.getDefault().post(event);
                    CommonUtils.showToast(baseActivity, R.string.optional_already);
                }

                @Override
                public void onFailure(int errorCode, String msg, JSONObject errorRsp) {
                    CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
                }
            });
        } else {
            CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
        }
    }

    private void trade(boolean isBuy) {
        // Before any quote arrives, a trade is built from the stock bean alone, with no price, lot
        // size or money type.
        if(tradeVo == null) {
            tradeVo = new StockTradeVo();
            tradeVo.setAssetId(stockBean.getAssetId());
            tradeVo.setStockName(stockBean.getStkName());
            tradeVo.setType(stockBean.getStkType());
        }

        // An empty asset id ends the tap silently.
        if (TextUtils.isEmpty(tradeVo.getAssetId()))
            return;
        // Type set H does not open a screen here. It posts a TradeAEvent with "buy" or "sell" for
        // another listener.
        if(QuotationUtils.isTypeSetH(tradeVo.getType())) {
            TradeAEvent event = new TradeAEvent();
            event.setAssetId(tradeVo.getAssetId());
            event.setType(isBuy ? "buy" : "sell");
            EventBus.getDefault().post(event);
        }else{
            // Without a trade login the login screen opens and the trade is not resumed
            // afterwards.
            if (!JFUtils.isTradeLoggedIn()){
                JFUtils.openTradeLogin(baseActivity, false);
                return;
            }
            openTradePage(isBuy);
        }
    }

    private void openTradePage(boolean isBuy) {
        Intent tradeIntent = new Intent(baseActivity, TradeActivity2.class);
        tradeIntent.putExtra("stock_trade_vo", tradeVo);
        tradeIntent.putExtra("is_buy", isBuy);
        // Request code 1000 makes a successful trade close the host activity in onActivityResult.
        startActivityForResult(tradeIntent, 1000);
    }


    @Override
    public void updateTheme() {
        super.updateTheme();

        // Navbar and both bottom bars share one background colour, and all three divider lines
        // share one line colour.
        int navbarColor=themeManager.getThemeColor(getContext(),ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        navbarLayout.setBackgroundColor(navbarColor);
        bottom_bar.setBackgroundColor(navbarColor);
        bottom_bar_index.setBackgroundColor(navbarColor);

        int noticeColor=themeManager.getThemeColor(getContext(),ThemeItems.COMMON_GRAY_WHITE_BG_COLOR);
        noticeView.setBackgroundColor(noticeColor);

        int lineColor=themeManager.getThemeColor(getContext(),ThemeItems.COMMON_LINE_COLOR);
        line.setBackgroundColor(lineColor);
        navbarLine.setBackgroundColor(lineColor);
        noticeBottomLine.setBackgroundColor(lineColor);

        int textColor=themeManager.getThemeColor(getContext(),ThemeItems.COMMON_TEXT_COLOR);
        centerTitle.setTextColor(textColor);
        centerSubtitle1.setTextColor(textColor);
        centerSubtitle2.setTextColor(textColor);
        noticeText.setTextColor(textColor);
        searchButton.setImageDrawable(themeManager.getThemeDrawable(baseActivity,R.attr.benben_search_icon));
    }


    @Override
    public void onDestroy() {
        // Resets the shared static reference price to "0" for any instance, even one that is not
        // the page currently shown.
        referencePrice = "0";
        if (presenter!=null){
            // Detaches the presenter so late load callbacks no longer reach this fragment.
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Starts the assistant SDK with the user's code, nickname and avatar, then opens it for this
     * stock's name. Any exception, such as a missing user, shows an error toast instead.
     */
    private void openBenben() {
        try {
            JFUserInfoVo userInfo = application.getMyInfo();
            String profileImageUrl = JFApplication.getApplication().getMyInfo().getUserIcon();

            ApiFactory.getApi().init(getActivity().getApplicationContext(),
                    "#242426",
                    R.drawable.nor_msg_white,
                    userInfo.getUserCode(),
                    userInfo.getNickname(),
                    "智能犇犇",
                    "#ffffff",
                    "",
                    profileImageUrl,
                    R.drawable.benben_icon,
                    R.drawable.default_head);
            // 设置悬浮球位置
            ApiFactory.getApi().setWHControl(0x30, 20, 20, 14);
            // 打开理财尤圈
            ApiFactory.getApi().openYoQuant(stockBean.getStkName());
        }catch (Exception e){
            CommonUtils.showToast(baseActivity,R.string.open_benben_error_msg);
        }
    }

    /**
     * Passed into each WeiboShareInfo built by shareBitmap. It stays null until a caller sets it.
     */
    public void setShareHandler(WbShareHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    /**
     * 7 days × 24 h × 3600 s × 1000 gives 604,800,000 ms. The final long literal makes only that
     * last multiply long, and the int part 604,800 fits easily.
     */
    public static final long MILLS_OF_WEEK=7*24*60*60*1000l;
    /**
     * News types 6 and 7 skip the per-user record check and are shown every time.
     */
    public static final int NEWS_TYPE_ALL_STOCK_CDRYJ=6;
    public static final int NEWS_TYPE_ALL_STOCK_CJQT=7;

    @Override
    public void showStockNews(StockNewsVO newsVo) {
        if (newsVo==null)
            return;

        String newsStr=newsVo.getMsg();
        if (TextUtils.isEmpty(newsStr))
            return;


        // Other types are shown once per new key, then only for a week, and never again after the
        // user has closed them.
        if (newsVo.getType()!=NEWS_TYPE_ALL_STOCK_CDRYJ&&newsVo.getType()!=NEWS_TYPE_ALL_STOCK_CJQT){
            long userId=JFApplication.getApplication().getMyInfo().getUserId();
            String stockCode=stockBean.getStkCode();
            String newsKey=newsVo.getKey();
            if (TextUtils.isEmpty(newsKey)||TextUtils.isEmpty(newsVo.getMsg())){
                noticeView.setVisibility(View.GONE);
            }else{
                // Only the first stored record for this user and stock is compared. A different
                // key overwrites it through addNews and the notice is shown.
                List<StockNews> list=StockNewsManager.getNewsByStock(userId,stockCode);
                if (list!=null&&list.size()>0){
                    StockNews item=list.get(0);
                    // Record ids are the user id followed by the key, so user 42 with key "n1"
                    // matches "42n1".
                    if ((userId+newsKey).equals(item.getNewsId())){
                        if (item.getDelTag()==0){
                            // A known, unclosed notice older than 604,800,000 ms is hidden.
                            if ((System.currentTimeMillis()-item.getTime())<MILLS_OF_WEEK){
                                showNotice(newsVo);
                            }else{
                                noticeView.setVisibility(View.GONE);
                            }
                        }else {
                            noticeView.setVisibility(View.GONE);
                        }
                    }else{
                        StockNewsManager.addNews(userId,stockCode,newsKey,System.currentTimeMillis(),0);
                        showNotice(newsVo);
                    }
                }else{
                    StockNewsManager.addNews(userId,stockCode,newsKey,System.currentTimeMillis(),0);
                    showNotice(newsVo);
                }
            }
        }else{
            showNotice(newsVo);
        }
    }

    /**
     * The message is checked again because showStockNews's type 6 and 7 path reaches here without
     * that record check.
     */
    private void showNotice(StockNewsVO newsVo){
        String newsStr=newsVo.getMsg();
        if (TextUtils.isEmpty(newsStr))
            return;

        noticeView.setVisibility(View.VISIBLE);
        noticeText.setText(newsStr);
        // Only type 1 gets a click handler, and it opens the URL held by the presenter's news
        // item, not by the newsVo passed in. A listener set for an earlier type 1 item stays on
        // the view for later items.
        if (newsVo.getType()==1){
            noticeText.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (TextUtils.isEmpty(presenter.getNewsVo().getUrl()))
                        return;
                    presenter.openPdf(baseActivity,presenter.getNewsVo().getUrl());
                }
            });
        }
    }

    @Override
    public void showEmptyView() {
        // Called by the presenter and by the close button. It only hides the notice and does not
        // clear its text.
        noticeView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean isBs) {
        // The presenter's callback after the agreement check. Its flag is used as the buy (true)
        // or sell (false) choice.
        trade(isBs);
    }

}
