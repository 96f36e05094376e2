/*
 * Runs a single-stock order screen. The stock and the buy/sell side come from the launching Intent
 * and go to a TradeModulePreseter, which handles balances, lot steps and submission; the activity
 * serves as IBsView and ITradeModuleView so presenters write into its widgets. Stocks picked from
 * the intent, the code search list or the holdings popup all flow through setStockTrade. It drops
 * old subscriptions, resets the order type, sets up an HK or US BsPresenter, schedules the chart
 * and calls loadQuote, whose reply refreshes the page. EventBus main-thread callbacks feed keypad
 * values, search results and bid/ask prices back in.
 */
package com.valbetor.android.valbetor.trade.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.message.event.MsgEvent;
import com.valbetor.android.valbetor.common.message.event.QuoLiveEvent;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.message.event.TradePriceEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.root.widget.ScrollListView;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchStkAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.ChartFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseStockChartModuleFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.ISocketBrokenSurvival;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.BsPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IBsView;
import com.valbetor.android.valbetor.main.market.root.model.RiskTipsVo;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.main.user.view.SelfTextWatcher;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.dialog.HoldPopupWindow;
import com.valbetor.android.valbetor.trade.presenter.TradeModulePreseter;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.view.ITradeModuleView;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;
import com.valbetor.android.valbetor.widget.customkeyboard.CustomKeyboardManager;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.valbetor.widget.dialog.NotesPopDialog;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Is the click listener for most buttons, dispatched by view id in onClick, and the view for both
 * BsPresenter and TradeModulePreseter. The presenters reach widgets only through the getter
 * overrides further down.
 */
public class TradeActivity2 extends BaseActivity implements View.OnClickListener, IBsView, ITradeModuleView {

    @InjectView(R.id.asset_account)
    TextView assetAccount;
    @InjectView(R.id.root_trade_layout)
    NestedScrollView root_trade_layout;
    @InjectView(R.id.root_layout)
    View root_layout;
    @InjectView(R.id.trade_type)
    TextView tradeType;
    @InjectView(R.id.stock_price)
    TextView stockPrice;
    @InjectView(R.id.amount)
    TextView amount;
    @InjectView(R.id.et_price)
    EditText tradePrice;
    @InjectView(R.id.et_num)
    EditText num;
    @InjectView(R.id.price_plus)
    ImageView pricePlus;
    @InjectView(R.id.price_add)
    ImageView priceAdd;
    @InjectView(R.id.num_plus)
    ImageView numPlus;
    @InjectView(R.id.num_add)
    ImageView numAdd;
    @InjectView(R.id.num_convenient)
    ImageView num_convenient;
    @InjectView(R.id.board_lot_num1)
    TextView boardLotNum1;
    @InjectView(R.id.board_lot_num2)
    TextView boardLotNum2;
    @InjectView(R.id.max_buy_money)
    TextView maxBuyMoney;
    @InjectView(R.id.max_buy_stock)
    TextView maxBuyStock;
    @InjectView(R.id.max_sell_stock1)
    TextView maxSellStock1;
    @InjectView(R.id.max_sell_stock2)
    TextView maxSellStock2;
    @InjectView(R.id.unlock_trade)
    TextView tvUnlockTrade;
    @InjectView(R.id.account_query)
    ImageView accountQuery;

    @InjectView(R.id.buy)
    RadioButton buy;
    @InjectView(R.id.sell)
    RadioButton sell;
    @InjectView(R.id.radiogroup)
    RadioGroup radiogroup;
    @InjectView(R.id.stock_name)
    TextView stock_name;
    @InjectView(R.id.stock_code)
    TextView stock_code;
    @InjectView(R.id.refresh)
    View refresh;

    @InjectView(R.id.search_stock)
    ListView search_stock;
    @InjectView(R.id.search_stock_area)
    View search_stock_area;
    @InjectView(R.id.stock_code_input)
    JFEditText stock_code_input;
    @InjectView(R.id.hold_pop_dialog)
    View holdView;
    @InjectView(R.id.search_stock_line)
    View line;

    @InjectView(R.id.bs_layout)
    LinearLayout bsLayout;
    @InjectView(R.id.plate_switch)
    TextView plateSwitch;
    @InjectView(R.id.bs_manager_layout)
    LinearLayout bsManagerLayout;
    @InjectView(R.id.bs_manager_title_layout)
    View bsMangerTitle;
    @InjectView(R.id.bs_hk)
    View bsRoot;
    @InjectView(R.id.bs_manager_switch)
    TextView bsManagerSwitch;

    @InjectView(R.id.viewstub_records)
    ViewStub viewstub_records;

    /**
     * These views exist only after initRecordsView inflates viewstub_records. Until then they are
     * null, including the ones returned by getSubmitText, getPanelView, getListView and
     * getViewSwitcher.
     */
    private View recordsView;
    private RadioGroup tabGroup;
    private ViewSwitcher tabTitleSwitcher;
    private ScrollListView recordsList;
    private SortView marketValueSort;
    private SortView profitLossSort;
    private TextView recordsEmptyView;
    private View rootView;
    private LinearLayout todayTrustTitleLayout;
    private LinearLayout holdTitleLayout;
    //今日委托
    private RadioButton todayEntrust;
    //持仓
    private RadioButton holdTab;
    private View title_layout;
    private View line1;
    private View line_center;
    private View line_right;

    private View trade_module2_line;
    private View header_line;
    private View account_layout;
    private View stock_search_layout;
    private View buy_price_layout;
    private View buy_mount_layout;


    private TextView buy_price_title;
    private TextView buy_amount_title;

    // 高风险
    private View trade_highrisk_area;
    private ImageView trade_highrisk_icon;
    private String riskTips = "";

    /**
     * Bar that offers custom or system keyboard while the system keyboard is up for the stock code
     * input. onSystemKeyboardRequested shows it; a keyboard close, or picking the custom keyboard,
     * hides it.
     */
    private RelativeLayout trade_custom_kb;

    private InputMethodManager inputMethodManager;

    private TextView custom_keyboard;
    private TextView system_keyboard;
    private TextView broken_stock_notes;
    private TextView trade_anpan_notes;

    private CustomKeyboardManager customKeyboardManager;

    /**
     * customKeyboardRequested marks that the user switched to the custom keyboard, so the next
     * close of the system keyboard keeps the search panel open. keyboardShown mirrors the
     * layout-based guess made in registerKeyboardListener. keyboardListenerRegistered keeps
     * onResume from adding a second layout listener.
     */
    private boolean customKeyboardRequested = false;
    private boolean keyboardShown = false;
    private boolean keyboardListenerRegistered = false;

    private FrameLayout chartContainer;
    private BaseFragment chartFragment;
    private ImageView chartExpand;

    private ThemeManager themeManager;

    /**
     * The stock on screen, or null when the activity was started without one. getMarketType and
     * several helpers dereference it, so they may only run after a null check.
     */
    private StockTradeVo stockTrade = null;
    private TradeModulePreseter tradePresenter;

    /**
     * Order-book presenters: hkBsPresenter is used for the HK suffix, usBsPresenter for the US
     * suffix. Each stays null until a stock of that market is first set up.
     */
    private BsPresenter hkBsPresenter;

    private BsPresenter usBsPresenter;

    /**
     * True for a buy order. It is read from the intent, changed by the buy/sell radio group, and
     * pushed into tradePresenter each time it changes.
     */
    private boolean isBuy;

    //委托类型index
    private int entrustTypeIndex = 0;
    /**
     * Order-type labels for the current market and side, loaded by loadEntrustProps.
     * entrustTypeIndex indexes into this array, so the index is reset to 0 wherever a different
     * array may be loaded.
     */
    private String[] entrustProps;

    private SearchStkAdapter searchAdapter;

    /**
     * Set true only by the delayed task in scheduleChartLoad. onResume re-applies setStockTrade
     * only once this is true.
     */
    private boolean quoteLoaded;

    private ImageView priceChange;

    /**
     * buyOnePrice and sellOnePrice come from the latest TradePriceEvent; latestPrice comes from
     * showPriceInfo. The price-source menu copies one of these into the price field. Each is null
     * until its source has fired.
     */
    private String buyOnePrice, sellOnePrice, latestPrice;

    // 0为自定义，1为市价，2为买一价，3为卖一价
    private int priceMode;

    /**
     * Opens the trade screen with the stock and side as extras. A null stock opens the page with
     * no stock selected. FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing
     * instance in the task.
     */
    public static void start(Context context, StockTradeVo stockTrade, boolean isBuy) {
        Intent intent = new Intent(context, TradeActivity2.class);
        intent.putExtra("stock_trade_vo", stockTrade);
        intent.putExtra("is_buy", isBuy);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade2);
        // Cleared on every create, so the first onResume does not re-run setStockTrade before the
        // chart subscription has happened.
        quoteLoaded = false;
        themeManager = ThemeManager.getInstance();
        // initViews must run before initData. loadIntentData writes into the injected views, and
        // resetTradeType touches views looked up in initViews, such as broken_stock_notes and
        // priceChange.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tradePresenter is created unconditionally in loadIntentData during onCreate. Its socket
        // is registered on every resume and unregistered in onPause.
        tradePresenter.registerSocket();
        registerKeyboardListener();
        updateTheme();

        // On returning to the page, re-running setStockTrade with the same stock re-subscribes
        // quotes, rebuilds the order-book presenter and reloads the quote. It is skipped until
        // scheduleChartLoad's 500 ms task has set quoteLoaded.
        if (quoteLoaded && stockTrade != null) {
            setStockTrade(stockTrade);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        tradePresenter.unregisterSocket();
        // Leaving while the search panel is open: if the system keyboard is up, only the keyboard
        // choice bar and the custom keyboard's input are hidden and the panel stays. Otherwise the
        // custom keyboard is closed and the panel is hidden.
        if (search_stock_area.getVisibility() == View.VISIBLE) {
            if (keyboardShown) {
                trade_custom_kb.setVisibility(View.GONE);
                customKeyboardManager.hideSoftInput();
            } else {
                customKeyboardManager.hideKeyboardFor(stock_code_input);
                search_stock_area.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        // Injection comes first because initListeners and the lines below call methods on the
        // injected fields.
        ButterKnife.inject(this);
        initListeners();
        plateSwitch.setOnClickListener(this);
        bsManagerSwitch.setOnClickListener(this);
        // These views are not injected and are looked up directly. updateTheme uses them for
        // colouring.
        title_layout = findViewById(R.id.title);
        line1 = findViewById(R.id.line1_trade);
        line_center = findViewById(R.id.line_center);
        line_right = findViewById(R.id.line_right);
        trade_module2_line = findViewById(R.id.trade_module2_line);
        header_line = findViewById(R.id.header_line);
        account_layout = findViewById(R.id.account_layout);
        stock_search_layout = findViewById(R.id.stock_search_layout);
        buy_price_layout = findViewById(R.id.buy_price_layout);
        buy_mount_layout = findViewById(R.id.buy_mount_layout);

        buy_price_title = (TextView) findViewById(R.id.buy_price_title);
        buy_amount_title = (TextView) findViewById(R.id.buy_amount_title);

        chartExpand = (ImageView) findViewById(R.id.chart_expand);
        chartContainer = (FrameLayout) findViewById(R.id.chart_container);
        chartExpand.setOnClickListener(this);

        // 高风险标识
        trade_highrisk_area = findViewById(R.id.trade_highrisk_area);
        trade_highrisk_icon = (ImageView) findViewById(R.id.trade_highrisk_icon);
        // The first tap fetches the high-risk text from the server and caches it in riskTips.
        // Later taps show the cached text without a new request.
        trade_highrisk_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!TextUtils.isEmpty(riskTips)) {
                    showRiskDialog(riskTips);
                } else {
                    requestRiskTips();
                }
            }
        });
        initBrokenStockNotes();

        // When the quantity field loses focus, the odd-lot limit is checked, so a value typed by
        // hand is corrected even without the plus button.
        num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateNumInput();
                }
            }
        });

        initPriceChange();
        initCustomKeyboard();
        initAnpanNotes();
    }

    /**
     * Appends a clickable span covering the whole extra text. LinkMovementMethod is needed for the
     * ClickableSpan to receive taps, and a tap opens a help page in the in-app web view.
     */
    private void initAnpanNotes() {
        this.trade_anpan_notes = (TextView) findViewById(R.id.trade_anpan_notes);
        SpannableString anpanNotes = new SpannableString(getString(R.string.anpan_notes_more));
        ClickableSpan span = new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                JFNewWebViewActivity.start(mActivity, APIConfig.getWebUrl("/webstatic/helpCenter1/help.html#detail-450.html"), true, true, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link look with a fixed orange-red colour and no underline.
                ds.setColor(Color.parseColor("#f95a29"));
                ds.setUnderlineText(false);
            }
        };
        anpanNotes.setSpan(span, 0, anpanNotes.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        trade_anpan_notes.append(anpanNotes);
        trade_anpan_notes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the odd-lot note: fixed text, then a clickable tail that opens a help page, drawn in
     * the common red colour with no underline. The note is visible only while the odd-lot order
     * type is selected.
     */
    private void initBrokenStockNotes() {
        this.broken_stock_notes = (TextView) findViewById(R.id.broken_stock_notes);
        SpannableString brokenStockNotes = new SpannableString(getString(R.string.broken_stock_notes_more));
        ClickableSpan span = new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                JFNewWebViewActivity.start(mActivity, APIConfig.getWebUrl("/webstatic/helpCenter1/help.html#detail-264.html"), true, true, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.common_red_color));
            }
        };
        brokenStockNotes.setSpan(span, 0, brokenStockNotes.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        broken_stock_notes.setText(getString(R.string.broken_stock_notes));
        broken_stock_notes.append(brokenStockNotes);
        broken_stock_notes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initPriceChange() {
        priceChange = (ImageView) findViewById(R.id.price_change);
        priceChange.setOnClickListener(this);
    }

    /**
     * Inflates the records stub on the first call only; after that, recordsView is non-null and
     * later calls do nothing. Inner views are found through the activity once inflated, and tab
     * changes are forwarded to tradePresenter.onTabChecked.
     */
    private void initRecordsView() {
        if (recordsView == null) {
            recordsView = viewstub_records.inflate();

            tabGroup = (RadioGroup) findViewById(R.id.tabs);
            recordsList = (ScrollListView) findViewById(R.id.trade_records_list);
            tabTitleSwitcher = (ViewSwitcher) findViewById(R.id.tab_title_switch);
            marketValueSort = (SortView) findViewById(R.id.market_value);
            profitLossSort = (SortView) findViewById(R.id.profit_loss);

            //排序
            marketValueSort.setSortName("市值/现价");
            profitLossSort.setSortName("盈亏");

            recordsEmptyView = (TextView) findViewById(R.id.trade_records_empty);
            rootView = findViewById(R.id.root_view);
            todayTrustTitleLayout = (LinearLayout) findViewById(R.id.today_trust_title_layout);
            holdTitleLayout = (LinearLayout) findViewById(R.id.hold_title_layout);
            todayEntrust = (RadioButton) findViewById(R.id.today_entrust);
            holdTab = (RadioButton) findViewById(R.id.hold);

            marketValueSort.setOnClickListener(this);
            profitLossSort.setOnClickListener(this);

            tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    VdsAgent.onCheckedChanged(this, group, checkedId);
                    tradePresenter.onTabChecked(group, checkedId);
                }
            });

            applyRecordsTheme();
        }
    }

    /**
     * Colours the records section from the current theme. It reads views that exist only after the
     * stub is inflated, so it runs from initRecordsView rather than from updateTheme.
     */
    private void applyRecordsTheme() {
        int pageBg = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR);
        rootView.setBackgroundColor(pageBg);   //页面背景色

        int line = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR);
        findViewById(R.id.records_line4).setBackgroundColor(line);
        findViewById(R.id.records_line5).setBackgroundColor(line);
        findViewById(R.id.tab_bottom_line).setBackgroundColor(line);

        int blackWhite = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        tabGroup.setBackgroundColor(blackWhite);// RadioGroup背景色
        tabTitleSwitcher.setBackgroundColor(blackWhite);
        todayEntrust.setBackgroundColor(blackWhite);
        holdTab.setBackgroundColor(blackWhite);

        ColorStateList tabTextColors = themeManager.getThemeColorStateList(mActivity, R.attr.tab_text_color);
        todayEntrust.setTextColor(tabTextColors);//今日委托、持仓 切换字体颜色
        holdTab.setTextColor(tabTextColors);

        int textColor9966 = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
        ((TextView) findViewById(R.id.state_title)).setTextColor(textColor9966);
        ((TextView) findViewById(R.id.stock_title)).setTextColor(textColor9966);
        ((TextView) findViewById(R.id.num_title)).setTextColor(textColor9966);
        ((TextView) findViewById(R.id.average_title)).setTextColor(textColor9966);
        ((TextView) findViewById(R.id.stock_name_title)).setTextColor(textColor9966);
        ((TextView) findViewById(R.id.chengben_title)).setTextColor(textColor9966);
        ((SortView) findViewById(R.id.market_value)).setTextColor(textColor9966);
        ((SortView) findViewById(R.id.profit_loss)).setTextColor(textColor9966);
    }

    /**
     * Wires the buttons to this activity's onClick and sets up the code search. The adapter starts
     * empty, each non-empty edit posts a search, and results arrive in
     * onEventMainThread(QuotEvent).
     */
    private void initListeners() {
        View backView = findViewById(R.id.back_icon_area);
        backView.setOnClickListener(this);

        // refresh is already injected. This lookup replaces the injected reference with the view
        // found by the same id.
        refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(this);

        assetAccount.setOnClickListener(this);
        tradeType.setOnClickListener(this);
        numPlus.setOnClickListener(this);
        pricePlus.setOnClickListener(this);
        priceAdd.setOnClickListener(this);
        numAdd.setOnClickListener(this);
        tvUnlockTrade.setOnClickListener(this);
        numPlus.setOnClickListener(this);
        accountQuery.setOnClickListener(this);
        num_convenient.setOnClickListener(this);

        stock_code.setOnClickListener(this);

        holdView.setOnClickListener(this);

        searchAdapter = new SearchStkAdapter(this, null);
        search_stock.setAdapter(searchAdapter);

        // While a finger is down on the result list, the enclosing NestedScrollView is told not to
        // intercept, so the list scrolls on its own. On ACTION_UP the parent may intercept again.
        // Returning false keeps normal list handling.
        search_stock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    root_trade_layout.requestDisallowInterceptTouchEvent(false);
                } else {
                    root_trade_layout.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        search_stock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                selectSearchResult(position);
            }
        });

        // Any drag on the page closes an open search panel. Returning false still lets the scroll
        // view scroll.
        root_trade_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideSearchArea();
                }
                return false;
            }
        });

        tradePrice.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the price field, typed or set by code, makes the presenter
                // recompute from the new price.
                tradePresenter.onPriceChanged();
            }
        });

        // Touching the price field switches back to custom price mode. After that, quote and
        // bid/ask updates stop overwriting what the user types.
        tradePrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetPriceMode();
                return false;
            }
        });

        num.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The null check lets this watcher fire before tradePresenter exists.
                if (tradePresenter != null) {
                    tradePresenter.onVolumeChanged();
                }
            }
        });

        stock_code_input.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Empty input posts no search, so clearing the field leaves the previous results
                // in the adapter.
                if (!TextUtils.isEmpty(s.toString())) {
                    String syId = s.toString();
                    QuotManager.getInstance(TradeActivity2.this).postSearchResult(syId, SearchManager.SearchFuntion.OPTION);
                }
            }
        });

        stock_code_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the field shows the code without its exchange suffix, ready for
                // editing. On losing focus it closes the panel, puts the full asset id back, and
                // hides the keyboard if keyboardShown says it is up.
                if (hasFocus) {
                    if (stockTrade != null) {
                        setCodeInput(AssetIdHelper.removeExchangeSuffix(stockTrade.getAssetId()));
                    }
                } else {
                    search_stock_area.setVisibility(View.GONE);
                    if (stockTrade != null) {
                        setCodeInput(stockTrade.getAssetId());
                    }
                    if (keyboardShown) {
                        hideSoftInput2();
                    }
                }

            }
        });

        stock_code_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter or Done picks the first search result when there is one. The action is
                // consumed in every case, so the keyboard does nothing further.
                if (actionId == EditorInfo.IME_NULL ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchAdapter == null || searchAdapter.getCount() <= 0) {
                        return true;
                    }
                    selectSearchResult(0);
                }
                return true;
            }
        });

    }

    /**
     * Builds a new StockTradeVo from a search row with only id, type, name and lot size; price and
     * state arrive later through loadQuote, called by setStockTrade. The chart is pointed at the
     * new stock first, then the panel is closed and the page scrolled to the top. When offline,
     * only a toast is shown.
     */
    private void selectSearchResult(int position) {
        if (!mApplication.isNetworkOnline()) {
            CommonUtils.showToast(this, "网络异常");
        } else {
            JFStockVo stockBaseVo = searchAdapter.getStock(position);
            StockTradeVo stockTrade = new StockTradeVo();
            stockTrade.setAssetId(stockBaseVo.getAssetId());
            stockTrade.setType(stockBaseVo.getStkType());
            stockTrade.setStockName(stockBaseVo.getStkName());
            stockTrade.setLotSize(stockBaseVo.getLotSize());

            refreshChartStock(stockBaseVo.getAssetId(), stockBaseVo.getStkType(), "", false);

            setStockTrade(stockTrade);
            hideSearchArea();
            root_trade_layout.scrollTo(0, 0);
        }
    }

    /**
     * Points both order-book presenters, when present, and the chart at a new asset id. The chart
     * gets a fresh StockBaseBean with market, type, status and half-day flag, but only if it is a
     * BaseStockChartModuleFragment.
     */
    private void refreshChartStock(String assetId, int type, String stockStatus, boolean isHalfDay) {
        if (hkBsPresenter != null) {
            hkBsPresenter.setAssetId(assetId);
        }
        if (usBsPresenter != null) {
            usBsPresenter.setAssetId(assetId);
        }
        StockBaseBean stockBaseBean = new StockBaseBean();
        stockBaseBean.setAssetId(assetId);
        stockBaseBean.setStkMarket(JFUtils.getStkMarket(assetId));
        stockBaseBean.setStkType(type);
        stockBaseBean.setAssetStatus(stockStatus);
        stockBaseBean.setHalfDay(isHalfDay);

        if (chartFragment != null && chartFragment instanceof BaseStockChartModuleFragment) {
            ((BaseStockChartModuleFragment) chartFragment).updateStockBean(stockBaseBean);
        }
    }

    /**
     * Hides the system soft keyboard for the window that v is attached to.
     */
    private void hideKeyboard(View v) {
        InputMethodManager immHide = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        immHide.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Does nothing if the panel is already hidden. Otherwise it moves focus to root_layout, which
     * takes focus from the code input, and restores the name and code labels of the current stock.
     */
    private void hideSearchArea() {
        if (search_stock_area.getVisibility() == View.VISIBLE) {
            search_stock_area.setVisibility(View.GONE);
            root_layout.requestFocus();
            if (keyboardShown) {
                hideSoftInput2();
            }
            if (stockTrade != null) {
                setStockNameAndCode(stockTrade.getStockName(), stockTrade.getAssetId());
            }
        }
    }

    private void initData() {
        // Order matters: loadIntentData sets stockTrade, which addChartFragment and
        // setupBsPresenter both need. Both do nothing when there is no stock.
        isKeepEventBusInBackground = true;
        loadIntentData();
        addChartFragment();
        setupBsPresenter();
    }

    /**
     * Restarts the linear spin animation on the refresh icon and reloads the quote when a stock is
     * set.
     */
    private void startRefresh() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        refresh.clearAnimation();
        refresh.startAnimation(operatingAnim);

        if (stockTrade != null) {
            loadQuote();
        }
    }

    /**
     * For HK, a fresh presenter is built when the market is live or the stock state is 11, and any
     * previous one is released first. For US, a presenter is built only when the market is live.
     * Both subscribe the asset's push channels before registering the socket. Runs from initData,
     * and again from loadQuote when the state is 11.
     */
    private void setupBsPresenter() {
        updateBsVisibility();

        if (stockTrade != null) {
            if (TextUtils.equals(getMarketType(), EMarketType.HK.toString())
                    && (JFApplication.getApplication().isHkLive()
                    || stockTrade.getStockState() == 11)) {
                if (hkBsPresenter != null) {
                    hkBsPresenter.unregisterSocket();
                    hkBsPresenter.release();
                }
                hkBsPresenter = new BsPresenter(this, this, stockTrade.getAssetId());
                QuotationUtils.subscribeWithCallback(stockTrade.getAssetId(), "17,18", this, null);
                QuotationUtils.subscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
                hkBsPresenter.registerSocket();
            } else if (TextUtils.equals(getMarketType(), EMarketType.US.toString()) && JFApplication.getApplication().isUSLive()) {
                usBsPresenter = new BsPresenter(this, this, stockTrade.getAssetId(), 2);
                QuotationUtils.subscribeWithCallback(stockTrade.getAssetId(), "21", this, null);
                QuotationUtils.subscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
                usBsPresenter.registerSocket();
            }
            scheduleChartLoad();
        }
    }

    //自定义键盘确定事件 6：限价 7：数量
    public void onEventMainThread(MsgEvent evt) {
        // Writes the confirmed keypad value into the matching field and moves the cursor to its
        // end. Other event types are ignored.
        switch (evt.type) {
            case 6://监听价格确定
                String priceValue = evt.content;
                tradePrice.setText(priceValue);
                tradePrice.setSelection(priceValue.length());
                break;
            case 7://监听数量确定
                String value = evt.content;
                num.setText(value);
                num.setSelection(value.length());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel, and the system keyboard if up, without leaving
        // the page. Only when the panel is hidden does it finish the activity.
        if (search_stock_area.getVisibility() == View.VISIBLE) {
            search_stock_area.setVisibility(View.GONE);
            if (keyboardShown) {
                hideSoftInput2();
            }
        } else {
            finish();
        }
    }

    //更新搜索项回调
    public void onEventMainThread(QuotEvent event) {
        // Only eventType 769 carries a result list in extraOne. For any other type, or a null
        // list, the adapter keeps its current rows.
        List<JFStockVo> stks = null;
        switch (event.eventType) {
            case 769:
                stks = (List<JFStockVo>) event.extraOne;
                break;
            default:
                break;
        }
        if (stks != null) {
            searchAdapter.replaceStocks(stks);
        }
    }

    public void onEventMainThread(QuoLiveEvent event) {

        // Sub-type 99 drops this page's push subscriptions for the current stock: channel 2, the
        // "17,18" channels and the chart's ids. Other sub-types are ignored.
        if (event.eventSubType == 99) {
            if (stockTrade != null) {
                QuotationUtils.unsubscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
                QuotationUtils.unsubscribeWithCallback(stockTrade.getAssetId(), "17,18", this, null);
                unsubscribeSocket();
            }
        }
    }

    /**
     * Undoes the subscriptions of the current stockTrade before it is replaced: pushes, chart
     * survival ids and the presenter's socket. It also turns off change highlighting, cancels
     * pending messages and tells the chart it is visible. It acts only for a live HK or US market;
     * without a stock it returns at once.
     */
    private void unsubscribeQuotes() {
        if (stockTrade == null) return;

        if (TextUtils.equals(getMarketType(), EMarketType.HK.toString()) && JFApplication.getApplication().isHkLive()) {
            QuotationUtils.unsubscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
            QuotationUtils.unsubscribeWithCallback(stockTrade.getAssetId(), "17,18", this, null);
            unsubscribeSocket();
            if (chartFragment != null) {
                chartFragment.onFragmentVisible();
            }
            hkBsPresenter.unregisterSocket();
            hkBsPresenter.setHighlightChanges(false);
            hkBsPresenter.cancelMessages();
        } else if (TextUtils.equals(getMarketType(), EMarketType.US.toString()) && JFApplication.getApplication().isUSLive()) {
            QuotationUtils.unsubscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
            QuotationUtils.unsubscribeWithCallback(stockTrade.getAssetId(), String.valueOf(21), this, null);
            unsubscribeSocket();
            if (chartFragment != null) {
                chartFragment.onFragmentVisible();
            }
            usBsPresenter.unregisterSocket();
            usBsPresenter.setHighlightChanges(false);
            usBsPresenter.cancelMessages();
        }
    }

    /**
     * Reads the extras, creates tradePresenter and sets its side. Accounts are refreshed for every
     * type except A-share, including when there is no stock (type -1). With a stock, code and
     * exchange type are derived from the asset id, name and code are shown, and a quote is
     * requested.
     */
    private void loadIntentData() {
        if (getIntent().getSerializableExtra("stock_trade_vo") != null) {

        }

        stockTrade = (StockTradeVo) getIntent().getSerializableExtra("stock_trade_vo");
        isBuy = getIntent().getBooleanExtra("is_buy", true);

        tradePresenter = new TradeModulePreseter(this, this);
        tradePresenter.setBuy(isBuy);

        int type = stockTrade == null ? -1 : stockTrade.getType();

        if (!QuotationUtils.isAShareType(type)) {
            tradePresenter.refreshAccounts();
        }
        if (stockTrade != null) {
            tradePresenter.setStockTrade(stockTrade);

            stockTrade.setCode(AssetIdHelper.normalizeCode(stockTrade.getAssetId()));
            stockTrade.setExchangeType(AssetIdHelper.getMarketType(stockTrade.getAssetId()));

            setStockNameAndCode(stockTrade.getStockName(), stockTrade.getAssetId());
            loadQuote();
        }

        // The radio buttons are set before the listener is attached, so restoring the side does
        // not run checkedChangeListener's quantity and order-type resets.
        buy.setChecked(isBuy);
        sell.setChecked(!isBuy);
        radiogroup.setOnCheckedChangeListener(checkedChangeListener);

        // Starts from the first order type of whichever array fits the stock.
        entrustTypeIndex = 0;
        resetTradeType();
    }

    private void setStockNameAndCode(String stockName, String assetId) {
        stock_name.setText(stockName);
        stock_code.setText(assetId);
    }

    /**
     * An empty code is ignored, so the field keeps its old text when the asset id is missing.
     */
    private void setCodeInput(String code) {
        if (!TextUtils.isEmpty(code)) {
            stock_code_input.setText(code);
            stock_code_input.setSelection(code.length());
        }
    }

    /**
     * Requires a non-null stockTrade. The amount label is price times lot size, e.g. 12.5 × 100 =
     * 1250.0. For state 11 the order type goes back to the first entry, and the chart also gets
     * the state and half-day flag.
     */
    private void refreshStockInfo() {

        // 更新股价数据
        showPriceInfo(stockTrade.getPrice(), stockTrade.getChangePrice(), stockTrade.getChangePrc());
        setStockNameAndCode(stockTrade.getStockName(), stockTrade.getAssetId());
        amount.setText(String.valueOf(JFUtils.parseDouble(stockTrade.getPrice()) * stockTrade.getLotSize()));

        if (stockTrade.getStockState() == 11) {
            entrustTypeIndex = 0;
            resetTradeType();
            refreshChartStock(stockTrade.getAssetId(), stockTrade.getType(), String.valueOf(stockTrade.getStockState()), stockTrade.isHalfDay());
        }

        // 高风险股票
        if ("1".equals(stockTrade.getRiskStk())) {
            // The high-risk area shows only when the risk flag is exactly "1"; loadQuote defaults
            // the flag to "0".
            trade_highrisk_area.setVisibility(View.VISIBLE);
        } else {
            trade_highrisk_area.setVisibility(View.GONE);
        }
    }

    private void setPriceColor(int color) {
        stockPrice.setTextColor(color);
    }

    @Override
    public void showPriceInfo(String newPrice, String changePrice, String changePercent) {
        // Colour follows the sign of the change: positive uses colour index 0, negative 1, zero 2,
        // so a change of "-0.25" picks index 1. Price and change are shown with 3 decimals. In
        // market-price mode (priceMode 1) the new price is also copied into the order price field.
        // Any exception stops the update at that point and is swallowed.
        try {
            double change = JFUtils.parseDouble(changePrice);
            double changePercnt = JFUtils.parseDouble(changePercent);

            if (ArithmeticUtil.isPositive(change)) {
                setPriceColor(QuotationUtils.getPriceTextColor(0, this));
            } else if (ArithmeticUtil.isNegative(change)) {
                setPriceColor(QuotationUtils.getPriceTextColor(1, this));
            } else {
                setPriceColor(QuotationUtils.getPriceTextColor(2, this));
            }

            String priceStr = NumberUtils.formatFixed(JFUtils.parseDouble(newPrice), 3, false);
            String changePriceStr = NumberUtils.formatFixed(change, 3, false);
            String changePercentStr = JFDataManager.formatPercent(changePercnt, true);

            String priceInfo = this.getString(R.string.trade_price_label, priceStr, changePriceStr, changePercentStr);
            stockPrice.setText(priceInfo);
            // setTextSize with a bare number uses sp units.
            stockPrice.setTextSize(12);

            // 价格应与最新价一致
            latestPrice = newPrice;
            if (priceMode == 1) {
                tradePrice.setText(newPrice);
                tradePrice.setSelection(newPrice.length());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each interface getter returns a fixed widget whose field name does not follow the getter's
     * name; for example, getNameText gives maxBuyMoney and getTipText gives assetAccount.
     * Presenters write into whatever is returned here, so keep this mapping in step with the
     * layout.
     */
    @Override
    public TextView getTitleText() {
        return stock_code;
    }

    @Override
    public EditText getPriceInput() {
        return tradePrice;
    }

    @Override
    public EditText getAmountInput() {
        return num;
    }

    @Override
    public TextView getNameText() {
        return maxBuyMoney;
    }

    @Override
    public TextView getCodeText() {
        return maxBuyStock;
    }

    @Override
    public TextView getPriceText() {
        return maxSellStock1;
    }

    @Override
    public TextView getAmountText() {
        return maxSellStock2;
    }

    @Override
    public TextView getEnableText() {
        return amount;
    }

    @Override
    public TextView getMarketValueText() {
        return tvUnlockTrade;
    }

    @Override
    public TextView getProfitText() {
        return boardLotNum1;
    }

    @Override
    public TextView getCostText() {
        return boardLotNum2;
    }

    @Override
    public TextView getTipText() {
        return assetAccount;
    }

    @Override
    public TextView getSubmitText() {
        // recordsEmptyView, rootView, recordsList and tabTitleSwitcher stay null until
        // initRecordsView has run; refreshView triggers it.
        return recordsEmptyView;
    }

    @Override
    public View getPanelView() {
        return rootView;
    }

    @Override
    public ScrollListView getListView() {
        return recordsList;
    }

    @Override
    public ViewSwitcher getViewSwitcher() {
        return tabTitleSwitcher;
    }

    /**
     * Lets the presenter have the records section inflated. Repeated calls change nothing.
     */
    @Override
    public void refreshView() {
        initRecordsView();
    }

    @Override
    public ImageView getLeftIcon() {
        return accountQuery;
    }

    @Override
    public ImageView getRightIcon() {
        return num_convenient;
    }

    @Override
    public SortView getLeftSortView() {
        return marketValueSort;
    }

    @Override
    public SortView getRightSortView() {
        return profitLossSort;
    }

    @Override
    public TextView getBuyPriceView() {
        return plateSwitch;
    }

    @Override
    public TextView getSellPriceView() {
        return bsManagerSwitch;
    }

    @Override
    public LinearLayout getBuyLayout() {
        return bsLayout;
    }

    @Override
    public LinearLayout getSellLayout() {
        return bsManagerLayout;
    }

    @Override
    public View getBuyContainer() {
        return bsMangerTitle;
    }

    @Override
    public View getSellContainer() {
        return bsRoot;
    }

    @Override
    public void resetInputs() {
        // A presenter's resetInputs call shows the wait dialog, and refreshData below dismisses
        // it.
        showWaitDialog();
    }

    @Override
    public void refreshData() {
        dismissWaitDialog();
    }

    @Override
    public boolean isDataReady() {
        // Reports whether the odd-lot order type is currently active.
        return isOddLotType(entrustTypeIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pushes by market suffix, HK or US, whether or not that market is live, then
        // releases any order-book presenter that was created.
        if (stockTrade != null && EMarketType.HK.toString().equals(getMarketType())) {
            QuotationUtils.unsubscribeWithCallback(stockTrade.getAssetId(), "17,18", this, null);
            QuotationUtils.unsubscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
            unsubscribeSocket();
        }
        if (stockTrade != null && EMarketType.US.toString().equals(getMarketType())) {
            QuotationUtils.unsubscribeWithCallback(stockTrade.getAssetId(), String.valueOf(21), this, null);
            QuotationUtils.unsubscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
            unsubscribeSocket();
        }
        if (hkBsPresenter != null) {
            hkBsPresenter.release();
        }
        if (usBsPresenter != null) {
            usBsPresenter.release();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Dispatches by view id for every button wired to this activity. An exception in any
        // branch is caught and printed, so a failing handler leaves the page running.
        VdsAgent.onClick(this, v); try{
            switch (v.getId()) {
                case R.id.back_icon_area:
                    finish();
                    break;
                case R.id.refresh:
                    startRefresh();
                    break;
                case R.id.hold_pop_dialog:
                    showHoldPopup();
                    break;
                case R.id.chart_expand:
                    // Toggles the chart container and swaps the arrow icon to match. updateTheme
                    // picks the same icon from the visibility.
                    if (chartContainer.getVisibility() == View.VISIBLE) {
                        chartContainer.setVisibility(View.GONE);
                        chartExpand.setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.benben_down_chart));
                    } else {
                        chartContainer.setVisibility(View.VISIBLE);
                        chartExpand.setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.benben_up_chart));
                    }
                    break;
                case R.id.stock_code:
                    // Opening the search: both input keyboards are hidden, then after 200 ms the
                    // panel shows with a 430 dp list. The input and old results are cleared, the
                    // input is focused, and the page scrolls down by 96 dp converted to pixels.
                    hideKeyboard(num);//隐藏数量软键盘
                    hideKeyboard(tradePrice);//隐藏价格软键盘

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            search_stock_area.setVisibility(View.VISIBLE);//显示股票列表
                            setSearchListHeight(430);
                            stock_code_input.setText("");

                            if (searchAdapter.getCount() > 0) {
                                searchAdapter.clearStocks();
                            }
                            stock_code_input.requestFocus();
                            root_trade_layout.scrollBy(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, JFUtils.getDisplayMetrics(TradeActivity2.this)));
                        }
                    }, 200);

                    break;
                case R.id.plate_switch:
                    // Both order-book menus go to hkBsPresenter only.
                    hkBsPresenter.showSingleDepthMenu(v);
                    break;
                case R.id.bs_manager_switch:
                    hkBsPresenter.showFiveDepthMenu(v);
                    break;
                case R.id.market_value:
                    tradePresenter.toggleMarketValueSort();
                    break;
                case R.id.profit_loss:
                    tradePresenter.toggleIncomeSort();
                    break;
                case R.id.asset_account:
                    tradePresenter.showFundAccountPicker();
                    break;
                case R.id.custom_keyboard:    //弹出自定义键盘
                    // customKeyboardRequested is set before the system keyboard is hidden.
                    // onKeyboardHidden then keeps the panel open with the full-height list instead
                    // of closing it. Keyboard type 0 is passed to the manager.
                    trade_custom_kb.setVisibility(View.GONE);
                    customKeyboardRequested = true;
                    hideSoftInput2();
                    customKeyboardManager.showKeyboardFor(stock_code_input);
                    customKeyboardManager.setKeyboardType(0);
                    break;
                case R.id.keyboard_hide:     //隐藏自定义键盘
                    if (customKeyboardManager != null) {
                        customKeyboardManager.hideSoftInput();
                    }
                    break;
                case R.id.num_plus:
                    // In odd-lot mode the quantity moves by 1 share; otherwise the presenter steps
                    // it by whole lots. num_plus lowers the quantity and num_add raises it.
                    if (isOddLotType(entrustTypeIndex)) {
                        decreaseNum();
                    } else {
                        tradePresenter.subtractLot();
                    }
                    break;
                case R.id.num_add:
                    if (isOddLotType(entrustTypeIndex)) {
                        increaseNum();
                    } else {
                        tradePresenter.addLot();
                    }
                    break;
                case R.id.price_plus:
                    // Both price buttons let the presenter recompute the price, then drop back to
                    // custom mode so quote updates do not overwrite the result.
                    tradePresenter.refreshPriceByType();
                    resetPriceMode();
                    break;
                case R.id.num_convenient:
                    tradePresenter.showQuantityChooser();
                    break;
                case R.id.price_add:
                    tradePresenter.refreshMarketPrice();
                    resetPriceMode();
                    break;
                case R.id.trade_type:
                    // Without a stock, a notice is shown and no menu opens. Otherwise the order
                    // types for the current market and side are listed, with the current one
                    // preselected.
                    if (stockTrade == null) {
                        new NotesPopDialog(mActivity, getResources().getString(R.string.trade_no_stock)) {

                            @Override
                            public void onConfirm() {
                                this.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }.show();
                        return;
                    }
                    loadEntrustProps();
                    PopupDialog.Builder tradeTypeBuilder = new PopupDialog.Builder(mActivity);
                    tradeTypeBuilder.setAnchor(tradeType).setSelected(entrustTypeIndex);
                    for (int i = 0; i < entrustProps.length; i++) {
                        addEntrustOption(tradeTypeBuilder, i);
                    }
                    tradeTypeBuilder.setStyle(2).show();
                    break;
                case R.id.unlock_trade:
                    // No stock gives a toast. An A-share stock is handed off by posting a
                    // TradeAEvent and closing this page. Any other stock is checked and submitted
                    // by the presenter with the chosen order type.
                    if (stockTrade == null || TextUtils.isEmpty(stockTrade.getAssetId())) {
                        CommonUtils.showToast(this, R.string.trade_no_stock);
                    } else if (QuotationUtils.isAShareType(stockTrade.getType())) {
                        TradeAEvent tradeAEvent = new TradeAEvent();
                        tradeAEvent.setAssetId(stockTrade.getAssetId());
                        tradeAEvent.setType(isBuy ? "buy" : "sell");
                        EventBus.getDefault().post(tradeAEvent);
                        finish();
                    } else {
                        tradePresenter.checkAndSubmit(entrustTypeIndex);
                    }
                    break;
                case R.id.account_query:
                    tradePresenter.toggleFilterPanel();
                    break;
                case R.id.price_change:
                    showPriceChoice();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers the quantity by 1 share; does nothing without a stock.
     */
    public void decreaseNum() {
        if (stockTrade == null) {
            return;
        }
        TradeUtils.decreaseAmount(num, 1);
    }

    /**
     * Raises the quantity by 1 share, then re-checks the odd-lot limit, which may replace the
     * value.
     */
    public void increaseNum() {
        if (stockTrade == null) {
            return;
        }
        TradeUtils.increaseAmount(num, 1);
        validateNumInput();
    }

    /**
     * In odd-lot mode the quantity must stay below one lot. If it reaches the lot size, a toast
     * appears and the field is set to the odd remainder of the sellable amount: with lot size 100
     * and getMaxSell() of 1250, the field becomes 1250 % 100 = 50. Empty input is left alone.
     */
    private void validateNumInput() {
        String numText = num.getEditableText().toString();
        if (isOddLotType(entrustTypeIndex) && !TextUtils.isEmpty(numText) && Long.valueOf(numText) >= stockTrade.getLotSize()) {
            CommonUtils.showToast(mActivity, "碎股交易股数需小于一手");
            num.setText(String.valueOf(tradePresenter.getMaxSell() % stockTrade.getLotSize()));
        }
    }

    public void onEventMainThread(EmptyEvent event) {
        // 3 redraws the stock info, 16 re-queries balance and sellable amount, and 17 and 18
        // forward unlock and lock to the presenter. Other values are ignored.
        switch (event.value) {
            case 3:
                refreshStockInfo();
                break;
            case 16:
                tradePresenter.queryBalance();
                tradePresenter.queryMaxSell();
                break;
            case 17:
                tradePresenter.onUnlocked();
                break;
            case 18:
                tradePresenter.onLocked();
                break;
        }
    }

    /**
     * Requires a non-null stockTrade. US uses one list. HK uses the state-11 list, the sell list
     * for odd-lot-capable types when selling, or the standard list otherwise. For any other
     * suffix, entrustProps keeps its previous contents.
     */
    private void loadEntrustProps() {
        if (TextUtils.equals(EMarketType.US.toString(), getMarketType())) {
            entrustProps = getResources().getStringArray(R.array.entrust_prop_sc_us);
        } else if (TextUtils.equals(EMarketType.HK.toString(), getMarketType())) {
            if (stockTrade.getStockState() == 11) {
                entrustProps = getResources().getStringArray(R.array.entrust_anpan);
            } else if (!isBuy && QuotationUtils.supportsOddLot(stockTrade.getType())) {
                entrustProps = getResources().getStringArray(R.array.entrust_prop_hk_sell);
            } else {
                entrustProps = getResources().getStringArray(R.array.entrust_prop_sc);
            }
        }
    }

    /**
     * Opens the price-source menu anchored on the price-change button, with priceMode preselected.
     * Items come from trade_price_choose, and each item's position becomes the priceMode value.
     */
    private void showPriceChoice() {
        final String[] items = mActivity.getResources().getStringArray(R.array.trade_price_choose);
        PopupDialog.Builder builder = new PopupDialog.Builder(mActivity);
        builder.setAnchor(priceChange).setSelected(priceMode);
        for (int i = 0; i < items.length; i++) {
            addPriceOption(builder, i, items);
        }
        builder.setStyle(2).show();
    }

    private void addPriceOption(PopupDialog.Builder builder, final int pos, final String[] items) {
        builder.addItem(items[pos], -1, UIUtil.dpToPx(100), new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Picking an item stores its position as priceMode, then sets the title and the
                // price. Custom clears the field, focuses it and asks for the soft keyboard 100 ms
                // later. Market, bid and ask copy latestPrice, buyOnePrice or sellOnePrice, and
                // each of these is null until a quote or TradePriceEvent has arrived.
                priceMode = pos;
                switch (pos) {
                    case 0://自定义
                        buy_price_title.setText("价格");
                        tradePrice.setText("");
                        tradePrice.requestFocus();
                        tradePrice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(tradePrice, 0);
                            }
                        }, 100);
                        break;
                    case 1://市价
                        buy_price_title.setText("市价");
                        tradePrice.setText(latestPrice);
                        break;
                    case 2://买一
                        buy_price_title.setText("买一");
                        tradePrice.setText(buyOnePrice);
                        break;
                    case 3://卖一
                        buy_price_title.setText("卖一");
                        tradePrice.setText(sellOnePrice);
                        break;
                }
            }
        });
    }

    private void addEntrustOption(PopupDialog.Builder builder, final int pos) {
        builder.addItem(entrustProps[pos], -1, UIUtil.dpToPx(120), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Stores the chosen index and shows its label. Odd-lot hides the price-source and
                // quick-quantity buttons and shows the odd-lot note; other types restore the
                // buttons and hide the note. Both paths have the presenter refresh its max-sell
                // text.
                entrustTypeIndex = pos;
                tradeType.setText(entrustProps[pos]);
                if (isOddLotType(pos)) {
                    priceChange.setVisibility(View.INVISIBLE);
                    num_convenient.setVisibility(View.INVISIBLE);
                    tradePresenter.refreshMaxSellText();
                    broken_stock_notes.setVisibility(View.VISIBLE);
                } else {
                    updateConvenientButtons();
                    tradePresenter.refreshMaxSellText();
                    broken_stock_notes.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The price-source button is visible only when the stock's HK or US market is live; without a
     * stock it keeps its current visibility. The quick-quantity button is made visible in every
     * case.
     */
    private void updateConvenientButtons() {
        if (stockTrade != null) {
            if (TextUtils.equals(getMarketType(), EMarketType.HK.toString()) && JFApplication.getApplication().isHkLive()) {
                priceChange.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(getMarketType(), EMarketType.US.toString()) && JFApplication.getApplication().isUSLive()) {
                priceChange.setVisibility(View.VISIBLE);
            } else {
                priceChange.setVisibility(View.INVISIBLE);
            }
        }

        num_convenient.setVisibility(View.VISIBLE);
    }

    /**
     * Odd-lot mode requires all four: a stock is set, the side is sell, the type supports odd
     * lots, and the index is 5. Selling a supported type at index 5 is odd-lot; buying the same
     * stock at index 5 is not.
     */
    private boolean isOddLotType(int index) {
        return stockTrade != null
                && !isBuy
                && QuotationUtils.supportsOddLot(stockTrade.getType())
                && index == 5;
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            // Switching to buy leaves odd-lot mode by moving index 5 back to the first order type,
            // since isOddLotType accepts only the sell side. For either side, the quantity is then
            // reset to one lot and the presenter is told about the new side.
            switch (checkedId) {
                case R.id.buy:
                    isBuy = true;
                    if (entrustTypeIndex == 5) {
                        entrustTypeIndex = 0;
                        resetTradeType();
                    }
                    break;
                case R.id.sell:
                    isBuy = false;
                    break;
            }
            // Without a stock, defaultAmount is empty and the quantity field is left unchanged.
            String defaultAmount = stockTrade != null ? String.valueOf(stockTrade.getLotSize()) : "";
            if (!TextUtils.isEmpty(defaultAmount)) {
                num.setText(defaultAmount);
                num.setSelection(defaultAmount.length());
            }
            if (tradePresenter != null) {
                tradePresenter.setBuy(isBuy);
                tradePresenter.updateButtons();
                tradePresenter.onStateChanged();
            }
        }
    };

    /**
     * Shows the holdings popup for the presenter's fund account, anchored on the holdings icon.
     * Picking a holding switches the page to that stock the same way a search result does. When
     * the popup closes, the window alpha goes back to 1.
     */
    private void showHoldPopup() {
        final HoldPopupWindow holdWindow;
        if (tradePresenter.getFundAccount() == null) {
            CommonUtils.showToast(this, "查询资金账号失败");
        }
        holdWindow = new HoldPopupWindow(this, tradePresenter.getFundAccount()) {
            @Override
            public void onHoldingSelected(StockHoldingVO stockHoldingVO) {
                StockTradeVo stockTrade = new StockTradeVo();
                stockTrade.setAssetId(stockHoldingVO.getAssetId());
                stockTrade.setType(stockHoldingVO.getSecSType());
                stockTrade.setStockName(stockHoldingVO.getStockName());
                stockTrade.setLotSize(stockHoldingVO.getLotSize());
                refreshChartStock(stockHoldingVO.getAssetId(), stockHoldingVO.getSecSType(), "", false);
                setStockTrade(stockTrade);

                dismiss();
            }
        };
        holdWindow.showAtAnchor(holdView);
        holdWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                holdWindow.setWindowAlpha(1f);
            }
        });
    }

    /**
     * Returns the exchange suffix of the current asset id, which callers compare with EMarketType
     * names. Requires a non-null stockTrade.
     */
    private String getMarketType() {
        return AssetIdHelper.getExchangeSuffix(stockTrade.getAssetId());
    }

    /**
     * Old subscriptions are dropped first, while this.stockTrade still holds the previous stock,
     * and its market, type and state are kept for comparison. Index types show an error dialog
     * whose confirm finishes the activity. A-share types are passed on with a TradeAEvent and the
     * page finishes. Otherwise the order type is reset when the market changed, either state is
     * 11, or, when selling, odd-lot support differs. Quotes, chart and presenter are then set up
     * for the new stock.
     */
    private void setStockTrade(StockTradeVo stockTrade) {
        unsubscribeQuotes();
        String oldMarket = "";
        int type = -1;
        int stockState = 0;
        if (this.stockTrade != null) {
            oldMarket = getMarketType();
            type = this.stockTrade.getType();
            stockState = this.stockTrade.getStockState();
        }
        // The new stock is stored before the type checks, so it is current even on the
        // early-return paths.
        this.stockTrade = stockTrade;
        if (QuotationUtils.isIndexType(stockTrade.getType())) {
            new ErrorDialog.Builder(this).setContent(getString(R.string.index_no_trade)).setOnConfirmListener(
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    }).setCancelable(false).show();
            return;
        } else if (QuotationUtils.isAShareType(stockTrade.getType())) {
            TradeAEvent tradeAEvent = new TradeAEvent();
            tradeAEvent.setAssetId(stockTrade.getAssetId());
            tradeAEvent.setType(isBuy ? "buy" : "sell");
            EventBus.getDefault().post(tradeAEvent);
            finish();
            return;
        } else {
            // Example: moving from an HK stock to a US stock changes the suffix, so the index goes
            // back to 0 and the US list is loaded. Staying in HK as a seller while moving from an
            // odd-lot type to a non-odd-lot type also resets it.
            if (!getMarketType().equals(oldMarket) || stockState == 11 || stockTrade.getStockState() == 11) {
                entrustTypeIndex = 0;
                resetTradeType();
            } else if (!isBuy && !isSameMarketKind(type)) {
                entrustTypeIndex = 0;
                resetTradeType();
            }
        }

        updateBsVisibility();
        // A live HK stock reuses an existing presenter: a same-market switch just requests quotes
        // for the new id, and a switch from another market re-inits it.
        if (TextUtils.equals(getMarketType(), EMarketType.HK.toString()) && JFApplication.getApplication().isHkLive()) {
            if (hkBsPresenter == null) {
                hkBsPresenter = new BsPresenter(this, this, stockTrade.getAssetId());
            } else {
                hkBsPresenter.setAssetId(stockTrade.getAssetId());

                if (TextUtils.equals(EMarketType.HK.toString(), oldMarket)) {
                    hkBsPresenter.requestQuotes();
                } else {
                    hkBsPresenter.init();
                }
            }

            QuotationUtils.subscribeWithCallback(stockTrade.getAssetId(), "17,18", this, null);
            QuotationUtils.subscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
            hkBsPresenter.registerSocket();
        } else if (TextUtils.equals(getMarketType(), EMarketType.US.toString()) && JFApplication.getApplication().isUSLive()) {
            // US works the same way, except that a same-market switch calls requestFields(4).
            if (usBsPresenter == null) {
                usBsPresenter = new BsPresenter(this, this, stockTrade.getAssetId(), 2);
            } else {
                usBsPresenter.setAssetId(stockTrade.getAssetId());
                if (!TextUtils.equals(oldMarket, EMarketType.US.toString()) && JFApplication.getApplication().isUSLive()) {
                    usBsPresenter.init();
                } else {
                    usBsPresenter.requestFields(4);
                }
            }
            QuotationUtils.subscribeWithCallback(stockTrade.getAssetId(), String.valueOf(21), this, null);
            QuotationUtils.subscribeQuietly(this, stockTrade.getAssetId(), String.valueOf(2));
            usBsPresenter.registerSocket();
        }

        // Chart scheduling and code normalisation run before loadQuote. loadQuote's reply is
        // matched against this.stockTrade, which already refers to the new object here.
        scheduleChartLoad();
        this.stockTrade.setCode(AssetIdHelper.normalizeCode(stockTrade.getAssetId()));
        this.stockTrade.setExchangeType(AssetIdHelper.getMarketType(stockTrade.getAssetId()));

        loadQuote();
    }

    /**
     * True when the current stock's type and the given type both support odd lots, or both do not.
     * Going from an odd-lot type to a non-odd-lot type returns false.
     */
    private boolean isSameMarketKind(int type) {
        if (QuotationUtils.supportsOddLot(stockTrade.getType())) {
            if (!QuotationUtils.supportsOddLot(type)) {
                return false;
            }
        } else {
            if (QuotationUtils.supportsOddLot(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the label at entrustTypeIndex from the array that fits the stock, or the first
     * standard label when there is no stock. It then restores the convenience buttons and hides
     * the odd-lot note.
     */
    private void resetTradeType() {
        if (stockTrade != null) {
            loadEntrustProps();
            tradeType.setText(entrustProps[entrustTypeIndex]);
        } else {
            tradeType.setText(getResources().getStringArray(R.array.entrust_prop_sc)[0]);
        }

        updateConvenientButtons();
        broken_stock_notes.setVisibility(View.GONE);
    }

    /**
     * The order-book area shows for a live HK market, for an HK stock in state 11 or 12, or for a
     * live US market; otherwise it is hidden. Without a stock, neither it nor the notes change.
     */
    private void updateBsVisibility() {
        if (stockTrade != null) {
            if (TextUtils.equals(getMarketType(), EMarketType.HK.toString()) && JFApplication.getApplication().isHkLive()) {
                bsRoot.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(getMarketType(), EMarketType.HK.toString())
                    && (stockTrade.getStockState() == 11 || stockTrade.getStockState() == 12)) {
                bsRoot.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(getMarketType(), EMarketType.US.toString()) && JFApplication.getApplication().isUSLive()) {
                bsRoot.setVisibility(View.VISIBLE);
            } else {
                bsRoot.setVisibility(View.GONE);
            }
            updateAnpanNotesVisibility();
        }
    }

    /**
     * The notes with their help link show for states 11 and 12 in any market.
     */
    private void updateAnpanNotesVisibility() {
        if (stockTrade.getStockState() == 11 || stockTrade.getStockState() == 12) {
            this.trade_anpan_notes.setVisibility(View.VISIBLE);
        } else {
            this.trade_anpan_notes.setVisibility(View.GONE);
        }
    }


    /**
     * Requests quote fields for the current stock and copies them in by position: price, change,
     * change percent, type, money type, lot size, risk flag and state, plus the half-day flag. The
     * stock object is captured at request time; if setStockTrade has replaced it before the reply
     * arrives, the reply is dropped. Failures are ignored and old values stay.
     */
    private void loadQuote() {
        final StockTradeVo requestedStock = stockTrade;
        QuotManager.getInstance(this).getQuot("2|9|10|36|112|105|140|42", stockTrade.getAssetId(), new VolleyResponseListener() {
            @Override
            public void onFailure(int errorCode, String message, JSONObject responseJson) {

            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                if (requestedStock != stockTrade) {
                    return;
                }
                JSONArray array = responseJson.optJSONArray("data");
                Boolean isHalfDay = responseJson.optBoolean("isHalfDay", false);

                // Missing positions fall back to empty strings, -1 for type and lot size, "0" for
                // the risk flag and 0 for the state. Without an inner array nothing is updated.
                JSONArray info = array.optJSONArray(0);
                if (info != null) {
                    stockTrade.setPrice(info.optString(0, ""));
                    stockTrade.setChangePrice(info.optString(1, ""));
                    stockTrade.setChangePrc(info.optString(2, ""));
                    stockTrade.setType(info.optInt(3, -1));
                    stockTrade.setMoneyType(info.optString(4, ""));
                    stockTrade.setLotSize(info.optInt(5, -1));
                    stockTrade.setRiskStk(info.optString(6, "0"));
                    stockTrade.setStockState(info.optInt(7, 0));
                    stockTrade.setHalfDay(isHalfDay);

                    refreshStockInfo();
                    tradePresenter.setStockTrade(stockTrade);
                    tradePresenter.refreshPage();

                    // setupBsPresenter builds the HK presenter for state 11 even outside live
                    // mode, so it runs again once the quote has supplied the state.
                    if (stockTrade.getStockState() == 11) {
                        setupBsPresenter();
                    }
                }
            }
        });
    }

    //********************************************跟键盘有关的方法********************************************

    private void initCustomKeyboard() {
        // Sets up the stock-code keypad: the custom/system choice bar, the InputMethodManager, and
        // a CustomKeyboardManager bound to stock_code_input. Its listener hooks resize the result
        // list or close the panel. The system keyboard is hidden before binding.
        this.trade_custom_kb = (RelativeLayout) findViewById(R.id.trade_custom_kb);
        this.custom_keyboard = (TextView) findViewById(R.id.custom_keyboard);

        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.system_keyboard = (TextView) findViewById(R.id.system_keyboard);

        custom_keyboard.setTextColor(mActivity.getResources().getColor(R.color.main_gray_color));
        system_keyboard.setTextColor(mActivity.getResources().getColor(R.color.main_black_color));
        custom_keyboard.setOnClickListener(this);
        findViewById(R.id.keyboard_hide).setOnClickListener(this);
        findViewById(R.id.system_keyboard).setOnClickListener(this);

        trade_custom_kb.setOnClickListener(this);
        // 初始化键盘管理器
        customKeyboardManager = new CustomKeyboardManager(mActivity);
        // 设置InputMethodManager
        customKeyboardManager.setInputMethodManager(inputMethodManager);
        // 设置自定义键盘事件监听器
        customKeyboardManager.setListener(new CustomKeyboardManager.OnCustomKeyboardListener() {
            @Override
            public void onSystemKeyboardRequested() {
                // When the system keyboard opens, the choice bar shows and the list shrinks to 360
                // dp. onKeyboardHidden sets it back to 430 dp when the custom keyboard was
                // requested.
                trade_custom_kb.setVisibility(View.VISIBLE);
                setSearchListHeight(360);
            }

            @Override
            public void onHideRequested() {
                search_stock_area.setVisibility(View.GONE);
                root_layout.requestFocus();
            }

            @Override
            public void onNextRequested() {
                customKeyboardManager.hideKeyboardFor(stock_code_input);
            }

            @Override
            public void onDoneRequested() {
                customKeyboardManager.hideKeyboardFor(stock_code_input);
            }
        });
        // 设置关联的EditText
        customKeyboardManager.setAnchorView(stock_code_input);
        // 隐藏软键盘
        hideSoftInput2();
        // 设置键盘与EditText绑定
        customKeyboardManager.bindEditText(stock_code_input);
    }

    public void hideSoftInput2() {
        // keyboardShown is cleared right away rather than waiting for the layout listener, so
        // callers that check it see the change at once.
        keyboardShown = false;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    stock_code_input.getWindowToken(), 0);
        }
    }

    /**
     * Adds one global-layout listener per activity that infers keyboard visibility from sizes:
     * root height minus visible frame height above 200 px counts as shown. With a root of 1920 and
     * a frame of 1100, the gap is 820, so shown; a later gap of 100 calls onKeyboardHidden. A gap
     * of exactly 200 changes nothing.
     */
    public void registerKeyboardListener() {
        if (keyboardListenerRegistered) {
            return;
        }
        keyboardListenerRegistered = true;
        final View contentView = findViewById(R.id.trade_content);
        contentView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                contentView.getWindowVisibleDisplayFrame(r);
                                int screenHeight = contentView.getRootView()
                                        .getHeight();
                                int heightDifference = screenHeight
                                        - (r.bottom - r.top);
                                boolean visible = heightDifference > 200;

                                if (!keyboardShown && visible) {
                                    keyboardShown = true;
                                } else if (keyboardShown && heightDifference < 200) {
                                    onKeyboardHidden();
                                }
                            }

                        });
    }

    /**
     * After the system keyboard closes, the choice bar is hidden and the manager is told. If the
     * custom keyboard was requested, the request is consumed and the panel stays with the 430 dp
     * list; otherwise the search panel closes.
     */
    private void onKeyboardHidden() {
        keyboardShown = false;
        trade_custom_kb.setVisibility(View.GONE);
        if(customKeyboardManager != null) {
            customKeyboardManager.setSystemKeyboardShown(false);
        }
        if (customKeyboardRequested) {
            customKeyboardRequested = false;
            setSearchListHeight(430);
        } else {
            search_stock_area.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list's layout params with new LinearLayout params: full width, and the given
     * height converted from dp to pixels.
     */
    private void setSearchListHeight(int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.height = UIUtil.dpToPx(height);
        search_stock.setLayoutParams(params);
    }

    //高风险股票的弹出提示
    private void showRiskDialog(String tipsStr) {
        // One-button dialog with the high-risk title and the given text; confirm closes it.
        CenterPopDialog riskDialog = new CenterPopDialog(mActivity, "高风险股票", tipsStr, 1, "知道了", "", false, false) {
            @Override
            public void onConfirm() {
                this.dismiss();
            }

            @Override
            public void onCancel() {
            }
        };
        riskDialog.show();
    }

    private void requestRiskTips() {
        // Posts an empty body with the default request id to the high-risk tips endpoint. Code 0
        // caches the text in riskTips and shows it; any other code shows a retry toast. A failure
        // shows the server message, and parse errors are only printed.
        JSONObject json = ReqParamUtils.buildRequestWithDefaultId(new JSONObject());
        HttpUtils.request(mActivity, APIConfig.getApiUrl("/mktinfo_api/getHighRiskTips"), json, new VolleyResponseListener3() {
            @Override
            public void onFailure(int errorCode, String message, JSONObject responseJson) {
                CommonUtils.showToast(mActivity, message);
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                if (responseJson == null) {
                    return;
                }

                try {
                    String data = responseJson.toString();
                    Gson gson = GsonManager.getGson();
                    RiskTipsVo tips = gson.fromJson(data, new TypeToken<RiskTipsVo>() {
                    }.getType());
                    if (tips.getCode() == 0) {
                        riskTips = tips.getResult().getData();
                        showRiskDialog(riskTips);
                    } else {
                        CommonUtils.showToast(mActivity, "数据请求失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        // Re-colours the main page from the current theme on every resume. An exception is logged
        // and skips the rest of the colouring.
        super.updateTheme();
        try {
            int blackWhite = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
            title_layout.setBackgroundColor(blackWhite);//标题栏背景色
            buy_mount_layout.setBackgroundColor(blackWhite);
            account_layout.setBackgroundColor(blackWhite);
            stock_search_layout.setBackgroundColor(blackWhite);
            buy_price_layout.setBackgroundColor(blackWhite);
            findViewById(R.id.buy_sell_plate).setBackgroundColor(blackWhite);
            findViewById(R.id.bs_manager_title_layout).setBackgroundColor(blackWhite);

            int pageBg = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR);
            root_layout.setBackgroundColor(pageBg);

            bsManagerSwitch.setBackgroundColor(pageBg);
            plateSwitch.setBackgroundColor(pageBg);
            findViewById(R.id.margin_view).setBackgroundColor(pageBg);

            int line = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR);
            line_right.setBackgroundColor(line);
            line1.setBackgroundColor(line);
            line_center.setBackgroundColor(line);
            trade_module2_line.setBackgroundColor(line);
            header_line.setBackgroundColor(line);
            this.line.setBackgroundColor(line);

            int textColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_9966_COLOR);   //灰色字体
            buy_price_title.setTextColor(textColor);
            buy_amount_title.setTextColor(textColor);
            maxBuyMoney.setTextColor(textColor);
            maxBuyStock.setTextColor(textColor);
            amount.setTextColor(textColor);


            int textColor1 = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);  //字体颜色
            assetAccount.setTextColor(textColor1);
            tradeType.setTextColor(textColor1);
            stock_code.setTextColor(textColor1);
            tradePrice.setTextColor(textColor1);
            num.setTextColor(textColor1);
            stock_code_input.setTextColor(textColor1);
            ((TextView) findViewById(R.id.but_sell_label_1)).setTextColor(textColor1);
            ((TextView) findViewById(R.id.but_sell_label_2)).setTextColor(textColor1);
            ((TextView) findViewById(R.id.but_sell_label_3)).setTextColor(textColor1);
            ((TextView) findViewById(R.id.but_sell_label_4)).setTextColor(textColor1);

            int textColor2 = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
            ((TextView) findViewById(R.id.plate_switch)).setTextColor(textColor2);
            ((TextView) findViewById(R.id.bs_manager_switch)).setTextColor(textColor2);

            ColorStateList colorStateList = themeManager.getThemeColorStateList(mActivity, R.attr.radio_text_red_white_color);
            buy.setTextColor(colorStateList);
            sell.setTextColor(colorStateList);

            buy.setBackground(themeManager.getThemeDrawable(mActivity, R.attr.common_radio_left));
            sell.setBackground(themeManager.getThemeDrawable(mActivity, R.attr.common_radio_right));


            int searchBgColor = themeManager.getThemeColor(this, ThemeItems.TRADE_SEARCH_DIALOG_BG);
            search_stock_area.setBackgroundColor(searchBgColor);

            int searchStockColor = themeManager.getThemeColor(this, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);
            stock_code_input.setTextColor(searchStockColor);
            ((ImageView) findViewById(R.id.back_icon)).setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.common_left_arrow));
            ((ImageView) findViewById(R.id.refresh)).setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.benben_refresh_icon));
            ((ImageView) findViewById(R.id.hold_pop_dialog)).setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.benben_hole_normally_icon));

            search_stock.setDivider(themeManager.getThemeDrawable(mActivity, R.attr.listview_item_divide_drawable));
            search_stock.setDividerHeight(UIUtils.dpToPx(0.5f));

            pricePlus.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.benben_trade_plus));
            numPlus.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.benben_trade_plus));
            priceAdd.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.benben_trade_add));
            numAdd.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.benben_trade_add));
            num_convenient.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.benben_trade_num_convenient));
            priceChange.setImageDrawable(themeManager.getThemeDrawable(mActivity, R.attr.benben_price_lock));

            // The chart arrow follows the container's current visibility, matching the state
            // toggled in onClick.
            if (chartContainer.getVisibility() == View.VISIBLE) {
                chartExpand.setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.benben_up_chart));
            } else {
                chartExpand.setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.benben_down_chart));
            }
        } catch (Exception e) {
            Log.e("trade2", e.toString());
        }
    }

    /**
     * Returns the chart's survival ids in a list whose toString joins them with commas and no
     * spaces: [3, 5] gives "3,5" and an empty list gives "". That string is what
     * subscribeWithCallback receives. Without an ISocketBrokenSurvival chart the list stays empty.
     */
    public List<Integer> getSubscribeIds() {
        List<Integer> ids = new ArrayList<Integer>() {
            @Override
            public String toString() {
                super.toString();
                if (isEmpty()) {
                    return "";
                }

                StringBuilder sb = new StringBuilder(size() * 16);
                for (Iterator<Integer> ie = iterator(); ie.hasNext(); ) {
                    Object o = ie.next();
                    if (o != this)
                        sb.append(o);
                    else
                        sb.append("");
                    if (ie.hasNext())
                        sb.append(",");
                }
                return sb.toString();
            }
        };

        if (chartFragment instanceof ISocketBrokenSurvival) {
            ISocketBrokenSurvival survival = (ISocketBrokenSurvival) chartFragment;
            ids.addAll(survival.getSurvivalIds());
        }

        return ids;
    }

    /**
     * Adds the chart if it is missing, then after 500 ms marks quotes as loaded and subscribes the
     * chart's ids. The Handler is bound to the calling thread's looper.
     */
    private void scheduleChartLoad() {
        if (chartFragment == null) {
            addChartFragment();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                quoteLoaded = true;
                subscribeQuotes();
            }
        }, 500);
    }

    private void subscribeQuotes() {
        if (chartFragment != null && chartFragment instanceof ISocketBrokenSurvival) {
            // Subscribes the chart's survival ids for the current stock, then calls
            // onFragmentInvisible on the chart. unsubscribeQuotes calls onFragmentVisible when
            // these ids are dropped.
            QuotationUtils.subscribeWithCallback(stockTrade.getAssetId(), getSubscribeIds().toString(), this, null);
            chartFragment.onFragmentInvisible();
        }
    }

    private void unsubscribeSocket() {
        if (chartFragment != null && chartFragment instanceof ISocketBrokenSurvival) {
            QuotationUtils.unsubscribeWithCallback(stockTrade.getAssetId(), getSubscribeIds().toString(), this, null);
        }
    }

    /**
     * Creates the chart fragment that ChartFactory picks for the stock type. A null result leaves
     * chartFragment null and the page without a chart. The arguments describe a one-page pager at
     * position 0, opened from origin 101. commitAllowingStateLoss lets the add go through even
     * after the activity's state was saved.
     */
    private void addChartFragment() {
        if (stockTrade == null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        chartFragment = ChartFactory.getInstance().createFragment(stockTrade.getType());

        if (chartFragment == null) {
            return;
        }

        StockBaseBean stockBase = new StockBaseBean();
        stockBase.setAssetId(stockTrade.getAssetId());
        stockBase.setStkMarket(JFUtils.getStkMarket(stockTrade.getAssetId()));
        stockBase.setStkType(stockTrade.getType());

        Bundle args = new Bundle();
        args.putSerializable("stockbasebean", stockBase);
        args.putInt("pagerposition", 0);
        args.putInt("pagertotalpages", 1);
        args.putInt("fromwhere", 101);
        chartFragment.setArguments(args);

        ft.add(R.id.chart_container, chartFragment, "tradeChartFragment").commitAllowingStateLoss();

    }

    //监听接受到的实时价格买一卖一价格
    public void onEventMainThread(TradePriceEvent event) {
        // event.price is stored as the best bid and event.quote as the best ask. The price field
        // follows them only in bid mode (2) or ask mode (3).
        buyOnePrice = event.price;
        sellOnePrice = event.quote;
        if (priceMode == 2) {
            tradePrice.setText(event.price);
            tradePrice.setSelection(event.price.length());
        } else if (priceMode == 3) {
            tradePrice.setText(event.quote);
            tradePrice.setSelection(event.quote.length());
        }
    }

    private void resetPriceMode() {
        // Custom mode stops quote and bid/ask events from writing into the price field; the
        // field's current text is kept.
        priceMode = 0;
        buy_price_title.setText("价格");
    }
}
