package com.braritor.litemainmodule.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.data.StockTradeParamBean;
import com.braritor.litemainmodule.databinding.LayoutStockTradeBinding;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.TradeDialogs;
import app.widget.popup.ActionSheetDialog2;
import entrust.text.OrderTypeMapper;
import stubs.server.StandInServer;

/** Lite trade: an HK stock's order form takes the limit order type that it shows, so the order (and its result page) carries it; its order type menu names each type. */
@RunWith(RobolectricTestRunner.class)
public class LiteOrderTypeTest {

    @Test
    public void anHkStockGetsTheOrderTypeItShows() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockTradeActivity.class).putExtra("StockTradeParam",
                new StockTradeParamBean(1, "00700.HK", StockTradeParamBean.FormPage.DETAILS.name()));
        StockTradeActivity activity = Robolectric.buildActivity(StockTradeActivity.class, intent).setup().get();
        LayoutStockTradeBinding form = activity.getMBinding().tradeView;
        for (int i = 0; i < 1200 && !"TENCENT".contentEquals(form.stockName.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String type = OrderTypeMapper.INSTANCE.getOrderTypeText(activity.getEntrustProp());
        assertFalse("no order type for " + activity.getEntrustProp(), type.isEmpty());
        assertEquals(type, form.tradeTypeTv.getText().toString());

        // the order type menu names each of its types as the form does
        ActionSheetDialog2 menu = TradeDialogs.INSTANCE.showTradeTypePopup(activity, form.tradeTypeTv, activity.getEntrustProp(), activity);
        assertEquals(OrderTypeMapper.INSTANCE.getOrderTypeText("u"), menu.<TextView>findView(R.id.lot_order_tv).getText().toString());
        assertEquals(OrderTypeMapper.INSTANCE.getOrderTypeText("d"), menu.<TextView>findView(R.id.auction_order_d_tv).getText().toString());
        assertEquals(OrderTypeMapper.INSTANCE.getOrderTypeText("w"), menu.<TextView>findView(R.id.market_price_tv).getText().toString());
        // and holds just its types: no confirm buttons, no keypad
        assertNull(menu.findView(R.id.btn_commit));
        assertNull(menu.findView(R.id.ethKeyboard));
    }

    @Test
    public void aUsStocksLimitOrderIsShownChosenAndKept() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, StockTradeActivity.class).putExtra("StockTradeParam",
                new StockTradeParamBean(1, "AAPL.US", StockTradeParamBean.FormPage.DETAILS.name()));
        StockTradeActivity activity = Robolectric.buildActivity(StockTradeActivity.class, intent).setup().get();
        LayoutStockTradeBinding form = activity.getMBinding().tradeView;
        for (int i = 0; i < 1200 && !"APPLE".contentEquals(form.stockName.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String limit = OrderTypeMapper.INSTANCE.getOrderTypeText(activity.getEntrustProp());
        assertEquals(activity.getString(R.string.tra_limit_order), limit);

        // the US type menu marks the limit order that the form holds; picking it keeps the limit order
        ActionSheetDialog2 menu = TradeDialogs.INSTANCE.showUsTradeTypePopup(activity, form.tradeTypeTv, activity.getEntrustProp(), false, activity);
        TextView limitButton = menu.findView(R.id.limit_order_btn);
        assertEquals(activity.getResources().getColor(R.color.app_main_btn_bg), limitButton.getCurrentTextColor());
        limitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(limit, form.tradeTypeTv.getText().toString());
    }
}
