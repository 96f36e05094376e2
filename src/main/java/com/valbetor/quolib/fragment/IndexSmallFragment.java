/*
 * Shows a compact card for one market index: an intraday price chart plus a quote block with
 * price, change, change percent, turnover and the counts in the three up/flat/down fields. A
 * KLinePresenter fills the chart through updateOneDayView and an IndexHandicapPresenter fills the
 * quote block through updateHandicapView. loadFailed swaps the content for a tappable retry label.
 * initData draws on chart_view, so it needs initView to have run first. viewShow and viewHidden
 * pass the card's visibility on to both presenters, and a tap on the card opens the full detail
 * page.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.StockTradeBSVO;
import com.norvero.viewbeans.SupportPosVo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.OneDayScaleAdapter;
import com.valbetor.quolib.presenter.IndexHandicapPresenter;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IIndexHandicapView;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.usercenter.event.SettingEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both view interfaces so that one fragment takes the callbacks of both presenters.
 * Only the one-day chart, handicap, failure and theme callbacks do any work here.
 */
public class IndexSmallFragment extends BaseFragment implements IKLineView, IIndexHandicapView {

    private SimpleQuotationChartView chart_view;
    private KLinePresenter kLinepresenter;
    private JFStockVo stockVo;
    private OneDayScaleAdapter mOneDayScaleAdapter;
    private IndexHandicapPresenter handicapPresenter;
    /**
     * tvLoading shows the loading text and the error text, and it is also the retry button.
     */
    private TextView tvName, tvTotalAmount, tvUpNum,
            tvEvenNum, tvDownNum, tvLoading;
    private TextView tvPrice, tvChange, tvChangePCT;
    private TextView total_amount_label, up_num_label,
            even_num_label, down_num_label;
    private View llContainer, root_view;


    /**
     * Puts the stock into the arguments under "key_stk_extra", which initData reads back. A
     * fragment built without this factory would have null arguments there.
     */
    public static IndexSmallFragment newFragment(JFStockVo stockVo) {
        IndexSmallFragment fragment = new IndexSmallFragment();
        Bundle bd = new Bundle();
        bd.putSerializable("key_stk_extra", stockVo);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_index_small;
    }

    @Override
    protected void initData() {
        stockVo = (JFStockVo) getArguments().getSerializable("key_stk_extra");
        mOneDayScaleAdapter = new OneDayScaleAdapter(stockVo.getStkType());
        // Chooses the chart type by comparing stkMarket with the enum names. Any other value, null
        // included, falls through to ONE_DAY.
        if (EMarketType.HK.toString().equals(stockVo.getStkMarket())) {
            chart_view.setGlobalChartType(ChartType.HK_ONE_DAY);
        } else if (EMarketType.US.toString().equals(stockVo.getStkMarket())) {

            chart_view.setGlobalChartType(ChartType.US_ONE_DAY);
        } else {
            chart_view.setGlobalChartType(ChartType.ONE_DAY);
        }
        kLinepresenter = new KLinePresenter(activity, this, stockVo);
        // Both requests start at once and answer on their own. The chart and the quote block can
        // therefore fill in either order.
        kLinepresenter.fetchOneDayQuotation(activity);
        handicapPresenter = new IndexHandicapPresenter(activity, this, stockVo);
        handicapPresenter.loadHandicapData(activity, stockVo.getAssetId());
    }

    @Override
    protected void initView(View rootView) {
        // onSettingEvent below depends on this fragment being on the event bus, and this
        // base-class flag governs that.
        isNeedEventBus = true;

        chart_view = (SimpleQuotationChartView) rootView.findViewById(R.id.chart_view);
        // Five main and two sub grid lines. Touch and zoom are turned off because the card is
        // static: a tap anywhere on root_view opens the detail page instead.
        chart_view.setMainLatitudeNum(5);
        chart_view.setSubLatitudeNum(2);
        chart_view.setToucheAble(false);
        chart_view.setMoveZoomAble(false);

        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);

        tvChange = (TextView) rootView.findViewById(R.id.tvChange);
        tvChangePCT = (TextView) rootView.findViewById(R.id.tvChangePCT);
        // 成交额
        total_amount_label = (TextView) rootView.findViewById(R.id.total_amount_label);
        tvTotalAmount = (TextView) rootView.findViewById(R.id.tvTotalAmount);
        // 上涨
        up_num_label = (TextView) rootView.findViewById(R.id.up_num_label);
        tvUpNum = (TextView) rootView.findViewById(R.id.tvUpNum);
        // 持平
        even_num_label = (TextView) rootView.findViewById(R.id.even_num_label);
        tvEvenNum = (TextView) rootView.findViewById(R.id.tvEvenNum);
        // 下跌
        down_num_label = (TextView) rootView.findViewById(R.id.down_num_label);
        tvDownNum = (TextView) rootView.findViewById(R.id.tvDownNum);

        llContainer = rootView.findViewById(R.id.llContainer);
        tvLoading = (TextView) rootView.findViewById(R.id.tvLoading);
        // Retry disables the label first, so repeated taps can't stack requests. Only a later
        // loadFailed enables it again, and both requests are sent again even if just one had
        // failed.
        tvLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvLoading.setEnabled(false);
                tvLoading.setText(R.string.loading);
                handicapPresenter.loadHandicapData(activity, stockVo.getAssetId());
                kLinepresenter.fetchOneDayQuotation(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        root_view = rootView.findViewById(R.id.root_view);
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockDetailActivity.start(activity, stockVo.getAssetId(),stockVo.getStkName(), stockVo.getStkType());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A failure from either request hides the whole content area, even if the other request has
     * already drawn. A later updateOneDayView makes it visible again.
     */
    @Override
    public void loadFailed(int code, String msg) {
        tvLoading.setEnabled(true);
        tvLoading.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.quo_load_error);
        llContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenters know the view is gone. viewHidden skips this when the fragment is no
        // longer added.
        viewHidden();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // Code 1000 redraws the quote block from the cached last snapshot using the current
        // settings, with no new request. Nothing happens before the first handicap result arrives,
        // and all other codes are ignored.
        switch (event.code) {
            case 1000:
                if (oldData != null)
                    updateHandicapView(oldData);
                break;
        }
    }

    @Override
    public void refresh() {
        if (!isAdded()) {
            return;
        }
        // Reloads only when the stored "key_index_look" flag is true. A missing entry counts as
        // false, so by default refresh does nothing.
        boolean isIndexShowing = SharePreferencesUtils.getBoolean(activity, "sp_data", "key_index_look", false);
        if (isIndexShowing) {
            kLinepresenter.fetchOneDayQuotation(activity);
            handicapPresenter.loadHandicapData(activity, stockVo.getAssetId());
        }
    }


    /**
     * IKLineView callbacks from here to updateMinLineView, and the later empty ones, belong to
     * chart kinds this card never shows, so they are left empty.
     */
    @Override
    public void updateARBRView(List<String> arList, List<String> brList) {

    }

    @Override
    public void updateBSdata(List<StockTradeBSVO> bsList) {

    }

    @Override
    public void updateBollView(List<CandleLine.CandleLineBean> mainBeans, List<String> bollUpList, List<String> bollMbList, List<String> bollDnList) {

    }

    @Override
    public void updateDMAView(List<String> dmaList, List<String> ddmaList) {

    }

    @Override
    public void updateFiveDayView(KLineTimeEntity kLineDatas) {

    }

    @Override
    public void updateKDJView(List<String> kList, List<String> dList, List<String> jList) {

    }

    @Override
    public void updateKDayView(KLineDataEntity mKdayList) {

    }

    @Override
    public void updateKMonthView(KLineDataEntity mKmonthList) {

    }

    @Override
    public void updateKWeekView(KLineDataEntity kLineDatas) {

    }

    @Override
    public void updateKlineModel(KlineModelRsp vo) {

    }

    @Override
    public void updateMACDView(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList) {

    }

    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean candleLineBean, Histogram.HistogramBean histogramBean, long last_time) {

    }

    @Override
    public void updateMinLineView(KLineDataEntity mMinList) {

    }



    @Override
    public void updateOneDayView(KLineTimeEntity kLineDatas) {

        // The first good chart result replaces the loading or error label with the content.
        tvLoading.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
        chart_view.setLineBreakList(null);
        // The number of vertical grid lines is chosen by stkType: 12 for HK, 14 for US and 5 for
        // anything else. The chart type in initData is chosen by stkMarket instead.
        if (MarketUtils.isMarketHK(stockVo.getStkType())) {
            chart_view.setLongitudeNum(12);
        } else if (MarketUtils.isMarketUs(stockVo.getStkType())) {
            chart_view.setLongitudeNum(14);
        } else {
            chart_view.setLongitudeNum(5);
        }
        chart_view.setPriceData(kLineDatas.getPriceList(), kLineDatas.getAvList(), kLineDatas.getTurnoverList());
        // Builds scale labels from the day's max, min and previous close, read from the
        // "leftscale" and "rightscale" keys. A missing key or an empty left list would throw
        // below.
        Map<String, List<String>> map = kLinepresenter.
                getTimeSharingScale2(5, kLineDatas.getMaxPrice(), kLineDatas.getMinPrice(), kLineDatas.getYesterdayClose());
        List<String> leftScale = map.get("leftscale");
        List<String> rightScale = map.get("rightscale");
        mOneDayScaleAdapter.setLeft(leftScale);
        mOneDayScaleAdapter.setRight(rightScale);
        chart_view.setMainScaleDataAdapter(mOneDayScaleAdapter);
        // The first and last left-scale labels become the two ends of the main chart's range, so
        // the price lines are placed on the same scale as the labels.
        chart_view.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(leftScale.size() - 1));
        // The volume sub-chart runs from the day's largest turnover down to zero.
        chart_view.setSubCoordinatesExtremum(kLineDatas.getMaxTurnover(), "0");
    }



    @Override
    public void updateRSIView(List<String> rsi1List, List<String> rsi2List, List<String> rsi3List) {

    }

    /**
     * Last handicap snapshot, kept so onSettingEvent can redraw it. It stays null until the first
     * result arrives.
     */
    private JFStockVo oldData;

    @Override
    public void updateHandicapView(JFStockVo data) {
        oldData = data;
        // An empty name keeps whatever name is already shown.
        if (!JFUtils.isEmpty(data.getStkName())) {
            tvName.setText(data.getStkName());
        }
        tvPrice.setText(MarketUtils.formatPriceString(data.getPrice(), data.getStkType()));
        double change = data.getStkChange();
        // Only positive values get an explicit "+", and zero gets no sign. The percent is a
        // fraction multiplied by 100 first, so 0.0123 becomes 1.23 and is shown as "+1.23%".
        if (change > 0) {
            tvChange.setText("+" + MarketUtils.formatPriceByCode(change, data.getStkType()));
        } else {
            tvChange.setText(MarketUtils.formatPriceByCode(change, data.getStkType()));
        }
        double changePCT = data.getStkChgPct();
        if (changePCT > 0) {
            tvChangePCT.setText("+" + NumberUtils.format(changePCT * 100, 2, true) + "%");
        } else {
            tvChangePCT.setText(NumberUtils.format(changePCT * 100, 2, true) + "%");
        }
        tvTotalAmount.setText(NumberUtils.formatToChinese(activity, data.getTotalAmount(), 2, true));
        // 上涨
        tvUpNum.setText(data.getUpNum());
        // 持平
        tvEvenNum.setText(data.getEvenNum());
        // 下跌
        tvDownNum.setText(data.getDownNum());
        // A single colour, picked from the absolute change, is applied to price, change and
        // percent, so all three always match.
        int color = MarketUtils.getChangeColor(activity, change);
        tvChange.setTextColor(color);
        tvPrice.setTextColor(color);
        tvChangePCT.setTextColor(color);
    }

    @Override
    public void updateSubNodata(String status) {

    }

    @Override
    public void loadClosePrice(String closePrice) {

    }

    @Override
    public void updateSupport(SupportPosVo supportPosVo) {

    }

    @Override
    public void updateTradeListView(List<TradeListItem> mList, boolean isNext, int count) {

    }

    /**
     * Base-class colours: foreground for both chart backgrounds, title colour for values and the
     * loading label, sub colour for the field labels.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        chart_view.setMainViewBg(foregroundColor);
        chart_view.setSubViewBg(foregroundColor);
        tvName.setTextColor(titleColor);
        tvTotalAmount.setTextColor(titleColor);
        tvUpNum.setTextColor(titleColor);
        tvEvenNum.setTextColor(titleColor);
        tvDownNum.setTextColor(titleColor);
        total_amount_label.setTextColor(subColor);
        up_num_label.setTextColor(subColor);
        even_num_label.setTextColor(subColor);
        down_num_label.setTextColor(subColor);
        tvLoading.setTextColor(titleColor);
    }

    /**
     * Does nothing once the fragment is detached, so it is safe from onDestroyView and from
     * outside callers. Otherwise it tells both presenters the card is hidden.
     */
    public void viewHidden() {
        if (!isAdded()) {
            return;
        }
        kLinepresenter.viewHide(activity);
        handicapPresenter.viewHide(activity);
    }

    /**
     * Mirror of viewHidden. It tells both presenters the card is visible again, but only while the
     * fragment is added.
     */
    public void viewShow() {
        if (!isAdded()) {
            return;
        }
        kLinepresenter.viewShow(activity);
        handicapPresenter.viewShow(activity);
    }

    @Override
    public void onSuccess(int id) {

    }

    @Override
    public void onFailed(int id, String msg) {

    }

    @Override
    public void updateStockQuoView(String lastDone, String diff, String diffPct, String volume, String turnover, double changePrice) {

    }

    @Override
    public void updateVOLView(List<Histogram.HistogramBean> volList, List<String> volMa5List, List<String> volMa10List, List<String> volMa20List, String mVolUnit) {

    }

    @Override
    public void updateWRView(List<String> js_wrList) {

    }

}
