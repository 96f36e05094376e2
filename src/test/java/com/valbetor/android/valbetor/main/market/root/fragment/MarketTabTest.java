package com.valbetor.android.valbetor.main.market.root.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.activity.TurboBullBearActivity;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;
import com.valbetor.android.valbetor.main.market.root.widget.HotDtlRefreshView;
import com.valbetor.android.valbetor.main.market.root.widget.MarketHotItem;
import com.valbetor.android.valbetor.main.root.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.server.StandInServer;

/** The market tab, first shown, reads the watchlist page's title with its edit icon; it lists the HK market's stocks, its search finds a stock, and both open the stock detail screen (a warrant's too); its hot sectors; the turbo screen's type pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    static void logIn() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        me.setNickname("Tester");
        app.setMyInfo(me);
    }

    /** The next screen that activity started, passing over the system's permission requests. */
    private static Intent nextScreen(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The Shenzhen connect page's full fetch: its own list comes, and loading ends once it has. */
    @Test
    public void szConnectFullFetchShowsItsListAndEndsLoading() throws Exception {
        StandInServer.start();
        logIn();
        List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.valbetor.android.valbetor.main.market.root.view.IMarketQuotationView view =
                (com.valbetor.android.valbetor.main.market.root.view.IMarketQuotationView) java.lang.reflect.Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class<?>[]{com.valbetor.android.valbetor.main.market.root.view.IMarketQuotationView.class},
                        (proxy, method, args) -> {
                            calls.add(method.getName());
                            return null;
                        });
        new com.valbetor.android.valbetor.main.market.root.presenter.MarketQuotationPresenter(
                RuntimeEnvironment.getApplication(), view, "SGT").fetchMarketIndex(true, 0);
        waitUntil(() -> calls.contains("hideLoading") || calls.contains("showLoading") || calls.contains("showError"));
        assertTrue(calls.toString(), calls.contains("showGainers"));
        assertTrue(calls.toString(), calls.contains("hideLoading"));
        assertFalse(calls.toString(), calls.contains("showLoading"));
    }

    @Test
    public void hkListAndSearchOpenStockDetail() throws Exception {
        StandInServer.start();
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchToTab(1);
        ShadowLooper.idleMainLooper();
        // shown first, the bar reads the watchlist page's title and shows its edit icon
        assertEquals(main.getString(R.string.market_head_title, "自选"),
                ((TextView) main.headNaviBar.findViewById(R.id.head_center)).getText().toString());
        assertTrue(main.headNaviBar.findViewById(R.id.menu_more).isShown());

        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("tag_market");
        ViewPager pager = market.getView().findViewById(R.id.market_view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        ListInScrollView mainBoard = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.main_stk_list);
        waitUntil(() -> mainBoard.getChildCount() == 8);
        assertEquals(8, mainBoard.getChildCount());
        // the list stands under its title, which says what it is
        assertEquals(main.getString(R.string.quo_stk_hk_main_list_title),
                ((TextView) ((ViewGroup) mainBoard.getParent()).findViewById(R.id.main_stk_title)).getText().toString());
        ((ViewGroup) mainBoard.getChildAt(7)).getChildAt(0).performClick();
        Intent detail = nextScreen(main);
        assertEquals(StockDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("00005.HK", detail.getStringExtra("asset_id"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the title bar drops clicks within 500 ms of start
        main.findViewById(R.id.menu_extra).performClick();
        Intent searchIntent = nextScreen(main);
        assertEquals(OptionSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        OptionSearchActivity search = Robolectric.buildActivity(OptionSearchActivity.class, searchIntent).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("TENCENT");
        for (int i = 0; i < 5; i++) { // the search-as-you-type answer from the local stock list comes first
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.global_search_list_view);
        waitUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(StockDetailFragmentActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("00700.HK", found.getStringExtra("asset_id"));
        edit.setText(" ");
        assertEquals(0, ((ViewSwitcher) search.findViewById(R.id.view_switcher)).getDisplayedChild());

        StockDetailFragmentActivity stock = Robolectric.buildActivity(StockDetailFragmentActivity.class, found).setup().get();
        assertFalse(stock.isFinishing());
        // the name on top, the content in the scroll view between it and the bottom bar
        View title = stock.findViewById(R.id.stock_detial_pager_fragment_navbar_center_title);
        View scroll = stock.findViewById(R.id.scroll_view);
        waitUntil(() -> scroll.getHeight() > 0);
        assertTrue(title.getBottom() <= ((View) scroll.getParent()).getTop() && scroll.getHeight() > 0);
        assertTrue(scroll.findViewById(R.id.stock_detial_pager_fragment_scrollview_rootview) != null);

        // a warrant's detail, as the turbo screen's row opens it, shows its warrants' sort headers
        Intent warrant = new Intent(main, StockDetailFragmentActivity.class).putExtra("asset_id", "67891.HK")
                .putExtra("stk_name", "HS#HSI @EP2612B").putExtra("stk_type", 92);
        StockDetailFragmentActivity turbo = Robolectric.buildActivity(StockDetailFragmentActivity.class, warrant).setup().get();
        waitUntil(() -> turbo.findViewById(R.id.turbo_price) != null);
        assertFalse(turbo.isFinishing());
        assertEquals(View.VISIBLE, turbo.findViewById(R.id.turbo_price).getVisibility());
        // its information tabs have a height, and the capital tab (chosen first) shows only the capital panel
        assertTrue(turbo.findViewById(R.id.info_tab).getHeight() > 0);
        ViewGroup categories = turbo.findViewById(R.id.category_switcher);
        assertEquals(View.GONE, categories.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, categories.getChildAt(2).getVisibility());
    }

    /** The search screen opened with a keyword (a search result's "view more" row) shows that keyword's results page. */
    @Test
    public void searchOpenedWithAKeywordShowsItsResults() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionSearchActivity.class).putExtra("search_key", "TENCENT");
        OptionSearchActivity search = Robolectric.buildActivity(OptionSearchActivity.class, intent).setup().get();

        assertEquals("TENCENT", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(1, ((ViewSwitcher) search.findViewById(R.id.view_switcher)).getDisplayedChild());
    }

    /** The turbo screen's CBBC type pop-up: its rows are as wide as the pop-up, and 牛证 leaves the bull CBBC only. */
    @Test
    public void turboTypePopFiltersTheCbbcs() throws Exception {
        StandInServer.start();
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurboBullBearActivity.class)
                .putExtra("type", 2).putExtra("assetId", "HSI.IDX.HK");
        TurboBullBearActivity turbo = Robolectric.buildActivity(TurboBullBearActivity.class, intent).setup().get();
        ListView list = ((TurboFragment) turbo.getSupportFragmentManager().findFragmentById(R.id.turbo_dtl_fragment))
                .getRefreshView().getListview();
        waitUntil(() -> codes(list).size() == 2);
        assertEquals("[12345.HK, 54321.HK]", String.valueOf(codes(list).stream().sorted().collect(Collectors.toList())));
        turbo.findViewById(R.id.turbo_direction).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<View> found = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, "牛证（做多）", View.FIND_VIEWS_WITH_TEXT);
        View row = (View) found.get(0).getParent();
        assertTrue(row.getWidth() > 0 && row.getWidth() == ((View) row.getParent()).getWidth());
        row.performClick();
        waitUntil(() -> codes(list).size() == 1);
        assertEquals("[12345.HK]", String.valueOf(codes(list)));
    }

    private static List<String> codes(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TurboVo.Derivative) {
                out.add(((TurboVo.Derivative) list.getAdapter().getItem(i)).getDvtCode());
            }
        }
        return out;
    }

    private static View findRow(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findRow(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean anyText(View view, int id, String text) {
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (anyText(((ViewGroup) view).getChildAt(i), id, text)) {
                return true;
            }
        }
        return false;
    }

    /** The US page's hot sectors leave out their leading stock; a sector's rows read its stocks' market values. */
    @Test
    public void hotSectorsShowTheirFigures() throws Exception {
        StandInServer.start();
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchToTab(1);
        ShadowLooper.idleMainLooper();
        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("tag_market");
        ViewPager pager = market.getView().findViewById(R.id.market_view_pager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View us = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        MarketHotItem sector = (MarketHotItem) findRow(us, MarketHotItem.class);
        TextView sectorName = sector.findViewById(R.id.cct_name);
        waitUntil(() -> sectorName.getText().length() > 0);
        assertTrue(sectorName.isShown());
        assertFalse(sector.findViewById(R.id.stk_name).isShown());
        // the page's lists stand in its scrolling column, each as tall as its rows
        ListInScrollView hot = us.findViewById(R.id.hot_list);
        waitUntil(() -> hot.getChildCount() > 0 && hot.getChildAt(0).getHeight() > 0);
        assertTrue(hot.getHeight() >= hot.getChildCount() * hot.getChildAt(0).getHeight());
        // a stock's row is one line: its name, then its price, then its change
        View row = hot.getChildAt(0);
        View name = row.findViewById(R.id.stock_name), price = row.findViewById(R.id.stk_price), change = row.findViewById(R.id.stk_change_pct);
        int[] n = new int[2], p = new int[2], c = new int[2];
        name.getLocationInWindow(n);
        price.getLocationInWindow(p);
        change.getLocationInWindow(c);
        assertTrue(p[1] < n[1] + name.getHeight() && n[0] + name.getWidth() <= p[0] + 1 && p[0] + price.getWidth() <= c[0] + 1);

        HotDetailActivity.startWithMarket(main, "HK_BANKS", "HK", "indu");
        HotDetailActivity banks = Robolectric.buildActivity(HotDetailActivity.class, nextScreen(main)).setup().get();
        View rows = banks.getWindow().getDecorView();
        // CCB: 6.12 a share, 250,000,000,000 shares
        waitUntil(() -> anyText(rows, R.id.stk_value, "1.53万亿"));
        assertTrue(anyText(rows, R.id.stk_value, "1.53万亿"));
        // the sector's name stands as the title within the header bar's height
        TextView title = banks.findViewById(R.id.head_center);
        assertTrue(title.getHeight() >= title.getLineHeight() && title.getBottom() <= banks.headNaviBar.getHeight());
    }

    /** A sector's detail sorts its stocks by the column tapped: BANKS by market value, the biggest first, then the smallest. */
    @Test
    public void sectorDetailSortsByTheColumnTapped() throws Exception {
        StandInServer.start();
        logIn();
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        HotDetailActivity.startWithMarket(from, "HK_BANKS", "HK", "indu");
        HotDetailActivity banks = Robolectric.buildActivity(HotDetailActivity.class, nextScreen(from)).setup().get();
        HotDtlRefreshView list = (HotDtlRefreshView) findRow(banks.getWindow().getDecorView(), HotDtlRefreshView.class);
        waitUntil(() -> firstStock(list).equals("00939.HK")); // by change ratio: CCB +1.32%
        assertEquals("00939.HK", firstStock(list));
        // the stock and news tabs and the column heads read their words
        assertEquals(banks.getString(R.string.stock_news_label), ((TextView) list.findViewById(R.id.tab_switcher_right)).getText().toString());
        assertEquals(banks.getString(R.string.hot_cct_stk), ((TextView) banks.findViewById(R.id.pin_head).findViewById(R.id.tab_switcher_left)).getText().toString());
        assertEquals(banks.getString(R.string.quo_zdf), ((TextView) list.findViewById(R.id.txt_change)).getText().toString());
        View value = banks.findViewById(R.id.pin_head).findViewById(R.id.txt_value); // the pinned column header
        value.performClick();
        waitUntil(() -> firstStock(list).equals("01398.HK")); // ICBC 1.85万亿
        assertEquals("01398.HK", firstStock(list));
        value.performClick();
        waitUntil(() -> firstStock(list).equals("00939.HK")); // CCB 1.53万亿
        assertEquals("00939.HK", firstStock(list));
    }

    /**
     * A sector's news tab lists the news of its stocks, newest first: LIQUOR's Wuliangye (13 December), then Moutai (the 12th);
     * the A-share BANKS' lists Ping An Bank's alone, not the HK BANKS' HSBC.
     */
    @Test
    public void sectorNewsTabListsItsStocksNews() throws Exception {
        StandInServer.start();
        logIn();
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        HotDetailActivity.startWithMarket(from, "A_LIQUOR", "HSG", "indu");
        HotDetailActivity liquor = Robolectric.buildActivity(HotDetailActivity.class, nextScreen(from)).setup().get();
        HotDtlRefreshView list = (HotDtlRefreshView) findRow(liquor.getWindow().getDecorView(), HotDtlRefreshView.class);
        ((android.widget.RadioButton) liquor.findViewById(R.id.pin_head).findViewById(R.id.tab_switcher_right)).setChecked(true);
        waitUntil(() -> list.getNewsAdapter().getCount() == 2);
        assertEquals("Wuliangye lifts its year-end shipments",
                ((com.valbetor.android.valbetor.main.market.root.model.JFNewsVo) list.getNewsAdapter().getItem(0)).getTitle());

        HotDetailActivity.startWithMarket(from, "A_BANKS", "HSG", "indu");
        HotDetailActivity banks = Robolectric.buildActivity(HotDetailActivity.class, nextScreen(from)).setup().get();
        HotDtlRefreshView news = (HotDtlRefreshView) findRow(banks.getWindow().getDecorView(), HotDtlRefreshView.class);
        ((android.widget.RadioButton) banks.findViewById(R.id.pin_head).findViewById(R.id.tab_switcher_right)).setChecked(true);
        waitUntil(() -> news.getNewsAdapter().getCount() > 0);
        assertEquals(1, news.getNewsAdapter().getCount());
        assertEquals("Ping An Bank trims its deposit rates",
                ((com.valbetor.android.valbetor.main.market.root.model.JFNewsVo) news.getNewsAdapter().getItem(0)).getTitle());
    }

    /** A sector's news row shows the news's source in the source view and its date in the time view. */
    @Test
    public void sectorNewsRowShowsItsSourceAndTime() throws Exception {
        StandInServer.start();
        logIn();
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        HotDetailActivity.startWithMarket(from, "A_LIQUOR", "HSG", "indu");
        HotDetailActivity liquor = Robolectric.buildActivity(HotDetailActivity.class, nextScreen(from)).setup().get();
        HotDtlRefreshView list = (HotDtlRefreshView) findRow(liquor.getWindow().getDecorView(), HotDtlRefreshView.class);
        ((android.widget.RadioButton) liquor.findViewById(R.id.pin_head).findViewById(R.id.tab_switcher_right)).setChecked(true);
        waitUntil(() -> list.getNewsAdapter().getCount() == 2);
        View row = list.getNewsAdapter().getView(0, null, new android.widget.FrameLayout(liquor));
        assertEquals("Stand-in Wire", ((TextView) row.findViewById(R.id.fintech_news_from)).getText().toString());
        assertEquals("2026-12-13 11:00", ((TextView) row.findViewById(R.id.fintech_news_time)).getText().toString());
    }

    /** The hot HK stocks' and the events' adapters draw their rows from the context they are given. */
    @Test
    public void hotHkAndEventAdaptersDrawTheirRows() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo section = new com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo();
        section.setSection(true);
        section.setSectionTitle("Gainers");
        com.valbetor.android.valbetor.main.market.root.adapter.HotStkHKAdapter hot =
                new com.valbetor.android.valbetor.main.market.root.adapter.HotStkHKAdapter(context) { };
        hot.setItems(java.util.Collections.singletonList(section));
        View row = hot.getView(0, null, new android.widget.FrameLayout(context));
        assertEquals("Gainers", ((TextView) row.findViewById(R.id.section)).getText().toString());
        com.valbetor.android.valbetor.main.market.root.model.JFCctEventRstVo event = new com.valbetor.android.valbetor.main.market.root.model.JFCctEventRstVo();
        event.setTitle("Results day");
        com.valbetor.android.valbetor.main.market.root.adapter.DiscoverEventAdapter events =
                new com.valbetor.android.valbetor.main.market.root.adapter.DiscoverEventAdapter(context) { };
        events.setItems(java.util.Collections.singletonList(event));
        row = events.getView(0, null, new android.widget.FrameLayout(context));
        assertEquals("Results day", ((TextView) row.findViewById(R.id.event_title)).getText().toString());
    }

    private static String firstStock(HotDtlRefreshView list) {
        java.util.List<?> stocks = list.getStkAdapter().getStocks();
        return stocks == null || stocks.isEmpty() ? "" : ((com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo) stocks.get(0)).getAssetId();
    }
}
