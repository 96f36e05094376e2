/*
 * Order-entry screen for one stock. It acts as the view for a TradeModulePresenter: the presenter
 * pushes prices, limits, lists and lock state back through the ITradeModuleView setters, and
 * clicks, text edits and events are forwarded to it. Setup runs in two steps: initView reads the
 * launch intent, creates the presenter and finds the views; initData then loads the order type,
 * chart, bid/ask panel and title icons, and relies on that presenter already existing. Choosing a
 * new stock always goes through stockSelected, whether it comes from search results, a tapped
 * holding row or a TradeChangeStkEvent; each quote reply then arrives in fetchQuotationSuccess.
 * Shared state that many methods read includes currentTradeTypeVO, priceSetting,
 * currentOrientation and isBuy. onResume subscribes to quotes and push data, and onPause cancels
 * those subscriptions.
 */
package com.valbetor.trade.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.FinancingVo;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.SortViewLeft;
import com.valbetor.common.widget.dialog.CenterPopCheckBoxDialog;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.common.widget.dialog.NotesTipsDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.biz.ChartFactory;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.trade.adapter.CashAccountPositionAdapter;
import com.valbetor.trade.event.TradeChangeStkEvent;
import com.valbetor.trade.event.TradePriceEvent;
import com.valbetor.trade.fragment.BaseTraBsFragment;
import com.valbetor.trade.fragment.TraBsHKFragment;
import com.valbetor.trade.iview.IRefreshable;
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.presenter.TradeModulePresenter;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.trade.widget.DecimalInputTextWatcher;
import com.valbetor.trade.widget.PriceStepTextWatcher;
import com.valbetor.trade.widget.SelfTextWatcher;
import com.valbetor.trade.widget.TraTabsView;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.event.TradeUnlockEvent;
import com.valbetor.userlib.util.WebUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under a route path and also started directly through start(). It implements
 * ITradeModuleView so the presenter can drive the screen, and View.OnClickListener so one onClick
 * method dispatches most button taps by view id.
 */
@Route(path = "/tra/TradeActivity")
public class TradeActivity extends BaseTitleActivity implements View.OnClickListener, ITradeModuleView {

    /**
     * Values for fromWhere. FROM_DETAIL replaces the plain title with buy/sell tabs, and once
     * trading is unlocked it shows only the button that matches isBuy. FROM_DEFAULT shows both
     * buttons.
     */
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_DETAIL = 1;

    /**
     * Extra keys written by start() and read by initIntentData. Launches through the route use a
     * separate set of keys ("isRoute", "isBuy", "stockCode", "stockName", "stockType").
     */
    public static final String STOCK_TRADE_VO = "stock_trade_vo";
    public static final String FROM_WHERE_TAG = "from_where";
    public static final String IS_BUY = "is_buy";

    /**
     * Request code passed to StockSearchActivity.launchForResult from the stock-code click.
     * onActivityResult only acts on results that carry this code and RESULT_OK.
     */
    public static final int SEARCH_STOCK = 101;
    /**
     * Read and written only by isFastDoubleClick. It holds the time of the last accepted buy or
     * sell tap, so taps within CLICK_INTERVAL (1000 ms) of it are dropped.
     */
    private long lastClickTime;
    private static final long CLICK_INTERVAL = 1000;

    /**
     * Compiled only when a US stock is applied in setEditTextDecimal and null until then.
     * usPatternTextWatcher checks values up to 1 against mPattern (at most four decimals) and
     * values above 1 against mPattern2 (at most two decimals).
     */
    private Pattern mPattern, mPattern2;

    // 横竖屏布局
    public int currentOrientation = 0;
    //是否是买入
    private boolean isBuy;

    //是否显示买卖盘（设置项）
    private boolean sellAndBuy;
    //标题导航栏上的图标
    private int styleICONH, styleICONV;


    /**
     * The view fields below are filled by findViewById in initLayout and the init helpers it
     * calls. The presenter setters wrap their access in try/catch, so a call that arrives before
     * lookup is logged rather than crashing.
     */
    private View rootLayout;
    /**
     * llBuySellPriceArea is the container that showHorizontal and showVertical clear and refill
     * with llLeftArea (the input column), vBuySellPriceSpace and llHandicapArea (the bid/ask
     * panel), in an order that depends on orientation.
     */
    private LinearLayout llHandicapArea, llLeftArea, llBuySellInputArea, llBuySellPriceArea;
    private View vBuySellPriceSpace;
    private View line_1, line_1111, line_2_1, line_2_2;

    private JFRefreshLayout refreshLayout;

    private TraTabsView tabsView;
    private AppCompatTextView tvAssetAccount;
    private LinearLayout llAccountLayout;
    private TextView tvTradeType, tvStockPrice, tvAmount, tvMaxBuyMoney, tvMaxCanBuy, tvMaxSellStock, tvNumStepLengthAddAmount, tvNumStepLengthMinusAmount, tvBuyPriceTitle, tvBuyAmountTitle, tvTradeTypeTitle, tvUSAfter, tvTraTips;
    private TextView tvPriceStepLengthAddAmount, tvPriceStepLengthMinusAmount, tvAssetAccountTitle;
    private TextView ivStockName;
    private TextView ivStockCode;
    private TextView tvTradeHighRiskText, tvBrokenStockNotes, tvTradeAnPanNotes;

    private ImageView ivTradeHighRiskIcon;

    private ImageView ivChartExpand;
    private TextView tvTraSum, tvCashCanBuy;
    private View vTraSumArea, vTraAmountArea;

    private View vStockInfoArea;
    private FrameLayout flChartContainer;
    private View vRootRecordsView;
    private TextView tvUnlockTrade;

    /**
     * The selected order type. setTradeType(TradeTypeVO) hands the same object to the presenter,
     * so the in-place edits in initTradeData are also seen by the presenter. isBrokenStock
     * compares its tradeName, while isShowEntrustDDialog and setTradeType compare its tradeType
     * code.
     */
    private TradeTypeVO currentTradeTypeVO;
    private EditText etTradePrice, etNum;
    private Button btnTraBuy, btnTraSell;
    private ImageView ivPriceMinus, ivPriceAdd, ivNumMinus, ivNumAdd, ivNumConvenient, ivPriceChange, ivUseMargin, ivBrokenMaxBuyTip, ivBrokenCashBuyTip;
    private LinearLayout llBuyPriceLayout;
    /**
     * Both fragments are created lazily: the chart in initChart and the bid/ask panel in
     * initBsData. Each stays null while no stock is selected, or, for bsFragment, while the panel
     * is disabled, so callers check for null first.
     */
    private KLineFragment chartFragment;
    private TraBsHKFragment bsFragment;

    private View stockSearchLayout, vTradeHighRiskArea, vLine;
    private RadioGroup rgTabs;
    private ScrollListView recordsList;
    private EmptyTipsView etvTradeRecords;
    private RadioButton rbTodayEntrust, rbHold;
    private SortView svMarketValue, svProfitLoss;    //市值,盈亏排序
    private SortViewLeft stockTitle;      //按名称排序
    private TextView stockStatusTitle;    //状态及时间
    private CashAccountEntrustAdapter cashAccountEntrustAdapter;
    private CashAccountPositionAdapter cashAccountPositionAdapter;
    private ViewSwitcher viewSwitcher;
    private TradeModulePresenter tradeModulePresenter;
    //列表排序标志
    private int nameOrder = 2, stockStatusSelected;

    /**
     * horizontalWidth is the input-column width in the horizontal layout. priceSetting records
     * which price source the user picked in priceSettingDialog: 0 is manual, 1 follows the latest
     * price through updatePrice, 2 follows the best bid and 3 the best ask through the
     * TradePriceEvent handler.
     */
    private int horizontalWidth, priceSetting;
    private int fromWhere = FROM_DEFAULT;
    /**
     * The latest values received from updatePrice and TradePriceEvent. They stay null until the
     * first update arrives, and priceSettingDialog copies them into the price field when the
     * matching option is picked.
     */
    private String currentPrice, buyPrice1, sellPrice1;
    /**
     * entrustProps holds the order types offered for the current market and is rebuilt by
     * setEntrustProps. entrustList keeps the full order list from the presenter. mSelectList is
     * the status-filtered subset that the name sort falls back to.
     */
    private List<TradeTypeVO> entrustProps = new ArrayList<>();
    private List<EF01100806VO> mSelectList = new ArrayList<>();
    private List<EF01100806VO> entrustList = new ArrayList<>();

    /**
     * Packs the stock, the side and the origin into extras. FLAG_ACTIVITY_CLEAR_TOP means an
     * existing instance of this activity in the task is brought forward and the activities above
     * it are finished, instead of stacking a second trade screen.
     */
    public static void start(Context context, StockTradeVo stockTradeVo, boolean isBuy, int fromWhere) {
        Intent intent = new Intent(context, TradeActivity.class);
        intent.putExtra(STOCK_TRADE_VO, stockTradeVo);
        intent.putExtra(IS_BUY, isBuy);
        intent.putExtra(FROM_WHERE_TAG, fromWhere);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Supports two launch shapes. A route launch ("isRoute" true) rebuilds a StockTradeVo from
     * separate string and int extras, with the type defaulting to -1. A normal launch reads the
     * serialized StockTradeVo. In both cases the stock may end up null, which opens the screen
     * with no stock selected.
     */
    private void initIntentData() {
        StockTradeVo stockTradeVo = null;
        boolean isRoute = false;
        if (getIntent() != null) {
            // isBuy defaults to true. For route launches it is read again from the "isBuy" key,
            // which overrides the IS_BUY value.
            isBuy = getIntent().getBooleanExtra(IS_BUY, true);
            fromWhere = getIntent().getIntExtra(FROM_WHERE_TAG, FROM_DEFAULT);
            isRoute = getIntent().getBooleanExtra("isRoute", false);
            if (isRoute) {
                isBuy = getIntent().getBooleanExtra("isBuy", true);
                stockTradeVo = new StockTradeVo();
                stockTradeVo.setAssetId(getIntent().getStringExtra("stockCode"));
                stockTradeVo.setStockName(getIntent().getStringExtra("stockName"));
                stockTradeVo.setType(getIntent().getIntExtra("stockType", -1));
            } else {
                if (getIntent().getSerializableExtra(STOCK_TRADE_VO) != null) {
                    stockTradeVo = (StockTradeVo) getIntent().getSerializableExtra(STOCK_TRADE_VO);
                }
            }
        }
        // The presenter is created only after fromWhere has been read, because it receives
        // fromWhere in its constructor. Almost every later method dereferences
        // tradeModulePresenter, so this must run first.
        tradeModulePresenter = new TradeModulePresenter(this, this, fromWhere);
        tradeModulePresenter.setStockTradeVo(stockTradeVo);
    }

    @Override
    protected void initView() {
        // The intent is read before initLayout because setEditTextDecimal and other layout code
        // ask the presenter for the current stock.
        initIntentData();
        registerEventBus();
        // Integer arithmetic multiplies before dividing. For example, a 1080 px wide screen gives
        // 1080 * 13 / 20 = 702 px for the input column, and showHorizontal then gives the bid/ask
        // panel 1080 - 702 + 1 = 379 px.
        horizontalWidth = UIUtils.getScreenWidth(this) * 13 / 20;
        initLayout();
        // When the socket logs in, broker() registers the push subscriptions again. onDestroy sets
        // the listener back to null so the shared SocketUtil instance stops calling into this
        // activity.
        SocketUtil.getInstance(getBaseContext()).setListener(socketLoginListener);
    }

    @Override
    protected void initData() {
        // initBsData reads the buy/sell preference into sellAndBuy, and setBarRightIcon branches
        // on it, so the bid/ask setup has to come before the title icon setup. Both initChart and
        // initBsData return early when no stock is selected.
        initTradeData();
        initChart();
        initBsData();
        setBarRightIcon();
        setFinancingStatus(UserInfoManager.getFinancingVo());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.trade_activity;
    }

    /**
     * Input watchers for the price field, built with the same type and different numeric arguments
     * (3 and 4). setEditTextDecimal attaches the HK instance for Hong Kong stocks and the other
     * instance when there is no stock or the market is neither HK nor US.
     */
    private DecimalInputTextWatcher hkDecimalInputTextWatcher = new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 3);
    private DecimalInputTextWatcher usDecimalInputTextWatcher = new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 4);

    /**
     * The styleICONH field receives the tra_ic_style_v attribute and styleICONV receives
     * tra_ic_style_h. The title starts with styleICONV, which is the icon onTitleTextClick and
     * setBarRightIcon pair with currentOrientation 0.
     */
    private void initLayout() {
        styleICONH = themeManager.getThemeValueResId(this, R.attr.tra_ic_style_v, TraTheme.getTheme(themeManager));
        styleICONV = themeManager.getThemeValueResId(this, R.attr.tra_ic_style_h, TraTheme.getTheme(themeManager));
        titleBar.setRightBtnIcon(styleICONV);
        // The right icon starts hidden. setBarRightIcon later sets it according to the stock and
        // the L2 state.
        titleBar.setRightBtnIconVisibility(View.GONE);

        tvAssetAccount = (AppCompatTextView) findViewById(R.id.asset_account);
        tvAssetAccountTitle = (TextView) findViewById(R.id.asset_account_title);
        rootLayout = findViewById(R.id.root_layout);
        tvTradeType = (TextView) findViewById(R.id.trade_type);
        tvTradeTypeTitle = (TextView) findViewById(R.id.trade_type_title);
        tvStockPrice = (TextView) findViewById(R.id.stock_price);
        tvAmount = (TextView) findViewById(R.id.amount);

        etTradePrice = (EditText) findViewById(R.id.et_price);
        // Every edit to the price field makes the presenter recompute the step amounts shown
        // beside the plus and minus buttons. A second watcher, added in initTradeLayout, also
        // reports the change through tradePriceChanged.
        etTradePrice.addTextChangedListener(new PriceStepTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                tradeModulePresenter.updateStepAddView();
                tradeModulePresenter.updateStepMinusView();
            }
        });
        etNum = (EditText) findViewById(R.id.et_num);

        ivPriceMinus = (ImageView) findViewById(R.id.price_minus);
        ivPriceAdd = (ImageView) findViewById(R.id.price_add);
        ivNumMinus = (ImageView) findViewById(R.id.num_minus);
        ivNumAdd = (ImageView) findViewById(R.id.num_add);
        ivNumConvenient = (ImageView) findViewById(R.id.num_convenient);
        tvNumStepLengthMinusAmount = (TextView) findViewById(R.id.num_step_length_minus_amount);
        tvNumStepLengthAddAmount = (TextView) findViewById(R.id.num_step_length_add_amount);


        tvMaxBuyMoney = (TextView) findViewById(R.id.max_buy_money);
        tvMaxCanBuy = (TextView) findViewById(R.id.max_buy_stock);
        tvCashCanBuy = (TextView) findViewById(R.id.cash_amont);
        tvMaxSellStock = (TextView) findViewById(R.id.max_sell_stock);
        tvPriceStepLengthAddAmount = (TextView) findViewById(R.id.price_step_length_add_amount);
        tvPriceStepLengthMinusAmount = (TextView) findViewById(R.id.price_step_length_minus_amount);
        tvUnlockTrade = (TextView) findViewById(R.id.unlock_trade);
        ivStockName = (TextView) findViewById(R.id.stock_name);
        ivStockCode = (TextView) findViewById(R.id.stock_code);

        tvTraSum = (TextView) findViewById(R.id.tra_sum);
        vTraSumArea = findViewById(R.id.tra_sum_area);
        vTraAmountArea = findViewById(R.id.tra_amount_area);

        line_1 = findViewById(R.id.line_1);
        line_1111 = findViewById(R.id.line_1111);
        line_2_1 = findViewById(R.id.line_2_1);
        line_2_2 = findViewById(R.id.line_2_2);

        btnTraBuy = (Button) findViewById(R.id.tra_buy);
        btnTraSell = (Button) findViewById(R.id.tra_sell);

        llHandicapArea = (LinearLayout) findViewById(R.id.handicap_area);
        llLeftArea = (LinearLayout) findViewById(R.id.llLeftArea);
        llBuySellInputArea = (LinearLayout) findViewById(R.id.buy_sell_area);
        llBuySellPriceArea = (LinearLayout) findViewById(R.id.buy_sell_price_area);
        vBuySellPriceSpace = findViewById(R.id.buy_sell_price_space);
        ivUseMargin = (ImageView) findViewById(R.id.iv_use_margin);

        // initTradeLayout attaches listeners to views that were found above it, so it must stay
        // after those findViewById calls.
        btnTraBuy.setOnClickListener(this);
        btnTraSell.setOnClickListener(this);
        initTradeLayout();
        initEntrustAndPositionLayout();

        llAccountLayout = (LinearLayout) findViewById(R.id.account_layout);

        stockSearchLayout = findViewById(R.id.stock_search_layout);

        llBuyPriceLayout = (LinearLayout) findViewById(R.id.buy_price_layout);
        tvBuyPriceTitle = (TextView) findViewById(R.id.buy_price_title);
        tvBuyAmountTitle = (TextView) findViewById(R.id.buy_amount_title);

        ivChartExpand = (ImageView) findViewById(R.id.chart_expand);
        vStockInfoArea = findViewById(R.id.stock_info_area);
        flChartContainer = (FrameLayout) findViewById(R.id.chart_container);
        vStockInfoArea.setOnClickListener(this);

        vTradeHighRiskArea = findViewById(R.id.trade_highrisk_area);
        ivTradeHighRiskIcon = (ImageView) findViewById(R.id.trade_highrisk_icon);
        tvTradeHighRiskText = (TextView) findViewById(R.id.trade_highrisk_text);
        // Tapping the risk icon asks the presenter for the risk text. The icon's area is shown or
        // hidden in setStockQuotation according to the quote's risk flag.
        ivTradeHighRiskIcon.setOnClickListener(v -> {
            tradeModulePresenter.loadRiskText();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvTraTips = (TextView) findViewById(R.id.tra_tips);
        tvUSAfter = (TextView) findViewById(R.id.us_after);
        ivBrokenMaxBuyTip = (ImageView) findViewById(R.id.iv_broken_max_buy_tip);
        ivBrokenCashBuyTip = (ImageView) findViewById(R.id.iv_broken_cash_buy_tip);
        ivBrokenMaxBuyTip.setOnClickListener(this);
        ivBrokenCashBuyTip.setOnClickListener(this);
        ivPriceChange = (ImageView) findViewById(R.id.price_change);
        ivPriceChange.setOnClickListener(this);

        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh calls refresh() and then always ends the spinner after 2000 ms, whether
        // or not the requests it started have finished.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refresh();
            UIUtils.postDelayed(refreshlayout::finishRefresh, 2000);
        });

        // These create the odd-lot and notes views that setTradeTypeView and showAnPanNotes toggle
        // later, so they must run before initData.
        initBrokenStockNotes();
        initAnPanNotes();

        // When the quantity field loses focus, brockStockToast checks and trims an odd-lot
        // quantity that has reached a full lot.
        etNum.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) brockStockToast();
        });

        // For FROM_DETAIL, buy/sell tabs replace the plain title, and the tabs also switch isBuy.
        if (fromWhere == FROM_DETAIL) {
            initTiTleTabs();
        } else {
            titleBar.setTitleTxt(R.string.tra_title);
        }
        vLine = findViewById(R.id.line);

        // Attaches the input filter chosen for the launch stock. fetchQuotationSuccess runs it
        // again, because the stock type can change after the first quote.
        setEditTextDecimal(etTradePrice);
    }

    /**
     * Starts with an empty TradeTypeVO so currentTradeTypeVO is never null when later code reads
     * its fields. setTradeTypeView(false) then rebuilds the type list without choosing a new
     * default.
     */
    private void initTradeData() {
        tradeModulePresenter.setBuy(isBuy);
        setTradeType(new TradeTypeVO());
        setTradeTypeView(false);
        // 未选股票时按非A股处理
        if (!MarketUtils.isStockA(tradeModulePresenter.getStockTradeVo() == null ? 10000 : tradeModulePresenter.getStockTradeVo().getType())) {
            tradeModulePresenter.init(this);
        } else if (UserInfoManager.isZht()) {
            tradeModulePresenter.init(this);
        }
        if (tradeModulePresenter.getStockTradeVo() != null) {
            // Picks the default order type per market by editing the placeholder in place: HK gets
            // code "e" with the sc_e name; US gets code "0" with the sc_h name and shows the
            // trading tip; SH and SZ get code "0" with the sc_h name. Other markets keep the empty
            // placeholder.
            if (MarketUtils.isMarketHK(tradeModulePresenter.getStockTradeVo().getType())) {
                currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_e);
                currentTradeTypeVO.tradeType = "e";
            } else if (MarketUtils.isMarketUs(tradeModulePresenter.getStockTradeVo().getType())) {
                currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_h);
                currentTradeTypeVO.tradeType = "0";
                tvTraTips.setVisibility(View.VISIBLE);
            } else if (MarketUtils.isMarketSH(tradeModulePresenter.getStockTradeVo().getType()) || MarketUtils.isMarketSZ(tradeModulePresenter.getStockTradeVo().getType())) {
                currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_h);
                currentTradeTypeVO.tradeType = "0";
            }
            tvTradeType.setText(currentTradeTypeVO.tradeName);
            // The trade code and exchange type are derived from the asset id and written onto the
            // presenter's stock object before fetchQuotation, so the request runs with a complete
            // object.
            tradeModulePresenter.getStockTradeVo().setCode(MarketUtils.getTradeStockCode(tradeModulePresenter.getStockTradeVo().getAssetId()));
            tradeModulePresenter.getStockTradeVo().setExchangeType(MarketUtils.getExchangeType(tradeModulePresenter.getStockTradeVo().getAssetId()));
            setStockCodeAndName(tradeModulePresenter.getStockTradeVo().getStockName());
            tradeModulePresenter.fetchQuotation();
        }
        // A US stock viewed by an investor account hides the chart and stops it from being
        // expanded. It also hides the price-source icon and locks priceSetting to manual input.
        // stockSelected repeats the same block when the stock changes.
        if (isUsInvestor()) {
            ivChartExpand.setVisibility(View.INVISIBLE);
            flChartContainer.setVisibility(View.GONE);
            ivPriceChange.setVisibility(View.INVISIBLE);
            priceSetting = 0;
            vStockInfoArea.setOnClickListener(null);
        } else {
            ivChartExpand.setVisibility(View.VISIBLE);
            vStockInfoArea.setOnClickListener(this);
        }
    }

    /**
     * Does nothing without a stock. The chart refreshes only when its container is visible, and
     * the order and holding records reload only after trading has been unlocked.
     */
    private void refresh() {
        if (tradeModulePresenter.getStockTradeVo() == null) {
            return;
        }
        tradeModulePresenter.fetchQuotation();
        if (chartFragment != null && flChartContainer.getVisibility() == View.VISIBLE) {
            chartFragment.refresh();
        }
        if (bsFragment != null) {
            bsFragment.refresh();
        }
        if (tradeModulePresenter.isUnlock()) {
            tradeModulePresenter.updateRecords();
        }
    }

    /**
     * Limits decimal places for US prices by editing the text in place. Changing the Editable
     * inside afterTextChanged calls the watcher again, which is why each fix returns at once and
     * leaves the next check to that nested call.
     */
    private TextWatcher usPatternTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (TextUtils.isEmpty(str)) return;
            // Removes a leading zero that is not followed by a dot. For example "007" becomes
            // "07", the nested call turns it into "7", and "0.5" is left alone.
            if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
                s.delete(0, 1);
                return;
            }
            // A lone "." becomes "0.", so the field always holds a number that starts with a
            // digit.
            if (str.equals(".")) {
                s.insert(0, "0");
                return;
            }
            // The threshold picks the rule. "1.234" parses above 1, fails the two-decimal pattern
            // and loses its last character to become "1.23". "0.12345" is at most 1, fails the
            // four-decimal pattern and becomes "0.1234". A value of exactly 1 still uses the
            // four-decimal rule.
            if (JFUtils.parseDouble(str) > 1) {
                if (mPattern2 != null && !mPattern2.matcher(str).matches() && s.length() > 0) {
                    s.delete(s.length() - 1, s.length());
                }
            } else {
                if (mPattern != null && !mPattern.matcher(str).matches() && s.length() > 0) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        }
    };

    /**
     * All three candidate watchers are removed so that at most one decimal rule is active after
     * setEditTextDecimal. Removing a watcher that was never added has no effect.
     */
    private void removeEditTextDecimal(EditText editText) {
        editText.removeTextChangedListener(usDecimalInputTextWatcher);
        editText.removeTextChangedListener(hkDecimalInputTextWatcher);
        editText.removeTextChangedListener(usPatternTextWatcher);
    }

    /**
     * Chooses the price rule by market: the HK watcher for Hong Kong stocks, the pattern watcher
     * for US stocks, and the other decimal watcher when there is no stock or the market is
     * neither. The previous rule is removed first so that switching stocks never stacks watchers.
     */
    private void setEditTextDecimal(EditText editText) {
        removeEditTextDecimal(editText);
        if (tradeModulePresenter.getStockTradeVo() == null) {
            editText.addTextChangedListener(usDecimalInputTextWatcher);
        } else if (MarketUtils.isMarketHK(tradeModulePresenter.getStockTradeVo().getType())) {
            editText.addTextChangedListener(hkDecimalInputTextWatcher);
        } else if (MarketUtils.isMarketUs(tradeModulePresenter.getStockTradeVo().getType())) {
            mPattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,4})?$");
            mPattern2 = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$");
            editText.addTextChangedListener(usPatternTextWatcher);
        } else {
            editText.addTextChangedListener(usDecimalInputTextWatcher);
        }
    }

    /**
     * Opens the condition-order screen. The stock is passed only when it is not an A share; an A
     * share or no stock at all passes null. The title bar's right button, right icon and, for
     * non-L2 stocks, the title text all lead here.
     */
    private void toCondition() {
        StockTradeVo stockTradeVo = tradeModulePresenter.getStockTradeVo();
        if (stockTradeVo == null)
            TradInfoActivity.startConditionMain(mActivity, null, 0);
        else
            TradInfoActivity.startConditionMain(mActivity,
                    (!MarketUtils.isStockA(tradeModulePresenter.getStockTradeVo().getType())) ?
                            tradeModulePresenter.getStockTradeVo() : null, 0);
    }

    /**
     * Only acts on odd-lot orders where the typed quantity has reached a full lot. It shows a
     * toast and then replaces the quantity: a buy gets lotSize - 1, and a sell gets maxSell %
     * lotSize. For example, with a lot of 100, a buy of 250 becomes 99, and a sell with 350
     * sellable becomes 50. With a lot size of 0 every non-empty quantity qualifies and becomes
     * "0".
     */
    private void brockStockToast() {
        String num = etNum.getEditableText().toString();
        if (isBrokenStock() && !TextUtils.isEmpty(num) && Long.valueOf(num) >= tradeModulePresenter.getStockTradeVo().getLotSize()) {
            ToastUtil.showToast(this, getString(R.string.tra_less_hand));
            if (tradeModulePresenter.getStockTradeVo().getLotSize() > 0) {
                String loadNum;
                if (isBuy) {
                    loadNum = String.valueOf(tradeModulePresenter.getStockTradeVo().getLotSize() - 1);
                } else {
                    loadNum = String.valueOf(tradeModulePresenter.getMaxSellStocks() % tradeModulePresenter.getStockTradeVo().getLotSize());
                }
                etNum.setText(loadNum);
                etNum.setSelection(loadNum.length());
            } else {
                etNum.setText("0");
            }
        }
    }


    /**
     * The null check on vRootRecordsView makes this run once, so the listeners and theme are not
     * attached twice.
     */
    private void initEntrustAndPositionLayout() {
        if (vRootRecordsView == null) {
            vRootRecordsView = findViewById(R.id.records_root_view);
            rgTabs = (RadioGroup) findViewById(R.id.tra_tabs);
            recordsList = (ScrollListView) findViewById(R.id.trade_records_list);
            viewSwitcher = (ViewSwitcher) findViewById(R.id.tab_title_switch);
            svMarketValue = (SortView) findViewById(R.id.market_value);
            svProfitLoss = (SortView) findViewById(R.id.profit_loss);
            svMarketValue.setSortName(getString(R.string.tra_hold_sort_price));
            svProfitLoss.setSortName(getString(R.string.tra_hold_sort_get));
            stockTitle = (SortViewLeft) findViewById(R.id.stock_title);
            stockTitle.setSortName(getString(R.string.tra_stock_name));
            // Each tap on the name header moves nameOrder through 2 to 4 to 3 and back to 2. Order
            // 4 sorts names in ascending order, 3 sorts them in descending order, and 2 restores
            // the unsorted filtered list from mSelectList. nameOrder is updated before sorting
            // because the comparator reads it.
            stockTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (cashAccountEntrustAdapter != null) {
                        switch (nameOrder) {
                            case 2:
                                nameOrder = 4;
                                cashAccountEntrustAdapter.sort(mStockNameComparator);
                                break;
                            case 3:
                                nameOrder = 2;
                                cashAccountEntrustAdapter.setList(mSelectList);
                                break;
                            case 4:
                                nameOrder = 3;
                                cashAccountEntrustAdapter.sort(mStockNameComparator);
                                break;
                        }
                        setNameTag();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The status header opens the status/time filter popup. Picking an option there
            // filters the order list through filtrateStock.
            stockStatusTitle = (TextView) findViewById(R.id.state_title);
            stockStatusTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showStatusTimeDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            etvTradeRecords = (EmptyTipsView) findViewById(R.id.trade_records_empty);
            rbTodayEntrust = (RadioButton) findViewById(R.id.today_entrust);
            rbHold = (RadioButton) findViewById(R.id.hold);

            // Both sort headers go through onClick to the presenter, which sorts the holdings and
            // sends back the icon state through updateMarketSortIcon and updateProfitLossSortIcon.
            svMarketValue.setOnClickListener(this);
            svProfitLoss.setOnClickListener(this);

            // Switching tabs changes the list adapter and reloads records through
            // entrustAndPositionTabsChanged.
            rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    entrustAndPositionTabsChanged(checkedId);
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            updateBottomTabTheme();
        }
    }


    /**
     * Orders two entries by String.compareTo on the stock name: descending for nameOrder 3 and
     * ascending for 4. Any other value returns 0 and leaves the order unchanged.
     */
    private int setStockNameCompare(EF01100806VO lhs, EF01100806VO rhs) {
        switch (nameOrder) {
            case 3:
                return rhs.getStockName().compareTo(lhs.getStockName());
            case 4:
                return lhs.getStockName().compareTo(rhs.getStockName());
        }
        return 0;
    }

    //股票名称排序，按降序，升序和默认展示
    private Comparator<EF01100806VO> mStockNameComparator = new Comparator<EF01100806VO>() {
        @Override
        public int compare(EF01100806VO lhs, EF01100806VO rhs) {
            return setStockNameCompare(lhs, rhs);
        }
    };

    /**
     * Copies the current nameOrder into the header's sort icon. It is called after every change to
     * nameOrder, including the resets in setEntrustList and filtrateStock.
     */
    private void setNameTag() {
        stockTitle.updateSortIcon(nameOrder);
    }

    /**
     * The tab index sent to the presenter is 0 for orders and 1 for holdings. The same index
     * selects the ViewSwitcher child, so the header views in the switcher must follow that order.
     * Failures are only logged.
     */
    public void entrustAndPositionTabsChanged(int checkId) {
        try {
            if (tradeModulePresenter == null) return;
            if (checkId == R.id.today_entrust) {
                tradeModulePresenter.setCurrentTradeTab(0);
                recordsList.setAdapter(cashAccountEntrustAdapter);
            } else if (checkId == R.id.hold) {
                tradeModulePresenter.setCurrentTradeTab(1);
                recordsList.setAdapter(cashAccountPositionAdapter);
            }
            viewSwitcher.setDisplayedChild(tradeModulePresenter.getCurrentTradeTab());
            tradeModulePresenter.updateRecords();
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * Colours the records area from the theme colour fields. The records title views are looked up
     * again by id here instead of through fields.
     */
    private void updateBottomTabTheme() {
        viewSwitcher.setBackgroundColor(titleBg);
        vRootRecordsView.setBackgroundColor(foregroundColor);
        ((TextView) findViewById(R.id.state_title)).setTextColor(subColor);
        ((SortViewLeft) findViewById(R.id.stock_title)).updateTheme();
        ((TextView) findViewById(R.id.num_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.average_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.stock_name_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.chengben_title)).setTextColor(subColor);
        svMarketValue.setTextColor(subColor);
        svProfitLoss.setTextColor(subColor);
        etvTradeRecords.updateTheme(themeManager);
        etvTradeRecords.setBackgroundColor(bgColor);
        etvTradeRecords.setDrawable(themeManager.getThemeDrawable(mActivity, com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager)));
        ColorStateList colorStateList = themeManager.getThemeColorStateList(this, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager));
        rbTodayEntrust.setTextColor(colorStateList);
        rbHold.setTextColor(colorStateList);
    }

    /**
     * Like the other presenter-facing setters below, the view update is wrapped in try/catch, so a
     * call made while a view is missing is logged instead of crashing the screen.
     */
    @Override
    public void setAssetAccountText(String asset) {
        try {
            tvAssetAccount.setText(asset);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

    }

    /**
     * Clears the socket login listener and lets the order adapter release its handler when the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketUtil.getInstance(getBaseContext()).setListener(null);
        if (cashAccountEntrustAdapter != null) {
            cashAccountEntrustAdapter.removeHandle();
        }
    }

    /**
     * Moves the cursor to the end of the new quantity so that further typing appends to it.
     */
    @Override
    public void setEtNumText(String num) {
        try {
            etNum.setText(num);
            etNum.setSelection(num.length());
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setMaxBuyMoneyText(String maxBuyMoney) {
        try {
            tvMaxBuyMoney.setText(maxBuyMoney);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setNumStepLengthAddAmountText(String numStepLengthAddAmount) {
        try {
            tvNumStepLengthAddAmount.setText(numStepLengthAddAmount);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setNumStepLengthMinusAmountText(String numStepLengthMinusAmount) {
        try {
            tvNumStepLengthMinusAmount.setText(numStepLengthMinusAmount);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * Builds both adapters over the presenter's lists, opens the orders tab (index 0) and loads
     * records. The adapter refresh callback also triggers updateRecords.
     */
    @Override
    public void initAdapterAndList() {
        try {
            if (tradeModulePresenter == null) return;
            cashAccountPositionAdapter = new CashAccountPositionAdapter(this, tradeModulePresenter.getStockPositionList());
            cashAccountEntrustAdapter = new CashAccountEntrustAdapter(this, tradeModulePresenter.getEntrustList());
            cashAccountEntrustAdapter.setRefreshable(new IRefreshable() {
                @Override
                public void onRefresh() {
                    tradeModulePresenter.updateRecords();
                }
            });
            tradeModulePresenter.setCurrentTradeTab(0);
            viewSwitcher.setDisplayedChild(tradeModulePresenter.getCurrentTradeTab());
            recordsList.setAdapter(cashAccountEntrustAdapter);
            recordsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row taps only act on the holdings tab. The tapped holding becomes the stock
                    // to trade, and its row position is used as an index into the presenter's
                    // position list.
                    if (tradeModulePresenter != null && tradeModulePresenter.getCurrentTradeTab() == 1) {
                        StockHoldingVO stockHoldingVO = tradeModulePresenter.getStockPositionList().get(position);
                        if (stockHoldingVO != null) {
                            StockTradeVo stockTradeVo = new StockTradeVo();
                            stockTradeVo.setAssetId(stockHoldingVO.getAssetId());
                            stockTradeVo.setStockName(stockHoldingVO.getStockName());
                            stockTradeVo.setType(stockHoldingVO.getSecSType());
                            stockSelected(stockTradeVo);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            tradeModulePresenter.updateRecords();
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setPositionList(List<StockHoldingVO> stockHoldingVOList) {
        try {
            cashAccountPositionAdapter.setData(stockHoldingVOList);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * Every new order list resets the screen state: the status filter goes back to 0, the name
     * sort goes back to 2 and the header returns to its unselected look. A refresh therefore drops
     * any filter or sort the user had applied.
     */
    @Override
    public void setEntrustList(List<EF01100806VO> entrustList) {
        try {
            this.entrustList.clear();
            this.entrustList.addAll(entrustList);
            mSelectList.clear();
            mSelectList.addAll(entrustList);
            stockStatusTitle.setText(getString(R.string.tra_entrust_hint1));
            stockStatusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
            stockStatusSelected = 0;
            nameOrder = 2;
            setNameTag();
            cashAccountEntrustAdapter.setList(entrustList);
            // The tab label shows a zero count for an empty list. Otherwise it shows the count
            // from TradeUtil.getAvailableEntrustAccount together with the total number of orders.
            if (this.entrustList.size() == 0) {
                rbTodayEntrust.setText(getString(R.string.tra_entrust2, String.valueOf(0)));
            } else {
                rbTodayEntrust.setText(getString(R.string.trade_hold_entrust_all_nu_finish, String.valueOf(TradeUtil.getAvailableEntrustAccount(this.entrustList)), String.valueOf(this.entrustList.size())));
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

    }

    /**
     * Both amount views receive the same value; addMoneyType appends the currency or replaces the
     * text with "--" in bid mode.
     */
    @Override
    public void setAmountView(String amount) {
        addMoneyType(tvAmount, amount);
        addMoneyType(tvTraSum, amount);
    }

    /**
     * 条件按钮点击事件
     */
    @Override
    public void onRightBtnClick() {
        toCondition();
    }

    @Override
    public void onRightIconClick() {
        toCondition();
    }

    /**
     * For non-L2 stocks the title opens the condition screen. For L2 stocks it toggles the bid/ask
     * layout: a vertical layout becomes horizontal with currentOrientation 0 and icon styleICONV,
     * and the opposite switch sets 1 and styleICONH.
     */
    @Override
    public void onTitleTextClick() {
        if (!isL2()) {
            toCondition();
            return;
        }
        if (llBuySellPriceArea.getOrientation() == LinearLayout.VERTICAL) {
            showHorizontal(false);
            currentOrientation = 0;
            titleBar.setRightBtnIcon(styleICONV);
        } else {
            showVertical(false);
            currentOrientation = 1;
            titleBar.setRightBtnIcon(styleICONH);
        }
        rootLayout.invalidate();
    }


    //市值,盈亏的排序icon
    @Override
    public void updateMarketSortIcon(int positionNew, boolean isDefault) {
        // A default request resets the market-value icon to its neutral state. Otherwise the
        // presenter's sort position is shown on the icon.
        try {
            if (isDefault) {
                svMarketValue.setDefualtIcon();
            } else {
                svMarketValue.updateSortIcon(positionNew);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

    }

    @Override
    public void updateProfitLossSortIcon(int positionNew, boolean isDefault) {
        try {
            if (isDefault) {
                svProfitLoss.setDefualtIcon();
            } else {
                svProfitLoss.updateSortIcon(positionNew);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setPriceStepLengthAddAmountText(String priceStepLengthAddAmount) {
        try {
            tvPriceStepLengthAddAmount.setText(priceStepLengthAddAmount);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setPriceStepLengthMinusAmountText(String priceStepLengthMinusAmount) {
        try {
            tvPriceStepLengthMinusAmount.setText(priceStepLengthMinusAmount);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setMaxCanBuyText(String maxCanBuy) {
        try {
            tvMaxCanBuy.setText(maxCanBuy);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setMaxSellStocksText(String maxSellStocks) {
        try {
            tvMaxSellStock.setText(maxSellStocks);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setCashCanBuyText(String cashCanBuy) {
        try {
            tvCashCanBuy.setText(cashCanBuy);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    /**
     * For a price longer than two characters, the cursor is placed before the last character. For
     * example "12.5" gets selection 3, just before "5". Shorter prices keep the cursor where
     * setText leaves it.
     */
    @Override
    public void setEtTradePriceText(String price) {
        try {
            etTradePrice.setText(price);
            if (!TextUtils.isEmpty(price) && price.length() > 2) {
                etTradePrice.setSelection(price.length() - 1);
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setEmptyViewContent(String content) {
        try {
            etvTradeRecords.setContent(content);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setEmptyViewVisibility(int visible) {
        try {
            etvTradeRecords.setVisibility(visible);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void setEntrustAndPositionListVisibility(int visible) {
        try {
            recordsList.setVisibility(visible);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }


    @Override
    public void setRecordsRootViewVisibility(int visible) {
        // The records root is found in initEntrustAndPositionLayout, so a call before that returns
        // without effect.
        if (vRootRecordsView == null) {
            return;
        }
        try {
            vRootRecordsView.setVisibility(visible);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public String getEtTradePriceText() {
        // Returns "" if reading the field fails, so presenter code always gets a string.
        try {
            return etTradePrice.getEditableText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public ImageView getNumConvenientView() {
        return ivNumConvenient;
    }

    @Override
    public ImageView getivUseMarginView() {
        return ivUseMargin;
    }

    @Override
    public String getEtNumText() {
        try {
            return etNum.getEditableText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Does nothing without a stock. Both paths end in the presenter's confirmation dialog with the
     * selected type's name; when the price-step check fails, that dialog opens only after the user
     * taps continue, and cancel just closes the reminder.
     */
    @Override
    public void showOrderDialog(TradeTypeVO currentTradeType) {
        if (tradeModulePresenter.getStockTradeVo() == null) {
            return;
        }
        // 委托价格偏离现价超出价位要求时，先提示用户确认
        if (!TradeUtil.checkPriceStep(tradeModulePresenter.getStockTradeVo().getType(), JFUtils.parseDouble(tradeModulePresenter.getStockTradeVo().getPrice()), JFUtils.parseDouble(tradeModulePresenter.getEntrustPrice()), tradeModulePresenter.getStockTradeVo().getPriceStepType())) {
            CenterPopDialog centerPopDialog = new CenterPopDialog(this, getString(R.string.tra_remind), TradeUtil.getCheckPriceStepHint(this, tradeModulePresenter.getStockTradeVo().getType(), tradeModulePresenter.getStockTradeVo().getStockName(), tradeModulePresenter.getStockTradeVo().getAssetId(), tradeModulePresenter.getStockTradeVo().getPriceStepType(), JFUtils.parseDouble(tradeModulePresenter.getEntrustPrice())), 2, getString(R.string.btn_cancel), getString(R.string.btn_continue), false) {
                @Override
                public void left() {
                    dismiss();
                }

                @Override
                public void right() {
                    tradeModulePresenter.showConfirmOrderDialog(currentTradeType.tradeName);
                    dismiss();
                }
            };
            centerPopDialog.show();
        } else {
            tradeModulePresenter.showConfirmOrderDialog(currentTradeType.tradeName);
        }
    }

    @Override
    public void sortPositionAdapter(Comparator<StockHoldingVO> comparator) {
        // Sorting is skipped until initAdapterAndList has created the holdings adapter.
        if (cashAccountPositionAdapter != null) {
            cashAccountPositionAdapter.sort(comparator);
        }
    }


    /**
     * The popup marks the current priceSetting as selected and offers one option per entry in the
     * price-source array. It is anchored to the price-source icon.
     */
    private void priceSettingDialog() {
        String[] timeTitles = getResources().getStringArray(R.array.trade_price_choose_condition);

        PopupDialog.Builder builder = new PopupDialog.Builder(this);

        builder.setView(ivPriceChange)
                .setCurrentIndex(priceSetting);

        for (int i = 0; i < timeTitles.length; i++) {
            addOptionPrice(builder, i, timeTitles);
        }

        builder.setTrianglePosition(1)
                .showPop(-UIUtils.dip2px(this, 40), timeTitles.length);
    }

    /**
     * Picking an option stores its index in priceSetting. Option 0 clears the field, focuses it
     * and opens the keyboard 100 ms later. Options 1, 2 and 3 copy the last known latest, bid or
     * ask price into the field. Later quotes keep overwriting the field while option 1, 2 or 3 is
     * active, until resetPrice sets it back to 0.
     */
    private void addOptionPrice(PopupDialog.Builder builder, final int index, final String[] timeTitles) {
        builder.addOption(timeTitles[index], -1, UIUtils.dip2px(this, 100),
                new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        priceSetting = index;
                        switch (index) {
                            case 0:
                                tvBuyPriceTitle.setText(getString(R.string.tra_price_value));
                                etTradePrice.setText("");
                                etTradePrice.requestFocus();
                                etTradePrice.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                        inputManager.showSoftInput(etTradePrice, 0);
                                    }

                                }, 100);
                                break;
                            case 1:
                                tvBuyPriceTitle.setText(getString(R.string.tra_market_price));
                                etTradePrice.setText(currentPrice);
                                break;
                            case 2:
                                tvBuyPriceTitle.setText(getString(R.string.tra_buy_one_value));
                                etTradePrice.setText(buyPrice1);
                                break;
                            case 3:
                                tvBuyPriceTitle.setText(getString(R.string.tra_sell_one_value));
                                etTradePrice.setText(sellPrice1);
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * 状态时间选择
     */
    private void showStatusTimeDialog() {
        // The popup is anchored to the status header and highlights stockStatusSelected. Each
        // option is wired in addOptionStatus.
        String[] timeTitles = getResources().getStringArray(R.array.trade_status_time_dialog_title);

        PopupDialog.Builder builder = new PopupDialog.Builder(this);

        builder.setView(stockStatusTitle).setCurrentIndex(stockStatusSelected);
        for (int i = 0; i < timeTitles.length; i++) {
            addOptionStatus(builder, i, timeTitles);
        }

        builder.setTrianglePosition(1)
                .showPop(-UIUtils.dip2px(this, 40), timeTitles.length);
    }

    /**
     * Option 0 restores the default hint text and the unselected icon. The other options show
     * their own title and the selected icon. Every choice then refilters the orders through
     * filtrateStock.
     */
    private void addOptionStatus(PopupDialog.Builder builder, final int index, final String[] timeTitles) {
        builder.addOption(timeTitles[index], -1, UIUtils.dip2px(this, 100),
                new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        switch (index) {
                            case 0:
                                stockStatusTitle.setText(getString(R.string.tra_entrust_hint1));
                                stockStatusSelected = 0;
                                break;
                            case 1:
                                stockStatusTitle.setText(timeTitles[1]);
                                stockStatusSelected = 1;
                                break;
                            case 2:
                                stockStatusTitle.setText(timeTitles[2]);
                                stockStatusSelected = 2;
                                break;
                            case 3:
                                stockStatusTitle.setText(timeTitles[3]);
                                stockStatusSelected = 3;
                                break;
                        }
                        if (index == 0) {
                            stockStatusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
                        } else {
                            stockStatusTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_selected), null);
                        }
                        filtrateStock();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * Rebuilds mSelectList from the full list through TradeUtil.getEntrustStatusList. An empty
     * result swaps the list for the empty tips. The name sort resets to 2 because the new subset
     * comes back unsorted.
     */
    private void filtrateStock() {
        mSelectList.clear();
        mSelectList.addAll(TradeUtil.getEntrustStatusList(stockStatusSelected, entrustList));
        if (mSelectList.isEmpty()) {
            etvTradeRecords.setVisibility(View.VISIBLE);
            etvTradeRecords.setContent(getString(R.string.tra_no_data, getString(R.string.tra_entrust)));
            recordsList.setVisibility(View.GONE);
        } else {
            etvTradeRecords.setVisibility(View.GONE);
            recordsList.setVisibility(View.VISIBLE);
        }
        nameOrder = 2;
        setNameTag();
        if (this.cashAccountEntrustAdapter != null) {
            this.cashAccountEntrustAdapter.setList(mSelectList);
        }
    }

    //快速点击时间
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 交易类型选择
     */
    private void setTradeType() {
        // Hides the keyboard and rebuilds the type list for the current market. indexOf then uses
        // TradeTypeVO.equals to find which option to highlight. The popup is offset by the label's
        // measured width minus 120 dp.
        hideSoftInput(rootView);
        setEntrustProps();
        int selectCondition = entrustProps.indexOf(currentTradeTypeVO);
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.setView(tvTradeType).setCurrentIndex(selectCondition);
        for (int i = 0; i < entrustProps.size(); i++) {
            addTraTypeOption(builder, i);
        }
        builder.setTrianglePosition(2)
                .showPop(tvTradeType.getMeasuredWidth() - UIUtils.dip2px(this, 120), entrustProps.size());
    }

    /**
     * Picking a type sets it, fetches the maximum buy amount again and switches between the
     * odd-lot look (price-source and quick-quantity icons hidden, notes and tip icons shown) and
     * the normal look (buy button enabled). The current orientation is then applied again so the
     * layout matches the new state.
     */
    private void addTraTypeOption(PopupDialog.Builder builder, final int index) {
        builder.addOption(entrustProps.get(index).tradeName, -1, UIUtils.dip2px(this, 120),
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        setTradeType(entrustProps.get(index));
                        tvTradeType.setText(entrustProps.get(index).tradeName);
                        tradeModulePresenter.fetchMaxBuyMoney(true);
                        if (isBrokenStock()) {
                            ivPriceChange.setVisibility(View.INVISIBLE);
                            ivNumConvenient.setVisibility(View.INVISIBLE);
                            tradeModulePresenter.setMaxSellStocksView();
                            tvBrokenStockNotes.setVisibility(View.VISIBLE);
                            ivBrokenCashBuyTip.setVisibility(View.VISIBLE);
                            ivBrokenMaxBuyTip.setVisibility(View.VISIBLE);
                        } else {
                            restNormalView();
                            tradeModulePresenter.setMaxSellStocksView();
                            tvBrokenStockNotes.setVisibility(View.GONE);
                            ivBrokenCashBuyTip.setVisibility(View.GONE);
                            ivBrokenMaxBuyTip.setVisibility(View.GONE);
                            btnTraBuy.setEnabled(true);
                        }
                        if (currentOrientation == 0) {
                            showHorizontal(false);
                        } else {
                            showVertical(false);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }


    private String getMarket() {
        // Requires a selected stock; every caller checks for a non-null stock before calling it.
        return MarketUtils.getMarket(tradeModulePresenter.getStockTradeVo().getAssetId());
    }

    /**
     * 根据市场设置可选的委托类型
     */
    private void setEntrustProps() {
        // US, SH and SZ stocks offer a single type with code "0". HK stocks in state 11 offer only
        // sc_h with code "0". Other HK stocks get e, h, d, g and j, plus u unless isCBBCHk, plus a
        // strategy entry. Markets outside these leave the list as it was, and no stock leaves it
        // untouched.
        if (tradeModulePresenter.getStockTradeVo() == null) {
            return;
        }
        if (TextUtils.equals(EMarketType.US.toString(), getMarket())) {
            entrustProps.clear();
            entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_0, "0"));
        } else if (TextUtils.equals(EMarketType.SH.toString(), getMarket()) || TextUtils.equals(EMarketType.SZ.toString(), getMarket())) {
            entrustProps.clear();
            entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_0, "0"));
        } else if (TextUtils.equals(EMarketType.HK.toString(), getMarket())) {
            if (tradeModulePresenter.getStockTradeVo().getStockState() == 11) {
                entrustProps.clear();
                entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "0"));
            } else {
                entrustProps.clear();
                entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_e, "e"));
                entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "h"));
                entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_d, "d"));
                entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_g, "g"));
                entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_j, "j"));
                if (!MarketUtils.isCBBCHk(tradeModulePresenter.getStockTradeVo().getType())) {
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_u, "u"));
                }
                // The strategy entry reuses code "e", so only its name tells it apart from the
                // first entry. It is added only when strategy orders are shown and the new
                // condition mode is off.
                if (UserInfoManager.isShowStrategyOrder() && !UserInfoManager.isIsConditionNew()) {
                    entrustProps.add(createTradeTypeVO(R.string.entrust_prop_sc_l, "e"));
                }
            }
        }
    }

    private TradeTypeVO createTradeTypeVO(int stringResId, String tradeType) {
        TradeTypeVO tradeTypeVO = new TradeTypeVO();
        tradeTypeVO.tradeType = tradeType;
        tradeTypeVO.tradeName = getString(stringResId);
        return tradeTypeVO;
    }

    private void setTradeType(TradeTypeVO tradeTypeVO) {
        // The presenter receives the type before setTradeBid, because setTradeBid compares against
        // the presenter's own bid flag. Only code "d" turns bid mode on.
        currentTradeTypeVO = tradeTypeVO;
        tradeModulePresenter.setCurrentTradeTypeVO(currentTradeTypeVO);
        setTradeBid(TextUtils.equals("d", currentTradeTypeVO.tradeType));
    }

    /**
     * 碎股判断
     */
    @Override
    public boolean isBrokenStock() {
        // Odd-lot mode applies only to HK stocks whose selected type name equals the sc_u string.
        // The check compares the localized name, not the type code.
        return tradeModulePresenter.getStockTradeVo() != null && MarketUtils.isMarketHK(tradeModulePresenter.getStockTradeVo().getType()) && TextUtils.equals(getString(R.string.tra_entrust_prop_sc_u), currentTradeTypeVO.tradeName);
    }

    /**
     * 复原正常View
     */
    private void restNormalView() {
        // The price-source icon is shown for HK with the HK live flag, for US with the US live
        // flag, and always for SH and SZ; otherwise it is hidden. With no stock its visibility is
        // left unchanged, while the quick-quantity icon is always shown again.
        if (tradeModulePresenter.getStockTradeVo() != null) {
            if (TextUtils.equals(getMarket(), EMarketType.HK.toString()) && UserInfoManager.getUserInfo(this).getEf07000001VO().getHkLive()) {
                ivPriceChange.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(getMarket(), EMarketType.US.toString()) && UserInfoManager.getUserInfo(this).getEf07000001VO().getUsLive()) {
                ivPriceChange.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(getMarket(), EMarketType.SH.toString()) || TextUtils.equals(getMarket(), EMarketType.SZ.toString())) {
                ivPriceChange.setVisibility(View.VISIBLE);
            } else {
                ivPriceChange.setVisibility(View.INVISIBLE);
            }
        }
        ivNumConvenient.setVisibility(View.VISIBLE);
    }

    /**
     * 是否显示买卖盘：港美股L2用户或A股
     */
    private boolean isL2() {
        // The result decides whether the bid/ask panel can appear, whether the title toggles the
        // layout, whether the sum area is shown and whether the horizontal layout uses 310 dp or
        // 300 dp rows.
        if (tradeModulePresenter.getStockTradeVo() != null) {
            if (MarketUtils.isMarketHK(tradeModulePresenter.getStockTradeVo().getType()) && UserInfoManager.isHkLive(this)) {
                return true;
            } else if (MarketUtils.isMarketUs(tradeModulePresenter.getStockTradeVo().getType()) && UserInfoManager.isUSLive(this)) {
                return true;
            } else if (MarketUtils.isStockA(tradeModulePresenter.getStockTradeVo().getType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onlyHaveBrokenStock() {
    }

    private void setTradeBid(boolean b) {
        // Returns when the mode does not change. An empty price field is filled with the stock's
        // price, or with "1.0" when there is no stock or no price. Bid mode hides the price row
        // with an animation, and leaving it animates the row back to 72 dp.
        if (tradeModulePresenter.isTradeBid() == b) {
            return;
        }
        String tempPriceStr = (tradeModulePresenter.getStockTradeVo() == null || TextUtils.isEmpty(tradeModulePresenter.getStockTradeVo().getPrice()))
                ? "1.0" : tradeModulePresenter.getStockTradeVo().getPrice();
        if (TextUtils.isEmpty(etTradePrice.getText().toString())) {
            etTradePrice.setText(tempPriceStr);
        }

        tradeModulePresenter.setTradeBid(b);
        if (b) {
            AnimationUtils.invisibleAnimator(llBuyPriceLayout);
        } else {
            AnimationUtils.changeViewHeightAnimatorStart(llBuyPriceLayout, 0, UIUtils.dip2px(72));
        }
    }

    @Override
    public void setUnlockViewState(boolean isUnlock) {
        // Locked accounts see the unlock prompt instead of any trade button. When unlocked,
        // FROM_DETAIL shows only the button that matches isBuy.
        if (isUnlock) {
            tvUnlockTrade.setVisibility(View.GONE);
            if (fromWhere == FROM_DETAIL) {
                if (isBuy) {
                    btnTraBuy.setVisibility(View.VISIBLE);
                    btnTraSell.setVisibility(View.GONE);
                } else {
                    btnTraBuy.setVisibility(View.GONE);
                    btnTraSell.setVisibility(View.VISIBLE);
                }
            } else {
                //默认买卖均显示
                btnTraBuy.setVisibility(View.VISIBLE);
                btnTraSell.setVisibility(View.VISIBLE);
            }
        } else {
            tvUnlockTrade.setVisibility(View.VISIBLE);
            btnTraBuy.setVisibility(View.GONE);
            btnTraSell.setVisibility(View.GONE);
        }

    }


    private void initTradeLayout() {
        tvAssetAccount.setOnClickListener(this);
        tvTradeType.setOnClickListener(this);
        ivNumMinus.setOnClickListener(this);
        ivPriceMinus.setOnClickListener(this);
        ivPriceAdd.setOnClickListener(this);
        ivNumAdd.setOnClickListener(this);
        tvUnlockTrade.setOnClickListener(this);
        ivNumMinus.setOnClickListener(this);
        ivNumConvenient.setOnClickListener(this);
        ivStockCode.setOnClickListener(this);
        etTradePrice.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                tradeModulePresenter.tradePriceChanged();
            }
        });
        // Touching the price field switches the price source back to manual so quote updates stop
        // overwriting it. Returning false lets the EditText still handle the touch.
        etTradePrice.setOnTouchListener((v, event) -> {
            resetPrice();
            return false;
        });
        etNum.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Quantity edits are reported to the presenter; the null check covers callbacks
                // that fire before the presenter exists.
                if (tradeModulePresenter != null)
                    tradeModulePresenter.numChanged();
            }
        });
    }

    private void initTiTleTabs() {
        // Each tab updates isBuy both here and in the presenter, then refreshes which trade button
        // is visible.
        tabsView = new TraTabsView(this, getString(R.string.tra_buy), getString(R.string.tra_sell), isBuy) {
            @Override
            public void leftTabSelected() {
                try {
                    isBuy = true;
                    tradeModulePresenter.setBuy(true);
                    setUnlockViewState(tradeModulePresenter.isUnlock());
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }

            @Override
            public void rightTabSelected() {
                try {
                    isBuy = false;
                    tradeModulePresenter.setBuy(false);
                    setUnlockViewState(tradeModulePresenter.isUnlock());
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }
        };
        titleBar.setCustomView(tabsView);
    }

    private void selectStockNotesDialog() {
        // Shown when the order type is tapped with no stock selected. Only the left button closes
        // the dialog, and the right button does nothing.
        NotesPopDialog dialog = new NotesPopDialog(this, getResources().getString(R.string.tra_trade_no_stock)) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
            }
        };
        dialog.show();
    }


    private void initChart() {
        // Returns when no stock is selected. On the first call, ChartFactory picks the fragment
        // class from the stock type and the fragment is added with the stock and a fromwhere value
        // of 101. Later calls reuse that fragment and only reload its data, whatever the new
        // stock's type.
        if (tradeModulePresenter.getStockTradeVo() == null) {
            return;
        }
        JFStockVo stockParam = new JFStockVo();
        stockParam.setStkName(tradeModulePresenter.getStockTradeVo().getStockName());
        stockParam.setAssetId(tradeModulePresenter.getStockTradeVo().getAssetId());
        stockParam.setStkCode(MarketUtils.getCode(tradeModulePresenter.getStockTradeVo().getAssetId()));
        stockParam.setStkMarket(MarketUtils.getMarket(tradeModulePresenter.getStockTradeVo().getAssetId()));
        stockParam.setStkType(tradeModulePresenter.getStockTradeVo().getType());

        if (chartFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            chartFragment = (KLineFragment) ChartFactory.getInstance().makeProduct(tradeModulePresenter.getStockTradeVo().getType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_stock_info", stockParam);
            bundle.putInt("fromwhere", 101);
            chartFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that the transaction may not survive a restore.
            ft.add(R.id.chart_container, chartFragment, "tradeChartFragment").commitAllowingStateLoss();
        } else {
            chartFragment.reLoadData(stockParam);
        }
    }

    /**
     * Tapping a price in the bid/ask panel copies it into the price field. Empty values and the
     * "--" or "-" placeholders are ignored.
     */
    private BaseTraBsFragment.CallBack priceCallBack = new BaseTraBsFragment.CallBack() {
        @Override
        public void onPriceClick(String price) {
            if (JFUtils.isEmpty(price) || TextUtils.equals("--", price) || TextUtils.equals("-", price))
                return;
            etTradePrice.setText(price);
        }
    };

    private void initBsData() {
        // The bid/ask panel appears only for a selected L2 stock and only when the stored
        // preference, which defaults to true, allows it. Otherwise the input column is widened to
        // full width and the method returns without creating the fragment.
        sellAndBuy = SharePreferencesUtils.getBoolean(this, "sp_data", "key_buy_sell_set", true);
        if (tradeModulePresenter.getStockTradeVo() == null || !isL2() || !sellAndBuy) {
            ViewGroup.LayoutParams inputLayoutParams = llLeftArea.getLayoutParams();
            inputLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llLeftArea.setLayoutParams(inputLayoutParams);
            llBuySellInputArea.setVisibility(View.VISIBLE);
            return;
        }

        JFStockVo stockParam = new JFStockVo();
        stockParam.setStkName(tradeModulePresenter.getStockTradeVo().getStockName());
        stockParam.setAssetId(tradeModulePresenter.getStockTradeVo().getAssetId());
        stockParam.setStkCode(MarketUtils.getCode(tradeModulePresenter.getStockTradeVo().getAssetId()));
        stockParam.setStkMarket(MarketUtils.getMarket(tradeModulePresenter.getStockTradeVo().getAssetId()));
        stockParam.setStkType(tradeModulePresenter.getStockTradeVo().getType());
        // The fragment is created once and then given each new stock. The layout call that follows
        // passes true, so the fragment's own updateOrientation is skipped on this path.
        if (bsFragment == null) {
            bsFragment = new TraBsHKFragment();
            bsFragment.setCallBack(priceCallBack);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_stock_info", stockParam);
            bsFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.handicap_area, bsFragment, "traBsFragment").commitAllowingStateLoss();
        } else {
            bsFragment.onStockChanged(stockParam);
        }
        if (currentOrientation == 0) {
            showHorizontal(true);
        } else {
            showVertical(true);
        }
    }

    /**
     * Stacks the bid/ask panel above the input column at full width and lays the account rows out
     * horizontally. The fragment is told about the new orientation only when this is a user toggle
     * (isReloadData false). The sum area is shown for L2 stocks and never hidden here.
     */
    private void showVertical(boolean isReloadData) {
        llBuySellPriceArea.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams inputLayoutParams = llLeftArea.getLayoutParams();
        inputLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        inputLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llLeftArea.setLayoutParams(inputLayoutParams);

        ViewGroup.LayoutParams bsLayoutParams = llHandicapArea.getLayoutParams();
        bsLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bsLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llHandicapArea.setLayoutParams(bsLayoutParams);

        llAccountLayout.setOrientation(LinearLayout.HORIZONTAL);
        line_1.setVisibility(View.GONE);
        line_1111.setVisibility(View.GONE);

        if (!isReloadData && bsFragment != null && bsFragment instanceof TraBsHKFragment) {
            bsFragment.updateOrientation(BaseTraBsFragment.VERTICAL, false);
        }
        if (isL2()) {
            vTraSumArea.setVisibility(View.VISIBLE);
        }

        llBuySellPriceArea.removeAllViews();
        llBuySellPriceArea.addView(llHandicapArea);
        llBuySellPriceArea.addView(vBuySellPriceSpace);
        llBuySellPriceArea.addView(llLeftArea);
    }

    /**
     * Places the input column on the left at horizontalWidth and gives the panel the rest of the
     * screen plus 1 px. Both use 310 dp height for L2 stocks and 300 dp otherwise. The account
     * rows stack vertically and the divider lines are shown.
     */
    private void showHorizontal(boolean isReloadData) {
        llBuySellPriceArea.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams inputLayoutParams = llLeftArea.getLayoutParams();
        inputLayoutParams.width = horizontalWidth;
        inputLayoutParams.height = UIUtils.dip2px(this, isL2() ? 310 : 300);
        llLeftArea.setLayoutParams(inputLayoutParams);

        ViewGroup.LayoutParams bsLayoutParams = llHandicapArea.getLayoutParams();
        bsLayoutParams.width = UIUtils.getScreenWidth(this) - horizontalWidth + 1;
        bsLayoutParams.height = UIUtils.dip2px(this, isL2() ? 310 : 300);
        llHandicapArea.setLayoutParams(bsLayoutParams);

        llAccountLayout.setOrientation(LinearLayout.VERTICAL);
        line_1.setVisibility(View.VISIBLE);
        line_1111.setVisibility(View.VISIBLE);


        if (!isReloadData && bsFragment != null && bsFragment instanceof TraBsHKFragment) {
            bsFragment.updateOrientation(BaseTraBsFragment.HORIZONTAL, false);
        }
        if (isL2()) {
            vTraSumArea.setVisibility(View.VISIBLE);
        }

        llBuySellPriceArea.removeAllViews();
        llBuySellPriceArea.addView(llLeftArea);
        llBuySellPriceArea.addView(vBuySellPriceSpace);
        llBuySellPriceArea.addView(llHandicapArea);
    }

    /**
     * Odd-lot quantities step by one share instead of a full lot; addNumClick also runs
     * brockStockToast so that stepping up to a full lot is trimmed again.
     */
    public void minusNumClick() {
        if (tradeModulePresenter.getStockTradeVo() == null) {
            return;
        }
        TradeUtil.numMinusClick(etNum, 1);
    }

    public void addNumClick() {
        if (tradeModulePresenter.getStockTradeVo() == null) {
            return;
        }
        TradeUtil.numAddClick(etNum, 1);
        brockStockToast();
    }

    /**
     * Offers a single cash-account option. Choosing it sets the account label and reloads the
     * buying power and sellable amount, and reloads the records when trading is unlocked.
     */
    public void assetAccountClick() {
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        String[] selects = new String[1];
        selects[0] = getResources().getString(R.string.tra_cash_account, UserInfoManager.getUserInfo(this).getFundAccount());
        builder.setView(tvAssetAccount);
        for (int i = 0; i < selects.length; i++) {
            addAccountOption(builder, i, selects);
        }
        builder.setTrianglePosition(1)
                .show();
    }

    private void addAccountOption(PopupDialog.Builder builder, final int index, final String[] selects) {
        builder.addOption(selects[index], -1, UIUtils.dip2px(this, 172),
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String accountId = selects[index];
                        setAssetAccountText(accountId);
                        tradeModulePresenter.fetchMaxBuyMoney(true);
                        tradeModulePresenter.fetchMaxSellStocks();
                        if (tradeModulePresenter.isUnlock())
                            tradeModulePresenter.updateRecords();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any exception thrown by a branch is printed, and the tracking call below still runs for
        // every tap.
        try {
            int id = v.getId();
            if (id == R.id.stock_code) {
                StockSearchActivity.launchForResult(this, true, SEARCH_STOCK, 0);
            } else if (id == R.id.asset_account) {
                // 资金账号点击不做处理
            } else if (id == R.id.market_value) {
                tradeModulePresenter.marketClicked();
            } else if (id == R.id.profit_loss) {
                tradeModulePresenter.profitLossClicked();
            } else if (id == R.id.num_convenient) {
                tradeModulePresenter.numConvenientClick();
            } else if (id == R.id.trade_type) {
                if (tradeModulePresenter.getStockTradeVo() == null) {
                    selectStockNotesDialog();
                } else {
                    setTradeType();
                }
            } else if (id == R.id.price_add) {
                if (tradeModulePresenter.getStockTradeVo() != null) {
                    TradeUtil.priceAddClick(etTradePrice, tradeModulePresenter.getStockTradeVo().getType(), tradeModulePresenter.getStockTradeVo().getPriceStepType());
                    tradeModulePresenter.updateStepAddView();
                    resetPrice();
                }
            } else if (id == R.id.price_minus) {
                if (tradeModulePresenter.getStockTradeVo() != null) {
                    TradeUtil.priceMinusClick(etTradePrice, tradeModulePresenter.getStockTradeVo().getType(), tradeModulePresenter.getStockTradeVo().getPriceStepType());
                    tradeModulePresenter.updateStepMinusView();
                    resetPrice();
                }
            } else if (id == R.id.num_add) {
                if (isBrokenStock()) {
                    addNumClick();
                } else if (tradeModulePresenter.getStockTradeVo() != null) {
                    TradeUtil.numAddClick(etNum, tradeModulePresenter.getStockTradeVo().getLotSize());
                }
            } else if (id == R.id.num_minus) {
                if (isBrokenStock()) {
                    minusNumClick();
                } else if (tradeModulePresenter.getStockTradeVo() != null) {
                    TradeUtil.numMinusClick(etNum, tradeModulePresenter.getStockTradeVo().getLotSize());
                }
            } else if (id == R.id.unlock_trade) {
                tradeModulePresenter.unlockClick();
            } else if (id == R.id.tra_buy) {
                // Buy checks, in order: the double-tap guard, the bid-mode error, then the "d"
                // type notice. Only when none of them blocks does isBuy become true and the order
                // go to the presenter. Sell runs the same checks except the bid-mode error.
                if (!isFastDoubleClick()) {
                    if (tradeModulePresenter.isTradeBid()) {
                        new ErrorDialog.Builder(mActivity)
                                .setTitle(R.string.notice_info)
                                .setCancelable(false)
                                .setMessage(getString(R.string.trade_bid_is_not_yet))
                                .show();
                    } else if (isShowEntrustDDialog()) {
                        showEntrustDDialog(true);
                    } else {
                        isBuy = true;
                        tradeModulePresenter.tradeClick(isBuy, currentTradeTypeVO);
                    }
                }
            } else if (id == R.id.tra_sell) {
                if (!isFastDoubleClick()) {
                    if (isShowEntrustDDialog()) {
                        showEntrustDDialog(false);
                    } else {
                        isBuy = false;
                        tradeModulePresenter.tradeClick(isBuy, currentTradeTypeVO);
                    }
                }
            } else if (id == R.id.price_change) {
                priceSettingDialog();
            } else if (id == R.id.stock_info_area) {
                // Collapsing the chart cancels its push subscriptions, and expanding it refreshes
                // the chart and subscribes again. The arrow icon changes to match the new state.
                if (flChartContainer.getVisibility() == View.VISIBLE) {
                    tradeModulePresenter.cancelBroker(this, null, chartFragment.obtainFunctionID());
                    flChartContainer.setVisibility(View.GONE);
                    ivChartExpand.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)));
                } else {
                    chartFragment.refresh();
                    tradeModulePresenter.broker(this, null, chartFragment.obtainFunctionID());
                    flChartContainer.setVisibility(View.VISIBLE);
                    ivChartExpand.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.com_ic_fill_up2, UIUtils.getTheme(themeManager)));
                }
            } else if (id == R.id.iv_broken_max_buy_tip || id == R.id.iv_broken_cash_buy_tip) {
                showBrokenAmountTips();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showBrokenAmountTips() {
        // Both buttons only dismiss, and back cannot cancel the dialog.
        NotesTipsDialog notesTipsDialog = new NotesTipsDialog(this, getString(R.string.notice_info), getString(R.string.tra_broken_cash_max_buy_tip), getString(R.string.quo_state_iknow)) {
            @Override
            public void onPrimaryClick() {
                dismiss();
            }

            @Override
            public void onSecondaryClick() {
                this.dismiss();
            }
        };
        notesTipsDialog.setCancelable(false);
        notesTipsDialog.show();
    }

    @Override
    public void fetchQuotationSuccess(StockTradeVo stockTradeVo) {
        // Applies a quote in a fixed order: show the prices; for state 11, rebuild the bid/ask
        // panel and force type sc_h "0"; update the notes; rebuild the type list without resetting
        // it; apply the price filter for the market; then apply the time-based default from
        // setOrderType.
        if (stockTradeVo == null) {
            return;
        }
        setStockQuotation(stockTradeVo);
        if (stockTradeVo.getStockState() == 11) {
            initBsData();
            setTradeType(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "0"));
        }
        showAnPanNotes();
        setTradeTypeView(false);
        setEditTextDecimal(etTradePrice);
        setOrderType(stockTradeVo);
    }

    /**
     * Runs only for HK stocks that are not in state 11. It reads the quote time in GMT+8, and
     * between 09:00 and 09:15 or between 16:00 and 16:10 (both inclusive) it selects entrustProps
     * index 3, which in the HK list from setEntrustProps is the "g" type. For example 09:12
     * selects it, while 09:16 leaves the type unchanged.
     */
    private void setOrderType(StockTradeVo stockTradeVo) {
        if (!MarketUtils.isMarketHK(stockTradeVo.getType())) {
            return;
        }
        if (stockTradeVo.getStockState() == 11) {
            return;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(stockTradeVo.getTime());
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (curHour == 9) {
            int curMin = calendar.get(Calendar.MINUTE);
            if (curMin < 15 || curMin == 15) {
                setTradeType(entrustProps.get(3));
                tvTradeType.setText(currentTradeTypeVO.tradeName);
            }
        }
        if (curHour == 16) {
            int curMin = calendar.get(Calendar.MINUTE);
            if (curMin <= 10) {
                setTradeType(entrustProps.get(3));
                tvTradeType.setText(currentTradeTypeVO.tradeName);
            }
        }
    }

    private void setFinancingStatus(FinancingVo financingVo) {
        // A null financing record changes nothing. Account type "M" shows the amount area; any
        // other type hides it and relabels the cash line with the tra_can_buy text.
        if (financingVo == null) {
            return;
        }
        String financeStatus = financingVo.getFundAccountType();
        if (TextUtils.equals(financeStatus, "M")) {
            vTraAmountArea.setVisibility(View.VISIBLE);
        } else {
            vTraAmountArea.setVisibility(View.GONE);
            TextView tvCKJY = (TextView) findViewById(R.id.tra_xjkm);
            tvCKJY.setText(R.string.tra_can_buy);
        }
    }

    /**
     * 更新股票行情展示
     */
    private void setStockQuotation(StockTradeVo stockTradeVo) {
        // In periods 0 and 1, US prices come from the after-hours string split on "|", using
        // fields 1, 2 and 3 as price, change and change percent. If that string is empty, the
        // price line is not updated at all. Every other case uses the regular quote fields.
        if (stockTradeVo == null) {
            return;
        }
        if (bsFragment != null) {
            bsFragment.loadBSData(stockTradeVo.getPeriodType());
        }
        if (MarketUtils.isMarketUs(stockTradeVo.getType()) && (stockTradeVo.getPeriodType() == 0 || stockTradeVo.getPeriodType() == 1)) {
            if (!TextUtils.isEmpty(stockTradeVo.getAfterHours())) {
                String afterHours = stockTradeVo.getAfterHours();
                String[] afterHoursArr = afterHours.split("\\|");
                String afterHoursPrice = MarketUtils.formatPriceChecked(afterHoursArr[1], tradeModulePresenter.getStockTradeVo().getType());
                double afterHoursChange = JFUtils.parseDouble(afterHoursArr[2]);
                double afterHoursChangePrc = JFUtils.parseDouble(afterHoursArr[3]);
                updatePrice(afterHoursPrice, String.valueOf(afterHoursChange), String.valueOf(afterHoursChangePrc), stockTradeVo.getPeriodType());
            }
        } else {
            updatePrice(stockTradeVo.getPrice(), stockTradeVo.getChangePrice(), stockTradeVo.getChangePrc(), stockTradeVo.getPeriodType());
        }
        setStockCodeAndName(stockTradeVo.getStockName());
        // The amount for one lot is price times lot size. For example, 12.5 times 100 gives
        // "1250.0", which addMoneyType then labels with the currency.
        double price = JFUtils.parseDouble(stockTradeVo.getPrice());
        double amountStock = stockTradeVo.getLotSize();
        String amount = String.valueOf(price * amountStock);
        addMoneyType(tvAmount, amount);
        addMoneyType(tvTraSum, amount);
        if (stockTradeVo.getStockState() == 11) {
            setTradeTypeView(false);
        }
        // The high-risk banner is shown only when the quote's risk flag equals "1".
        if ("1".equals(stockTradeVo.getRiskStk())) {
            vTradeHighRiskArea.setVisibility(View.VISIBLE);
        } else {
            vTradeHighRiskArea.setVisibility(View.GONE);
        }
    }

    private void addMoneyType(TextView tvAmount, String amount) {
        // Without a stock the amount is shown as is. With a stock it gets the stock's currency
        // appended, with "CNY" written as "CHN". Bid mode replaces the whole text with "--".
        if (tradeModulePresenter.getStockTradeVo() == null) {
            tvAmount.setText(amount);
        } else {
            String moneyType = TextUtils.equals(tradeModulePresenter.getStockTradeVo().getMoneyType(), "CNY") ? "CHN" : tradeModulePresenter.getStockTradeVo().getMoneyType();
            tvAmount.setText(amount + " " + moneyType);
        }
        if (tradeModulePresenter.isTradeBid()) {
            tvAmount.setText("--");
        }
    }

    private void showAnPanNotes() {
        if (tradeModulePresenter.getStockTradeVo() == null) {
            return;
        }
        // The notes are shown for stock states 11 and 12 and hidden for every other state.
        if (tradeModulePresenter.getStockTradeVo().getStockState() == 11 || tradeModulePresenter.getStockTradeVo().getStockState() == 12) {
            tvTradeAnPanNotes.setVisibility(View.VISIBLE);
        } else {
            tvTradeAnPanNotes.setVisibility(View.GONE);
        }
    }

    /**
     * 碎股交易说明
     */
    private void initBrokenStockNotes() {
        tvBrokenStockNotes = (TextView) findViewById(R.id.broken_stock_notes);
        // Appends a clickable "more" span after the notes text that opens a help page in the web
        // view. LinkMovementMethod is what makes the span respond to taps; updateDrawState removes
        // the underline and applies the main colour.
        SpannableString ss = new SpannableString(getString(R.string.tra_broken_stock_notes_more));
        ss.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                WebUtil.openWebView(APIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#detail-264.html"));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.com_main_b_color));
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBrokenStockNotes.setText(getString(R.string.tra_broken_stock_notes));
        tvBrokenStockNotes.append(ss);
        tvBrokenStockNotes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 暗盘交易说明
     */
    private void initAnPanNotes() {
        tvTradeAnPanNotes = (TextView) findViewById(R.id.trade_anpan_notes);
        // Unlike the odd-lot notes, only the clickable span is appended here, after whatever text
        // the layout already holds.
        SpannableString ss = new SpannableString(getString(R.string.tra_anpan_notes_more));
        ss.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                WebUtil.openWebView(APIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#detail-450.html"));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(TradeActivity.this, R.color.com_main_b_color));
                ds.setUnderlineText(false);
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTradeAnPanNotes.append(ss);
        tvTradeAnPanNotes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setTradeTypeView(boolean isReset) {
        // isReset true selects the first type for the market and is used when the stock changes;
        // false keeps the current choice and only rebuilds the list and label. With no stock the
        // label falls back to sc_e. Afterwards the normal and odd-lot views are toggled to match.
        if (tradeModulePresenter.getStockTradeVo() != null) {
            setEntrustProps();
            if (isReset)
                setTradeType(entrustProps.get(0));
            tvTradeType.setText(currentTradeTypeVO.tradeName);
        } else {
            tvTradeType.setText(R.string.tra_entrust_prop_sc_e);
        }
        restNormalView();
        if (isBrokenStock()) {
            tvBrokenStockNotes.setVisibility(View.VISIBLE);
            ivBrokenCashBuyTip.setVisibility(View.VISIBLE);
            ivBrokenMaxBuyTip.setVisibility(View.VISIBLE);
        } else {
            tvBrokenStockNotes.setVisibility(View.GONE);
            ivBrokenCashBuyTip.setVisibility(View.GONE);
            ivBrokenMaxBuyTip.setVisibility(View.GONE);
        }
    }

    private void setViewsColor(int color) {
        tvStockPrice.setTextColor(color);
    }

    @Override
    public void stockSelected(StockTradeVo stockTradeVo) {
        // Indexes cannot be traded: the dialog's confirm button closes the whole screen. A shares
        // are refused when UserInfoManager.isZht() is false. In both cases nothing about the
        // current stock changes.
        if (MarketUtils.isIndex(stockTradeVo.getType())) {
            new ErrorDialog.Builder(this)
                    .setMessage(getString(R.string.tra_index_no_trade))
                    .setOnConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE)
                                finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .show();
            return;
        } else if (MarketUtils.isStockA(stockTradeVo.getType()) && !UserInfoManager.isZht()) {
            new ErrorDialog.Builder(mActivity)
                    .setMessage(getString(R.string.tra_no_a_stock))
                    .setOnConfirmListener((dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which))
                    .setCancelable(false)
                    .show();
            return;

        }
        // The new stock is stored before the reloads below, because each of them reads it from the
        // presenter. The trade code and exchange type are written onto the same object before the
        // quote request.
        tradeModulePresenter.setStockTradeVo(stockTradeVo);
        btnTraBuy.setEnabled(true);
        setTradeTypeView(true);
        initChart();
        initBsData();
        setBarRightIcon();
        stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
        stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));
        if (tradeModulePresenter != null)
            tradeModulePresenter.fetchQuotation();

        if (isUsInvestor()) {
            ivChartExpand.setVisibility(View.INVISIBLE);
            flChartContainer.setVisibility(View.GONE);
            ivPriceChange.setVisibility(View.INVISIBLE);
            priceSetting = 0;
            vStockInfoArea.setOnClickListener(null);
        } else {
            ivChartExpand.setVisibility(View.VISIBLE);
            vStockInfoArea.setOnClickListener(this);
        }
    }

    private void setBarRightIcon() {
        // For L2 stocks with the bid/ask panel on, the condition text goes on the extra button and
        // the right icon follows currentOrientation. Otherwise the text goes on the right button
        // and the panel is hidden. The condition text appears only when strategy orders and the
        // new condition mode are both enabled.
        if (tradeModulePresenter.getStockTradeVo() != null) {
            if (isL2() && sellAndBuy) {
                if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
                    titleBar.setExtBtnText(R.string.tra_condition2);
                }
                if (currentOrientation == 0) {
                    titleBar.setRightBtnIcon(styleICONV);
                } else {
                    titleBar.setRightBtnIcon(styleICONH);
                }
                llHandicapArea.setVisibility(View.VISIBLE);
            } else {
                if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
                    titleBar.setRightBtnText(R.string.tra_condition2);
                }
                llHandicapArea.setVisibility(View.GONE);
            }
        } else {
            titleBar.setExtBtnIconVisibility(View.GONE);
            if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
                titleBar.setRightBtnText(R.string.tra_condition2);
            }
        }
    }

    private boolean isShowEntrustDDialog() {
        // The "d" type notice is shown until the user ticks the checkbox in it; the stored
        // preference defaults to true.
        return TextUtils.equals(currentTradeTypeVO.tradeType, "d") && SharePreferencesUtils.getBoolean(TradeActivity.this, "sp_config", "key_show_entrust_DDialog", true);
    }

    private void showEntrustDDialog(final boolean isBuy) {
        // Both buttons carry the same label. The left one records the opt-out if the box is ticked
        // and then places the order on the requested side; the right one only closes the dialog.
        CenterPopCheckBoxDialog dialog = new CenterPopCheckBoxDialog(TradeActivity.this, getString(R.string.tra_entrust_prop_sc_d), getString(R.string.tra_entrust_d_hit), 1, getString(R.string.com_i_know), getString(R.string.com_i_know), false) {
            @Override
            public void left(boolean isCheck) {
                dismiss();
                if (isCheck) {
                    SharePreferencesUtils.putBoolean(TradeActivity.this, "sp_config", "key_show_entrust_DDialog", false);
                }
                TradeActivity.this.isBuy = isBuy;
                tradeModulePresenter.tradeClick(TradeActivity.this.isBuy, currentTradeTypeVO);
            }

            @Override
            public void right(boolean isCheck) {
                dismiss();
            }
        };
        dialog.show();
    }

    /**
     * 行情订阅
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to quotes and push data every time the screen returns to the foreground,
        // matching the cancellation in onPause.
        tradeModulePresenter.subscribeQuotation();
        broker();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeUnlockEvent event) {
        // Only code 17 counts as a successful trade login.
        if (event.getCode() == 17) {
            tradeModulePresenter.tradeLoginSuccess();
        }
    }

    private void broker() {
        // Push data is requested with the bid/ask IDs, plus the chart IDs while the chart is
        // visible. Nothing is requested when the needed fragments do not exist.
        if (flChartContainer.getVisibility() == View.VISIBLE) {
            if (bsFragment == null || chartFragment == null) return;
            tradeModulePresenter.broker(this, bsFragment.getAvailableCounts(), chartFragment.obtainFunctionID());
        } else {
            if (bsFragment == null) return;
            tradeModulePresenter.broker(this, bsFragment.getAvailableCounts(), null);
        }
    }

    /**
     * After a socket login, broker() runs again so that subscriptions made before the login take
     * effect.
     */
    private SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            broker();
        }
    };

    /**
     * 行情推送Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePriceEvent event) {
        // Stores the best bid and ask, and copies one into the price field only when the user
        // picked it as the price source (2 for bid, 3 for ask).
        buyPrice1 = event.buyPrice1;
        sellPrice1 = event.sellPrice1;
        if (priceSetting == 2) {
            etTradePrice.setText(buyPrice1);
            etTradePrice.setSelection(event.buyPrice1.length());
        } else if (priceSetting == 3) {
            etTradePrice.setText(sellPrice1);
            etTradePrice.setSelection(event.sellPrice1.length());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        // For US stocks only, dialog type 15 with result 3 shows the US quote-state prompt.
        if (tradeModulePresenter.getStockTradeVo() != null) {
            if (MarketUtils.isMarketUs(tradeModulePresenter.getStockTradeVo().getType()) && event.dialogType == 15) {
                if (3 == event.dialogResult) {
                    UsMarketShowUtil.getInstance().showUsQuoState(this, 3);
                }
            }
        }
    }

    /**
     * 更新最大买入和最大卖出数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        // Method 16 triggers a reload of the maximum buy amount and the sellable quantity.
        if (event.method == 16) {
            tradeModulePresenter.fetchMaxBuyMoney(true);
            tradeModulePresenter.fetchMaxSellStocks();
        }
    }

    /**
     * 行情取消订阅
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Missing fragments contribute empty ID lists, so cancelBroker always receives both lists.
        tradeModulePresenter.unSubscribeQuotation();
        List bsFunctionIds = (bsFragment == null) ? new ArrayList<>() : bsFragment.getAvailableCounts();
        List chartFunctionIds = (chartFragment == null) ? new ArrayList<>() : chartFragment.obtainFunctionID();
        tradeModulePresenter.cancelBroker(this, bsFunctionIds, chartFunctionIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeChangeStkEvent event) {
        // The old stock's subscriptions are cancelled before switching, even if stockSelected then
        // refuses the new stock.
        StockTradeVo stockTradeVo = event.getStockTradeVo();
        if (stockTradeVo != null) {
            List bsFunctionIds = (bsFragment == null) ? new ArrayList<>() : bsFragment.getAvailableCounts();
            List chartFunctionIds = (chartFragment == null) ? new ArrayList<>() : chartFragment.obtainFunctionID();
            tradeModulePresenter.cancelBroker(this, bsFunctionIds, chartFunctionIds);
            stockSelected(stockTradeVo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Builds the stock from the search result, including its lot size. The title icons are
        // hidden before stockSelected sets them again, and the condition text is placed according
        // to isL2. super is called for every result.
        if (requestCode == SEARCH_STOCK && resultCode == RESULT_OK) {
            JFStockVo stockVo = (JFStockVo) data.getSerializableExtra("key_stk");
            if (stockVo == null) {
                return;
            }
            titleBar.setExtBtnIconVisibility(View.GONE);
            titleBar.setRightBtnIconVisibility(View.GONE);
            StockTradeVo stockTradeVo = new StockTradeVo();
            stockTradeVo.setType(stockVo.getStkType());
            stockTradeVo.setStockName(stockVo.getStkName());
            stockTradeVo.setAssetId(stockVo.getAssetId());
            stockTradeVo.setLotSize(stockVo.getLotSize());
            stockSelected(stockTradeVo);

            if (MarketUtils.isMarketUs(stockVo.getStkType())) {
                UsMarketShowUtil.getInstance().showUsQuoState(this, 3);
            }
            if (isL2()) {
                if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
                    titleBar.setExtBtnText(R.string.tra_condition2);
                }
            } else {
                if (UserInfoManager.isShowStrategyOrder() && UserInfoManager.isIsConditionNew()) {
                    titleBar.setRightBtnText(R.string.tra_condition2);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setStockCodeAndName(String stockName) {
        // Despite its name, only the stock name view is set.
        ivStockName.setText(stockName);
    }

    /**
     * 重置委托价格设置为自定义输入
     */
    private void resetPrice() {
        // Called on touch and on the price plus and minus buttons, so later quotes stop replacing
        // the price the user is adjusting.
        priceSetting = 0;
        tvBuyPriceTitle.setText(getString(R.string.tra_price_value));
    }


    @Override
    public void updatePrice(String price, String changePrice, String changePrc, int periodType) {
        try {
            // For US stocks the session label follows the period: 2 hides it, 0 shows the
            // pre-market label and 1 the after-hours label. Any other period leaves it unchanged.
            // Non-US stocks always hide it.
            if (tradeModulePresenter.getStockTradeVo() != null && MarketUtils.isMarketUs(tradeModulePresenter.getStockTradeVo().getType())) {
                if (periodType == 2) {
                    tvUSAfter.setVisibility(View.GONE);
                } else if (periodType == 0) {
                    tvUSAfter.setVisibility(View.VISIBLE);
                    tvUSAfter.setText(getString(R.string.quo_us_before_label));
                } else if (periodType == 1) {
                    tvUSAfter.setVisibility(View.VISIBLE);
                    tvUSAfter.setText(getString(R.string.quo_us_after_label));
                }
            } else {
                tvUSAfter.setVisibility(View.GONE);
            }
            double price_ = JFUtils.parseDouble(changePrice);
            double changePrc_ = JFUtils.parseDouble(changePrc);
            // The text colour comes from the sign of the price change through
            // MarketUtils.getColor2.
            setViewsColor(MarketUtils.getColor2(this, price_));

            // Investor accounts on US stocks see "--" placeholders. Other stocks show the price
            // and change with 2 decimals for A shares and 3 otherwise.
            if (isUsInvestor()) {
                tvStockPrice.setText(getString(R.string.trade_price_label, "--", "--", "--"));
            } else {
                int pointCounts = 3;
                if (MarketUtils.isStockA(tradeModulePresenter.getStockTradeVo().getType())) {
                    pointCounts = 2;
                }
                String newPrice = NumberUtils.format(JFUtils.parseDouble(price), pointCounts, false);
                String newChangePrice = NumberUtils.format(price_, pointCounts, false);
                String newChangePrc = MarketUtils.getSigDoubleValueString(changePrc_, true);
                tvStockPrice.setText(getString(R.string.trade_price_label, newPrice, newChangePrice, newChangePrc));
            }

            tvStockPrice.setTextSize(12f);
            // The raw price string is kept and, when the latest price is the chosen source,
            // written into the price field unformatted. Any exception in this method is swallowed
            // without logging.
            currentPrice = price;
            if (priceSetting == 1) {
                etTradePrice.setText(price);
                etTradePrice.setSelection(price.length());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 是否是美股投资者
     */
    private boolean isUsInvestor() {
        // True only for a selected US stock when the user account is marked as an investor.
        StockTradeVo stockTradeVo = tradeModulePresenter.getStockTradeVo();
        if (stockTradeVo == null) return false;
        return MarketUtils.isMarketUs(tradeModulePresenter.getStockTradeVo().getType()) && UserInfoManager.getUserInfo(this).isInvestor();
    }

    @Override
    public void updateTheme() {
        // Applies the theme colours and drawables to the trade views. A failure is logged under
        // the tag "trade2" instead of stopping the screen.
        super.updateTheme();
        try {
            findViewById(R.id.trade_content).setBackgroundColor(bgColor);
            Drawable btnBg = themeManager.getThemeDrawable(mActivity, R.attr.btn_bg, UIUtils.getTheme(themeManager));
            tvUnlockTrade.setBackgroundDrawable(btnBg);
            btnTraBuy.setBackgroundDrawable(btnBg);
            stockSearchLayout.setBackgroundColor(foregroundColor);
            vStockInfoArea.setBackgroundColor(foregroundColor);
            tvTradeType.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(mActivity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
            llLeftArea.setBackgroundColor(foregroundColor);
            ivChartExpand.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)));
            tvAssetAccountTitle.setTextColor(textColor);
            tvTradeTypeTitle.setTextColor(textColor);
            etTradePrice.setTextColor(titleColor);
            etNum.setTextColor(titleColor);
            ivStockName.setTextColor(titleColor);
            tvBuyPriceTitle.setTextColor(titleColor);
            tvBuyAmountTitle.setTextColor(titleColor);
            tvTradeHighRiskText.setTextColor(titleColor);
            tvMaxBuyMoney.setTextColor(subColor);
            tvMaxSellStock.setTextColor(subColor);
            tvAmount.setTextColor(subColor);
            tvMaxCanBuy.setTextColor(subColor);
            tvCashCanBuy.setTextColor(subColor);
            tvTraTips.setTextColor(subColor);
            ivStockCode.setTextColor(themeManager.getThemeColor(this, R.attr.share_txt_color2, UIUtils.getTheme(themeManager)));
            ivStockCode.setHintTextColor(themeManager.getThemeColor(this, R.attr.share_txt_color2, UIUtils.getTheme(themeManager)));
            etTradePrice.setHintTextColor(subColor);
            etNum.setHintTextColor(subColor);
            tvPriceStepLengthMinusAmount.setTextColor(subColor);
            tvPriceStepLengthAddAmount.setTextColor(subColor);
            tvNumStepLengthMinusAmount.setTextColor(subColor);
            tvNumStepLengthAddAmount.setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_gml)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_xjkm)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_cckm)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_ddje)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_je)).setTextColor(subColor);
            findViewById(R.id.tra_search).setBackgroundResource(themeManager.getThemeValueResId(this, R.attr.com_input_shape, UIUtils.getTheme(themeManager)));
            ((ImageView) findViewById(R.id.search_ic)).setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_stk_search, UIUtils.getTheme(themeManager)));
            Drawable addDrawable = themeManager.getThemeDrawable(mActivity, R.attr.order_add, UIUtils.getTheme(themeManager));
            Drawable lessDrawable = themeManager.getThemeDrawable(mActivity, R.attr.order_less, UIUtils.getTheme(themeManager));
            ivPriceMinus.setImageDrawable(lessDrawable);
            ivNumMinus.setImageDrawable(lessDrawable);
            ivPriceAdd.setImageDrawable(addDrawable);
            ivNumAdd.setImageDrawable(addDrawable);
            int numSelectImg = themeManager.getThemeValueResId(this, R.attr.tra_num_select_img, TraTheme.getTheme(themeManager));
            ivNumConvenient.setImageResource(numSelectImg);
            int priceLockImg = themeManager.getThemeValueResId(this, R.attr.tra_price_lock_img, TraTheme.getTheme(themeManager));
            ivPriceChange.setImageResource(priceLockImg);
            if (tabsView != null) {
                tabsView.updateTheme();
            }
            vLine.setBackgroundColor(lineColor);
            line_1.setBackgroundColor(lineColor);
            line_2_1.setBackgroundColor(lineColor);
            line_2_2.setBackgroundColor(lineColor);
            line_1111.setBackgroundColor(lineColor);
            tvUSAfter.setTextColor(themeManager.getThemeColor(this, R.attr.quo_us_after_text, QuoUtils.getTheme(themeManager)));
            tvUSAfter.setBackground(themeManager.getThemeDrawable(this, R.attr.quo_bg_us_after, QuoUtils.getTheme(themeManager)));
        } catch (Exception e) {
            Log.e("trade2", e.toString());
        }
    }


    @Override
    public void showProgressDialog(boolean cancelable) {
        // Shows the base-class progress dialog with an empty message.
        showProgressDialog("", cancelable);
    }

    @Override
    public void dismissProgressDialog() {
        cancelProgressDialog();
    }
}
