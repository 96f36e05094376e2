/*
 * Runs the order entry screen. A stock arrives through start's extras or from the in-page search
 * list, and its quote fills the header. The user then picks buy or sell, a trade type, a price and
 * a quantity before submitting. Inputs and clicks are forwarded to a TradeModulePreseter, created
 * right away when no stock is given and otherwise in the first loadQuotation callback; it works on
 * the screen through the ITradeModuleView getters. A BsPresenter chosen by market suffix and a
 * live flag drives the order book panel, while event bus handlers feed in search results, prices,
 * quantities and refresh signals. The fields stockTradeVo, isBuy and tradeTypeIndex hold the
 * selection all these paths share.
 */
package com.valbetor.android.valbetor.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import androidx.core.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.message.event.MsgEvent;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.root.widget.ScrollListView;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchStkAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.BsPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IBsView;
import com.valbetor.android.valbetor.main.user.view.SelfTextWatcher;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.presenter.TradeModulePreseter;
import com.valbetor.android.valbetor.trade.view.ITradeModuleView;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ArithmeticUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeActivity extends BaseNaviBarActivity implements View.OnClickListener, IBsView ,ITradeModuleView{

    /**
     * Stays null until initIntentData (when no stock is given) or a loadQuotation callback creates
     * it. This is why the text and radio listeners check it before use.
     */
    private TradeModulePreseter tradeModulePresenter;

    /**
     * Looked up in initRecordsView once the records stub has been inflated; null before that.
     */
    private RadioButton todayEntrustRadio;
    private RadioButton holdRadio;

    @Override
    protected int getLayoutId() {
        return R.layout.trade;
    }

    /**
     * initIntentData reads the extras back: the stock with getSerializableExtra, and the side with
     * buy as the default. FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
     * instance of this screen in the task.
     */
    public static void start(Context context, StockTradeVo stockTradeVo, boolean isBuy) {
        Intent intent = new Intent(context, TradeActivity.class);
        intent.putExtra("stock_trade_vo", stockTradeVo);
        intent.putExtra("is_buy", isBuy);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Divider views that updateTheme recolors together.
     */
    @InjectView(R.id.line1_trade)
    View line1_trade;
    @InjectView(R.id.line2_trade)
    View line2_trade;
    @InjectView(R.id.line3_trade)
    View line3_trade;
    @InjectView(R.id.line4_trade)
    View line4_trade;
    @InjectView(R.id.line5_trade)
    View line5_trade;
    @InjectView(R.id.line6_trade)
    View line6_trade;
    @InjectView(R.id.line7_trade)
    View line7_trade;
    @InjectView(R.id.line8_trade)
    View line8_trade;
    @InjectView(R.id.hint_stock)
    TextView hint_stock;
    @InjectView(R.id.asset_account)
    TextView assetAccount;
    @InjectView(R.id.root_trade_layout)
    NestedScrollView root_trade_layout;
    @InjectView(R.id.root_layout)
    View root_layout;
    @InjectView(R.id.trade_type)
    TextView tradeType;
    /**
     * Holds the full asset ID while idle and the ID without its exchange suffix while focused for
     * a search. Every text change posts a search.
     */
    @InjectView(R.id.stock_info)
    JFEditText stockCode;
    @InjectView(R.id.stock_price)
    TextView stockPrice;
    @InjectView(R.id.amount)
    TextView amount;
    @InjectView(R.id.stock_change_price)
    TextView stockChangePrice;
    @InjectView(R.id.stock_change_percent)
    TextView stockChangePercent;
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
    @InjectView(R.id.board_lot_num)
    TextView boardLotNum;
    @InjectView(R.id.max_buy_money)
    TextView maxBuyMoney;
    @InjectView(R.id.stock_price_indicator)
    TextView stock_price_indicator;
    @InjectView(R.id.max_buy_stock)
    TextView maxBuyStock;
    @InjectView(R.id.max_sell_stock)
    TextView maxSellStock;
    @InjectView(R.id.unlock_trade)
    TextView tvUnlockTrade;
    /**
     * Search results list. It is shown only after stockCode gains focus, and hidden again by
     * hideSearchList or when focus is lost.
     */
    @InjectView(R.id.search_stock)
    ListView search_stock;
    @InjectView(R.id.account_query)
    ImageView accountQuery;
    @InjectView(R.id.buy)
    RadioButton buy;
    @InjectView(R.id.sell)
    RadioButton sell;
    @InjectView(R.id.radiogroup)
    RadioGroup radiogroup;
    @InjectView(R.id.bs_layout)
    LinearLayout bsLayout;
    @InjectView(R.id.plate_switch)
    TextView plateSwitch;

    @InjectView(R.id.bs_manager_layout)
    LinearLayout bsManagerLayout;
    @InjectView(R.id.bs_manager_title_layout)
    View bsMangerTitle;

    /**
     * Order book container, visible only while a stock is selected.
     */
    @InjectView(R.id.bs_hk)
    View bsRoot;


    /**
     * Views from the records stub; all stay null until initRecordsView runs. The getters that
     * return them hand null to the presenter before that.
     */
    private TextView tradeRecordsEmpty;
    private RadioGroup recordsTabGroup;
    private ViewSwitcher tabTitleSwitcher;
    private SortView marketValueSort, profitLossSort;
    private ScrollListView tradeRecordsList;
    private View recordsRootView, recordsLine4, recordsLine5;
    private LinearLayout todayTrustTitleLayout, holdTitleLayout;

    @InjectView(R.id.bs_manager_switch)
    TextView bsManagerSwitch;

    /**
     * Non-null once the stub has been inflated. It guards against a second inflate and tells
     * updateTheme whether the records views exist.
     */
    private View recordsView;

    /**
     * Trade type labels for the current market. They come from the US array when the suffix is US
     * and from the general array otherwise.
     */
    private String[] tradeTypeNames;
    private SearchStkAdapter searchAdapter;

    /**
     * The current stock, or null when none is chosen. switchStock replaces the object, and
     * loadQuotation compares by identity to drop responses meant for a stock that is no longer
     * shown.
     */
    private StockTradeVo stockTradeVo = null;
    /**
     * Indexes into tradeTypeNames. It is set to 0 whenever the market changes, so it points at the
     * first entry of the newly loaded array.
     */
    private int tradeTypeIndex = 0; //交易类型下标

    @InjectView(R.id.viewstub_records)
    ViewStub viewstub_records;

    /**
     * The side shown by the radio group. It starts from the intent extra and is handed to the
     * presenter when the presenter is created.
     */
    private boolean isBuy;

    /**
     * The four labels that updateTheme gives one shared text color.
     */
    @InjectView(R.id.but_sell_label_1)
    TextView but_sell_label_1;
    @InjectView(R.id.but_sell_label_2)
    TextView but_sell_label_2;
    @InjectView(R.id.but_sell_label_3)
    TextView but_sell_label_3;
    @InjectView(R.id.but_sell_label_4)
    TextView but_sell_label_4;

    /**
     * inject has to run before bindListeners and the two setOnClickListener calls, since every one
     * of them dereferences injected fields.
     */
    @Override
    protected void initViews() {
        ButterKnife.inject(this);

        bindListeners();
        plateSwitch.setOnClickListener(this);
        bsManagerSwitch.setOnClickListener(this);
    }

    /**
     * Inflates the records stub on the first call and looks up its children through the activity,
     * which works because inflated views join the hierarchy. Later calls do nothing, which matters
     * because a ViewStub can be inflated only once.
     */
    private void initRecordsView() {
        if (recordsView == null) {
            recordsView = viewstub_records.inflate();
            recordsTabGroup = (RadioGroup) findViewById(R.id.tabs);
            tradeRecordsList = (ScrollListView) findViewById(R.id.trade_records_list);
            tabTitleSwitcher = (ViewSwitcher) findViewById(R.id.tab_title_switch);
            marketValueSort = (SortView) findViewById(R.id.market_value);
            profitLossSort = (SortView) findViewById(R.id.profit_loss);
            tradeRecordsEmpty = (TextView) findViewById(R.id.trade_records_empty);
            recordsRootView = findViewById(R.id.root_view);
            recordsLine4 = findViewById(R.id.records_line4);
            recordsLine5 = findViewById(R.id.records_line5);
            todayTrustTitleLayout = (LinearLayout) findViewById(R.id.today_trust_title_layout);
            holdTitleLayout = (LinearLayout) findViewById(R.id.hold_title_layout);
            todayEntrustRadio = (RadioButton) findViewById(R.id.today_entrust);
            holdRadio = (RadioButton) findViewById(R.id.hold);
            // The new views are themed here because updateTheme skips the records part while
            // recordsView is still null.
            updateRecordsTheme();
            marketValueSort.setOnClickListener(this);
            profitLossSort.setOnClickListener(this);
            // Tab changes in the records panel are handled entirely by the presenter.
            recordsTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    tradeModulePresenter.onTabChecked(group, checkedId);
                }
            });
        }
    }

    /**
     * Registers the listeners on the injected views and sets up the navigation bar. Each handler
     * forwards either into the presenter or into the search flow.
     */
    private void bindListeners() {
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

        // Any checked ID other than sell counts as buy. With a stock, the quantity resets to one
        // lot; for example, a lot size of 100 writes "100". That write fires the quantity watcher,
        // so onVolumeChanged runs before setBuy, updateButtons and onStateChanged see the new
        // side. With no stock, the quantity is left as it is.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isBuy;
                switch (checkedId) {
                    case R.id.sell:
                        isBuy = false;
                        break;
                    default:
                        isBuy = true;
                        break;
                }
                TradeActivity.this.isBuy = isBuy;

                String num = "";
                if (stockTradeVo != null) {
                    num = String.valueOf(stockTradeVo.getLotSize());
                }

                if (!TextUtils.isEmpty(num)) {
                    TradeActivity.this.num.setText(num);
                    TradeActivity.this.num.setSelection(num.length());
                }

                if(tradeModulePresenter != null){
                    tradeModulePresenter.setBuy(isBuy);
                    tradeModulePresenter.updateButtons();
                    tradeModulePresenter.onStateChanged();
                }

            }
        });

        // The right icon leads to onRightClick, which opens holdings; the center icon leads to
        // onCenterClick, which refreshes the quote.
        headNaviBar.setTvCenterText(R.string.trade);
        headNaviBar.setRightIcon(true,R.drawable.ic_hold);
        headNaviBar.setCenterIcon(true,R.drawable.icon_refresh);

        // Every text change, including the ones fillStockCode makes, posts a search through
        // QuotManager. The results come back as a QuotEvent and fill searchAdapter.
        stockCode.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyworkd = s.toString();
                QuotManager quotManager = QuotManager.getInstance(TradeActivity.this);
                quotManager.postSearchResult(keyworkd, SearchManager.SearchFuntion.OPTION);
            }
        });

        // Gaining focus opens the list only if it was hidden. It then shows the code without its
        // exchange suffix and scrolls the page by 96dp converted to pixels (192 px at density
        // 2.0). Losing focus hides the list and puts the full asset ID back.
        stockCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (search_stock.getVisibility() == View.GONE) {
                        search_stock.setVisibility(View.VISIBLE);
                        if (stockTradeVo != null) {
                            fillStockCode(AssetIdHelper.removeExchangeSuffix(stockTradeVo.getAssetId()));
                        }
                        root_trade_layout.scrollBy(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, JFUtils.getDisplayMetrics(TradeActivity.this)));
                    }
                } else {
                    search_stock.setVisibility(View.GONE);
                    if (stockTradeVo != null) {
                        fillStockCode(stockTradeVo.getAssetId());
                    }
                }
            }
        });

        // Price edits, whether typed or set in code such as the MsgEvent handler, notify the
        // presenter once it exists.
        tradePrice.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(tradeModulePresenter != null){
                    tradeModulePresenter.onPriceChanged();
                }
            }
        });

        // Quantity edits are forwarded the same way, including the resets made by the radio
        // listener.
        num.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                if(tradeModulePresenter != null){
                    tradeModulePresenter.onVolumeChanged();
                }
            }
        });

        // While a finger is on the list, the NestedScrollView is told not to intercept, so the
        // list can scroll inside it. ACTION_UP hands interception back. Returning false keeps the
        // list's own touch handling working.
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

        // Builds a fresh StockTradeVo that holds only ID, type, name and lot size. switchStock
        // then fills in code and exchange type, and loadQuotation fills in the price fields.
        search_stock.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                JFStockVo stockVo = searchAdapter.getStock(position);

                StockTradeVo stockTradeVo = new StockTradeVo();
                stockTradeVo.setAssetId(stockVo.getAssetId());
                stockTradeVo.setType(stockVo.getStkType());
                stockTradeVo.setStockName(stockVo.getStkName());
                stockTradeVo.setLotSize(stockVo.getLotSize());

                switchStock(stockTradeVo);
                hideSearchList();
            }
        });

        // A drag on the page closes the search list. Returning false lets the scroll itself
        // proceed.
        root_trade_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideSearchList();
                }
                return false;
            }
        });
    }

    /**
     * Acts only while the list is visible. It moves focus to root_layout and puts the full asset
     * ID back in the input.
     */
    private void hideSearchList() {
        if (search_stock.getVisibility() == View.VISIBLE) {
            search_stock.setVisibility(View.GONE);
            root_layout.requestFocus();
            if (stockTradeVo != null) {
                fillStockCode(stockTradeVo.getAssetId());
            }
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        isKeepEventBusInBackground = true;

        // initIntentData must come before initBsPresenters, because the latter reads the
        // stockTradeVo that the former sets.
        initIntentData();
        initBsPresenters();
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);

            // The refresh animation starts even with no stock selected, but a new quote request is
            // sent only when a stock is set.
            headNaviBar.startRefresh();

            if (stockTradeVo != null) {
                loadQuotation();
            }
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
        JFUtils.openHoldings(TradeActivity.this);
    }

    /**
     * One presenter per feed kind: HK live, HK delayed, and all other markets. Each is created the
     * first time it is needed, reused by switchStock, and released in onDestroy if it exists.
     */
    private BsPresenter bsPresenterHkLive;
    private BsPresenter bsPresenterHkDelayed;
    private BsPresenter bsPresenterDefault;

    /**
     * Picks the feed from the exchange suffix and the live HK flag. HK live and other markets
     * subscribe with a field list and register the presenter's socket; HK delayed only creates a
     * presenter. With no stock set, only the visibility update happens.
     */
    private void initBsPresenters() {
        updateBsLayoutVisibility();

        if (stockTradeVo != null) {
            //港股逐笔
            if (getAssetMarket().equals("HK") && JFApplication.getApplication().isHkLive()) {
                bsPresenterHkLive = new BsPresenter(this, this, stockTradeVo.getAssetId());
                QuotationUtils.subscribeWithCallback(stockTradeVo.getAssetId(), "17,18", this, null);
                bsPresenterHkLive.registerSocket();
            }
            //港股延时
            else if (getAssetMarket().equals("HK") && !JFApplication.getApplication().isHkLive()) {
                bsPresenterHkDelayed = new BsPresenter(this, this, stockTradeVo.getAssetId(), 2);
            }
            //其他市场
            else {
                bsPresenterDefault = new BsPresenter(this, this, stockTradeVo.getAssetId(), 2);
                QuotationUtils.subscribeWithCallback(stockTradeVo.getAssetId(), "21", this, null);
                bsPresenterDefault.registerSocket();
            }
        }
    }

    /**
     * Events of type 6 and 7 write their content into the price and quantity inputs, with the
     * cursor at the end. The text watchers then notify the presenter. All other types are ignored.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.type) {
            case 6: {
                String price = event.content;
                tradePrice.setText(price);
                tradePrice.setSelection(price.length());
                break;
            }

            case 7: {
                String amount = event.content;
                num.setText(amount);
                num.setSelection(amount.length());
                break;
            }
        }
    }

    /**
     * Undoes the subscription made for the current stock, so it must run before stockTradeVo is
     * replaced. The HK delayed case has no subscription or socket and is skipped.
     */
    private void unsubscribeQuotation() {
        if (stockTradeVo != null) {
            if (getAssetMarket().equals("HK") && JFApplication.getApplication().isHkLive()) {
                QuotationUtils.unsubscribeWithCallback(stockTradeVo.getAssetId(), "17,18", this, null);
                bsPresenterHkLive.unregisterSocket();
                bsPresenterHkLive.setHighlightChanges(false);
                bsPresenterHkLive.cancelMessages();
            } else if (!getAssetMarket().equals("HK")) {
                QuotationUtils.unsubscribeWithCallback(stockTradeVo.getAssetId(), String.valueOf(21), this, null);
                bsPresenterDefault.unregisterSocket();
                bsPresenterDefault.setHighlightChanges(false);
                bsPresenterDefault.cancelMessages();
            }
        }

    }


    /**
     * Sets the search adapter up with no stocks, then reads the intent. Without a stock, the
     * presenter is created at once and loads accounts. With a stock, code and exchange type are
     * derived from the asset ID, and the presenter waits for loadQuotation.
     */
    private void initIntentData() {
        searchAdapter = new SearchStkAdapter(this, null);
        search_stock.setAdapter(searchAdapter);

        stockTradeVo = (StockTradeVo) getIntent().getSerializableExtra("stock_trade_vo");
        isBuy = getIntent().getBooleanExtra("is_buy", true);

        if (stockTradeVo == null) {
            tradeModulePresenter = new TradeModulePreseter(this,this);
            tradeModulePresenter.setBuy(buy.isChecked());
            tradeModulePresenter.refreshAccounts();

        } else {
            stockTradeVo.setCode(AssetIdHelper.normalizeCode(stockTradeVo.getAssetId()));
            stockTradeVo.setExchangeType(AssetIdHelper.getMarketType(stockTradeVo.getAssetId()));

            fillStockCode(stockTradeVo.getAssetId());
            loadQuotation();
        }
        // Checking a radio button in the group can fire the radiogroup listener. That resets the
        // quantity and updates the presenter if it exists.
        buy.setChecked(isBuy);
        sell.setChecked(!isBuy);
        tradeTypeIndex = 0;
        updateTradeTypeText();
    }

    /**
     * Null or empty codes are ignored, and the cursor is placed at the end. Setting the text fires
     * the search watcher.
     */
    private void fillStockCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            stockCode.setText(code);
            stockCode.setSelection(code.length());
        }
    }

    /**
     * Requires stockTradeVo. An empty or unparsable change price, change percent or price, which
     * loadQuotation stores when a field is absent, is treated as zero. The sign of the change picks the arrow and the color shared by all
     * four header views.
     */
    private void updatePriceInfo() {
        double stockChange = JFUtils.parseDouble(stockTradeVo.getChangePrice());
        double changePercent = JFUtils.parseDouble(stockTradeVo.getChangePrc());
        int color;
        if (ArithmeticUtil.isPositive(stockChange)) {
            stock_price_indicator.setText("↑");
            color = QuotationUtils.getPriceTextColor(0, this);
        } else if (ArithmeticUtil.isNegative(stockChange)) {
            stock_price_indicator.setText("↓");
            color = QuotationUtils.getPriceTextColor(1, this);
        } else {
            stock_price_indicator.setText("");
            color = QuotationUtils.getPriceTextColor(2, this);
        }
        showStep(color);

        stockChangePrice.setText(JFDataManager.formatSignedRateScaled(stockChange,false));
        stockChangePercent.setText(JFDataManager.formatSignedRateScaled(changePercent,true));
        stockPrice.setText(stockTradeVo.getPrice());

        // Shows price times lot size. For example, "12.5" and 100 give "1250.0", and an empty
        // price gives "0.0".
        amount.setText(String.valueOf(JFUtils.parseDouble(stockTradeVo.getPrice()) * stockTradeVo.getLotSize()));
    }


    /**
     * Applies one color to the price, change, percent and arrow views so they always match.
     */
    private void showStep(int color) {
        stockPrice.setTextColor(color);
        stockChangePrice.setTextColor(color);
        stockChangePercent.setTextColor(color);
        stock_price_indicator.setTextColor(color);
    }

    /**
     * Only event type 769 carries a result list, which replaces the adapter's stocks. Any other
     * type, or a null list, leaves the results unchanged.
     */
    public void onEventMainThread(QuotEvent event) {

        List<JFStockVo> stks = null;

        switch (event.eventType) {
            case 769:
                stks = (List<JFStockVo>)event.extraOne;
                break;
        }

        if (stks != null) {
            searchAdapter.replaceStocks(stks);
        }
    }

    /**
     * Type 16 queries balance and maximum sell, type 3 redraws the header from the stored quote
     * (so a stock must be set), and type 18 passes a lock to the presenter. Cases 16 and 18 need
     * tradeModulePresenter to exist.
     */
    public void onEventMainThread(EmptyEvent event) {
        switch (event.value) {
            case 16:
                tradeModulePresenter.queryBalance();
                tradeModulePresenter.queryMaxSell();
                break;

            case 3:
                updatePriceInfo();
                break;

            case 18:
                tradeModulePresenter.onLocked();
                break;
        }
    }


    /**
     * Routes clicks by view ID, mostly to the presenter. Any Exception thrown in a branch,
     * including one caused by a presenter not yet created, is caught and printed. The click is
     * then dropped instead of crashing the screen.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.market_value: {
                    tradeModulePresenter.toggleMarketValueSort();
                    break;
                }

                case R.id.profit_loss: {
                    tradeModulePresenter.toggleIncomeSort();
                    break;
                }

                case R.id.asset_account:
                    tradeModulePresenter.showFundAccountPicker();
                    break;

                case R.id.num_plus:
                    tradeModulePresenter.addLot();
                    break;

                case R.id.num_add:
                    tradeModulePresenter.subtractLot();
                    break;

                case R.id.price_plus:
                    tradeModulePresenter.refreshPriceByType();
                    break;

                case R.id.price_add:
                    tradeModulePresenter.refreshMarketPrice();
                    break;

                // Without a stock, only an error dialog is shown. Otherwise the list matches the
                // market, and picking an entry sets tradeTypeIndex and the label. That index is
                // later passed to checkAndSubmit.
                case R.id.trade_type: {
                    if (stockTradeVo == null) {
                        new ErrorDialog.Builder(this)
                                .setContent(R.string.trade_no_stock)
                                .show();
                        break;
                    }

                    if (getAssetMarket().equals("US")) {
                        tradeTypeNames = getResources().getStringArray(R.array.entrust_prop_sc_us);
                    } else {
                        tradeTypeNames = getResources().getStringArray(R.array.entrust_prop_sc);
                    }
                    SelectDialog selectDialog = new SelectDialog(this);
                    selectDialog.setItems(tradeTypeNames, new SelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onItemSelected(int index, SelectDialog.ItemVO extra) {
                            tradeTypeIndex = index;

                            tradeType.setText(tradeTypeNames[index]);
                        }
                    });
                    selectDialog.setTitle(R.string.choose_trade_type);
                    selectDialog.show();
                }
                break;

                // Both depth menus are served only by the HK live presenter.
                case R.id.plate_switch:
                    bsPresenterHkLive.showSingleDepthMenu(v);
                    break;

                case R.id.bs_manager_switch:
                    bsPresenterHkLive.showFiveDepthMenu(v);
                    break;

                case R.id.num_convenient:
                    tradeModulePresenter.showQuantityChooser();
                    break;

                case R.id.unlock_trade: {
                    tradeModulePresenter.checkAndSubmit(tradeTypeIndex);
                    break;
                }

                case R.id.account_query:
                    tradeModulePresenter.toggleFilterPanel();
                    break;
            }

            String tempPrice = null;
            if (!TextUtils.isEmpty(tempPrice)) {
                tradePrice.setText(tempPrice);
                tradePrice.setSelection(tempPrice.length());
            }

            String tempNum = null;
            if (!TextUtils.isEmpty(tempNum)) {
                num.setText(tempNum);
                num.setSelection(tempNum.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null stockTradeVo. It returns the asset ID's exchange suffix, which this
     * class compares with "HK" and "US".
     */
    private String getAssetMarket() {
        return AssetIdHelper.getExchangeSuffix(stockTradeVo.getAssetId());
    }

    /**
     * Types accepted by isTypeSetABC are refused with an error dialog. Otherwise, the old stock's
     * subscription is dropped first and its market is saved ("" when there was none). Only then is
     * the new stock installed.
     */
    private void switchStock(StockTradeVo vo) {

        if (QuotationUtils.isTypeSetABC(vo.getType())) {
            new ErrorDialog.Builder(this).setContent(getString(R.string.index_no_trade)).show();
        } else {
            unsubscribeQuotation();

            String assetMarket = "";
            if (stockTradeVo != null) {
                assetMarket = getAssetMarket();
            }

            stockTradeVo = vo;

            // A market change resets the trade type to the first entry of the new list. Starting
            // from no stock always counts as a change.
            if (!getAssetMarket().equals(assetMarket)) {
                tradeTypeIndex = 0;
                updateTradeTypeText();
            }

            updateBsLayoutVisibility();
            // An existing HK live presenter is pointed at the new ID. Coming from another HK stock
            // it only requests quotes; coming from any other market it runs init. A new
            // subscription and socket registration follow in both cases.
            if (getAssetMarket().equals("HK") && JFApplication.getApplication().isHkLive()) {
                if (bsPresenterHkLive == null) {
                    bsPresenterHkLive = new BsPresenter(this, this, vo.getAssetId());
                } else {
                    bsPresenterHkLive.setAssetId(vo.getAssetId());
                    if("HK".equals(assetMarket)){
                        bsPresenterHkLive.requestQuotes();
                    }else {
                        bsPresenterHkLive.init();
                    }
                }
                QuotationUtils.subscribeWithCallback(vo.getAssetId(), "17,18", this, null);
                bsPresenterHkLive.registerSocket();
            } else if (getAssetMarket().equals("HK") && !JFApplication.getApplication().isHkLive()) {
                if (bsPresenterHkDelayed == null) {
                    bsPresenterHkDelayed = new BsPresenter(this, this, vo.getAssetId(), 2);
                } else {
                    bsPresenterHkDelayed.setAssetId(vo.getAssetId());
                    bsPresenterHkDelayed.requestFields(4);
                }
            } else {
                if (bsPresenterDefault == null) {
                    bsPresenterDefault = new BsPresenter(this, this, vo.getAssetId(), 2);
                } else {
                    bsPresenterDefault.setAssetId(vo.getAssetId());
                    // A reused default presenter runs init, except when the old market was US or
                    // the live HK flag is off; then requestFields(4) is used.
                    if (!"US".equals(assetMarket)&&JFApplication.getApplication().isHkLive()) {
                        bsPresenterDefault.init();
                    } else {
                        bsPresenterDefault.requestFields(4);
                    }
                }

                QuotationUtils.subscribeWithCallback(vo.getAssetId(), String.valueOf(21), this, null);
                bsPresenterDefault.registerSocket();
            }

            // Code and exchange type are set on the new object before loadQuotation reads it.
            vo.setCode(AssetIdHelper.normalizeCode(vo.getAssetId()));
            vo.setExchangeType(AssetIdHelper.getMarketType(vo.getAssetId()));

            loadQuotation();
        }
    }

    /**
     * Reloads the labels for the current market and shows the entry at tradeTypeIndex. With no
     * stock, it shows the first general entry.
     */
    private void updateTradeTypeText() {
        if (stockTradeVo != null) {
            if (getAssetMarket().equals("US")) {
                tradeTypeNames = getResources().getStringArray(R.array.entrust_prop_sc_us);
            } else {
                tradeTypeNames = getResources().getStringArray(R.array.entrust_prop_sc);
            }
            tradeType.setText(tradeTypeNames[tradeTypeIndex]);
        } else {
            tradeType.setText(getResources().getStringArray(R.array.entrust_prop_sc)[0]);
        }
    }

    private void updateBsLayoutVisibility() {
        if (stockTradeVo == null) {
            bsRoot.setVisibility(View.GONE);
        } else {
            bsRoot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Requires a non-null stockTradeVo. The response must hold a "data" array; its first row is
     * read by position 0 to 5 into price, change, change percent, type, money type and lot size.
     * Missing strings become "" and missing ints become -1. The callback writes only if the stock
     * it was requested for is still the selected one.
     */
    private void loadQuotation() {

        // Captured so that both callbacks can tell whether switchStock replaced the stock in the
        // meantime; a stale response is discarded.
        final StockTradeVo requested = stockTradeVo;
        QuotManager quotManager = QuotManager.getInstance(this);
        quotManager.getQuot("2|9|10|36|112|105", stockTradeVo.getAssetId(), new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {

                JSONArray data_root = response.optJSONArray("data");
                JSONArray data = data_root.optJSONArray(0);

                // A missing first row writes nothing and leaves the presenter uncreated.
                if (data != null && requested == stockTradeVo) {
                    stockTradeVo.setPrice(data.optString(0, ""));
                    stockTradeVo.setChangePrice(data.optString(1, ""));
                    stockTradeVo.setChangePrc(data.optString(2, ""));
                    stockTradeVo.setType(data.optInt(3, -1));
                    stockTradeVo.setMoneyType(data.optString(4, ""));
                    stockTradeVo.setLotSize(data.optInt(5, -1));
                    updatePriceInfo();

                    // The first successful quote creates the presenter and passes it the stored
                    // side. Later quotes only push the updated stock and refresh the page. A
                    // failed first quote creates the presenter without the stock.
                    if(tradeModulePresenter != null){
                        tradeModulePresenter.setStockTrade(stockTradeVo);
                        tradeModulePresenter.refreshPage();
                    }else {
                        tradeModulePresenter = new TradeModulePreseter(TradeActivity.this,TradeActivity.this);
                        tradeModulePresenter.setStockTrade(stockTradeVo);
                        tradeModulePresenter.setBuy(isBuy);
                        tradeModulePresenter.refreshAccounts();
                    }

                }
            }

            @Override
            public void onFailure(int stateCode, String errorMsg, JSONObject errorResponse) {
                // Only a missing presenter is created here, and only for a stock that is still
                // current. It gets the side but no stock; an existing presenter is left as it is.
                if (tradeModulePresenter == null && requested == stockTradeVo) {
                    tradeModulePresenter = new TradeModulePreseter(TradeActivity.this,TradeActivity.this);
                    tradeModulePresenter.setBuy(isBuy);
                    tradeModulePresenter.refreshAccounts();
                }
            }
        });
    }

    /**
     * Views exposed to the presenter through ITradeModuleView, which it reads and writes directly.
     */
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
        return maxSellStock;
    }

    @Override
    public TextView getAmountText() {
        return maxSellStock;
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
        return boardLotNum;
    }

    @Override
    public TextView getCostText() {
        return boardLotNum;
    }

    @Override
    public TextView getTipText() {
        return assetAccount;
    }

    @Override
    public TextView getSubmitText() {
        // tradeRecordsEmpty, recordsRootView, tradeRecordsList, tabTitleSwitcher and the two sort
        // views are null until refreshView inflates the records panel.
        return tradeRecordsEmpty;
    }

    @Override
    public View getPanelView() {
        return recordsRootView;
    }

    @Override
    public ScrollListView getListView() {
        return tradeRecordsList;
    }

    @Override
    public ViewSwitcher getViewSwitcher() {
        return tabTitleSwitcher;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public boolean isDataReady() {
        return false;
    }

    /**
     * Lets the presenter trigger the lazy inflation of the records panel. Repeated calls change
     * nothing.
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
    public TextView getTitleText() {
        return stockCode;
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

    }

    @Override
    public void showPriceInfo(String price, String netValue, String deltaPrc) {

    }

    /**
     * Recolors the page, dividers, inputs, labels and depth switches from themeManager. The
     * records views are themed only once they exist.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int pageBg = themeManager.getColor(this, ThemeItems.COMMON_PAGE_BG);
        root_trade_layout.setBackgroundColor(pageBg);
        int line_color = themeManager.getColor(this, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        line1_trade.setBackgroundColor(line_color);
        line2_trade.setBackgroundColor(line_color);
        line3_trade.setBackgroundColor(line_color);
        line4_trade.setBackgroundColor(line_color);
        line5_trade.setBackgroundColor(line_color);
        line6_trade.setBackgroundColor(line_color);
        line7_trade.setBackgroundColor(line_color);
        line8_trade.setBackgroundColor(line_color);

        int trade_buy_sell_color = themeManager.getColor(this, ThemeItems.OSF_CONVENIENT_TRADE_BUY_SELL_COLOR);
        stockCode.setTextColor(trade_buy_sell_color);
        maxBuyMoney.setTextColor(trade_buy_sell_color);
        maxSellStock.setTextColor(trade_buy_sell_color);
        maxBuyStock.setTextColor(trade_buy_sell_color);
        boardLotNum.setTextColor(trade_buy_sell_color);
        hint_stock.setTextColor(trade_buy_sell_color);
        int osf_gray_color = themeManager.getColor(this, ThemeItems.COMMON_GRAY_COLOR_1);
        tradePrice.setTextColor(osf_gray_color);
        num.setTextColor(osf_gray_color);
        int osf_buy_sell_title_text_color = themeManager.getColor(this, ThemeItems.OSF_BUY_SELL_TITLE_COLOR);
        but_sell_label_1.setTextColor(osf_buy_sell_title_text_color);
        but_sell_label_2.setTextColor(osf_buy_sell_title_text_color);
        but_sell_label_3.setTextColor(osf_buy_sell_title_text_color);
        but_sell_label_4.setTextColor(osf_buy_sell_title_text_color);

        int osf_pagebg_color = themeManager.getColor(this, ThemeItems.COMMON_PAGE_BG);
        bsMangerTitle.setBackgroundColor(osf_pagebg_color);
        int plate_switch_txt_color = themeManager.getColor(this, ThemeItems.OSF_PLATE_SWITCH_TXT_COLOR);
        bsManagerSwitch.setTextColor(plate_switch_txt_color);
        plateSwitch.setTextColor(plate_switch_txt_color);

        // A drawable resource ID taken from a theme attribute, used as the background of both
        // depth switches.
        int plate_switch_bg = themeManager.getResourceId(this, R.attr.osf_plate_switch_bg);
        bsManagerSwitch.setBackgroundResource(plate_switch_bg);
        plateSwitch.setBackgroundResource(plate_switch_bg);

        if (recordsView != null) {
            updateRecordsTheme();
        }
    }

    /**
     * Casts the first two children of holdTitleLayout and the first four of todayTrustTitleLayout
     * to TextView, so those layouts must keep TextViews in these positions.
     */
    private void updateRecordsTheme() {
        int textColor = themeManager.getColor(this, ThemeItems.COMMON_TITLE_COLOR);
        tradeRecordsEmpty.setTextColor(textColor);
        ((TextView) holdTitleLayout.getChildAt(0)).setTextColor(textColor);
        ((TextView) holdTitleLayout.getChildAt(1)).setTextColor(textColor);
        ((TextView) todayTrustTitleLayout.getChildAt(0)).setTextColor(textColor);
        ((TextView) todayTrustTitleLayout.getChildAt(1)).setTextColor(textColor);
        ((TextView) todayTrustTitleLayout.getChildAt(2)).setTextColor(textColor);
        ((TextView) todayTrustTitleLayout.getChildAt(3)).setTextColor(textColor);
        int dividerLineColor = themeManager.getColor(this.getApplicationContext(), ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        recordsLine4.setBackgroundColor(dividerLineColor);
        recordsLine5.setBackgroundColor(dividerLineColor);
        int bottomBg = themeManager.getColor(this.getApplicationContext(), ThemeItems.BOTTOM_MENU_BAR_BG);
        holdTitleLayout.setBackgroundColor(bottomBg);
        todayTrustTitleLayout.setBackgroundColor(bottomBg);
        int bg = themeManager.getResourceId(this, R.attr.trade_records_button_bg);
        ColorStateList color = themeManager.getColorStateList(this, R.attr.trade_records_button_txt_color);
        holdRadio.setBackgroundResource(bg);
        holdRadio.setTextColor(color);
        todayEntrustRadio.setBackgroundResource(bg);
        todayEntrustRadio.setTextColor(color);
    }

    /**
     * Releases each BsPresenter that was created; kinds that were never needed are still null and
     * are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bsPresenterHkLive != null) {
            bsPresenterHkLive.release();
        }

        if (bsPresenterHkDelayed != null) {
            bsPresenterHkDelayed.release();
        }
        if (bsPresenterDefault != null) {
            bsPresenterDefault.release();
        }
    }
}
