/*
 * Shows the detail panel for a Hong Kong stock quote: turnover, market value, amplitude, share
 * counts, PE, 52-week and all-time highs and lows, an ADR price strip, an A/H comparison row and a
 * set of market-tag icons. initView looks up and wires the views, and initData creates the
 * presenter and asks it for data. The presenter answers through updateHandicapView, loadFailed,
 * showRiskDialog and showStockAnalysisGuide, so the views must already exist when those callbacks
 * arrive. stockInfo is replaced on every update and is then read by the popup, the click handlers
 * and setHKAView. presenter.viewShow in initData is paired with presenter.viewHide in
 * onDestroyView.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockAnalysisActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.StockHKHandicapPresenter;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStockHKHandicapView;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.trade.activity.TradInfoActivity;
import com.valbetor.userlib.UserInfoManager;

/**
 * Implements both view interfaces, and the presenter is given this fragment once for each of them.
 */
public class StockHKHandicapFragment extends BaseStockHandicapFragment implements IStockHandicapView,IStockHKHandicapView{

    //换手率 市值 委比 振幅 总股本 流通股 内外盘 PE 每手 量比 流通市值
    private TextView tvTurnoverRate,tvMarketValue,tv_circulation_value, tvAmplitude,
             change_rate, market_value, circulation_value_text,
            amplitude_text,total_stock_text,circulation_stock_text,
            stock_committee, stock_analysis_text, pe_ratio,count_proportion, each_hand,
            high_52_week_title,low_52_week_title,hight_his_label,low_history_title,average_price_title,
            high_his,low_history,average_price,
            yi_jia_label,hk_a_handicap_value,
            tv_committee ,tv_pe ,tv_proportion,tv_ms,
            high_52_week ,low_52_week,total_stock,circulation_stock;

    private ImageView high_risk_icon;
    private String riskText = "";
    private View stock_analysis_area, line0,bottom_margin_view,market_hk_margin_icon;
    private ImageView stock_analysis_more, stock_analysis_icon;

    private TextView tvAdrChange,tvAdrPrice,tvAdrInfoTitle,tvAdrChangeToTitle,tvAdrStkName,tvAdrStkPrice;
    private View market_hk_a_icon, hk_a_line;
    private View lineAdr,lineAdr1;
    private LinearLayout llAdrInfo,llAdrStkInfo;
    private StockHKHandicapPresenter presenter;
    private View rootView;
    private TextView hk_a_handicap_title;

    private View hk_sk_sz_handicap_view;
    private boolean isAhStock;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_stock_hk_handicap;
    }


    @Override
    protected void initData() {
        super.initData();
        // The presenter is built with the stockInfo held at this moment, and later updates reach
        // the fragment through updateHandicapView.
        presenter = new StockHKHandicapPresenter(activity, this, this, stockInfo);
        // Paired with viewHide in onDestroyView, so both ends of the presenter's lifecycle follow
        // this fragment's view.
        presenter.viewShow(activity);
        // Starts the first load; until it returns, the metric views keep whatever the layout
        // shows.
        refresh();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rootView = view;
        tvTurnoverRate = view.findViewById(R.id.tvTurnoverRate);
        tvMarketValue = view.findViewById(R.id.tvMarketValue);
        tv_circulation_value = view.findViewById(R.id.tv_circulation_value);
        tvAmplitude = view.findViewById(R.id.tvAmplitude);
        total_stock = view.findViewById(R.id.total_stock);
        circulation_stock = view.findViewById(R.id.circulation_stock);

        tv_committee = view.findViewById(R.id.tv_committee);
        tv_pe= view.findViewById(R.id.tv_pe);
        tv_proportion = view.findViewById(R.id.tv_proportion);
        tv_ms= view.findViewById(R.id.tv_ms);

        high_52_week= view.findViewById(R.id.high_52_week);
        low_52_week= view.findViewById(R.id.low_52_week);
        high_his= view.findViewById(R.id.high_his);
        low_history= view.findViewById(R.id.low_history);
        average_price= view.findViewById(R.id.average_price);
        change_rate= view.findViewById(R.id.change_rate);
        market_value= view.findViewById(R.id.market_value);
        circulation_value_text= view.findViewById(R.id.circulation_value_text);
        amplitude_text= view.findViewById(R.id.amplitude_text);
        total_stock_text= view.findViewById(R.id.total_stock_text);
        circulation_stock_text= view.findViewById(R.id.circulation_stock_text);
        stock_committee= view.findViewById(R.id.stock_committee);
        pe_ratio= view.findViewById(R.id.pe_ratio);
        count_proportion= view.findViewById(R.id.count_proportion);
        each_hand= view.findViewById(R.id.each_hand);
        high_52_week_title= view.findViewById(R.id.high_52_week_title);
        low_52_week_title= view.findViewById(R.id.low_52_week_title);
        hight_his_label= view.findViewById(R.id.hight_his_label);
        low_history_title= view.findViewById(R.id.low_history_title);
        average_price_title= view.findViewById(R.id.average_price_title);

        high_risk_icon = view.findViewById(R.id.high_risk_icon);
        // The risk, A-share and margin icons all open the same popup from onStockAreaClick, each
        // reporting the click to the analytics helper.
        high_risk_icon.setOnClickListener(v -> {
            onStockAreaClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        market_hk_a_icon = view.findViewById(R.id.market_hk_a_icon);
        // Starts hidden; only setHKAView makes it visible, once isAhStock has been set.
        market_hk_a_icon.setVisibility(View.GONE);
        market_hk_a_icon.setOnClickListener(v -> {
            onStockAreaClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //融
        market_hk_margin_icon = view.findViewById(R.id.market_hk_margin_icon);
        // Its visibility is decided in updateHandicapView from getIsHave and the margin ratio, the
        // same test the popup uses for its margin option.
        market_hk_margin_icon.setOnClickListener(v -> {
            onStockAreaClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        hk_sk_sz_handicap_view = view.findViewById(R.id.hk_sk_sz_handicap_view);
        hk_sk_sz_handicap_view.setOnClickListener(this);
        hk_sk_sz_handicap_view.setVisibility(View.GONE);

        hk_a_line = view.findViewById(R.id.hk_a_line);
        hk_a_line.setVisibility(View.GONE);

        hk_a_handicap_value =view. findViewById(R.id.hk_a_handicap_value);
        yi_jia_label =view. findViewById(R.id.yi_jia_label);

        ImageView ivLiveIcon = view.findViewById(R.id.ivLiveIcon);
        // The L1/L2 icon is chosen once, when the view is created, so a change in the user's live
        // status shows only after the view is rebuilt.
        if(UserInfoManager.isHkLive(activity)){
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        }else{
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }
        ivLiveIcon.setOnClickListener(this);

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

        hk_a_handicap_title = view.findViewById(R.id.hk_a_handicap_title);

        hk_a_handicap_title.setText(R.string.quo_hk_sh_sz_a_label);
        hk_sk_sz_handicap_view = view.findViewById(R.id.hk_sk_sz_handicap_view);
        // This second lookup of the comparison row sets the listener that takes effect, because
        // setOnClickListener replaces the earlier one; a tap opens the stock described by
        // getHkszsh.
        hk_sk_sz_handicap_view.setOnClickListener(v -> {
            openStockFromParams(stockInfo.getHkszsh());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        hk_sk_sz_handicap_view.setVisibility(View.GONE);

        yi_jia_label = view.findViewById(R.id.yi_jia_label);
        hk_a_handicap_value = view.findViewById(R.id.hk_a_handicap_value);

        stock_analysis_text = view.findViewById(R.id.stock_analysis_text);
        stock_analysis_area = view.findViewById(R.id.stock_analysis_area);
        stock_analysis_area.setVisibility(View.GONE);
        // The area stays hidden until showStockAnalysisGuide reveals it; the click passes the four
        // presenter flags, which are read at tap time rather than at wiring time.
        stock_analysis_area.setOnClickListener(v -> {
            StockAnalysisActivity.start(activity, stockInfo.getStkName(), stockInfo.getAssetId(), stockInfo.getStkMarket(),
                    presenter.getIsShowShortView(), presenter.getIsShowhkHKGTView(), presenter.getIsShowBrokerHold(), presenter.getIsShowBeforeTenBroker());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        line0 = view.findViewById(R.id.line0);
        bottom_margin_view = view.findViewById(R.id.bottom_margin_view);
        stock_analysis_icon = view.findViewById(R.id.stock_analysis_icon);
        stock_analysis_more = view.findViewById(R.id.stock_analysis_more);
    }

    @Override
    protected void onStockAreaClick() {
        // Builds the popup options in a fixed order, some of them conditional, and anchors the
        // dialog at the inherited anchorView.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getLifecycleActivity());
        builder.addOption(R.string.quo_market_hk_label,R.drawable.ic_market_hk_big,view -> {
                QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#detail-339.html"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        // isAhStock is only written by full updates in updateHandicapView, so before the first one
        // this option is left out.
        if(isAhStock) builder.addOption(R.string.quo_hk_a_label,R.drawable.ic_market_hk_a_big,view -> {
            QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/costHolds/costSearch.html")+"?stockCode="+stockInfo.getAssetId());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The live status is read once when the popup is built and is captured by the option's
        // click handler, which picks the level-2 page only when it was true.
        boolean isHkLive = UserInfoManager.isHkLive(activity);
        builder.addOption(isHkLive ? R.string.quo_l2_label : R.string.quo_l1_label,isHkLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big,view -> {
                    String url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level1.html");
                    if(isHkLive) url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level2.html");
                        openUserWebView(getLifecycleActivity(), url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

        // On a tap, the risk text cached by showRiskDialog is shown at once; otherwise the
        // presenter is asked to load it, and its callbacks lead to showRiskDialog or to a toast in
        // loadRiskFailed.
        if("1".equals(stockInfo.getRiskStks()))
            builder.addOption(R.string.quo_high_risk_pop_title,R.drawable.ic_high_risk_big,view -> {
                if (!TextUtils.isEmpty(riskText)) {
                    showRiskDialog(riskText);
                } else {
                    presenter.loadRiskText(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        // The watchlist option exists only when the host activity is StockDetailActivity; its
        // label and icon come from isAddStk at build time, and both branches call addOrDelStk on
        // the activity.
        if(getLifecycleActivity() instanceof StockDetailActivity) {
            StockDetailActivity activity1 = (StockDetailActivity) getLifecycleActivity();
            boolean isAddStk = ((StockDetailActivity) getLifecycleActivity()).isAddStk();
            builder.addOption(isAddStk ? R.string.quo_del_optional_stock_label : R.string.quo_add_optional_stock_label, isAddStk ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2, view -> {
                if (isAddStk) activity1.addOrDelStk();
                else activity1.addOrDelStk();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        // The margin ratio goes through formatPercent with two decimals, inside a coloured HTML
        // font span appended to the option's label.
        if(stockInfo.getIsHave() == 1 && stockInfo.getMarginRatioStr() > 0){
            builder.addOption(getString(R.string.mtk_can_matgin_text_tag)+"<br/><font color=\"#FC724C\">"+getString(R.string.mtk_can_matgin_text_ratio, NumberUtils.formatPercent(String.valueOf(stockInfo.getMarginRatioStr()),2,false,false))+"</font>",R.drawable.ic_margin,view -> {
                TradInfoActivity.startMarginStk(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        builder.setView(anchorView).show();
    }
    
    /**
     * Fills the ADR strip from the pipe-separated getAdrDatas string, whose field order is
     * described in the comment below; it needs at least nine fields and returns without touching
     * the views otherwise.
     */
    private void setAdrViewshow(JFStockVo stockInfo) throws Exception {
        String adrDatas = stockInfo.getAdrDatas();
        // The pipe is escaped because split takes a regex, and split drops trailing empty strings,
        // so empty fields at the end lower the count checked next.
        final String[] opt = adrDatas.split("\\|");
        if(opt.length < 9)return;
        //U_Price 当前比价价格 ,ChgV 当前比价涨跌额, ChgPct 当前比价涨跌幅 , AdrStkCode 表示ADR的股票代码 ,AdrStkMarket 表示ADR的股票市场 ,AdrStkName 表示ADR的股票名称 , S_Price 表示ADR美股的最新成交价 S_ChgV 表示ADR美股的涨跌额 S_ChgPct 表示ADR的美股的涨跌幅 Rate  美元兑 5位小数
        tvAdrInfoTitle.setText(R.string.quo_adr_stk_detail_title);
        // The price and the change line are both coloured by the percent field, opt[2], not by the
        // amount.
        MarketUtils.setChgPctColorText(activity, tvAdrPrice, JFUtils.parseDouble(opt[2]));
        MarketUtils.setChgPctColorText(activity, tvAdrChange, JFUtils.parseDouble(opt[2]));
        tvAdrPrice.setText(NumberUtils.format(opt[0],3,false));
        // The percent field is divided by 100 before formatPercent, so a field of 1.5 is passed as
        // 0.015; the plus sign is added only for strictly positive values, and zero gets no sign.
        tvAdrChange.setText(getString(R.string.quo_adr_price_change_text,(JFUtils.parseDouble(opt[1])>0?"+":"")+NumberUtils.format(opt[1],3,false),((JFUtils.parseDouble(opt[2])>0?"+":""))+NumberUtils.formatPercent(JFUtils.parseDouble(opt[2])/100,2,false)));
        llAdrInfo.setVisibility(View.VISIBLE);
        // The 0 to 47dp height animation runs on every call that reaches here, even when the strip
        // is already shown.
        AnimationUtils.changeViewHeightAnimatorStart(llAdrInfo, 0, UIUtils.dip2px(47f));

        tvAdrInfoTitle.setOnClickListener(v->{
            // The tenth field, the exchange rate, is optional, so the dialog falls back to "--"
            // when only nine fields are present.
            DialogManager.showOneMsgDialog(activity, false, getString(R.string.quo_adr_stk_detail_title),getString(R.string.quo_adr_stk_detail_info,"USD",opt.length > 9 ? opt[9] : "--","HKD"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llAdrInfo.setOnClickListener(v->{
            // Opens the ADR stock with opt[3] as its code, opt[5] as its name and opt[4] parsed as
            // the market number.
            StockDetailActivity.start(activity,opt[3],opt[5],JFUtils.parseInt(opt[4]));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void updateHandicapView(JFStockVo stockInfo, boolean isNoRefreshStockPrice, int mLotSize) {
        this.stockInfo = stockInfo;
        updateHandicapData(stockInfo);
            if (!isNoRefreshStockPrice && !JFUtils.isEmpty(stockInfo.getAdrDatas())) {
                // The exception is caught here so that a malformed ADR string cannot stop the rest
                // of the panel from updating.
                try {
                    setAdrViewshow(stockInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!isNoRefreshStockPrice)isAhStock = stockInfo.isAHStock();
        if(!isNoRefreshStockPrice)market_hk_margin_icon.setVisibility(this.stockInfo.getIsHave() == 1 && this.stockInfo.getMarginRatioStr() > 0 ? View.VISIBLE : View.GONE);
        // listPosition and listSource are inherited fields; a lot size of -1 keeps the previous
        // value, and tv_ms below shows it only when it is above zero.
        if(stockInfo.getLotSize()!=-1)this.listPosition =stockInfo.getLotSize();
        if(!JFUtils.isEmpty(stockInfo.getMoneyType()))this.listSource =stockInfo.getMoneyType();
        int stkType = this.stockInfo.getStkType();
        if (!isNoRefreshStockPrice) {
            StockChartEvent stockChartEvent = new StockChartEvent();
            // Only for status 11 or 12 does the chart event carry the status and the half-day
            // flag; in any other status a default event is still posted.
            if (isAnPanState(stockInfo.getStatus())) {
                stockChartEvent.setStockStatue(stockInfo.getStatus());
                stockChartEvent.setIsHalfDay(stockInfo.isHalfDay());
            }
            EventBusUtil.post(stockChartEvent);
        }


        if (stockInfo.getTurnoverRate() != -1) {
            // The turnover rate is multiplied by 100 before formatting, so 0.0123 is shown as
            // about 1.23 followed by "%", unless the formatter returns "--", which is shown bare.
            String turnoverRate = MarketUtils.formatPriceChecked(String.valueOf(stockInfo.getTurnoverRate() * 100), stkType);
            if ("--".equals(turnoverRate)) {
                tvTurnoverRate.setText(turnoverRate);
            } else {
                tvTurnoverRate.setText(turnoverRate + "%");
            }


        }
        if (stockInfo.getMktV() != -1) {
            String marketV = MarketUtils.formatPriceChecked(String.valueOf(stockInfo.getMktV()), stkType);
            String marketVFormat = NumberUtils.formatToChinese(activity,marketV,2,true);
            tvMarketValue.setText(marketVFormat);

        }
        if (stockInfo.getfMktV() != -1) {
            String fMktV = MarketUtils.formatPriceChecked(String.valueOf(stockInfo.getfMktV()), stkType);
            String fMktVFormat = NumberUtils.formatToChinese(activity,fMktV,2,true);
            tv_circulation_value.setText(fMktVFormat);
        }

        // Total and circulating shares are parsed from strings and are refreshed only on full
        // updates.
        if (!isNoRefreshStockPrice)
            total_stock.setText(MarketUtils.formatVolumeText(activity, JFUtils.parseDouble(stockInfo.getTotalStks())));
        if (!isNoRefreshStockPrice)
            circulation_stock.setText(MarketUtils.formatVolumeText(activity, JFUtils.parseDouble(stockInfo.getFlshrStks())));

        if (stockInfo.getPe() != -1) {
            String pe = MarketUtils.formatPriceChecked(String.valueOf(stockInfo.getPe()), stkType);
            tv_pe.setText(pe);
        }

        if (!JFUtils.isEmpty(stockInfo.getAmplitude())) {
            try {
                String amplitude = NumberUtils.formatDouble((JFUtils.parseDouble(stockInfo.getAmplitude()) * 100), 4) + "%";
                tvAmplitude.setText(amplitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In status 11 or 12 the 52-week high and low show the current high and low prices
        // instead; otherwise a non-empty 52-week value is used, and an empty one leaves the view
        // unchanged.
        if (isAnPanState(stockInfo.getStatus())) {
            high_52_week.setText(MarketUtils.formatPriceChecked(stockInfo.getHightPrice(),stkType));
        } else if (!JFUtils.isEmpty(stockInfo.getWeek52high())) {
            high_52_week.setText(MarketUtils.formatPriceChecked(stockInfo.getWeek52high(),stkType));
        }

        if (isAnPanState(stockInfo.getStatus())) {
            low_52_week.setText(MarketUtils.formatPriceChecked(stockInfo.getLowPrice(),stkType));
        } else if (!JFUtils.isEmpty(stockInfo.getWeek52low())) {
            low_52_week.setText(MarketUtils.formatPriceChecked(stockInfo.getWeek52low(),stkType));
        }

        if (!JFUtils.isEmpty(stockInfo.getCommittee())) {
            if(TextUtils.equals("--",stockInfo.getCommittee())){
                tv_committee.setText("--");
            }else {
                // The committee ratio is stored as a fraction, so 0.25 becomes 25 before it is
                // formatted with two decimals and a "%".
                double value = JFUtils.parseDouble(stockInfo.getCommittee());
                tv_committee.setText(NumberUtils.format(value * 100, 2, true) + "%");
            }
        }
        // Without Hong Kong live access the committee always reads "--", overriding whatever the
        // lines above set.
        if(!UserInfoManager.isHkLive(activity))tv_committee.setText("--");

        if (!JFUtils.isEmpty(stockInfo.getVolrate())) {
            String volume = MarketUtils.formatPriceChecked(stockInfo.getVolrate(),stkType);
            tv_proportion.setText(volume);
        }

        if(this.listPosition >0){
            tv_ms.setText(String.valueOf(this.listPosition));
        }

        if (!TextUtils.isEmpty(stockInfo.getAvgprice())) {
            average_price.setText(MarketUtils.formatPriceChecked(stockInfo.getAvgprice(),stkType));
        }

        // The history high and low follow the same status 11/12 rule as the 52-week pair.
        if (isAnPanState(stockInfo.getStatus())) {
            high_his.setText(MarketUtils.formatPriceChecked(stockInfo.getHightPrice(),stkType));
        } else if (!TextUtils.isEmpty(stockInfo.getHishigh())) {
            high_his.setText(MarketUtils.formatPriceChecked(stockInfo.getHishigh(),stkType));
        }

        if (isAnPanState(stockInfo.getStatus())) {
            low_history.setText(MarketUtils.formatPriceChecked(stockInfo.getLowPrice(),stkType));
        } else if (!TextUtils.isEmpty(stockInfo.getHislow())) {
            low_history.setText(MarketUtils.formatPriceChecked(stockInfo.getHislow(),stkType));
        }


        if ("1".equals(stockInfo.getRiskStks())) {
            high_risk_icon.setVisibility(View.VISIBLE);
        } else {
            high_risk_icon.setVisibility(View.GONE);
        }


        // updatePriceColors and setHKAView read this.stockInfo, which was replaced at the top of
        // this method.
        updatePriceColors(this.stockInfo);
        //按盘口展示H股
        setHKAView();

        // Only full updates ask for analysis data; showStockAnalysisGuide is the callback that
        // reveals the analysis area.
        if (!isNoRefreshStockPrice) {
            presenter.loadStockAnalysisData(activity);
        }
    }
    /**
     * Fills the A/H comparison row from the pipe-separated getHkszsh string: opt[1] is the price,
     * opt[2] the change amount, opt[3] a change fraction and opt[4] a premium fraction. An empty
     * string hides the row and its divider. The A-share icon is only ever made visible here, never
     * hidden.
     */
    private void setHKAView() {


        if (isAhStock)
            market_hk_a_icon.setVisibility(View.VISIBLE);

        String hkszns = stockInfo.getHkszsh();
        if (JFUtils.isEmpty(hkszns)) {
            hk_sk_sz_handicap_view.setVisibility(View.GONE);
            hk_a_line.setVisibility(View.GONE);
            return;
        }
        // The height animation runs only on the change from hidden to visible, so later refreshes
        // update the text without replaying it.
        if (hk_sk_sz_handicap_view.getVisibility() != View.VISIBLE) {
            hk_sk_sz_handicap_view.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(hk_sk_sz_handicap_view, 0, UIUtils.dip2px(activity, 45f));
            hk_a_line.setVisibility(View.VISIBLE);
        }
        try {
            String[] opt = hkszns.split("\\|");

            // Price, change and percent are joined with two spaces; the change gets a "+" only
            // when it is above zero.
            String value = MarketUtils.formatPriceChecked(opt[1], stockInfo.getStkType()) + "  ";
            double changePer = JFUtils.parseDouble(opt[2]);
            if (changePer > 0) {
                value += "+" + MarketUtils.formatPriceByCode(changePer, stockInfo.getStkType()) + "  ";
            } else {
                value += MarketUtils.formatPriceByCode(changePer, stockInfo.getStkType()) + "  ";
            }
            double discountPec = JFUtils.parseDouble(opt[3]);

            if (discountPec > 0) {
                // The fraction is multiplied by 100, so an opt[3] of 0.0123 is shown as "+1.23%",
                // and a value of 0 is shown without a sign.
                value += "+" + NumberUtils.format(discountPec * 100, 2, true) + "%";
            } else {
                value += NumberUtils.format(discountPec * 100, 2, true) + "%";
            }

            // The text colour follows the change amount in opt[2].
            int color = MarketUtils.getChangeColor(activity, changePer);
            hk_a_handicap_value.setTextColor(color);
            hk_a_handicap_value.setText(value);
            double yijia = JFUtils.parseDouble(opt[4]);
            if (yijia > 0) {
                yi_jia_label.setText(getString(R.string.quo_hk_sh_sz_handicap_yijia, "+" + NumberUtils.format(yijia * 100, 2, true) + "%"));
            } else if (yijia < 0) {
                yi_jia_label.setText(getString(R.string.quo_hk_sh_sz_handicap_yijia, NumberUtils.format(yijia * 100, 2, true) + "%"));
            } else {
                // A premium of exactly zero shows a bare "0" instead of the labelled template used
                // for non-zero values.
                yi_jia_label.setText("0");
            }
        } catch (Exception e) {
            // Any failure, such as a string with fewer than five fields causing an index error,
            // hides the row and its divider instead of leaving partial text.
            hk_sk_sz_handicap_view.setVisibility(View.GONE);
            hk_a_line.setVisibility(View.GONE);
        }

    }


    /**
     * Returns true only for status codes 11 and 12, which make the updates use current high/low
     * prices and pass the status to the chart event.
     */
    private boolean isAnPanState(int mStockStatus) {
        if(mStockStatus == 11 || mStockStatus == 12 ){
            return true;
        }
        return false;
    }


    /**
     * Applies the inherited theme colours to labels (subColor), values (titleColor), dividers and
     * backgrounds, then themes the ADR strip.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        change_rate.setTextColor(subColor);
        market_value.setTextColor(subColor);
        circulation_value_text.setTextColor(subColor);
        amplitude_text.setTextColor(subColor);
        total_stock_text.setTextColor(subColor);
        circulation_stock_text.setTextColor(subColor);
        stock_committee.setTextColor(subColor);
        pe_ratio.setTextColor(subColor);
        count_proportion.setTextColor(subColor);
        each_hand.setTextColor(subColor);
        high_52_week_title.setTextColor(subColor);
        low_52_week_title.setTextColor(subColor);
        hight_his_label.setTextColor(subColor);
        low_history_title.setTextColor(subColor);
        average_price_title.setTextColor(subColor);
        tvTurnoverRate.setTextColor(titleColor);
        tvMarketValue.setTextColor(titleColor);
        tv_circulation_value.setTextColor(titleColor);
        tvAmplitude.setTextColor(titleColor);
        total_stock.setTextColor(titleColor);
        circulation_stock.setTextColor(titleColor);

        tv_committee.setTextColor(titleColor);
        tv_pe.setTextColor(titleColor);
        tv_ms.setTextColor(titleColor);

        high_52_week.setTextColor(titleColor);
        low_52_week.setTextColor(titleColor);
        high_his.setTextColor(titleColor);
        low_history.setTextColor(titleColor);
        average_price.setTextColor(titleColor);
        stock_analysis_text.setTextColor(titleColor);
        yi_jia_label.setTextColor(titleColor);
        hk_a_handicap_value.setTextColor(titleColor);
        hk_a_handicap_title.setTextColor(titleColor);
        tv_proportion.setTextColor(titleColor);

        rootView.setBackgroundColor(foregroundColor);
        line0.setBackgroundColor(lineColor);
        hk_a_line.setBackgroundColor(lineColor);
        bottom_margin_view.setBackgroundColor(bgColor);
        // The arrow and analysis icons are resolved from theme attributes, so they switch along
        // with the theme.
        int resId = themeManager.getThemeValueResId(activity, R.attr.quo_ic_stk_details_arrow, QuoUtils.getTheme(themeManager));
        stock_analysis_more.setImageResource(resId);
        resId = themeManager.getThemeValueResId(activity, R.attr.quo_ic_stock_analysis, QuoUtils.getTheme(themeManager));
        stock_analysis_icon.setImageResource(resId);

        //港美股
        int titleColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        // From here on, titleColor and lineColor are locals read from the theme through
        // UIUtils.getTheme, shadowing the inherited fields for the ADR views only.
        int lineColor = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        llAdrInfo.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        tvAdrInfoTitle.setTextColor(titleColor);
        tvAdrPrice.setTextColor(titleColor);
        tvAdrChangeToTitle.setTextColor(titleColor);
        tvAdrChange.setTextColor(titleColor);
        lineAdr1.setBackgroundColor(lineColor);
        lineAdr.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        tvAdrStkName.setTextColor(titleColor);
        tvAdrStkPrice.setTextColor(titleColor);
    }


    @Override
    public void refresh() {
        // Loads by asset id; the result returns through updateHandicapView, or through loadFailed
        // on error.
        presenter.loadHandicapData(activity, stockInfo.getAssetId());
    }



    @Override
    public void loadFailed(int status, String message) {
        // On failure the inherited notifyHandicapChange receives -1, the current time and "--",
        // whatever the status or message.
        notifyHandicapChange(-1,  System.currentTimeMillis(), "--");
    }

    @Override
    public void loadRiskFailed(int errCode, String content) {
        ToastUtil.showToast(activity, content);
    }

    @Override
    public void showRiskDialog(String risk) {
        // Caches the text so that later taps on the popup's risk option open the dialog without
        // asking the presenter again.
        this.riskText = risk;
        // The dialog has a single acknowledge button that dismisses it, and right() does nothing.
        new CenterPopDialog(activity, getString(R.string.quo_high_risk_pop_title), risk, 1, getString(R.string.quo_know_label), "", false, false) {
            @Override
            public void left() {
                dismiss();
            }
            @Override
            public void right() {
            }
        }.show();

    }

    @Override
    public void showStockAnalysisGuide() {
        // Reveals and animates the area only while it is gone, so repeated calls have no further
        // effect.
        if (stock_analysis_area.getVisibility() == View.GONE) {
            stock_analysis_area.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(stock_analysis_area, 0, UIUtils.dip2px(activity, 35f));
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter's view session that viewShow began in initData.
        presenter.viewHide(activity);
    }

}
