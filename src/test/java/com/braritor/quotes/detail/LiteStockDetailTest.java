package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.chart.indicator.ChartConfigHolder;
import app.chart.render.MinuteCompositeRenderer;
import app.user.UserSession;

import chart.trade.view.TradeOrderIndicator;
import chart.trade.view.TradeTimeIndicator;

import com.braritor.litecommonlib.data.BaseStockInfo;
import com.braritor.litecommonlib.data.HandicapItemBean;
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.braritor.quotes.R;
import com.braritor.quotes.detail.adapter.EthTradeFileSellAdapter;
import com.braritor.quotes.detail.bean.KlineModel;
import com.braritor.quotes.detail.fragment.EthKlineMainFragment;
import com.braritor.quotes.detail.fragment.EthMinuteFragment;
import com.braritor.quotes.detail.fragment.EthTradeBrokerFragment;
import com.braritor.quotes.detail.model.EthKlineMainViewModel;
import com.braritor.quotes.detail.model.EthStockDetailViewModel;
import com.jalravex.chart.model.Order;
import com.jalravex.chart.model.TradeOrder;
import com.jalravex.chart.view.MinuteMainView;
import com.jalravex.chart.view.MinuteView;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Stock detail, chart panel: EthKlineMainFragment hosted as NewEthStockDetailFragment hosts it
 * (the stock in CURRENT_SELECTED_STOCK, the detail's activity-scoped view model told the stock as
 * EthStockDetailActivity.showStock does) opens on the minute chart, which draws the day's minutes.
 * The detail activity itself still waits for StockTradeActivity and the finance charts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteStockDetailTest {

    @Test
    public void opensOnMinuteChartWithTheDaysMinutes() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();

        BaseStockInfo stock = new BaseStockInfo("00700.HK", "TENCENT", 60);
        EthKlineMainFragment charts = openCharts(stock);

        // the minute chart is the default page (KLINE_TYPE_SETTING_NAME_KEY defaults to today_minute)
        EthMinuteFragment minute = null;
        MinuteView chart = null;
        for (int i = 0; i < 1200 && (chart == null || chart.getDataChartObservable().getCount() < 391); i++) {
            for (Fragment f : charts.getChildFragmentManager().getFragments()) {
                if (f instanceof EthMinuteFragment && f.getView() != null) {
                    minute = (EthMinuteFragment) f;
                    chart = f.requireView().findViewById(R.id.minute);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("minute chart not shown", minute);
        assertTrue(chart.getMainChartView() instanceof MinuteMainView);
        // TENCENT's day from get_timesharing, a minute each from 09:30 to the 16:00 close (the lunch
        // hour holding the morning's last price), opening at 384.00 and closing at 388.00
        assertEquals(391, chart.getDataChartObservable().getCount());
        assertEquals(384.0f, chart.getDataChartObservable().getItem(0).iClose(), 0.001f);
        assertEquals(388.0f, chart.getDataChartObservable().getItem(390).iClose(), 0.001f);

        // a US stock opens on its regular day (periodType 2 to get_append_us_timesharing): MICROSOFT's minutes up to
        // its last price 410.20, drawn against the previous close 408.15, not the after-hours line from 410.20
        EthKlineMainFragment us = openCharts(new BaseStockInfo("MSFT.US", "MICROSOFT", 120));
        MinuteView usChart = null;
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end
                && (usChart == null || usChart.getDataChartObservable().getCount() == 0); Thread.sleep(50)) {
            for (Fragment f : us.getChildFragmentManager().getFragments()) {
                usChart = f instanceof EthMinuteFragment && f.getView() != null ? f.requireView().findViewById(R.id.minute) : usChart;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        int count = usChart.getDataChartObservable().getCount();
        assertEquals(408.15f, usChart.getDataChartObservable().getItem(0).iLast(), 0.001f);
        assertEquals(410.2f, usChart.getDataChartObservable().getItem(count - 1).iClose(), 0.001f);
    }

    /**
     * The user's orders on the chart: after a buy of BABA-SW (placed with the trade server), its detail's charts ask
     * the account's orders of the stock (get_trade_order_list): the view model holds the buy and the minute chart's mark
     * drawer gets it.
     */
    @Test
    public void minuteChartGetsTheAccountsOrderOfTheStock() throws Exception {
        StandInServer server = StandInServer.start();
        // the trade server's own route (taken and put straight back), to place the order with
        StandInServer.Route trade = server.route("/api/ef", null);
        server.route("/api/ef", trade);
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        JFUserInfoVo user = new JFUserInfoVo();
        user.setTrdAccount("80001234");
        user.setFundAccount("F1002");
        UserSession.saveUserInfo(app, user);
        String no = trade.answer("POST", "/api/ef", new HashMap<>(), "{\"functionId\":\"EF01100302\",\"fundAccount\":\"F1002\",\"stockCode\":\"09988\",\"exchangeType\":\"K\","
                + "\"entrustBs\":\"1\",\"entrustAmount\":\"100\",\"entrustPrice\":\"82.3\",\"entrustProp\":\"e\"}").replaceAll("(?s).*\"entrustNo\":\"(\\d+)\".*", "$1");

        BaseStockInfo stock = new BaseStockInfo("09988.HK", "BABA-SW", 60);
        EthKlineMainFragment charts = openCharts(stock);
        MutableLiveData<TradeOrder> orders = new ViewModelProvider(charts).get(EthKlineMainViewModel.class).tradeOrderLiveData;
        TradeTimeIndicator marks = null;
        for (int i = 0; i < 1200 && (marks == null || marks.getOrders().isEmpty()); i++) {
            for (Fragment f : charts.getChildFragmentManager().getFragments()) {
                if (f instanceof EthMinuteFragment && f.getView() != null) {
                    MinuteView chart = f.requireView().findViewById(R.id.minute);
                    marks = (TradeTimeIndicator) ((MinuteCompositeRenderer) chart.getMainChartView().getRender()).getRenderers().get("BS");
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        trade.answer("POST", "/api/ef", new HashMap<>(), "{\"functionId\":\"EF01100304\",\"fundAccount\":\"F1002\",\"entrustNoFirst\":\"" + no + "\"}");
        UserSession.saveUserInfo(app, null);
        // the one order of BABA-SW: the buy, as the trade server keeps it (no other stock's)
        assertNotNull("no orders", orders.getValue());
        assertEquals(1, orders.getValue().getData().size());
        Order buy = orders.getValue().getData().get(0);
        assertEquals("09988.HK 1 82.3 100 80001234", buy.getAssetId() + " " + buy.getBsFlag() + " " + buy.getBusinessPrice() + " "
                + buy.getBusinessQty() + " " + buy.getTradeAccount());
        assertEquals(orders.getValue().getData(), marks.getOrders());
    }

    /**
     * The user's orders on the K-line: a day's one buy stays marked as a buy when the chart draws
     * the day again, the next frame and after the orders are fetched again.
     */
    @Test
    public void klineKeepsTheDaysBuyMarkedAsABuy() {
        TradeOrderIndicator marks = new TradeOrderIndicator();
        KlineModel day = new KlineModel();
        day.setTime(1_700_000_000_000L);
        day.setHigh(83f);
        day.setLow(81f);
        marks.setOrders(List.of(buy()));
        marks.drawHighlight(true, 5f, day, 90f, 80f);
        marks.drawHighlight(true, 5f, day, 90f, 80f);
        marks.setOrders(List.of(buy()));
        marks.drawHighlight(true, 5f, day, 90f, 80f);
        assertEquals("1", marks.getTraderDrawers().values().iterator().next().getData().getBsFlag());
    }

    private static Order buy() {
        return new Order("09988.HK", "1", 82.3, 100, 1_700_000_000_000L, "8", 0, 1, "80001234");
    }

    @Test
    public void brokerQueuePushShowsTheBuySideWhenTheSellSideIsEmpty() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EthTradeBrokerFragment brokers = new EthTradeBrokerFragment();
        Bundle args = new Bundle();
        args.putParcelable("CURRENT_SELECTED_STOCK", new BaseStockInfo("00700.HK", "TENCENT", 60));
        brokers.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, brokers).commitNow();

        // push 18: the stock, its buy queue (one merged broker, 12) and an empty sell queue
        EventBus.getDefault().post(new QuotesMessageEvent("[[\"00700.HK\",\"1|12\",\"\"]]", 18, "HK"));
        for (int i = 0; i < 20 && brokers.getBuyAdapter().getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        assertEquals(1, brokers.getBuyAdapter().getData().size());
        assertEquals("-12S", brokers.getBuyAdapter().getData().get(0).getName());
        assertTrue(brokers.getSellAdapter().getData().isEmpty());
    }

    @Test
    public void klineDrawsRisingCandlesInTheColourOfARise() {
        new EthKlineMainFragment();
        assertEquals(MarketUtils.getChangeColorDirect(RuntimeEnvironment.getApplication(), 1.0),
                ChartConfigHolder.INSTANCE.getConfig().getRiseColor());
    }

    @Test
    public void sellBookShowsEachLevelItIsGiven() {
        EthTradeFileSellAdapter sells = new EthTradeFileSellAdapter();
        sells.setNewData(List.of(new HandicapItemBean(1, "10.1", "100", ""), new HandicapItemBean(2, "10.2", "200", "")));
        assertEquals(2, sells.getItemCount());
    }

    /** The lite detail's charts of the stock, as its screen holds them. */
    private static EthKlineMainFragment openCharts(BaseStockInfo stock) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EthKlineMainFragment charts = new EthKlineMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("CURRENT_SELECTED_STOCK", stock);
        charts.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charts).commitNow();
        new ViewModelProvider(host).get(EthStockDetailViewModel.class).updateStock(stock);
        return charts;
    }
}
