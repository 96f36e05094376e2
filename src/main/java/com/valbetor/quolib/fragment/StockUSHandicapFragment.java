/*
 * Fragment for the US-stock quote panel: it fills a grid of stock figures, a
 * pre-market/after-hours price strip and an optional ADR strip from JFStockVo updates that
 * StockHandicapPresenter delivers to updateHandicapView. initData creates the presenter, announces
 * the screen as shown and requests the first load; onDestroyView announces it hidden again. Each
 * update replaces stockInfo, so later formatting and refreshes use the latest value object.
 * Strings built while the strip is drawn (preMarketPrice, preMarketTitle) and the cached time zone
 * and trading season are kept in fields for later updates and for the strip's click dialog.
 * updateTheme recolours every label, value and divider.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.StockHandicapPresenter;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.dialog.PreMarketDialog;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.UserInfoManager;

import java.util.Locale;

public class StockUSHandicapFragment extends BaseStockHandicapFragment implements IStockHandicapView {

    private View rootView;

    private StockHandicapPresenter presenter;

    private TextView tvTurnoverRate;// 换手率
    private TextView tvMarketValue;// 市值
    private TextView tvCirculationValue;// 流通市值
    private TextView tvAmplitude;// 振幅
    private TextView total_stock;// 总股数
    private TextView circulation_stock;// 流通股
    private TextView tv_committee;// 委比
    private TextView tv_pe;// 市盈率
    private TextView tv_proportion;// 量比
    private TextView tv_ms;// 每手数量
    private TextView high_52_week;// 52周最高
    private TextView low_52_week;// 52周最低
    private TextView high_his;// 历史最高title
    private TextView low_history;// 历史最低
    private TextView tv_high_his;// 历史最高
    private TextView average_price;// 平均价
    private TextView a_handicap_hsl;// 换手率title
    private TextView market_value;// 市值title
    private TextView tv_circulation_value;// 流通市值title
    private TextView amplitude_title;// 振幅title
    private TextView total_stock_text;// 总股本title
    private TextView circulation_stock_text;// 流通股本title
    private TextView stock_committee;// 委比title
    private TextView a_handicap_pe;// 市盈率title
    private TextView count_proportion;// 量比title
    private TextView each_hand;// 每手股数title
    private TextView high_52_week_title;// 52周最高title
    private TextView low_52_week_title;// 52周最低title
    private TextView low_history_title;// 历史最低title
    private TextView average_price_title;// 平均价title
    private View after_hours_area;// 盘前盘后区域
    private TextView after_hours_flag;
    private TextView after_hours_time;
    private TextView after_hours_content;
    private ImageView after_hours_expanded;

    private View line1;// 分割线1
    private View line2;// 分割线2
    private View line3;// 分割线3尾部
    /**
     * Display text for the pre-market/after-hours dialog, built piece by piece in
     * setAfterHoursView; it stays null until that method has run once.
     */
    private String preMarketPrice;
    /**
     * Label of the current pre-market/after-hours strip; kept when an update's type is neither 0
     * nor 1 and no afterHours string is given.
     */
    private String preMarketTitle;
    /**
     * Last non-empty time zone seen; copied into later updates that arrive without one.
     */
    private String timeZone;
    /**
     * Trading season, taken from field 5 of an afterHours string and reused when a later update
     * has no afterHours string.
     */
    private String mSeason;
    private LinearLayout llAdrInfo;
    private LinearLayout llAdrStkInfo;
    private TextView tvAdrInfoTitle;
    private TextView tvAdrPrice;
    private TextView tvAdrChangeToTitle;
    private TextView tvAdrChange;
    private View lineAdr1;
    private View lineAdr;
    private TextView tvAdrStkName;
    private TextView tvAdrStkPrice;

    /**
     * Parses the pipe-separated ADR string. Fields 0 to 2 are the ADR price, change and change
     * percent. Fields 3 to 8 are the linked stock's code, an int passed to StockDetailActivity,
     * its name, price, change and change percent. An optional field 9 is shown between USD and HKD
     * in the info dialog. With fewer than 9 fields nothing is changed. Parse errors propagate to
     * the caller, which catches them.
     */
    private void setAdrViewshow(final JFStockVo stockPrice) throws Exception {
        final String adrDatas = stockPrice.getAdrDatas();
        String[] split = adrDatas.split("\\|");
        if (split.length < 9) {
            return;
        }
        tvAdrInfoTitle.setText(R.string.quo_adr_stk_detail_title);

        // Both ADR price and change are coloured by the ADR percent (field 2); the linked stock's
        // line is coloured by its absolute change (field 7).
        MarketUtils.setChgPctColorText(activity, tvAdrPrice, JFUtils.parseDouble(split[2]));
        MarketUtils.setChgPctColorText(activity, tvAdrChange, JFUtils.parseDouble(split[2]));
        MarketUtils.setChgPctColorText(activity, tvAdrStkPrice, JFUtils.parseDouble(split[7]));
        tvAdrPrice.setText(NumberUtils.format(split[0], 3, false));
        // "+" is added only for values above zero: a change of 0 gets no sign, and negative values
        // keep the sign produced by formatting. Field 2 is divided by 100 before formatPercent, so
        // "1.5" goes in as 0.015, whereas field 8 is passed as the raw string.
        tvAdrChange.setText(getString(R.string.quo_adr_price_change_text,
                (JFUtils.parseDouble(split[1]) > 0 ? "+" : "") + NumberUtils.format(split[1], 3, false),
                (JFUtils.parseDouble(split[2]) > 0 ? "+" : "") + NumberUtils.formatPercent(JFUtils.parseDouble(split[2]) / 100, 2, false)));
        tvAdrStkName.setText(getString(R.string.quo_adr_stk_name_show, split[5], JFUtils.getStockCode(split[3])));
        tvAdrStkPrice.setText(getString(R.string.quo_adr_price_change_text_2,
                NumberUtils.format(split[6], 3, false),
                (JFUtils.parseDouble(split[7]) > 0 ? "+" : "") + NumberUtils.format(split[7], 3, false),
                (JFUtils.parseDouble(split[8]) > 0 ? "+" : "") + NumberUtils.formatPercent(split[8], 2, false)
        ));
        llAdrStkInfo.setVisibility(View.VISIBLE);
        lineAdr1.setVisibility(View.VISIBLE);
        llAdrInfo.setVisibility(View.VISIBLE);
        // The ADR block grows from 0 to 77dp on every call, so the animation replays each time
        // fresh ADR data arrives.
        int activeHeight = UIUtils.dip2px(77);
        AnimationUtils.changeViewHeightAnimatorStart(llAdrInfo, 0, activeHeight);

        // The listener captures this call's split array; each call replaces the previous listener,
        // so a click always uses the latest ADR data.
        tvAdrInfoTitle.setOnClickListener(v -> {
            // The dialog needs field 9, so a string with exactly 9 fields makes this title click
            // show nothing.
            if (split.length > 9) {
                DialogManager.showOneMsgDialog(activity, false, getString(R.string.quo_adr_stk_detail_title),
                        getString(R.string.quo_adr_stk_detail_info, "USD", split[9], "HKD"));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llAdrStkInfo.setOnClickListener(v -> {
            // Opens the linked stock using its code (field 3), name (field 5) and the integer in
            // field 4.
            StockDetailActivity.start(activity, split[3], split[5], JFUtils.parseInt(split[4]));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Fills the pre-market/after-hours strip. With no afterHours string it uses the regular quote
     * of stockVo, and type picks the label (0 before, 1 after). Otherwise every value comes from
     * the pipe-separated string. Both branches build the same "price  change  percent" text for
     * the strip and also accumulate it into preMarketPrice for the dialog. Any exception is caught
     * before the divider and strip visibility calls, so a malformed string leaves the strip as it
     * was.
     */
    private void setAfterHoursView(JFStockVo stockVo, int type) {
        if (stockVo == null) {
            return;
        }
        try {
            String afterHours = stockVo.getAfterHours();
            if (TextUtils.isEmpty(afterHours)) {
                //美股盘前 美股盘后
                if (type == 0) {
                    preMarketTitle = getString(R.string.quo_us_before_label);
                } else if (type == 1) {
                    preMarketTitle = getString(R.string.quo_us_after_label);
                }
                after_hours_flag.setText(preMarketTitle);
                // Two trailing spaces separate the price, change and percent parts in the one-line
                // strip text.
                String stkPrice = MarketUtils.formatPriceChecked(stockVo.getPrice(), stockInfo.getStkType()) + "  ";
                preMarketPrice = getString(R.string.quo_pre_market_blank, stkPrice);
                StringBuilder builder = new StringBuilder(stkPrice);
                double stkChange = stockVo.getStkChange();
                String stkChangeText = stockVo.getStkChange() > 0 ? "+" + MarketUtils.formatPriceByCode(stkChange, stockInfo.getStkType()) + "  " : MarketUtils.formatPriceByCode(stkChange, stockInfo.getStkType()) + "  ";
                builder.append(stkChangeText);
                preMarketPrice += getString(R.string.quo_pre_market_blank, stkChangeText);

                double stkChgPct = stockVo.getStkChgPct();
                // The percent is a fraction: 0.0123 becomes 1.23 and then "+1.23%" if formatting
                // keeps two decimals; a value of 0 gets no "+".
                String stkChgPctText = stkChgPct > 0 ? "+" + NumberUtils.format(stkChgPct * 100, 2, true) + "%" : NumberUtils.format(stkChgPct * 100, 2, true) + "%";
                builder.append(stkChgPctText);
                preMarketPrice += getString(R.string.quo_pre_market_blank, stkChgPctText);

                after_hours_content.setText(builder.toString());
                //美股交易时间需要加上交易季节
                String afterHoursTimeText;
                // Only US-market stocks get the season suffix; other markets format the timestamp
                // with the pattern from quo_stk_hk_time_label.
                if (TextUtils.equals(EMarketType.US.toString(), stockVo.getStkMarket())) {
                    if (!TextUtils.isEmpty(mSeason)) {
                        afterHoursTimeText = getString(R.string.quo_us_after_hours_time_label, DateTimeUtils.dateToString(stockVo.getTs(), "HH:mm", Locale.CHINA), mSeason);
                    } else {
                        //交易季节为空，则只显示时间
                        afterHoursTimeText = DateTimeUtils.dateToString(stockVo.getTs(), "HH:mm", Locale.CHINA);
                    }
                } else {
                    afterHoursTimeText = DateTimeUtils.dateToString(stockVo.getTs(), getString(R.string.quo_stk_hk_time_label));
                }

                after_hours_time.setText(afterHoursTimeText);
                int color = MarketUtils.getChangeColor(activity, stkChange);
                after_hours_content.setTextColor(color);
            } else {
                // Expected layout: flag, price, change, change fraction, time text, season. Fewer
                // than six fields throws inside the try, leaving the strip partly updated and its
                // visibility unchanged.
                String[] split = afterHours.split("\\|");
                //盘前盘后标识
                preMarketTitle = split[0];
                after_hours_flag.setText(preMarketTitle);
                String stkPrice = MarketUtils.formatPriceChecked(split[1], stockInfo.getStkType()) + "  ";
                preMarketPrice = getString(R.string.quo_pre_market_blank, stkPrice);
                StringBuilder builder = new StringBuilder(stkPrice);

                double stkChange = JFUtils.parseDouble(split[2]);
                String stkChangeText = stkChange > 0 ? "+" + MarketUtils.formatPriceByCode(stkChange, stockInfo.getStkType()) + "  " : MarketUtils.formatPriceByCode(stkChange, stockInfo.getStkType()) + "  ";
                builder.append(stkChangeText);
                preMarketPrice += getString(R.string.quo_pre_market_blank, stkChangeText);

                double stkChgPct = JFUtils.parseDouble(split[3]);
                String stkChgPctText = stkChgPct > 0 ? "+" + NumberUtils.format(stkChgPct * 100, 2, true) + "%" : NumberUtils.format(stkChgPct * 100, 2, true) + "%";
                builder.append(stkChgPctText);
                preMarketPrice += getString(R.string.quo_pre_market_blank, stkChgPctText);

                after_hours_content.setText(builder.toString());
                // Stored so that later updates without an afterHours string can still show the
                // season next to the time.
                mSeason = split[5];
                after_hours_time.setText(getString(R.string.quo_us_after_hours_time_label, split[4], mSeason));

                int color = MarketUtils.getChangeColor(activity, stkChange);
                after_hours_content.setTextColor(color);
            }

            // Reached only if every step above succeeded; these three views are hidden again by
            // updateHandicapView when optBit is 2.
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            after_hours_area.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the main figure grid. ADR data, total and circulating share counts, and the chart
     * event are handled only when isLast is false. Numeric fields equal to -1 and empty string
     * fields are skipped, so the previous text stays in place rather than being blanked.
     */
    private void setNormalInfo(JFStockVo jfStockVo, boolean isLast) {

        // A failure parsing the ADR string is contained here, so the rest of the grid is still
        // filled.
        if (!isLast && !JFUtils.isEmpty(jfStockVo.getAdrDatas())) {
            try {
                setAdrViewshow(jfStockVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs before updateHandicapData so that an update without a time zone is handled with the
        // last one received.
        if (!TextUtils.isEmpty(jfStockVo.getTimeZone())) {
            timeZone = jfStockVo.getTimeZone();
        } else {
            jfStockVo.setTimeZone(timeZone);
        }
        //更新盘口
        updateHandicapData(jfStockVo);

        // A lot size of -1 keeps the previous listPosition, which is then shown below only when
        // positive.
        if (jfStockVo.getLotSize() != -1) {
            listPosition = jfStockVo.getLotSize();
        }
        if (!JFUtils.isEmpty(jfStockVo.getMoneyType())) {
            listSource = jfStockVo.getMoneyType();
        }
        int stkType = stockInfo.getStkType();
        //初始化时绘制大盘K线
        if (!isLast) {
            EventBusUtil.post(new StockChartEvent());
        }
        //换手率
        if (jfStockVo.getTurnoverRate() != -1) {
            // The turnover rate is a fraction multiplied by 100. A "--" result from
            // formatPriceChecked is shown without "%".
            String turnoverRate = MarketUtils.formatPriceChecked(String.valueOf(jfStockVo.getTurnoverRate() * 100), stkType);
            if ("--".equals(turnoverRate)) {
                tvTurnoverRate.setText(turnoverRate);
            } else {
                tvTurnoverRate.setText(turnoverRate + "%");
            }
        }
        //市值
        if (jfStockVo.getMktV() != -1) {
            // The market value goes through formatPriceChecked first and then formatToChinese with
            // two decimals; the circulating value below follows the same path.
            String mkValue = NumberUtils.formatToChinese(activity, MarketUtils.formatPriceChecked(String.valueOf(jfStockVo.getMktV()), stkType), 2, true);
            tvMarketValue.setText(mkValue);
        }
        //流通市值
        if (jfStockVo.getfMktV() != -1) {
            tvCirculationValue.setText(NumberUtils.formatToChinese(activity, MarketUtils.formatPriceChecked(String.valueOf(jfStockVo.getfMktV()), stkType), 2, true));
        }
        //总股数
        if (!isLast) {
            total_stock.setText(MarketUtils.formatVolumeText(activity, JFUtils.parseDouble(jfStockVo.getTotalStks())));
        }
        //流通股
        if (!isLast) {
            circulation_stock.setText(MarketUtils.formatVolumeText(activity, JFUtils.parseDouble(jfStockVo.getFlshrStks())));
        }
        if (jfStockVo.getPe() != -1) {
            //市盈率
            tv_pe.setText(MarketUtils.formatPriceChecked(String.valueOf(jfStockVo.getPe()), stkType));
        }
        //振幅
        if (!JFUtils.isEmpty(jfStockVo.getAmplitude())) {
            try {
                // The amplitude is a fraction string, for example "0.052" becomes 5.2 before
                // formatting with up to four decimals and a "%" suffix.
                double amplitude = JFUtils.parseDouble(jfStockVo.getAmplitude()) * 100;
                tvAmplitude.setText(NumberUtils.formatDouble(amplitude, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //52周最高
        if (!JFUtils.isEmpty(jfStockVo.getWeek52high())) {
            high_52_week.setText(MarketUtils.formatPriceChecked(jfStockVo.getWeek52high(), stkType));
        }
        //52周最低
        if (!JFUtils.isEmpty(jfStockVo.getWeek52low())) {
            low_52_week.setText(MarketUtils.formatPriceChecked(jfStockVo.getWeek52low(), stkType));
        }
        //委比
        if (!JFUtils.isEmpty(jfStockVo.getCommittee())) {
            // A "--" committee value is shown as it is; any other value is parsed as a fraction
            // and multiplied by 100.
            if (TextUtils.equals("--", jfStockVo.getCommittee())) {
                tv_committee.setText("--");
            } else {
                double committee = JFUtils.parseDouble(jfStockVo.getCommittee());
                tv_committee.setText(NumberUtils.format(committee * 100, 2, true) + "%");
            }
        }
        // Placed after the committee branch: when isHkLive returns false it overwrites whatever
        // that branch set with "--".
        if (!UserInfoManager.isHkLive(activity)) {
            tv_committee.setText("--");
        }
        //量比
        if (!JFUtils.isEmpty(jfStockVo.getVolrate())) {
            tv_proportion.setText(MarketUtils.formatPriceChecked(jfStockVo.getVolrate(), stkType));
        }
        //每手
        if (listPosition > 0) {
            tv_ms.setText(String.valueOf(listPosition));
        }

        //平均价
        if (!TextUtils.isEmpty(jfStockVo.getAvgprice())) {
            average_price.setText(MarketUtils.formatPriceChecked(jfStockVo.getAvgprice(), stkType));
        }
        //历史最高
        if (!TextUtils.isEmpty(jfStockVo.getHishigh())) {
            tv_high_his.setText(MarketUtils.formatPriceChecked(jfStockVo.getHishigh(), stkType));
        }
        //历史最低
        if (!TextUtils.isEmpty(jfStockVo.getHislow())) {
            low_history.setText(MarketUtils.formatPriceChecked(jfStockVo.getHislow(), stkType));
        }
        //更新买卖价格颜色
        updatePriceColors(jfStockVo);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_stock_us_handicap;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before refresh(), which calls it; it is built with this
        // fragment as its view and the initial stockInfo.
        presenter = new StockHandicapPresenter(activity, this, stockInfo);
        //屏幕open
        presenter.viewShow(activity);
        refresh();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rootView = view;
        //换手率
        tvTurnoverRate = view.findViewById(R.id.tvTurnoverRate);
        // 总市值
        tvMarketValue = view.findViewById(R.id.tvMarketValue);
        // 流通市值
        tvCirculationValue = view.findViewById(R.id.tvCirculationValue);
        // 振幅
        tvAmplitude = view.findViewById(R.id.tvAmplitude);
        // 总股数
        total_stock = view.findViewById(R.id.total_stock);
        // 流通股
        circulation_stock = view.findViewById(R.id.circulation_stock);
        // 委比
        tv_committee = view.findViewById(R.id.tv_committee);
        // 静态市盈率
        tv_pe = view.findViewById(R.id.tv_pe);
        // 量比
        tv_proportion = view.findViewById(R.id.tv_proportion);
        // 每手量
        tv_ms = view.findViewById(R.id.tv_ms);
        // 52周最高
        high_52_week = view.findViewById(R.id.high_52_week);
        // 52周最低
        low_52_week = view.findViewById(R.id.low_52_week);
        // 历史最高title
        high_his = view.findViewById(R.id.high_his);
        // 历史最低
        low_history = view.findViewById(R.id.low_history);
        // 历史最高
        tv_high_his = view.findViewById(R.id.tv_high_his);
        // 平均价
        average_price = view.findViewById(R.id.average_price);

        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);

        a_handicap_hsl = view.findViewById(R.id.a_handicap_hsl);
        market_value = view.findViewById(R.id.market_value);
        tv_circulation_value = view.findViewById(R.id.tv_circulation_value);
        amplitude_title = view.findViewById(R.id.amplitude_title);
        total_stock_text = view.findViewById(R.id.total_stock_text);
        circulation_stock_text = view.findViewById(R.id.circulation_stock_text);
        stock_committee = view.findViewById(R.id.stock_committee);
        a_handicap_pe = view.findViewById(R.id.a_handicap_pe);
        count_proportion = view.findViewById(R.id.count_proportion);
        each_hand = view.findViewById(R.id.each_hand);
        high_52_week_title = view.findViewById(R.id.high_52_week_title);
        low_52_week_title = view.findViewById(R.id.low_52_week_title);
        low_history_title = view.findViewById(R.id.low_history_title);
        average_price_title = view.findViewById(R.id.average_price_title);

        after_hours_area = view.findViewById(R.id.after_hours_area);
        after_hours_flag = view.findViewById(R.id.after_hours_flag);
        after_hours_content = view.findViewById(R.id.after_hours_content);
        after_hours_time = view.findViewById(R.id.after_hours_time);
        after_hours_expanded = view.findViewById(R.id.after_hours_expanded);

        llAdrInfo = view.findViewById(R.id.ll_adr_info);
        tvAdrInfoTitle = view.findViewById(R.id.tv_adr_info_title);
        tvAdrPrice = view.findViewById(R.id.tv_adr_price);
        tvAdrChangeToTitle = view.findViewById(R.id.tv_adr_change_to_title);
        tvAdrChange = view.findViewById(R.id.tv_adr_change);
        lineAdr1 = view.findViewById(R.id.line_adr_1);
        lineAdr = view.findViewById(R.id.line_adr);
        llAdrStkInfo = view.findViewById(R.id.ll_adr_stk_info);
        tvAdrStkName = view.findViewById(R.id.tv_adr_stk_name);
        tvAdrStkPrice = view.findViewById(R.id.tv_adr_stk_price);

        // The level icon reflects the US quote permission at the time the view is created; its
        // clicks go to this fragment's own OnClickListener.
        ImageView ivLevel1 =  view.findViewById(R.id.ivLiveIcon);
        if (UserInfoManager.isUSLive(activity)) {
            ivLevel1.setImageResource(R.drawable.ic_l2);
        } else {
            ivLevel1.setImageResource(R.drawable.ic_l1);
        }
        ivLevel1.setOnClickListener(this);

        // Opens the detail dialog with the text, label and colour last written by
        // setAfterHoursView, anchored at line1.
        after_hours_area.setOnClickListener(v -> {
            new PreMarketDialog(activity, stockInfo.getAssetId(), preMarketPrice, after_hours_content.getCurrentTextColor(), preMarketTitle).show(line1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Builds the popup for the stock area: a market introduction page, a quote-level page, and an
     * add/remove watchlist option that appears only when the host is StockDetailActivity.
     */
    @Override
    protected void onStockAreaClick() {
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getLifecycleActivity());

        // 行情
        builder.addOption(R.string.quo_market_us_label, R.drawable.ic_market_us_big, v -> {

            QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/introduction_us.html"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 行情权限
        boolean isUsLive = UserInfoManager.isUSLive(activity);
        // The label and icon are chosen when the popup is built, but the page URL is chosen again
        // from isUSLive at click time.
        builder.addOption(isUsLive ? R.string.quo_l2_label : R.string.quo_l1_label, isUsLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big, v -> {
            String LEVEL1US_URL = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level1_us.html");
            String url = LEVEL1US_URL;
            if (UserInfoManager.isUSLive(activity)) {
                url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level2_us.html");
            }

            openUserWebView(getLifecycleActivity(), url);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 自选
        if (getLifecycleActivity() instanceof StockDetailActivity) {
            final StockDetailActivity activity = (StockDetailActivity) getLifecycleActivity();
            // Read once when the popup is built, so the label matches the state at that moment;
            // both click branches call the same addOrDelStk.
            boolean isAddStk = activity.isAddStk();
            builder.addOption(isAddStk ? R.string.quo_del_optional_stock_label : R.string.quo_add_optional_stock_label, isAddStk ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2, v -> {
                if (isAddStk) {
                    activity.addOrDelStk();
                } else {
                    activity.addOrDelStk();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The popup is anchored to tvState.
        builder.setView(tvState).show();
    }

    @Override
    public void loadFailed(int errorCode, String errorCodeDesc) {
        // A failed load is reported as -1 with the current time and "--" as the text.
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //屏幕close
        presenter.viewHide(activity);
    }

    @Override
    public void refresh() {
        // Uses the asset id of the current stockInfo, which each update replaces, so a refresh
        // follows the most recently received stock.
        presenter.loadHandicapData(activity, stockInfo.getAssetId());
    }

    @Override
    public void updateHandicapView(JFStockVo jfStockVo, boolean isLast, int optBit) {
        // Assigned first because setNormalInfo and setAfterHoursView read stkType from stockInfo.
        this.stockInfo = jfStockVo;
        // optBit 2 shows the regular grid with line3 and hides the extended-hours strip. Any other
        // value draws the strip with optBit as its type; in that case the grid is redrawn only
        // when isLast is false.
        if (optBit == 2) {
            line3.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            after_hours_area.setVisibility(View.GONE);
            setNormalInfo(jfStockVo, isLast);
        } else {
            if (!isLast) {
                setNormalInfo(jfStockVo, isLast);
            }
            setAfterHoursView(jfStockVo, optBit);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // foregroundColor, subColor, titleColor, lineColor and bgColor come from the base class;
        // title labels use subColor and value fields use titleColor.
        rootView.setBackgroundColor(foregroundColor);
        a_handicap_hsl.setTextColor(subColor);
        market_value.setTextColor(subColor);
        tv_circulation_value.setTextColor(subColor);
        amplitude_title.setTextColor(subColor);
        total_stock_text.setTextColor(subColor);
        circulation_stock_text.setTextColor(subColor);
        stock_committee.setTextColor(subColor);
        a_handicap_pe.setTextColor(subColor);
        count_proportion.setTextColor(subColor);
        each_hand.setTextColor(subColor);
        high_52_week_title.setTextColor(subColor);
        low_52_week_title.setTextColor(subColor);
        high_his.setTextColor(subColor);
        low_history_title.setTextColor(subColor);
        average_price_title.setTextColor(subColor);

        tvTurnoverRate.setTextColor(titleColor);
        tvMarketValue.setTextColor(titleColor);
        tvCirculationValue.setTextColor(titleColor);
        tvAmplitude.setTextColor(titleColor);
        total_stock.setTextColor(titleColor);
        circulation_stock.setTextColor(titleColor);
        tv_committee.setTextColor(titleColor);
        tv_pe.setTextColor(titleColor);
        tv_ms.setTextColor(titleColor);
        high_52_week.setTextColor(titleColor);
        low_52_week.setTextColor(titleColor);
        low_history.setTextColor(titleColor);
        average_price.setTextColor(titleColor);

        after_hours_flag.setTextColor(titleColor);
        after_hours_time.setTextColor(titleColor);

        tv_proportion.setTextColor(titleColor);//量比
        tv_high_his.setTextColor(titleColor);//历史最高

        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        // line3 takes the background colour, not the divider colour used by line1 and line2.
        line3.setBackgroundColor(bgColor);

        after_hours_expanded.setImageResource(themeManager.getThemeValueResId(
                activity, R.attr.quo_expanded_icon, QuoUtils.getTheme(themeManager)));

        // This local shadows the titleColor field and is read straight from the text_color_title
        // theme attribute, for the ADR views only.
        int titleColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int dividerColor = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        llAdrInfo.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        tvAdrInfoTitle.setTextColor(titleColor);
        // These override the change colours set by setAdrViewshow until the next ADR update
        // colours them again.
        tvAdrPrice.setTextColor(titleColor);
        tvAdrChangeToTitle.setTextColor(titleColor);
        tvAdrChange.setTextColor(titleColor);
        lineAdr1.setBackgroundColor(dividerColor);
        lineAdr.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        tvAdrStkName.setTextColor(titleColor);
        tvAdrStkPrice.setTextColor(titleColor);
    }
}
