/*
 * Shows a scrolling list of trade ticks for the stock passed in the arguments. initData builds a
 * KLinePresenter and starts a fetch with argument 2 only when isTradeListEnable allows it. Results
 * arrive through updateTradeListView, which adds the batch and scrolls to the top. A
 * StockChartEvent carrying status 11 or 12 triggers one more fetch per fragment instance. The
 * chart callbacks of IKLineView have empty bodies.
 */
package com.valbetor.quolib.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.StockTradeBSVO;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockTeleTextActivity;
import com.valbetor.quolib.adapter.TradeListTeleTextAdapter;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleTextTradeListFragment extends BaseFragment implements IKLineView, IObtainFunctionID {
    private View root_view;
    private RecyclerView trade_list;
    private KLinePresenter kLinePresenter;
    private JFStockVo stockVo;
    private TradeListTeleTextAdapter tradeListAdapter;
    /**
     * Set on the first status 11 or 12 event so that later ones are ignored; nothing shown resets
     * it.
     */
    private boolean isInitAnPan;

    /**
     * 添加成交明细数据
     */
    private void addTradeList(List<TradeListItem> listVOs) {
        // A missing adapter, a null list or an empty list is a no-op.
        if (tradeListAdapter == null || listVOs == null || listVOs.size() < 1) {
            return;
        }
        // The true flag routes new ticks to the top of the list, and scrolling to position 0 keeps
        // the newest in view.
        tradeListAdapter.addListVOs(listVOs, true);
        trade_list.smoothScrollToPosition(0);
    }

    private boolean isTradeListEnable() {
        // HK stocks, callable bull/bear contracts and HK derivatives are enabled in status 11 or
        // 12, otherwise by isHkLive. US stocks follow isUSLive, A-shares are always enabled and
        // any other type is disabled. For example, an HK stock in status 5 with isHkLive false
        // gives false.
        if (MarketUtils.isStockHk(stockVo.getStkType())
                || MarketUtils.isCBBCHk(stockVo.getStkType()) || MarketUtils.isHkDerivative(stockVo.getStkType())) {
            if (11 == stockVo.getStatus() || 12 == stockVo.getStatus()) {
                return true;
            }
            return UserInfoManager.isHkLive(activity);
        } else if (MarketUtils.isStockUs(stockVo.getStkType())) {
            return UserInfoManager.isUSLive(activity);
        } else if (MarketUtils.isStockA(stockVo.getStkType())) {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_tradelist;
    }

    @Override
    protected void initData() {
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        kLinePresenter = new KLinePresenter(activity, this, stockVo);
        // Only the fetch is gated; the adapter and touch listener below are set up in every case.
        if (isTradeListEnable()) {
            kLinePresenter.viewShow(activity);
            kLinePresenter.fetchTradeListData(activity, 2);
        }

        tradeListAdapter = new TradeListTeleTextAdapter(activity, R.layout.quo_trade_list_item_teletext, stockVo.getStkType());
        trade_list.setLayoutManager(new LinearLayoutManager(activity));
        trade_list.setAdapter(tradeListAdapter);
        // A finger down on the list turns off the activity's refresh gesture, and up or cancel
        // turns it back on. Returning false lets the list still scroll. The host activity must be
        // a StockTeleTextActivity for the cast to hold.
        trade_list.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ((StockTeleTextActivity) activity).setRefreshEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((StockTeleTextActivity) activity).setRefreshEnabled(true);
                    break;
            }
            return false;
        });
    }

    @Override
    protected void initView(View view) {
        root_view = view;
        trade_list = (RecyclerView) view.findViewById(R.id.trade_list);
    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> ids = new ArrayList<>();
        ids.add(97);
        return ids;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChartEvent(StockChartEvent event) {
        // Only status 11 or 12 acts, and only on the first such event.
        if (event.getStockStatue() == 11 || event.getStockStatue() == 12) {
            if (isInitAnPan) {
                return;
            }

            isInitAnPan = true;

            if (tradeListAdapter != null) {
                tradeListAdapter.notifyDataSetChanged();
            }

            // The half-day flag and status from the event are copied into stockVo before the
            // refetch.
            stockVo.setHalfDay(event.getIsHalfDay());
            stockVo.setStatus(event.getStockStatue());
            kLinePresenter.fetchTradeListData(activity, 2);
        }
    }

    @Override
    public void refresh() {
        // Repeats the initData gate, but without the viewShow call.
        super.refresh();
        if (isTradeListEnable()) {
            kLinePresenter.fetchTradeListData(activity, 2);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        root_view.setBackgroundColor(foregroundColor);
    }

    @Override
    public void updateTradeListView(List<TradeListItem> tradeListItems, boolean isAddToTop, int callBackID) {
        // Top additions go through addTradeList and its empty-list guard; otherwise the batch goes
        // to the adapter with a false flag and the list still scrolls to the top.
        if (isAddToTop) {
            addTradeList(tradeListItems);
        } else {
            tradeListAdapter.addListVOs(tradeListItems, false);
            trade_list.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onSuccess(int requestId) {

    }

    @Override
    public void onFailed(int requestId, String errorMsg) {

    }

    @Override
    public void updateKlineModel(KlineModelRsp klineModel) {

    }



    @Override
    public void updateBollView(List<CandleLine.CandleLineBean> candleLineBeans, List<String> upperList, List<String> mainLineList, List<String> lowerList) {

    }

    @Override
    public void updateVOLView(List<Histogram.HistogramBean> histogramBeans, List<String> volMa5, List<String> volMa10, List<String> volMa20, String selectedAveragePeriod) {

    }

    @Override
    public void updateSubNodata(String index) {

    }

    @Override
    public void updateKDayView(KLineDataEntity stockKData) {

    }

    @Override
    public void updateKWeekView(KLineDataEntity stockKData) {

    }

    @Override
    public void updateKMonthView(KLineDataEntity stockKData) {

    }

    @Override
    public void updateMinLineView(KLineDataEntity stockKData) {

    }

    @Override
    public void updateOneDayView(KLineTimeEntity entity) {

    }

    @Override
    public void updateFiveDayView(KLineTimeEntity stockKData) {

    }

    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean klineBean, Histogram.HistogramBean volBean, long lastTime) {

    }

    @Override
    public void loadClosePrice(String stockPrice) {

    }

    @Override
    public void updateMACDView(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList) {

    }

    @Override
    public void updateKDJView(List<String> kList, List<String> dList, List<String> jList) {

    }

    @Override
    public void updateRSIView(List<String> rsi1, List<String> rsi2, List<String> rsi3) {

    }

    @Override
    public void updateWRView(List<String> wr) {

    }

    @Override
    public void updateDMAView(List<String> dif, List<String> ama) {

    }

    @Override
    public void updateBSdata(List<StockTradeBSVO> bsDataList) {

    }

    @Override
    public void updateSupport(SupportPosVo supportVo) {

    }

    @Override
    public void updateARBRView(List<String> arList, List<String> brList) {

    }

    @Override
    public void updateStockQuoView(String s, String change, String changePercent, String open, String high, double volume) {

    }
}
