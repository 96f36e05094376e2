package com.braritor.litehomemodule.adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.braritor.litecommonlib.http.databean.OptionListMainData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.util.PrefsUtils;

/** The watchlist group's rows sorted by price: a stock whose quote has not come yet goes last. */
@RunWith(RobolectricTestRunner.class)
public class OptionListSortTest {

    @Test
    public void priceSortPutsAStockWithoutItsQuoteLast() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OptionListAdapter adapter = new OptionListAdapter(host, 1, 0L, "", (position, item) -> { });
        OptionListMainData low = quoted("1.00"), waiting = new OptionListMainData(), high = quoted("9.00");
        adapter.setData(Arrays.asList(low, waiting, high));
        PrefsUtils.putStringPref("user_keep_sort", "PRICE_DESC");
        adapter.sortData();
        assertEquals(Arrays.asList(high, low, waiting), adapter.data);
    }

    private static OptionListMainData quoted(String price) {
        OptionListMainData row = new OptionListMainData();
        row.setCurrentPrice(price);
        row.setAddData(true);
        return row;
    }
}
