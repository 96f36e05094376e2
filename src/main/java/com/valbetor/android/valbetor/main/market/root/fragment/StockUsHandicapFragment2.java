/*
 * Shows the quote panel for a US stock. initViews binds the header views and click handlers, then
 * updateHandicap writes each field of a StockAHandicapBean into them; updatePriceColors then
 * colours prices against the previous close, and updateAfterHours fills or hides the after-hours
 * row from a bar-separated string. The latest bean, lot size, currency and time zone are kept in
 * fields, so later beans with empty values keep the earlier ones. A first load also publishes the
 * previous close through PagerFragments.referencePrice and a StockChartEvent and fills the share
 * counts, all of which refreshes skip. Clicks toggle the collapsible area, open the after-hours
 * dialog, or open a menu for market-level pages and for adding or removing the stock from the
 * optional list, while updateTheme repaints the panel from ThemeManager colours.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.StockPopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockAHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockChartEvent;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseHandicapHkFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.PagerFragments;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.quolib.widget.dialog.PreMarketDialog;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so one onClick switches on view ids for every header control.
 */
public class StockUsHandicapFragment2 extends BaseHandicapHkFragment implements View.OnClickListener{

    private TextView turnoverRate = null;
    private TextView totalMarketValue = null;
    private TextView peRatio = null;
    private TextView stockStatus = null;
    private TextView textClock = null;
    /**
     * -1 means no lot size has arrived yet; updateHandicap overwrites it only with values other
     * than -1 and displays it only when above zero.
     */
    private int lotSize = -1;
    /**
     * timeZone and moneyType hold the last non-empty values from the bean and survive updates that
     * send them empty.
     */
    private String timeZone;
    private String moneyType;
    /**
     * When true, showHideArea is GONE and the expanded icon shows; onClick flips it, and
     * updateTheme reads it to redraw the icon.
     */
    private boolean handicapExpanded = false;

    @InjectView(R.id.amplitude) TextView amplitude;
    private TextView todayOpen;
    private TextView yesterdayClose;
    private TextView highLabel;
    private TextView lowLabel;
    private TextView circulationValue;
    private TextView totalStock;
    private TextView circulationStock;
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
    /**
     * Latest bean from updateHandicap; updatePriceColors, updateAfterHours and the after-hours
     * click read it, so it is null until the first update.
     */
    private StockAHandicapBean handicapBean;


    @InjectView(R.id.line1) View line1;
    @InjectView(R.id.line2) View line2;
    @InjectView(R.id.line3) View line3;
    @InjectView(R.id.after_hours_area) View after_hours_area;
    @InjectView(R.id.after_hours_flag) TextView after_hours_flag;
    @InjectView(R.id.after_hours_content) TextView after_hours_content;
    @InjectView(R.id.after_hours_time) TextView after_hours_time;
    /**
     * Both strings are filled by updateAfterHours and handed to PreMarketDialog; after_hours_area
     * becomes visible only after a parse has set both.
     */
    private String preMarketText;
    private String afterHoursFlagText;
    private ImageButton expandedIconButton;
    private View showHideArea;
    private View switchHideArea;

    @Override
    protected int getLayoutId () {
        return R.layout.stock_detial_us_handicap_module_fragment3;
    }

    /**
     * Base-class view fields are bound by id as follows: changePercentView is the open price,
     * volumeView the previous close, turnoverView the high, highView the low, lowView the turnover
     * amount and openView the volume; updateHandicap and updateTheme write to them on that basis.
     */
    @Override
    protected void initViews(View rootView) {
        headerLayout = (ViewGroup) rootView;
        titleView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_nowprice);
        priceView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_change);
        changeView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_changePCT);
        changePercentView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_open);//今开
        volumeView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_close); //昨收
        turnoverView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_hight);//最高
        highView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_low);//最低
        lowView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_totalamount);//成交额
        openView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_totalvol);//成交量
        turnoverRate = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_hsl);//换手率
        totalMarketValue = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_total_market_value);//总市值
        peRatio = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_pe);//市盈(动)
        stockStatus = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_stkstatu);//股票状态
        textClock = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_textclock);//行情时间
        todayOpen = (TextView) rootView.findViewById(R.id.today_open);
        yesterdayClose = (TextView) rootView.findViewById(R.id.yesterday_close);
        highLabel = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_hight_label);//最高
        lowLabel = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_low_label);//最低
        circulationValue = (TextView) rootView.findViewById(R.id.circulation_value); //流通市值
        totalStock = (TextView) rootView.findViewById(R.id.total_stock); //总股本
        circulationStock = (TextView) rootView.findViewById(R.id.circulation_stock); // 流通股

        // Height is only known after layout, so the listener waits for the first global layout,
        // stores the title's height as scrollThreshold and removes itself so it runs once.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int scrolled = titleView.getHeight();
                scrollThreshold = scrolled;
            }
        });

        // Binds every @InjectView field from rootView; it must come before after_hours_area is
        // used further down.
        ButterKnife.inject(this, rootView);

        // 设置收盘价颜色
        int textColor = ThemeManager.getInstance().getThemeColor(baseActivity,ThemeItems.OPTION_STOCK_TITLE_TXT_COLOR);
        // updateHandicap later sets this view to COMMON_TEXT_COLOR and updateTheme to
        // COMMON_TITLE_COLOR, so this colour holds only until one of them runs.
        volumeView.setTextColor(textColor);

        // The add-stock button, the market icon and the live icon below all open the same
        // showStockMenu.
        rootView.findViewById(R.id.add_stock).setOnClickListener(this);
        rootView.findViewById(R.id.market_us_icon).setOnClickListener(this);
        rootView.findViewById(R.id.expanded_icon_area).setOnClickListener(this);
        expandedIconButton = (ImageButton) rootView.findViewById(R.id.expanded_icon);
        showHideArea = rootView.findViewById(R.id.show_hide_area);
        showHideArea.setOnClickListener(this);
        switchHideArea = rootView.findViewById(R.id.switch_hide_area);
        switchHideArea.setOnClickListener(this);

        // The icon is picked once here from isUSLive; showStockMenu reads the flag again each time
        // it opens.
        ImageView liveIcon = (ImageView) rootView.findViewById(R.id.live_icon);
        JFApplication app = (JFApplication) getActivity().getApplication();
        if (app.isUSLive()) {
            liveIcon.setImageResource(R.drawable.l2_icon);
        } else {
            liveIcon.setImageResource(R.drawable.l1_icon);
        }
        liveIcon.setOnClickListener(this);

        after_hours_area.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * Writes one quote into the views; isRefresh false marks a first load, which also updates the
     * share counts, the chart reference price and the after-hours row.
     */
    @Override
    public void updateHandicap(BaseHandicapBean handicapBean, boolean isRefresh) {
        // The argument must be a StockAHandicapBean; any other BaseHandicapBean subtype throws
        // ClassCastException on this cast.
        this.handicapBean = (StockAHandicapBean) handicapBean;

        // A lot size of -1, or an empty currency or time zone, keeps the values cached from
        // earlier beans.
        if (this.handicapBean.getLotSize() != -1){
            lotSize = this.handicapBean.getLotSize();
        }
        if (!TextUtils.isEmpty(this.handicapBean.getMoneyType())) {
            moneyType = this.handicapBean.getMoneyType();
        }
        if (!TextUtils.isEmpty(this.handicapBean.getTimeZone())){
            timeZone = this.handicapBean.getTimeZone();
        }
        // stkType is taken from stockBean rather than the handicap bean and is passed to each
        // price formatter below.
        int stkType = stockBean.getStkType();

        // 股票状态
        switch (this.handicapBean.getAssetStatus()) {
            // There is no default branch, so a status code outside 3 to 8 leaves the previous
            // status text in place.
            case "3": stockStatus.setText(R.string.quotation_stock_status_suspended); break;
            case "4": stockStatus.setText(R.string.quotation_stock_status_delist); break;
            case "5": stockStatus.setText(R.string.quotation_stock_status_ipo); break;
            case "6": stockStatus.setText(R.string.quotation_stock_status_unopen); break;
            case "7": stockStatus.setText(R.string.quotation_stock_status_trading); break;
            case "8": stockStatus.setText(R.string.quotation_stock_status_closed); break;

        }

        // 行情时间
        String textTimestampFormat = "MM-dd HH:mm";
        // The timestamp is formatted with Locale.CHINA, and the bean's own time zone string, not
        // the cached timeZone field, is appended after two spaces.
        String quotationDatetime = DateTimeUtils.formatTimestampWithLocale(
                this.handicapBean.getTs().longValue(), textTimestampFormat, Locale.CHINA);
        String textTs = quotationDatetime+"  "+this.handicapBean.getTimeZone();
        textClock.setText(textTs);

        // 最新价
        String price = NumberUtils.formatStringOrDash(this.handicapBean.getNowPrice(), stkType);
        this.titleView.setText(price);

        // 涨跌额
        if (JFUtils.toDouble(this.handicapBean.getChange()) > 0)
            priceView.setText("+" + NumberUtils.formatStringByType(this.handicapBean.getChange(), stkType));
        else
            priceView.setText(NumberUtils.formatStringByType(this.handicapBean.getChange(), stkType));

        //涨跌幅
        double currentPctDouble = JFUtils.toDouble(this.handicapBean.getChangePct());
        // Only positive values get a plus sign; the fraction is scaled by 100 first, so 0.0123 is
        // passed to formatFixed as about 1.23 and shown with a leading plus and a trailing percent
        // sign.
        if (currentPctDouble > 0) {
            changeView.setText("+" + NumberUtils.formatFixed(currentPctDouble * 100.0, 2, true) + "%");
        }
        else {
            changeView.setText(NumberUtils.formatFixed(currentPctDouble * 100.0 , 2, true) + "%");
        }

        // Runs after the title, change and percent texts are set, because onTextsChanged reads
        // them back from those views.
        if (getParentFragment() instanceof IViewChangeListener) {
            ((IViewChangeListener) getParentFragment())
                    .onTextsChanged(titleView.getText(), priceView.getText(), changeView.getText());
        }

        // 今开
        changePercentView.setText(NumberUtils.formatStringOrDash(this.handicapBean.getOpenPrice(), stkType));


        // 昨收
        volumeView.setText(NumberUtils.formatStringOrDash(this.handicapBean.getClosePrice(), stkType));
        // Only the first load stores the previous close in PagerFragments.referencePrice and posts
        // StockChartEvent. Refreshes skip both.
        if(!isRefresh){
            PagerFragments.referencePrice = this.handicapBean.getClosePrice();
            StockChartEvent event = new StockChartEvent();
            EventBus.getDefault().post(event);
        }

        //最高值
        turnoverView.setText(NumberUtils.formatStringOrDash(this.handicapBean.getHightPrice(), stkType));

        //最低值
        highView.setText(NumberUtils.formatStringOrDash(this.handicapBean.getLowPrice(), stkType));

        // Open, close, high and low are reset to the neutral colour first; updatePriceColors then
        // recolours open, high and low unless they show "--", while the close keeps this colour.
        int textColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
        changePercentView.setTextColor(textColor);
        volumeView.setTextColor(textColor);
        turnoverView.setTextColor(textColor);
        highView.setTextColor(textColor);

        // 换手率
        if (!TextUtils.isEmpty(this.handicapBean.getHsl())){
            // A "--" value is shown as is; any other non-empty value must parse as a double and is
            // scaled by 100, so 0.0123 becomes about 1.23 before formatting and gains a percent
            // sign unless the formatter returns "--". An empty value leaves the old text.
            if ("--".equals(this.handicapBean.getHsl())){
                turnoverRate.setText(this.handicapBean.getHsl());
            } else {
                String hslString = String.valueOf(Double.valueOf(this.handicapBean.getHsl()) * 100 );
                hslString = NumberUtils.formatStringOrDash(hslString,stkType);
                if ("--".equals(hslString)){
                    turnoverRate.setText(hslString);
                } else {
                    turnoverRate.setText(hslString+"%");
                }
            }
        }

        // Amount and volume are rewritten on every update with no emptiness check, unlike most
        // fields below, which keep their old text when the bean value is empty.
        String totalAmount = NumberUtils.formatChineseUnitsString(this.handicapBean.getTotalAmount(), 2, true);
        lowView.setText(totalAmount);  //成交额
        String totalVolume = NumberUtils.formatChineseUnits(JFUtils.toDouble(this.handicapBean.getTotalVolume()), 2, true);
        openView.setText(totalVolume); // 成交量

        // 总市值
        if (!TextUtils.isEmpty(this.handicapBean.getTotalMarketValue())){
            // The raw value goes through formatStringOrDash first, and that result is then passed
            // to formatChineseUnitsString.
            totalMarketValue.setText(NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(
                    this.handicapBean.getTotalMarketValue(),stkType), 2, true));
        }

        //流通市值
        if (!TextUtils.isEmpty(this.handicapBean.getCmv())){
            circulationValue.setText(NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(
                    this.handicapBean.getCmv(),stkType), 2, true));
        }

        //总股本
        if (!isRefresh){
            // Total and circulating share counts are written only on a first load, so refreshes
            // keep the earlier text.
            totalStock.setText(NumberUtils.formatVolumeString(this.handicapBean.getTotalStks()));
        }
        //流通股
        if (!isRefresh){
            circulationStock.setText(NumberUtils.formatVolumeString(this.handicapBean.getFlshrStks()));
        }

        // 市盈(动)
        if (!TextUtils.isEmpty(this.handicapBean.getPe())){
            peRatio.setText(NumberUtils.formatStringOrDash(this.handicapBean.getPe(), stkType));
        }


        // 振幅
        if (!TextUtils.isEmpty(this.handicapBean.getAmplitude())){
            // The fraction is scaled to percent before rounding, so 0.0357 is shown as roundTo of
            // about 3.57 with 4, followed by a percent sign.
            double amplitudeString = (JFUtils.toDouble(this.handicapBean.getAmplitude()) * 100 );
            amplitude.setText(NumberUtils.roundTo(amplitudeString, 4)+"%");
        }

        //52周最高
        if (!TextUtils.isEmpty(this.handicapBean.getWeek52high())){
            high52Week.setText(NumberUtils.formatStringOrDash(this.handicapBean.getWeek52high(), stkType));
        }

        //52周最低
        if (!TextUtils.isEmpty(this.handicapBean.getWeek52low())){
            low52Week.setText(NumberUtils.formatStringOrDash(this.handicapBean.getWeek52low(), stkType));
        }

        //委比
        if (!TextUtils.isEmpty(this.handicapBean.getCommittee())){
            double committeeDouble = JFUtils.toDouble(this.handicapBean.getCommittee());
            // A value of exactly zero shows "--" instead of a percentage; other values are scaled
            // by 100 like the change percent.
            if (committeeDouble == 0.00){
                stock_detial_committee.setText("--");
            } else {
                stock_detial_committee.setText(NumberUtils.formatFixed(committeeDouble * 100.0, 2, true) + "%");
            }
        }

        //量比
        if (!TextUtils.isEmpty(this.handicapBean.getVolrate())){
            stock_detial_count_proportion.setText(NumberUtils.formatStringOrDash(this.handicapBean.getVolrate(), stkType));
        }

        //每手
        if (lotSize > 0){
            // lotSize may come from an earlier bean because it is cached above, and it appears
            // only after some bean has sent a positive value.
            stock_detial_each_hand.setText(String.valueOf(lotSize));
        }

        if (!TextUtils.isEmpty(this.handicapBean.getAvgprice())){
            average_price.setText(NumberUtils.formatStringOrDash(this.handicapBean.getAvgprice(), stkType));
        }

        //历史最高
        if (!TextUtils.isEmpty(this.handicapBean.getHishigh())){
            stock_detial_hight_his.setText(NumberUtils.formatStringOrDash(this.handicapBean.getHishigh(), stkType));
        }

        //历史最低
        if (!TextUtils.isEmpty(this.handicapBean.getHislow())){
            low_history.setText(NumberUtils.formatStringOrDash(this.handicapBean.getHislow(), stkType));
        }

        // Colouring runs after all texts are set, because updatePriceColors skips cells whose text
        // is "--".
        updatePriceColors();
        // A refresh always hides the after-hours row; only a first load with a non-empty string
        // can show it.
        updateAfterHours(this.handicapBean.getAfterHours(), isRefresh);
    }

    /**
     * Colours open, high and low against the previous close: 0 up, 1 down, 2 flat. The previous
     * close is parsed before the "--" checks, so it must be numeric text when this runs.
     */
    private void updatePriceColors() {
        // 颜色处理
        double yesterDoubleVol = Double.valueOf(this.handicapBean.getClosePrice());//昨收

        double todayDouble = JFUtils.toDouble(this.handicapBean.getOpenPrice());//今开
        double highDouble = JFUtils.toDouble(this.handicapBean.getHightPrice());//最高
        double lowDouble = JFUtils.toDouble(this.handicapBean.getLowPrice());//最低

        // The "--" check reads the formatted text, so a missing value keeps the neutral colour.
        // Example with a previous close of 10.00: an open of 10.50 gives code 0, 9.80 gives 1 and
        // 10.00 gives 2.
        if (!TextUtils.equals("--", changePercentView.getText())) {
            int color;
            if (todayDouble > yesterDoubleVol) //涨 红色
                color = 0;
            else if (todayDouble < yesterDoubleVol)//跌 绿色
                color = 1;
            else//平盘 或者停牌 白色
                color = 2;
            int textColor = QuotationUtils.getPriceTextColor(color, baseActivity);
            changePercentView.setTextColor(textColor);
        }

        if (!TextUtils.equals("--", turnoverView.getText())) {
            int color;
            if (highDouble > yesterDoubleVol) //涨 红色
                color = 0;
            else if (highDouble < yesterDoubleVol)//跌 绿色
                color = 1;
            else//平盘 或者停牌 白色
                color = 2;
            int textColor = QuotationUtils.getPriceTextColor(color, baseActivity);
            turnoverView.setTextColor(textColor);
        }

        if (!TextUtils.equals("--", highView.getText())) {
            int color;
            if (lowDouble > yesterDoubleVol) //涨 红色
                color = 0;
            else if (lowDouble < yesterDoubleVol)//跌 绿色
                color = 1;
            else//平盘 或者停牌 白色
                color = 2;
            int textColor = QuotationUtils.getPriceTextColor(color, baseActivity);
            highView.setTextColor(textColor);
        }

        // The sign of the change sets one shared colour for price, change and percent; if it does
        // not parse, the exception is swallowed and those three views keep their previous colours.
        try {
            double change = Double.valueOf(this.handicapBean.getChange());
            int color;
            if (change > 0) {
                color = 0;
            } else if (change < 0) {
                color = 1;
            } else {
                color = 2;
            }
            int textColor = QuotationUtils.getPriceTextColor(color, baseActivity);
            priceView.setTextColor(textColor);
            titleView.setTextColor(textColor);
            changeView.setTextColor(textColor);
        } catch (Exception e) {}
    }

    /**
     * Splits the after-hours string into flag, content and time lines and shows the row with line1
     * and line2; an empty string or a refresh hides the row and those dividers and shows line3
     * instead.
     */
    private void updateAfterHours(String afterHours, boolean isRefresh) {
        if (JFUtils.isEmpty(afterHours) || isRefresh) {
            line3.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            after_hours_area.setVisibility(View.GONE);

            return;
        }

        try {
            // 格式：标志|价|涨跌|涨跌幅|时间|时间
            String[] textArray = afterHours.split("\\|");

            // split takes a regex, so the bar is escaped; fewer than six fields throw
            // ArrayIndexOutOfBoundsException, which the catch prints, leaving the row's visibility
            // as it was.
            afterHoursFlagText = textArray[0];
            after_hours_flag.setText(afterHoursFlagText);

            // 价
            String priceText = NumberUtils.formatStringOrDash(textArray[1], handicapBean.getStkType()) + "  ";
            // Each piece ends in two spaces for contentText and is also wrapped in
            // pre_market_blank for the dialog, so preMarketText holds the price, change and
            // percent each passed through that resource.
            preMarketText = getString(R.string.pre_market_blank, priceText);

            // 涨跌
            String changeText;
            // Example: 0.30 gets a plus sign and colour code 0 below, while a zero or negative
            // change gets no sign and code 2 or 1.
            double changeDouble = JFUtils.toDouble(textArray[2]);
            if (changeDouble > 0) {
                changeText = "+" + NumberUtils.formatByType(changeDouble, handicapBean.getStkType()) + "  ";
            } else {
                changeText = NumberUtils.formatByType(changeDouble, handicapBean.getStkType()) + "  ";
            }
            String contentText = priceText + changeText;
            preMarketText += getString(R.string.pre_market_blank, changeText);

            // 涨跌幅
            String changePctText;
            double changePctDouble = JFUtils.toDouble(textArray[3]);
            if (changePctDouble > 0) {
                changePctText = "+" + NumberUtils.formatFixed(changePctDouble * 100.0, 2, true) + "%";
            } else {
                changePctText = NumberUtils.formatFixed(changePctDouble * 100.0 , 2, true) + "%";
            }
            contentText += changePctText;
            preMarketText += getString(R.string.pre_market_blank, changePctText);

            after_hours_content.setText(contentText);

            // 时间
            String timeText = getString(R.string.us_after_hours_time_label, textArray[4], textArray[5]);
            // The fifth and sixth fields fill the two placeholders of us_after_hours_time_label.
            after_hours_time.setText(timeText);

            // 颜色处理
            int color;
            if (changeDouble > 0) //涨 红色
                color = 0;
            else if (changeDouble < 0)//跌 绿色
                color = 1;
            else // 白色
                color = 2;
            int textColor = QuotationUtils.getPriceTextColor(color, baseActivity);
            after_hours_content.setTextColor(textColor);

            // Visibility is switched on only after every field above has been set without an
            // exception.
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            after_hours_area.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list holding only the value 2 on each call, for the base class to use.
     */
    @Override
    public List<Integer> getSurvivalIds() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(2);
        return list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.switch_hide_area:
            case R.id.show_hide_area:
            case R.id.expanded_icon_area:
                // Three ids share this toggle: when handicapExpanded is true, the area is shown
                // again with the collapsed icon; otherwise it is hidden and the expanded icon
                // shows.
                if (handicapExpanded) {
                    expandedIconButton.setImageResource(themeManager.getResourceId(baseActivity, R.attr.benben_collapsed_icon));
                    showHideArea.setVisibility(View.VISIBLE);
                    handicapExpanded = false;
                } else {
                    expandedIconButton.setImageResource(themeManager.getResourceId(baseActivity, R.attr.benben_expanded_icon));
                    showHideArea.setVisibility(View.GONE);
                    handicapExpanded = true;
                }
                break;

            case R.id.after_hours_area:
                // after_hours_area is visible only after updateAfterHours has set preMarketText
                // and afterHoursFlagText; the dialog copies the current content colour and is
                // anchored on line1.
                new PreMarketDialog(baseActivity, handicapBean.getAssetId(), preMarketText,
                        after_hours_content.getCurrentTextColor(), afterHoursFlagText).show(line1);
                break;

            case R.id.live_icon:
            case R.id.market_us_icon:
            case R.id.add_stock:
                showStockMenu();

                break;

        }
    }

    /**
     * Builds a three-option popup anchored on stockStatus; labels and icons are chosen when it
     * opens, so they match the live level and optional state at that moment.
     */
    private void showStockMenu() {
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());

        // 行情级别说明
        builder.addOption(R.string.market_us_label, R.drawable.market_us_icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String url = APIConfig.buildNewsUrl("/webstatic/marketLevel/introduction_us.html");
                JFNewWebViewActivity.start(baseActivity, url);
            }
        });

        // L2|L1
        JFApplication app = (JFApplication) getActivity().getApplication();
        boolean isUsLive = app.isUSLive();
        int text = isUsLive ? R.string.l2_label : R.string.l1_label;
        int icon = isUsLive ? R.drawable.l2_icon : R.drawable.l1_icon;
        builder.addOption(text, icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The page is chosen at click time by rereading isUSLive through
                // JFApplication.getApplication(), so it can differ from the label chosen when the
                // menu was built.
                String url1 = "/webstatic/marketLevel/level1_us.html";
                String url2 = "/webstatic/marketLevel/level2_us.html";
                String url = APIConfig.buildNewsUrl(url1);
                JFApplication app = JFApplication.getApplication();
                boolean isUsLive = app.isUSLive();
                if (isUsLive) url = APIConfig.buildNewsUrl(url2);
                openWebView(getActivity(), url);
            }

        });

        // 添加自选股
        final boolean isOptional = OptionalUtils.containsAsset(baseActivity, stockBean.getAssetId());
        // isOptional is captured when the menu is built, and the click removes or adds based on
        // that snapshot.
        text = isOptional ? R.string.del_optional_stock_label : R.string.add_optional_stock_label;
        icon = isOptional ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2;
        builder.addOption(text, icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isOptional) {
                    removeFromOptional();
                } else {
                    addToOptional();
                }
            }

        }).setAnchor(stockStatus).show();
    }

    /**
     * Sends a bean carrying only the asset id through addRemoteOptionalStock; the local entry is
     * removed only after that call succeeds, and the event and toast follow only when the local
     * removal returns true and the fragment is still added.
     */
    private void removeFromOptional() {
        OptionalStockBean optionalStockBean = new OptionalStockBean();
        optionalStockBean.setAssetId(stockBean.getAssetId());
        OptionalUtils.addRemoteOptionalStock(baseActivity, optionalStockBean, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (OptionalUtils.removeOptionalByAsset(baseActivity, stockBean.getAssetId())
                        && isAdded()) {
                    EmptyEvent addEvent = new EmptyEvent();
                    addEvent.value = 5;
                    EventBus.getDefault().post(addEvent);
                    CommonUtils.showToast(baseActivity, "删除成功");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, JSONObject response) {
                CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
            }
        });
    }

    /**
     * The check uses >= 100, so with 100 entries already stored the add is refused with a tip and
     * nothing is saved.
     */
    private void addToOptional() {
        if (OptionalUtils.getOptionalCount(baseActivity) >= 100) {
            CommonUtils.showToast(baseActivity, R.string.add_optional_stock_limit_tips);

            return;
        }

        // The local add comes first; the upload, event and toasts run only when it returns true,
        // so a false return shows no message.
        boolean isSuccess = OptionalUtils.addOptionalStock(baseActivity, stockBean.getStkName(),
                stockBean.getAssetId(), stockBean.getStkType(), application.getMyInfo().getUserId());
        if (isSuccess) {
            OptionalUtils.uploadOptionalStocks(baseActivity, false, 1, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    // This add posts EmptyEvent value 4, while removeFromOptional posts 5.
                    EmptyEvent addEvent = new EmptyEvent();
                    addEvent.value = 4;
                    EventBus.getDefault().post(addEvent);
                    CommonUtils.showToast(baseActivity, R.string.optional_already);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, JSONObject response) {
                    CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
                }
            });
        }

    }

    /**
     * Runs the base repaint first, then this panel's colours; the label views are looked up by id
     * on every call rather than kept in fields.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        // 头部背景
        int handicapBgColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headerLayout.setBackgroundColor(handicapBgColor);

        // 基本内容
        int titleColor = themeManager.getThemeColor(getContext(), ThemeItems.OSF_HANDICAP_TXT_COLOR);
        todayOpen.setTextColor(titleColor);
        yesterdayClose.setTextColor(titleColor);
        stockStatus.setTextColor(titleColor);
        textClock.setTextColor(titleColor);
        highLabel.setTextColor(titleColor);
        lowLabel.setTextColor(titleColor);

        // 第一层分割线
        int lineColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR);
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);

        // 第二层分割线
        int pageColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        line3.setBackgroundColor(pageColor);

        // 数值文字颜色
        int titleColor2 = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        amplitude.setTextColor(titleColor2);
        openView.setTextColor(titleColor2);
        peRatio.setTextColor(titleColor2);
        high52Week.setTextColor(titleColor2);
        lowView.setTextColor(titleColor2);
        low52Week.setTextColor(titleColor2);
        turnoverRate.setTextColor(titleColor2);
        totalMarketValue.setTextColor(titleColor2);
        stock_detial_committee.setTextColor(titleColor2);
        stock_detial_count_proportion.setTextColor(titleColor2);
        stock_detial_each_hand.setTextColor(titleColor2);
        average_price.setTextColor(titleColor2);
        stock_detial_hight_his.setTextColor(titleColor2);
        low_history.setTextColor(titleColor2);
        // updateHandicap later sets this close-price view to COMMON_TEXT_COLOR, so this colour
        // holds only until the next quote.
        volumeView.setTextColor(titleColor2);
        circulationValue.setTextColor(titleColor2);
        totalStock.setTextColor(titleColor2);
        circulationStock.setTextColor(titleColor2);

        // 展开图标
        if (!handicapExpanded) {
            // Reapplies the icon for the current toggle state, so after a theme change it still
            // matches what onClick last set.
            expandedIconButton.setImageResource(themeManager.getResourceId(baseActivity, R.attr.benben_collapsed_icon));
        } else {
            expandedIconButton.setImageResource(themeManager.getResourceId(baseActivity, R.attr.benben_expanded_icon));
        }

        // The after-hours arrow always gets the expanded icon, whatever the toggle state.
        ImageView expandedIcon = (ImageView) headerLayout.findViewById(R.id.after_hours_expanded);
        expandedIcon.setImageResource(themeManager.getResourceId(baseActivity, R.attr.benben_expanded_icon));

        // 设置文字变色
        int fontColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_9966_COLOR);
        ((TextView)headerLayout.findViewById(R.id.a_handicap_hsl)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.a_handicap_totalamount)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.a_handicap_totalvol)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.a_handicap_total_market_value)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.amplitude_title)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.a_handicap_pe)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.stock_committee)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.count_proportion)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.each_hand)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.average_price_title)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.high_52_week_title)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.low_52_week_title)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.hight_his)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.low_history_title)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.circulation_value_text)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.total_stock_text)).setTextColor(fontColor);
        ((TextView)headerLayout.findViewById(R.id.circulation_stock_text)).setTextColor(fontColor);
    }



}
