package com.braritor.litehomemodule.fragment;

import android.graphics.Rect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litehomemodule.R;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * ETF page: the lite home's ETF page lays out the first hot-ETF tab's grid rows (the two
 * funds of data/9001/label-group/get-app-group.json) and the broad-market label's list rows, and a
 * tap on a row opens the lite stock detail for that fund.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteEtfPageTest {

    @Test
    public void gridShowsTheTabsFundsAndARowOpensTheDetail() throws Exception {
        try { StandInServer.start(); } catch (java.net.BindException e) { // another test JVM serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EtfFragment etf = new EtfFragment();
        Bundle args = new Bundle();
        args.putString("type", EtfFragment.QuoType.ETF.toString());
        etf.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, etf).commitNow();

        RecyclerView grid = etf.getMBinding().etfDetails;
        for (int i = 0; i < 1200 && grid.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, grid.getChildCount());
        View first = grid.getChildAt(0);
        assertTrue(first.getHeight() > 0);
        assertEquals("TRACKER FUND", ((TextView) first.findViewById(R.id.etf_item_name)).getText().toString());
        assertEquals("+0.28%", ((TextView) first.findViewById(R.id.etf_item_percent)).getText().toString());

        // the broad-market label's list below the grid shows its rows
        RecyclerView broad = null;
        for (int i = 0; i < 1200 && (broad == null || broad.getChildCount() == 0); i++) {
            for (Fragment page : etf.getChildFragmentManager().getFragments()) {
                if (broad == null && page instanceof EtfListFragment && page.getView() != null) {
                    broad = page.getView().findViewById(R.id.etf_list);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the broad-market list has no rows on screen", broad.getChildCount() > 0 && broad.getChildAt(0).getHeight() > 0);
        // the label rows above it wrap their content, so it is on the screen
        assertTrue(broad.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // its footer, which opens the full list, says so
        View footer = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) broad.getAdapter()).getFooterLayout();
        TextView word = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) footer).getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(com.valbetor.android.valbetor.R.string.view_more), word.getText().toString());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        assertEquals("com.braritor.quotes.detail.EthStockDetailActivity", detail.getComponent().getClassName());
    }
}
