/*
 * Shows a quote snapshot for the stock passed in the fragment arguments under "extra_stock_info".
 * The snapshot covers price, change, open and close, high and low, volume, amount, turnover,
 * market value, amplitude, volume ratio and 52-week range. initData builds a
 * StockHKHandicapPresenter with this fragment as both of its view interfaces, and refresh asks it
 * to load data by asset id. Each snapshot, loaded or pushed, comes back through
 * updateHandicapView, which fills the texts, colours the price fields and caches the close price
 * text. It then hands the headline figures to the hosting activity and, for loaded data only,
 * posts a StockChartEvent that TeleTextTradeListFragment listens for.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.StockHKHandicapPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IHandicapChangeListener;
import com.valbetor.quolib.view.IStockHKHandicapView;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StockHKTeletextFragment extends BaseFragment implements IStockHandicapView, IStockHKHandicapView, IObtainFunctionID {
    /**
     * Headline and open/high/low values; updatePriceColors colours these per update, and
     * updateTheme leaves all of them except tvClose alone.
     */
    private TextView tvNowPrice, tvChange, tvChangePCT;
    private TextView tvOpen, tvClose, tvHigh, tvLow, tvTotalVol, tvTotalAmount,
            tvTurnoverRate, tvCirculationValue, tvAmplitude;
    private TextView tv_proportion, high_52_week, low_52_week, hight_label, low_label;

    private View rootView;
    /**
     * Latest snapshot; each update replaces it, and refresh re-reads it from the arguments.
     */
    private JFStockVo stockVo;
    private StockHKHandicapPresenter presenter;
    private TextView today_open, yesterday_close, totalvol_lab, totalamount_lab, change_rate, circulation_value_text;
    private TextView amplitude_text, count_proportion, high_52_week_title, low_52_week_title;


    @Override
    public void updateHandicapView(JFStockVo stockVo, boolean isPush, int functionNo) {
        this.stockVo = stockVo;

        // The stock type is used as the scale argument for every price and rate format call below.
        int scale = this.stockVo.getStkType();
        tvNowPrice.setText(MarketUtils.formatPriceString(stockVo.getPrice(), scale));
        //涨跌
        double changeNum = stockVo.getStkChange();
        // Only a strictly positive change gets a leading "+", so zero is shown unsigned.
        if (changeNum > 0) {
            tvChange.setText("+" + MarketUtils.formatPriceByCode(changeNum, scale));
        } else {
            tvChange.setText(MarketUtils.formatPriceByCode(changeNum, scale));
        }
        //涨跌幅
        double changeRate = stockVo.getStkChgPct();
        if (changeRate > 0) {
            // The change percent arrives as a fraction, so 0.0123 becomes 1.23 before it is
            // formatted to two places and given "+" and "%".
            tvChangePCT.setText("+" + NumberUtils.format(stockVo.getStkChgPct() * 100, 2, true) + "%");
        } else {
            tvChangePCT.setText(NumberUtils.format(stockVo.getStkChgPct() * 100, 2, true) + "%");
        }

        tvOpen.setText(MarketUtils.formatPriceString(stockVo.getOpenPrice(), scale));
        tvClose.setText(MarketUtils.formatPriceString(stockVo.getClosePrice(), scale));
        //最高最低价
        tvHigh.setText(MarketUtils.formatPriceString(stockVo.getHightPrice(), scale));
        tvLow.setText(MarketUtils.formatPriceString(stockVo.getLowPrice(), scale));

        // The amount is passed as it comes, while the volume arrives as a string and is parsed to
        // a double first.
        tvTotalAmount.setText(NumberUtils.formatToChinese(activity, stockVo.getTotalAmount(), 2, true));
        double totalVolume = JFUtils.parseDouble(stockVo.getTotalVolume());
        String chineseVolume = NumberUtils.formatToChinese(activity, totalVolume, 2, true);
        tvTotalVol.setText(chineseVolume);

        // -1 marks a missing turnover rate, and the field then keeps its previous text; 0.0045
        // would become 0.45 before formatting.
        if (stockVo.getTurnoverRate() != -1) {
            try {
                double per100Turnover = stockVo.getTurnoverRate() * 100;
                String turnoverRate = MarketUtils.formatPriceChecked(String.valueOf(per100Turnover), scale);
                // When the formatter returns the "--" placeholder, no percent sign is added to it.
                if ("--".equals(turnoverRate)) {
                    tvTurnoverRate.setText(turnoverRate);
                } else {
                    tvTurnoverRate.setText(turnoverRate + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same -1 marker applies to market value, which is formatted by scale into a string
        // before conversion to Chinese units.
        if (stockVo.getfMktV() != -1) {
            tvCirculationValue.setText(NumberUtils.formatToChinese(activity, MarketUtils.formatPriceChecked(String.valueOf(stockVo.getfMktV()), scale), 2, true));
        }

        // An empty amplitude string leaves the field unchanged; a parse failure is caught and
        // printed, so the rest of the update still runs.
        if (!JFUtils.isEmpty(stockVo.getAmplitude())) {
            try {
                double amplitude = JFUtils.parseDouble(stockVo.getAmplitude());
                amplitude = amplitude * 100;
                // The amplitude fraction is scaled by 100 and shown to four places, so 0.035 gives
                // 3.5 before formatting.
                tvAmplitude.setText(NumberUtils.formatDouble(amplitude, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!JFUtils.isEmpty(stockVo.getVolrate())) {
            tv_proportion.setText(MarketUtils.formatPriceChecked(stockVo.getVolrate(), scale));
        }

        // In status 11 or 12 the 52-week fields show the day's high and low; otherwise an empty
        // 52-week value leaves the field as it was.
        if (isAnPanState(stockVo.getStatus())) {
            high_52_week.setText(MarketUtils.formatPriceChecked(stockVo.getHightPrice(), scale));
        } else {
            if (!JFUtils.isEmpty(stockVo.getWeek52high())) {
                high_52_week.setText(MarketUtils.formatPriceChecked(stockVo.getWeek52high(), scale));
            }
        }
        if (isAnPanState(stockVo.getStatus())) {
            low_52_week.setText(MarketUtils.formatPriceChecked(stockVo.getLowPrice(), scale));
        } else {
            if (!JFUtils.isEmpty(stockVo.getWeek52low())) {
                low_52_week.setText(MarketUtils.formatPriceChecked(stockVo.getWeek52low(), scale));
            }
        }

        // Runs after the texts are set because updatePriceColors reads the displayed text to skip
        // "--" fields.
        updatePriceColors(stockVo);
        String currentTime;
        // US quotes use a fixed month/day pattern with the time zone appended; other markets take
        // their pattern from a string resource.
        if (TextUtils.equals(EMarketType.US.toString(), stockVo.getStkMarket())) {
            currentTime = DateTimeUtils.dateToString(stockVo.getTs(), "MM/dd  HH:mm", Locale.CHINA) + "  " + stockVo.getTimeZone();
        } else {
            currentTime = DateTimeUtils.dateToString(stockVo.getTs(), getString(R.string.quo_stk_hk_time_label));
        }
        // The displayed close text, not the raw value, is cached under "close_price".
        CacheUtils.getInstance().putString("close_price", tvClose.getText().toString());
        // The header line is the status label plus the formatted time; the listener is called only
        // when the activity implements it.
        if (activity instanceof IHandicapChangeListener) {
            ((IHandicapChangeListener) activity).onHandicapChange(tvNowPrice.getText().toString(), tvChange.getText().toString(), tvChangePCT.getText().toString(),
                    stockVo.getLotSize(), stockVo.getMoneyType(), stockVo.getStatus(),
                    stockVo.getTs(), MarketUtils.getStockStatusText(activity, stockVo.getStatus()) + " " + currentTime, -1);
        }

        // Only loaded data posts the event, and status and half-day are set only in status 11 or
        // 12, so other posts carry the event's defaults.
        if (!isPush) {
            StockChartEvent stockChartEvent = new StockChartEvent();
            if (isAnPanState(stockVo.getStatus())) {
                stockChartEvent.setStockStatue(stockVo.getStatus());
                stockChartEvent.setIsHalfDay(stockVo.isHalfDay());
            }
            EventBusUtil.post(stockChartEvent);
        }
    }

    /**
     * Open, high and low are coloured against the last close; price, change and percent all take
     * the colour of the change's sign. A field showing "--" keeps its current colour.
     */
    protected void updatePriceColors(JFBaseStkVo stockVo) {
        double lastClose = JFUtils.parseDouble(stockVo.getClosePrice());
        double open = JFUtils.parseDouble(stockVo.getOpenPrice());
        double high = JFUtils.parseDouble(stockVo.getHightPrice());
        double low = JFUtils.parseDouble(stockVo.getLowPrice());
        double change = stockVo.getStkChange();

        if (!TextUtils.equals("--", tvOpen.getText())) {
            int openColor = MarketUtils.getQuoColor(activity, open, lastClose);
            tvOpen.setTextColor(openColor);
        }

        if (!TextUtils.equals("--", tvHigh.getText())) {
            int highColor = MarketUtils.getQuoColor(activity, high, lastClose);
            tvHigh.setTextColor(highColor);
        }

        if (!TextUtils.equals("--", tvLow.getText())) {
            int lowColor = MarketUtils.getQuoColor(activity, low, lastClose);
            tvLow.setTextColor(lowColor);
        }
        int changeColor = MarketUtils.getChangeColor(activity, change);
        tvChange.setTextColor(changeColor);
        tvNowPrice.setTextColor(changeColor);
        tvChangePCT.setTextColor(changeColor);
    }

    @Override
    public void loadRiskFailed(int errcode, String errMsg) {

    }

    @Override
    public void loadFailed(int errcode, String errMsg) {

    }

    @Override
    public void showRiskDialog(String msg) {

    }

    @Override
    public void showStockAnalysisGuide() {
        String val = SharePreferencesUtils.getString(activity, "sp_config", "key_entry_guide_data");
        if (TextUtils.equals(val, "1")) {
        }
    }

    /**
     * Values take titleColor and labels take subColor on top of the base theme; price-coloured
     * fields are left to updatePriceColors.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(foregroundColor);
        tvClose.setTextColor(titleColor);
        tvTotalVol.setTextColor(titleColor);
        tvTotalAmount.setTextColor(titleColor);
        tvTurnoverRate.setTextColor(titleColor);
        tvCirculationValue.setTextColor(titleColor);
        tvAmplitude.setTextColor(titleColor);
        tv_proportion.setTextColor(titleColor);
        high_52_week.setTextColor(titleColor);
        low_52_week.setTextColor(titleColor);

        hight_label.setTextColor(subColor);
        low_label.setTextColor(subColor);
        today_open.setTextColor(subColor);
        yesterday_close.setTextColor(subColor);
        totalvol_lab.setTextColor(subColor);
        totalamount_lab.setTextColor(subColor);
        change_rate.setTextColor(subColor);
        circulation_value_text.setTextColor(subColor);
        amplitude_text.setTextColor(subColor);
        count_proportion.setTextColor(subColor);
        high_52_week_title.setTextColor(subColor);
        low_52_week_title.setTextColor(subColor);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_teletext;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void initData() {
        // Arguments must be present and hold a JFStockVo under this key before the presenter is
        // built.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        presenter = new StockHKHandicapPresenter(activity, this, this, stockVo);
        presenter.viewShow(activity);
        // refresh re-reads the argument and starts the handicap load.
        refresh();
    }

    @Override
    protected void initView(View view) {
        // These lookups must complete before any update arrives, because updateHandicapView writes
        // straight into these fields.
        this.rootView = view;
        tvNowPrice = (TextView) view.findViewById(R.id.tvNowPrice);
        tvChange = (TextView) view.findViewById(R.id.tvChange);
        tvChangePCT = (TextView) view.findViewById(R.id.tvChangePCT);

        tvHigh = (TextView) view.findViewById(R.id.tvHigh);
        tvLow = (TextView) view.findViewById(R.id.tvLow);
        tvOpen = (TextView) view.findViewById(R.id.tvOpen);
        tvClose = (TextView) view.findViewById(R.id.tvClose);


        tvTotalVol = (TextView) view.findViewById(R.id.tvTotalVol);
        tvTotalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
        tvTurnoverRate = (TextView) view.findViewById(R.id.tvTurnoverRate);
        tvCirculationValue = (TextView) view.findViewById(R.id.tv_circulation_value);
        tvAmplitude = (TextView) view.findViewById(R.id.tvAmplitude);

        tv_proportion = (TextView) view.findViewById(R.id.tv_proportion);
        high_52_week = (TextView) view.findViewById(R.id.high_52_week);
        low_52_week = (TextView) view.findViewById(R.id.low_52_week);
        hight_label = (TextView) view.findViewById(R.id.hight_label);
        low_label = (TextView) view.findViewById(R.id.low_label);
        today_open = (TextView) view.findViewById(R.id.today_open);
        yesterday_close = (TextView) view.findViewById(R.id.yesterday_close);
        totalvol_lab = (TextView) view.findViewById(R.id.totalvol_lab);
        totalamount_lab = (TextView) view.findViewById(R.id.totalamount_lab);
        change_rate = (TextView) view.findViewById(R.id.change_rate);
        circulation_value_text = (TextView) view.findViewById(R.id.circulation_value_text);
        amplitude_text = (TextView) view.findViewById(R.id.amplitude_text);
        count_proportion = (TextView) view.findViewById(R.id.count_proportion);
        high_52_week_title = (TextView) view.findViewById(R.id.high_52_week_title);
        low_52_week_title = (TextView) view.findViewById(R.id.low_52_week_title);


    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> ids = new ArrayList<>();
        ids.add(2);
        return ids;

    }

    // 11 and 12 are the pre-market / post-market (暗盘) states
    private boolean isAnPanState(int status) {
        // Any other status, including negative values, returns false.
        if (status == 11 || status == 12) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void refresh() {
        // Each refresh drops the last snapshot in favour of the argument copy; with no stock it
        // stops before any request. The presenter must already exist from initData.
        stockVo = (JFStockVo) this.getArguments().getSerializable("extra_stock_info");
        if (stockVo == null) {
            return;
        }
        presenter.viewShow(activity);
        presenter.loadHandicapData(activity, stockVo.getAssetId());
    }
}
