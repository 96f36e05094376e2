/*
 * Shows the quote panel for one stock: price, change, open and previous close, high and low,
 * volume and turnover, market values, 52-week and historical ranges, and an optional hkszsh quote
 * row. initViews finds and wires the views, and ButterKnife fills the @InjectView fields.
 * updateHandicap then writes each StockAHandicapBean into them. Its isRefresh flag decides whether
 * one-time work runs: capturing isAHStock, writing share counts, posting the chart reference event
 * and sending the analysis request. Colors come from updateTheme and, after each update, from
 * updatePriceColors. Taps open an options dialog, toggle the detail area or start other screens,
 * and the watch-list entry is added or removed through OptionalUtils.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.StockPopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockAnalysisActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockAHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockChartEvent;
import com.valbetor.android.valbetor.main.market.quotation.root.dialog.StockAnalysisEntryGuideDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.root.model.RiskTipsVo;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Depends on state held by BaseHandicapHkFragment: stockBean, baseActivity, themeManager,
 * application, headerLayout, scrollThreshold and the inherited title/price view fields. initViews
 * assigns those views from this fragment's layout.
 */
public class StockHkHandicapFragment extends BaseHandicapHkFragment implements View.OnClickListener {

    /**
     * These three views are found in initViews. updateHandicap overwrites them only when the
     * matching bean field is non-empty, so they can keep text from an earlier update.
     */
    private TextView hslText = null;
    private TextView totalMarketValueText = null;
    private TextView peText = null;

    private View switchArea;
    private View detailArea;
    private ImageButton expandIcon;
    private View hkSkSzView;
    private TextView yiJiaLabel;
    private TextView hkAValueText;
    private View marketHkAIcon;
    private TextView stockAnalysisText;
    private View stockAnalysisArea;

    /**
     * Holds the last non-empty money type received; an update carrying an empty value keeps the
     * earlier one.
     */
    private String moneyType;
    /**
     * Set at the start of every updateHandicap. It stays null until the first update, which is why
     * the click handlers check it before use.
     */
    private StockAHandicapBean handicapBean;
    private TextView stockStatusText = null;
    private TextView clockText = null;
    /**
     * Flipped by the three expand controls in onClick, and read by updateTheme to pick the
     * matching icon after a theme change.
     */
    private boolean isExpanded = false;
    /**
     * -1 means no lot size is known yet. Updates that report -1 keep the previous value, and
     * stock_detial_each_hand is only written when the value is above zero.
     */
    private int lotSize = -1;
    private View bottomMarginView;
    private View analysisHeaderLine;
    private View hkALine;
    private TextView circulationValueText;
    private TextView totalStockText;
    private TextView circulationStockText;
    private ImageView highRiskIcon;

    /**
     * Filled from the analysis response and passed unchanged to StockAnalysisActivity.start. They
     * stay "0" until requestAnalysisData succeeds with a non-"0" isHKStock.
     */
    private String shortSellingFlag = "0";
    private String hkwolunFlag = "0";
    private String brokerHoldFlag = "0";
    private String beforeTenBrokerFlag = "0";

    /**
     * The generated injector writes these package-visible fields during ButterKnife.inject and
     * nulls them in its reset, so they are null before initViews reaches the inject call.
     */
    @InjectView(R.id.amplitude)
    TextView amplitude;

    @InjectView(R.id.high_52_week)
    TextView high52Week;

    @InjectView(R.id.low_52_week)
    TextView low52Week;

    @InjectView(R.id.stock_detial_committee)
    TextView stock_detial_committee;

    @InjectView(R.id.stock_detial_count_proportion)
    TextView stock_detial_count_proportion;

    @InjectView(R.id.stock_detial_each_hand)
    TextView stock_detial_each_hand;

    @InjectView(R.id.average_price)
    TextView average_price;

    @InjectView(R.id.stock_detial_hight_his)
    TextView stock_detial_hight_his;

    @InjectView(R.id.low_history)
    TextView low_history;

    @InjectView(R.id.today_open)
    TextView today_open;

    @InjectView(R.id.yesterday_close)
    TextView yesterday_close;

    @InjectView(R.id.stock_detial_a_handicap_hight_label)
    TextView stock_detial_a_handicap_hight_label;

    @InjectView(R.id.stock_detial_a_handicap_low_label)
    TextView stock_detial_a_handicap_low_label;

    /**
     * Fixed by the first, non-refresh update; later refreshes never change it. It drives the
     * visibility of marketHkAIcon and the extra entry in the options dialog.
     */
    private boolean isAHStock;
    /**
     * Cache for the high-risk text. An empty value means it has not been fetched yet, so the
     * dialog entry requests it from the server first.
     */
    private String riskTipsText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_hk_handicap_module_fragment;
    }

    @Override
    protected void initViews(View contentView) {
        // The root is assumed to be a ViewGroup; updateTheme later looks up label views through
        // it.
        headerLayout = (ViewGroup) contentView;
        // Several inherited fields are bound to ids that differ from their names: priceView shows
        // the change, changeView the change percent, changePercentView the open, volumeView the
        // previous close, turnoverView the high, highView the low, lowView the turnover amount and
        // openView the volume.
        titleView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_nowprice);
        priceView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_change);
        changeView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_changePCT);
        changePercentView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_open);
        volumeView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_close);
        turnoverView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_hight);
        highView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_low);
        lowView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_totalamount);
        openView = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_totalvol);
        hslText = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_hsl);
        totalMarketValueText = (TextView) contentView
                .findViewById(R.id.stock_detial_a_handicap_total_market_value);
        peText = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_pe);

        stockStatusText = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_stkstatu);
        clockText = (TextView) contentView.findViewById(R.id.stock_detial_a_handicap_textclock);

        bottomMarginView = contentView.findViewById(R.id.bottom_margin_view);
        analysisHeaderLine = contentView.findViewById(R.id.stock_analysis_header_line);
        hkALine = contentView.findViewById(R.id.hk_a_line);
        circulationValueText = (TextView) contentView.findViewById(R.id.circulation_value);
        totalStockText = (TextView) contentView.findViewById(R.id.total_stock);
        circulationStockText = (TextView) contentView.findViewById(R.id.circulation_stock);

        View addStock = contentView.findViewById(R.id.add_stock);

        addStock.setOnClickListener(this);
        contentView.findViewById(R.id.market_hk_icon).setOnClickListener(this);

        highRiskIcon = (ImageView) contentView.findViewById(R.id.high_risk_icon);
        highRiskIcon.setOnClickListener(this);

        marketHkAIcon = contentView.findViewById(R.id.market_hk_a_icon);
        marketHkAIcon.setVisibility(View.GONE);
        marketHkAIcon.setOnClickListener(this);

        // The title height is only known after layout. A one-shot global layout listener removes
        // itself on its first call and stores that height as scrollThreshold for the base class.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scrollThreshold = titleView.getHeight();
                    }
                });

        // Must run before updateHandicap or updateTheme touch the @InjectView fields. The manual
        // lookups above do not depend on it.
        ButterKnife.inject(this, contentView);

        expandIcon = (ImageButton) contentView.findViewById(R.id.expanded_icon);
        detailArea = contentView.findViewById(R.id.show_hide_area);
        detailArea.setOnClickListener(this);
        switchArea = contentView.findViewById(R.id.switch_hide_area);
        switchArea.setOnClickListener(this);
        contentView.findViewById(R.id.expanded_icon_area).setOnClickListener(this);

        // The L1/L2 icon is chosen once here from the application's isHkLive flag, while
        // showOptionsDialog rereads the flag each time it builds the list.
        ImageView live_icon = (ImageView) contentView.findViewById(R.id.live_icon);
        if (((JFApplication) getActivity().getApplication()).isHkLive()) {
            live_icon.setImageResource(R.drawable.l2_icon);
        } else {
            live_icon.setImageResource(R.drawable.l1_icon);
        }
        live_icon.setOnClickListener(this);

        TextView handicapTitle = (TextView) contentView.findViewById(R.id.hk_a_handicap_title);
        handicapTitle.setText("A股");

        // The hkszsh row, its divider, the AH icon (above) and the analysis entry all start
        // hidden. updateHkszshInfo and requestAnalysisData reveal them only when the data supports
        // it.
        hkSkSzView = contentView.findViewById(R.id.hk_sk_sz_handicap_view);
        hkSkSzView.setOnClickListener(this);
        hkSkSzView.setVisibility(View.GONE);
        hkALine.setVisibility(View.GONE);

        yiJiaLabel = (TextView) contentView.findViewById(R.id.yi_jia_label);
        hkAValueText = (TextView) contentView.findViewById(R.id.hk_a_handicap_value);

        stockAnalysisText = (TextView) contentView.findViewById(R.id.stock_analysis_text);

        stockAnalysisArea = contentView.findViewById(R.id.stock_analysis_area);
        stockAnalysisArea.setVisibility(View.GONE);
        stockAnalysisArea.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Renders one quote bean into every panel view. isRefresh false marks the first load, which
     * also captures isAHStock, share counts and the chart event, and starts the analysis request.
     * handicapBean must be a StockAHandicapBean, or the cast below throws ClassCastException.
     */
    @Override
    public void updateHandicap(BaseHandicapBean handicapBean, boolean isRefresh) {
        this.handicapBean = (StockAHandicapBean) handicapBean;

        if (!isRefresh) {
            isAHStock = this.handicapBean.isAHStock();
        }

        // point comes from the page's stockBean, not from the quote bean, and is passed to every
        // formatPrice and formatChange call here. updateHkszshInfo uses the bean's own getStkType
        // instead.
        int point = stockBean.getStkType();
        if (this.handicapBean.getLotSize() != -1) {
            lotSize = this.handicapBean.getLotSize();
        }
        // An empty money type in a refresh does not clear the one kept from earlier updates.
        if (!TextUtils.isEmpty(this.handicapBean.getMoneyType())) {
            moneyType = this.handicapBean.getMoneyType();
        }
        // Status codes not listed here fall to default and leave the previous status text
        // unchanged.
        switch (this.handicapBean.getAssetStatus()) {
            case "9": // 集合竞价
                stockStatusText.setText(R.string.quotation_stock_status_bidding);
                break;
            case "10": // 午间休市
                stockStatusText.setText(R.string.quotation_stock_status_lunchbreak);
                break;
            case "7": // 交易中
                stockStatusText.setText(R.string.quotation_stock_status_trading);
                break;
            case "3": // 停牌
                stockStatusText.setText(R.string.quotation_stock_status_suspended);
                break;
            case "5": // IPO
                stockStatusText.setText(R.string.quotation_stock_status_ipo);
                break;
            case "8": // 收盘
                stockStatusText.setText(R.string.quotation_stock_status_closed);
                break;
            case "6": // 未开盘
                stockStatusText.setText(R.string.quotation_stock_status_unopen);
                break;
            case "4": // 退市
                stockStatusText.setText(R.string.quotation_stock_status_delist);
                break;
            case "11": // 暗盘
                stockStatusText.setText(R.string.quotation_stock_status_anpan);
                break;
            case "12": // 暗盘结束
                stockStatusText.setText(R.string.quotation_stock_status_anpan_finish);
                break;
            default:
                break;
        }
        // The bean timestamp is formatted as month-day hour:minute and inserted into the
        // hk_stock_time string.
        clockText.setText(getString(
                R.string.hk_stock_time,
                DateTimeUtils.formatTimestamp(this.handicapBean.getTs(), "MM-dd HH:mm")));

        // The raw price string goes straight to formatPrice; this value is also what the parent
        // listener receives as the title text.
        String nowPriceStr = NumberUtils.formatPrice(this.handicapBean.getNowPrice(), point);

        titleView.setText(nowPriceStr);

        // 涨跌(change)
        double change = JFUtils.parseDouble(this.handicapBean.getChange());

        // Only a value that parses above zero gains a "+". For example, 0.35 is prefixed, while 0
        // and -0.35 are shown exactly as formatChange returns them.
        if (change > 0) {
            priceView.setText("+" + NumberUtils.formatChange(this.handicapBean.getChange(), point));
        } else {
            priceView.setText(NumberUtils.formatChange(this.handicapBean.getChange(), point));
        }

        // 涨跌幅(changePCT)
        double changePct = JFUtils.parseDouble(this.handicapBean.getChangePct());
        // changePct is a fraction. For example, 0.0235 becomes 2.35 before formatDecimal, then "+"
        // and "%" are added, giving a text such as "+2.35%".
        if (changePct > 0) {
            changeView.setText("+"
                    + NumberUtils.formatDecimal(changePct * 100, 2, true) + "%");
        } else {
            changeView.setText(NumberUtils.formatDecimal(changePct * 100, 2, true) + "%");
        }

        // A parent that implements IViewChangeListener receives the now-price, change and
        // change-percent texts just set, so those three must be written before this call.
        if (getParentFragment() instanceof IViewChangeListener) {
            ((IViewChangeListener) getParentFragment()).onTextsChanged(titleView.getText(),
                    priceView.getText(), changeView.getText());
        }

        // 今开(open)
        changePercentView.setText(NumberUtils.formatPrice(this.handicapBean.getOpenPrice(), point));

        // 昨收(close)
        this.volumeView.setText(NumberUtils.formatPrice(this.handicapBean.getClosePrice(), point));

        // First load only. The previous close is stored in the static
        // PagerFragments.referencePrice and a StockChartEvent is posted. Its message and flag are
        // filled only for statuses 11 and 12; otherwise the event is posted empty.
        if (!isRefresh) {
            PagerFragments.referencePrice = this.handicapBean.getClosePrice();
            StockChartEvent event = new StockChartEvent();

            if (isAnpanStatus(this.handicapBean.getAssetStatus())) {
                event.setMessage(this.handicapBean.getAssetStatus());
                event.setFlag(this.handicapBean.isHalfDay());
            }

            EventBus.getDefault().post(event);
        }

        // 最高(high)
        turnoverView.setText(NumberUtils.formatPrice(this.handicapBean.getHightPrice(), point));

        // 最低(low)
        this.highView.setText(NumberUtils.formatPrice(this.handicapBean.getLowPrice(), point));

        // Open, previous close, high and low first get the neutral theme color. updatePriceColors
        // then recolors those not showing "--", so a "--" value never keeps an up or down color
        // from an earlier update.
        int redOrGreen = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
        changePercentView.setTextColor(redOrGreen);
        this.volumeView.setTextColor(redOrGreen);
        turnoverView.setTextColor(redOrGreen);
        this.highView.setTextColor(redOrGreen);

        // hsl is a fraction: "0.0123" becomes about 1.23 before formatPrice, and "%" is appended
        // unless formatPrice returns "--". Any non-numeric value other than "--" makes
        // Double.valueOf throw NumberFormatException, which this method does not catch.
        if (!TextUtils.isEmpty(this.handicapBean.getHsl())) {
            if ("--".equals(this.handicapBean.getHsl())) {
                hslText.setText(this.handicapBean.getHsl());// 换手率(hsl)
            } else {
                String hslValue = NumberUtils.formatPrice(
                        String.valueOf(Double.valueOf(this.handicapBean.getHsl()) * 100),
                        point);
                if ("--".equals(hslValue)) {
                    hslText.setText(hslValue);// 换手率(hsl)
                } else {
                    hslText.setText(hslValue + "%");// 换手率(hsl)
                }
            }
        }

        // 成交额(totalAmount)
        String totalAmountStr = NumberUtils.formatAmount(this.handicapBean.getTotalAmount(), 2, true);
        // Turnover amount and volume are written on every update, even when empty, unlike the
        // guarded fields below.
        lowView.setText(totalAmountStr);

        // 成交量(totalVolume)
        String totalVolumeStr = NumberUtils.formatVolume(JFUtils.parseDouble(this.handicapBean.getTotalVolume()), 2, true);

        openView.setText(totalVolumeStr);

        // 总市值(totalMarketValue)
        if (!TextUtils.isEmpty(this.handicapBean.getTotalMarketValue())) {
            // The value goes through formatPrice before formatAmount scales it. An empty field
            // leaves the old text, and the circulation value below follows the same rule.
            String marketValue = NumberUtils.formatAmount(NumberUtils.formatPrice(this.handicapBean.getTotalMarketValue(), point), 2, true);
            totalMarketValueText.setText(marketValue);
        }

        if (!TextUtils.isEmpty(this.handicapBean.getCmv())) {
            circulationValueText.setText(NumberUtils.formatAmount(NumberUtils.formatPrice(this.handicapBean.getCmv(), point), 2, true));
        }

        // Total and float share counts are written only on the first load; refreshes leave them as
        // they are.
        if (!isRefresh) {
            totalStockText.setText(NumberUtils.formatShareCount(this.handicapBean.getTotalStks()));
        }

        if (!isRefresh) {
            circulationStockText.setText(NumberUtils.formatShareCount(this.handicapBean.getFlshrStks()));
        }

        // 市盈率(pe)
        if (!TextUtils.isEmpty(this.handicapBean.getPe())) {
            // The P/E value is formatted with the same point as prices.
            peText.setText(NumberUtils.formatPrice(this.handicapBean.getPe(), point));
        }

        //振幅
        if (!TextUtils.isEmpty(this.handicapBean.getAmplitude())) {
            // The amplitude fraction is multiplied by 100 and passed to formatFixed with 4. Any
            // exception is printed and the previous text stays.
            try {
                amplitude.setText(NumberUtils.formatFixed(JFUtils.parseDouble(this.handicapBean.getAmplitude()) * 100, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In statuses 11 and 12, the 52-week and historical high/low views show the day's high and
        // low instead of the bean's own range fields. Otherwise an empty range field leaves the
        // old text; the same pattern repeats for all four views.
        if (isAnpanStatus(this.handicapBean.getAssetStatus())) {
            high52Week.setText(NumberUtils.formatPrice(this.handicapBean.getHightPrice(), point));
        } else if (!TextUtils.isEmpty(this.handicapBean.getWeek52high())) {
            high52Week.setText(NumberUtils.formatPrice(this.handicapBean.getWeek52high(), point));
        }
        if (isAnpanStatus(this.handicapBean.getAssetStatus())) {
            low52Week.setText(NumberUtils.formatPrice(this.handicapBean.getLowPrice(), point));
        } else if (!TextUtils.isEmpty(this.handicapBean.getWeek52low())) {
            low52Week.setText(NumberUtils.formatPrice(this.handicapBean.getWeek52low(), point));
        }
        // A committee value that parses to 0 shows "--". Others are multiplied by 100 and get "%";
        // for example, 0.153 becomes 15.3 before formatDecimal.
        if (!TextUtils.isEmpty(this.handicapBean.getCommittee())) {
            double committee = JFUtils.parseDouble(this.handicapBean.getCommittee());
            if (committee == 0) {
                stock_detial_committee.setText("--");
            } else {
                stock_detial_committee.setText(NumberUtils.formatDecimal(committee * 100, 2, true) + "%");
            }
        }
        // Volume ratio is formatted as a price with point, without scaling.
        if (!TextUtils.isEmpty(this.handicapBean.getVolrate())) {
            stock_detial_count_proportion.setText(NumberUtils.formatPrice(this.handicapBean.getVolrate(), point));
        }

        // Uses the retained lotSize, so a refresh that reports -1 still shows the lot size from an
        // earlier update.
        if (this.lotSize > 0) {
            stock_detial_each_hand.setText(String.valueOf(this.lotSize));
        }
        if (!TextUtils.isEmpty(this.handicapBean.getAvgprice())) {
            average_price.setText(NumberUtils.formatPrice(this.handicapBean.getAvgprice(), point));
        }
        if (isAnpanStatus(this.handicapBean.getAssetStatus())) {
            stock_detial_hight_his.setText(NumberUtils.formatPrice(this.handicapBean.getHightPrice(), point));
        } else if (!TextUtils.isEmpty(this.handicapBean.getHishigh())) {
            stock_detial_hight_his.setText(NumberUtils.formatPrice(this.handicapBean.getHishigh(), point));
        }
        if (isAnpanStatus(this.handicapBean.getAssetStatus())) {
            low_history.setText(NumberUtils.formatPrice(this.handicapBean.getLowPrice(), point));
        } else if (!TextUtils.isEmpty(this.handicapBean.getHislow())) {
            low_history.setText(NumberUtils.formatPrice(this.handicapBean.getHislow(), point));
        }

        // Only the string "1" shows the high-risk icon; any other value, including null, hides it.
        // showOptionsDialog applies the same test to its risk entry.
        if ("1".equals(this.handicapBean.getRiskStks())) {
            highRiskIcon.setVisibility(View.VISIBLE);
        } else {
            highRiskIcon.setVisibility(View.GONE);
        }

        // Must come after all texts are set, because it checks the open, high and low views for
        // "--".
        updatePriceColors();

        updateHkszshInfo();

        // The analysis request is sent once, on the first load only.
        if (!isRefresh) {
            requestAnalysisData();
        }
    }

    /**
     * True only for status codes 11 and 12. It selects the chart event contents and the high/low
     * sources in updateHandicap.
     */
    private boolean isAnpanStatus(String assetStatus) {
        return "11".equals(assetStatus)
                || "12".equals(assetStatus);
    }

    /**
     * Posts assetId to the analyHkOrShSellOrHkwolun endpoint. A reply with a non-"0" isHKStock
     * shows the analysis entry, stores the four flags for onClick and may show the entry guide.
     * Failures are ignored, so the entry stays hidden.
     */
    private void requestAnalysisData() {
        JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "assetId", stockBean.getAssetId());

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(param);

        HttpUtils.request(baseActivity, APIConfig.buildWebSocketUrl("/mktinfo_api/analyHkOrShSellOrHkwolun"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response == null || TextUtils.isEmpty(response.toString())) {
                    return;
                }

                try {
                    // A reply without a data object leaves data null, so the next call throws. The
                    // catch prints it and nothing changes on screen.
                    JSONObject data = response.optJSONObject("data");
                    String isHKStock = data.optString("isHKStock", "0");
                    if (!TextUtils.equals("0", isHKStock)) {
                        stockAnalysisArea.setVisibility(View.VISIBLE);

                        shortSellingFlag = data.optString("isShortSelling", "0");
                        hkwolunFlag = data.optString("isShowhkwolun", "0");
                        brokerHoldFlag = data.optString("isShowBrokerHold", "0");
                        beforeTenBrokerFlag = data.optString("isShowBeforeTenBroker", "0");

                        showEntryGuide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject rawJson) {
            }
        });
    }

    /**
     * Shows the guide only while the config preference key_entry_guide_data is not "1"; this
     * method itself never writes that preference.
     */
    private void showEntryGuide() {
        String key = PreferencesUtils.getConfigString(baseActivity, "sp_config", "key_entry_guide_data");
        if (!TextUtils.equals(key, "1")) {
            // Posting to the analysis area defers the dialog until after the current layout pass,
            // so headerLayout has a measured height. The dialog is offset by that height plus
            // dpToPx(35) and dpToPx(10).
            stockAnalysisArea.post(new Runnable() {
                @Override
                public void run() {
                    StockAnalysisEntryGuideDialog dialog = new StockAnalysisEntryGuideDialog(baseActivity);
                    int marginTop = headerLayout.getMeasuredHeight() + UIUtils.dpToPx(35.0F) + UIUtils.dpToPx(10.0F);
                    dialog.showWithPadding(marginTop);
                }
            });
        }
    }

    /**
     * Shows the AH icon when isAHStock is true; nothing here hides it again. It then renders the
     * hkszsh row, hiding the row and divider when the string is blank or cannot be parsed.
     */
    private void updateHkszshInfo() {
        if (isAHStock) {
            marketHkAIcon.setVisibility(View.VISIBLE);
        }

        String hkszsh = handicapBean.getHkszsh();
        if (JFUtils.isBlank(hkszsh)) {
            hkSkSzView.setVisibility(View.GONE);
            hkALine.setVisibility(View.GONE);
        } else {
            if (hkSkSzView.getVisibility() != View.VISIBLE) {
                hkSkSzView.setVisibility(View.VISIBLE);
                hkALine.setVisibility(View.VISIBLE);
            }

            try {
                // fields are separated by '|': [1] price, [2] change, [3] change rate, [4] premium
                String[] split = hkszsh.split("\\|");
                // Builds "price  change  rate" with two-space separators; split[0] is never read.
                // For example, "X|10.50|0.30|0.029|0.12" gives change 0.30 with a "+", rate 2.9
                // with "+" and "%", and level 0.
                String stockValue = NumberUtils.formatPrice(split[1], handicapBean.getStkType()) + "  ";

                double change = JFUtils.parseDouble(split[2]);
                if (change > 0) {
                    stockValue += "+" + NumberUtils.formatChangeValue(change, handicapBean.getStkType()) + "  ";
                } else {
                    stockValue += NumberUtils.formatChangeValue(change, handicapBean.getStkType()) + "  ";
                }

                // The rate is a fraction scaled by 100, with the same positive-only "+" rule as
                // the change.
                double rate = JFUtils.parseDouble(split[3]);
                if (rate > 0) {
                    stockValue += "+" + NumberUtils.formatDecimal(rate * 100, 2, true) + "%";
                } else {
                    stockValue += NumberUtils.formatDecimal(rate * 100, 2, true) + "%";
                }

                // Level 0 means up, 1 means down and 2 means unchanged, as passed to
                // QuotationUtils.getPriceTextColor.
                int level = change > 0 ? 0 :
                        (change < 0 ? 1 : 2);
                int textColor = QuotationUtils.getPriceTextColor(level, baseActivity);

                hkAValueText.setTextColor(textColor);
                hkAValueText.setText(stockValue);

                // A premium of exactly 0 shows a plain "0" instead of the hk_sh_sz_handicap_yijia
                // text. Positive values gain "+"; for example, 0.12 becomes 12 before
                // formatDecimal.
                double yiJiaValue = JFUtils.parseDouble(split[4]);

                if (yiJiaValue > 0) {
                    yiJiaLabel.setText(getString(R.string.hk_sh_sz_handicap_yijia, "+" + NumberUtils.formatDecimal(yiJiaValue * 100, 2, true) + "%"));
                } else if (yiJiaValue < 0) {
                    yiJiaLabel.setText(getString(R.string.hk_sh_sz_handicap_yijia, NumberUtils.formatDecimal(yiJiaValue * 100, 2, true) + "%"));
                } else {
                    yiJiaLabel.setText("0");
                }
            } catch (Exception e) {
                // Any failure, such as fewer than five "|" fields causing
                // ArrayIndexOutOfBoundsException, hides the row and divider instead of leaving
                // partial text.
                hkSkSzView.setVisibility(View.GONE);
                hkALine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colors the open, high and low views against the previous close, using the same level scheme
     * as updateHkszshInfo. For example, open 10.2 against close 10.0 gives level 0. volumeView,
     * which shows the previous close itself, keeps the neutral color.
     */
    private void updatePriceColors() {
        double preClosePrice = JFUtils.parseDouble(handicapBean.getClosePrice());
        double openValue = JFUtils.parseDouble(handicapBean.getOpenPrice());
        double maxValue = JFUtils.parseDouble(handicapBean.getHightPrice());
        double minValue = JFUtils.parseDouble(handicapBean.getLowPrice());

        // Reads the view text rather than the bean, so a price that formatPrice rendered as "--"
        // keeps the neutral color set in updateHandicap.
        if (!TextUtils.equals("--", changePercentView.getText())) {
            int level = openValue > preClosePrice ? 0 :
                    (openValue < preClosePrice ? 1 : 2);
            int textColor = QuotationUtils.getPriceTextColor(level, baseActivity);
            changePercentView.setTextColor(textColor);
        }

        if (!TextUtils.equals("--", turnoverView.getText())) {
            int level = maxValue > preClosePrice ? 0 :
                    (maxValue < preClosePrice ? 1 : 2);
            int textColor = QuotationUtils.getPriceTextColor(level, baseActivity);
            turnoverView.setTextColor(textColor);
        }

        if (!TextUtils.equals("--", highView.getText())) {
            int level = minValue > preClosePrice ? 0 :
                    (minValue < preClosePrice ? 1 : 2);
            int textColor = QuotationUtils.getPriceTextColor(level, baseActivity);
            highView.setTextColor(textColor);
        }

        // The now price, change and change percent all take the color of the change's sign; any
        // exception here is discarded and the old colors remain.
        try {
            double changeValue = JFUtils.parseDouble(handicapBean.getChange());
            int level = changeValue > 0 ? 0 :
                    (changeValue < 0 ? 1 : 2);
            int textColor = QuotationUtils.getPriceTextColor(level, baseActivity);

            priceView.setTextColor(textColor);
            titleView.setTextColor(textColor);
            changeView.setTextColor(textColor);
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new single-element list holding 2 on each call.
     */
    @Override
    public List<Integer> getSurvivalIds() {
        List<Integer> list = new ArrayList<>();
        list.add(2);
        return list;
    }

    /**
     * VdsAgent.onClick runs first for every tap. Five icon ids share one options dialog.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.add_stock:
            case R.id.live_icon:
            case R.id.market_hk_a_icon:
            case R.id.market_hk_icon:
            case R.id.high_risk_icon:
                showOptionsDialog();
                break;
            case R.id.show_hide_area:
            case R.id.switch_hide_area:
            case R.id.expanded_icon_area:
                // When isExpanded is true, detailArea is shown and the flag cleared; otherwise it
                // is hidden and the flag set. The icon attributes chosen here match those
                // updateTheme picks for the same flag.
                if (isExpanded) {
                    expandIcon.setImageResource(themeManager.getAttrResource(baseActivity, R.attr.benben_collapsed_icon));
                    detailArea.setVisibility(View.VISIBLE);
                    isExpanded = false;
                } else {
                    expandIcon.setImageResource(themeManager.getAttrResource(baseActivity, R.attr.benben_expanded_icon));
                    detailArea.setVisibility(View.GONE);
                    isExpanded = true;
                }
                break;
            // handicapBean is checked because a tap can arrive before the first updateHandicap.
            // The raw hkszsh string is passed unparsed to openStockDetail.
            case R.id.hk_sk_sz_handicap_view:
                if (handicapBean != null) {
                    openStockDetail(handicapBean.getHkszsh());
                }
                break;
            case R.id.stock_analysis_area:
                if (handicapBean != null) {
                    // The four flags are whatever requestAnalysisData stored. This area only
                    // becomes visible after that request succeeds, so they hold the server values
                    // here.
                    StockAnalysisActivity.start(baseActivity, handicapBean.getStkName(), handicapBean.getAssetId(), handicapBean.getStkMarket(), shortSellingFlag, hkwolunFlag, brokerHoldFlag, beforeTenBrokerFlag);
                }
                break;
        }
    }

    /**
     * Builds the options in a fixed order: help page; the AH cost page for AH stocks only; the L1
     * or L2 page; high-risk tips when getRiskStks is "1"; then the add or remove watch-list entry.
     * The dialog is anchored to the status text.
     */
    private void showOptionsDialog() {
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.market_hk_label,
                R.drawable.market_hk_icon,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String hotMoneyUrl = APIConfig
                                .buildNewsUrl("/webstatic/helpCenter1/help.html#detail-339.html");
                        JFNewWebViewActivity.start(baseActivity, hotMoneyUrl);
                    }
                });

        // This entry exists only when isAHStock is true. Only updateHandicap sets isAHStock, after
        // it assigns handicapBean, so the click handler below can read handicapBean.
        if (isAHStock) {
            builder.addOption(R.string.hk_a_label,
                    R.drawable.market_hk_a_icon,
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            String url = APIConfig.buildNewsUrl("/webstatic/costHolds/costSearch.html") + "?stockCode=" + handicapBean.getAssetId();
                            JFNewWebViewActivity.start(baseActivity, url);
                        }
                    });
        }

        // The label and icon use the live flag at build time, while the click handler rereads it,
        // so the page opened follows the flag at tap time.
        boolean isHkLive = ((JFApplication) getActivity().getApplication()).isHkLive();

        builder.addOption(isHkLive ? R.string.l2_label : R.string.l1_label,
                isHkLive ? R.drawable.l2_icon : R.drawable.l1_icon,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String url = APIConfig.buildNewsUrl("/webstatic/marketLevel/level1.html");
                        if (JFApplication.getApplication().isHkLive()) {
                            url = APIConfig.buildNewsUrl("/webstatic/marketLevel/level2.html");
                        }

                        openWebView(getActivity(), url);
                    }
                });

        if (handicapBean != null && "1".equals(handicapBean.getRiskStks())) {
            builder.addOption(R.string.high_risk_pop_title,
                    R.drawable.high_risk_icon,
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The first tap fetches the tips; after a successful fetch, later taps
                            // show the cached text directly.
                            if (!TextUtils.isEmpty(riskTipsText)) {
                                showRiskDialog(riskTipsText);
                            } else {
                                requestRiskTips();
                            }
                        }
                    });
        }

        // isOptional is captured when the dialog is built, so the action always matches the label
        // shown, even if the watch list changes before the tap.
        final boolean isOptional = OptionalUtils.containsAsset(baseActivity, stockBean.getAssetId());
        builder.addOption(isOptional ?
                        R.string.del_optional_stock_label :
                        R.string.add_optional_stock_label,
                isOptional ?
                        R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2,
                new View.OnClickListener() {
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
                }).setAnchor(stockStatusText).show();

    }

    /**
     * Shows a dialog with the given text and a single confirm label; confirming dismisses it, and
     * onCancel does nothing.
     */
    private void showRiskDialog(String riskTips) {
        new CenterPopDialog(baseActivity,
                "高风险股票",
                riskTips,
                1,
                "知道了", "",
                false, false) {
            @Override
            public void onConfirm() {
                this.dismiss();
            }

            @Override
            public void onCancel() {

            }
        }.show();
    }

    /**
     * Sends a request built from an OptionalStockBean carrying only the assetId. The failure
     * callback shows the delete-failed toast.
     */
    private void removeOptionalStock() {
        OptionalStockBean delStock = new OptionalStockBean();
        delStock.setAssetId(stockBean.getAssetId());
        OptionalUtils.addRemoteOptionalStock(baseActivity, delStock,
                new VolleyResponseListener() {

                    @Override
                    public void onFailure(int errorNo, String strMsg,
                                          JSONObject rawJson) {
                        CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {

                        // The local entry is removed only after the remote call succeeds. The
                        // event and message follow only if that removal returned true and the
                        // fragment is still added.
                        boolean res = OptionalUtils.removeOptionalByAsset(baseActivity, stockBean.getAssetId());

                        if (res) {
                            if (!isAdded()) {
                                return;
                            }
                            EmptyEvent event = new EmptyEvent();
                            event.value = 5;
                            EventBus.getDefault().post(event);
                            CommonUtils.showMessage(baseActivity, "删除成功");
                        }
                    }
                });
    }

    /**
     * Refuses when the local count is 100 or more; at 99 the add proceeds. The stock is stored
     * locally first, and the upload runs only if that local add returned true.
     */
    private void addOptionalStock() {
        long limitCount = OptionalUtils.getOptionalCount(baseActivity);
        if (limitCount >= 100) {
            CommonUtils.showToast(baseActivity, R.string.add_optional_stock_limit_tips);
        } else {
            String stockName = stockBean.getStkName();
            boolean result = OptionalUtils.addOptionalStock(baseActivity, stockName,
                    stockBean.getAssetId(), stockBean.getStkType(), application.getMyInfo().getUserId());
            if (result) {
                int position = 1;

                OptionalUtils.uploadOptionalStocks(baseActivity, false,
                        position, new VolleyResponseListener() {

                            @Override
                            public void onFailure(int errorNo, String strMsg,
                                                  JSONObject rawJson) {
                                CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                // Success posts an EmptyEvent with value 4 and a toast; failure
                                // only shows a toast, and the local entry stays.
                                EmptyEvent event = new EmptyEvent();
                                event.value = 4;
                                EventBus.getDefault().post(event);
                                CommonUtils.showToast(baseActivity, R.string.optional_already);
                            }

                        });

            }

        }
    }

    /**
     * Recolors all panel views for the current theme after the base class runs. It reads views
     * assigned in initViews and the ButterKnife fields, so it must not run before initViews.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int colorbgBlackOrWhite = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headerLayout.setBackgroundColor(colorbgBlackOrWhite);

        // Status, clock, open/close and high/low label views share the secondary handicap text
        // color.
        int textColorSub = themeManager.getThemeColor(getContext(), ThemeItems.OSF_HANDICAP_TXT_COLOR);
        today_open.setTextColor(textColorSub);
        yesterday_close.setTextColor(textColorSub);
        stockStatusText.setTextColor(textColorSub);
        clockText.setTextColor(textColorSub);

        stock_detial_a_handicap_hight_label.setTextColor(textColorSub);
        stock_detial_a_handicap_low_label.setTextColor(textColorSub);

        // Value views, including volumeView, get the title color here. The next updatePriceColors
        // recolors open, high and low, but leaves the previous close in the title color only until
        // updateHandicap resets it to the neutral color.
        int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        amplitude.setTextColor(textColor);
        openView.setTextColor(textColor);
        peText.setTextColor(textColor);
        high52Week.setTextColor(textColor);
        lowView.setTextColor(textColor);
        low52Week.setTextColor(textColor);
        hslText.setTextColor(textColor);
        totalMarketValueText.setTextColor(textColor);
        stock_detial_committee.setTextColor(textColor);
        stock_detial_count_proportion.setTextColor(textColor);
        stock_detial_each_hand.setTextColor(textColor);
        average_price.setTextColor(textColor);
        stock_detial_hight_his.setTextColor(textColor);
        low_history.setTextColor(textColor);
        volumeView.setTextColor(textColor);
        circulationValueText.setTextColor(textColor);
        totalStockText.setTextColor(textColor);
        circulationStockText.setTextColor(textColor);

        int bgGrayWhite = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_GRAY_WHITE_BG_COLOR);
        stockAnalysisArea.setBackgroundColor(bgGrayWhite);

        int textColor_9966 = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR);
        stockAnalysisText.setTextColor(textColor_9966);
        bottomMarginView.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        analysisHeaderLine.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        hkALine.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));

        // Label views are looked up on every call instead of being kept in fields. Each id must
        // exist in headerLayout, or the following setter throws NullPointerException.
        ImageView stockAnalysisIcon = (ImageView) headerLayout.findViewById(R.id.stock_analysis_icon);
        stockAnalysisIcon.setImageResource(themeManager.getAttrResource(baseActivity, R.attr.benben_analysis_icon));

        // Keeps the expand icon consistent with isExpanded across theme changes.
        if (!isExpanded) {
            expandIcon.setImageResource(themeManager.getAttrResource(baseActivity, R.attr.benben_collapsed_icon));
        } else {
            expandIcon.setImageResource(themeManager.getAttrResource(baseActivity, R.attr.benben_expanded_icon));
        }

        int textColor_9966c = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_9966_COLOR);
        TextView textView = (TextView) headerLayout.findViewById(R.id.change_rate);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.success_money);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.success_mout);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.market_value);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.amplitude_text);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.pe_ratio);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.stock_committee);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.count_proportion);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.each_hand);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.average_price_title);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.high_52_week_title);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.low_52_week_title);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.hight_his);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.low_history_title);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.circulation_value_text);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.total_stock_text);
        textView.setTextColor(textColor_9966c);
        textView = (TextView) headerLayout.findViewById(R.id.circulation_stock_text);
        textView.setTextColor(textColor_9966c);
    }

    /**
     * Fetches the high-risk tips with an empty parameter object. On code 0 it caches the text in
     * riskTipsText and shows it; another code shows a retry message, and a failure shows the
     * server message.
     */
    private void requestRiskTips() {
        JSONObject param = new JSONObject();
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(param);
        HttpUtils.request(baseActivity, APIConfig.buildWebSocketUrl("/mktinfo_api/getHighRiskTips"), request, new VolleyResponseListener3() {

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject rawJson) {
                CommonUtils.showMessage(baseActivity, strMsg);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // A parse error or missing result is printed and no dialog appears.
                        // riskTipsText then stays empty, so the next tap fetches again.
                        RiskTipsVo vo = GsonManager.getGson().fromJson(response.toString(), new TypeToken<RiskTipsVo>() {
                        }.getType());
                        if (vo.getCode() == 0) {
                            riskTipsText = vo.getResult().getData();
                            showRiskDialog(riskTipsText);
                        } else {
                            CommonUtils.showMessage(baseActivity, "数据请求失败，请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
