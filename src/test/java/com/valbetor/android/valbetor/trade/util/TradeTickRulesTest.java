package com.valbetor.android.valbetor.trade.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The price steps of the order form (HK spread table, US cents) and the default fund account that the trade tab's orders and assets rest on. */
@RunWith(RobolectricTestRunner.class)
public class TradeTickRulesTest {

    @Test
    public void priceStepsFollowTheSpreadTableAtBandEdges() {
        EditText price = new EditText(RuntimeEnvironment.getApplication());
        price.setText("10.00");
        assertEquals(10.02, TradeUtils.increasePrice(price, 1), 1e-9);
        assertEquals("10.02", price.getText().toString());
        price.setText("10.00");
        assertEquals(9.99, TradeUtils.decreasePrice(price, 1), 1e-9);
        price.setText("0.50");
        assertEquals(0.495, TradeUtils.decreasePrice(price, 1), 1e-9);
        price.setText("199.9");
        assertEquals(200.0, TradeUtils.increasePrice(price, 1), 1e-9);
        price.setText("200.00");
        assertEquals(200.2, TradeUtils.increasePrice(price, 1), 1e-9);
        price.setText("190.50");
        assertEquals(190.51, TradeUtils.increasePrice(price, 120), 1e-9);
        price.setText("0.01");
        assertEquals(0.01, TradeUtils.decreasePrice(price, 1), 1e-9);
        assertEquals("0.01", price.getText().toString());
    }

    @Test
    public void mainFlaggedAccountIsTheDefaultElseTheFirst() {
        FundAccountInfo cash = account("F1", "0");
        FundAccountInfo margin = account("F2", "1");
        assertEquals("F2", TradeUtils.getMainFundAccount(Arrays.asList(cash, margin)).getFundAccount());
        assertEquals("F1", TradeUtils.getMainFundAccount(Arrays.asList(cash, account("F3", ""))).getFundAccount());
    }

    private static FundAccountInfo account(String number, String mainFlag) {
        FundAccountInfo info = new FundAccountInfo();
        info.setFundAccount(number);
        info.setMainFlag(mainFlag);
        return info;
    }
}
