package com.valbetor.android.valbetor.main.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.main_page.adapter.NewsListAdapter;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.market.root.activity.NewsDetailActivity;
import com.valbetor.android.valbetor.main.news.activity.NewsTopicDetailActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.fragment.NewsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The news tab loads its pages from the news server; a headline opens the news detail; a news detail lists its stocks and a topic's news pages on. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsTabShowsHeadlinesAnd7x24AndOpensTheDetail() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.menu_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment3 news = (NewsFragment3) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment3).findFirst().get();

        ViewPager pager = news.getView().findViewById(R.id.news_tab_view_pager);
        assertEquals(5, pager.getAdapter().getCount());

        RecyclerView fast = (RecyclerView) ((News7X24Fragment) news.getChildFragmentManager().getFragments().get(3))
                .getView().findViewById(R.id.optional_news_recyclerview);
        // two flashes and the footer row
        waitFor(() -> fast.getAdapter().getItemCount() == 3);

        TopRatedNewsFragment top = (TopRatedNewsFragment) news.getChildFragmentManager().getFragments().get(0);
        ListView list = findList(top.getView());
        waitFor(() -> list.getAdapter().getCount() >= 3); // the header, two headlines (and the topics row)
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertTrue(detail.getDataString() + " " + detail.getExtras(), String.valueOf(detail.getExtras()).contains("newid=1002"));
    }

    /** A tap on the topics row spliced among the headlines opens no headline, and the tab stays. */
    @Test
    public void tapOnTheTopicsRowOpensNoHeadline() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.menu_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment3 news = (NewsFragment3) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment3).findFirst().get();
        TopRatedNewsFragment top = (TopRatedNewsFragment) news.getChildFragmentManager().getFragments().get(0);
        ListView list = findList(top.getView());
        // the header, two headlines and the topics row after them
        waitFor(() -> list.getAdapter().getCount() > 3 && list.getAdapter().getItem(3) instanceof java.util.List);

        list.performItemClick(null, 3, 3);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void headlineWithoutTitleShowsNoTitle() {
        NewsListAdapter adapter = new NewsListAdapter(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        NewsInfoVo headline = new NewsInfoVo();
        headline.setMedia("Daily");
        adapter.setItems(new java.util.ArrayList<>(java.util.Collections.singletonList(headline)));
        View row = adapter.getView(0, null, null);
        assertEquals("", ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString());
    }

    /** A link on a news web page to another page of its server opens in place; one to another site opens in the browser. */
    @Test
    public void newsWebPageOpensOtherSitesInTheBrowser() {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                NewsFragment2.newInstance(APIConfig.buildNewsUrl("/#/information/news"))).commitNow();
        WebView web = host.findViewById(R.id.webview);
        String guruClub = APIConfig.buildNewsUrl("/#/information/guru-club");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, guruClub);
        assertEquals(guruClub, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/market-news.html");
        assertEquals(guruClub, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/market-news.html", browser.getDataString());
    }

    /** A news detail whose article names stocks lists them in its related stocks row. */
    @Test
    public void newsDetailListsItsRelatedStocks() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/Service/Interact", (method, path, params, body) -> "{\"IsSuccess\":true,\"Data\":{\"NewTitle\":\"Results day\","
                + "\"NewContent\":\"Profits rose.\",\"ListStock\":[{\"SimplifiedName\":\"TENCENT\"}]}}");
        try {
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_id", 7L)).setup().get();
            android.view.ViewGroup stocks = detail.findViewById(R.id.relative_stks);
            waitFor(() -> stocks.getChildCount() == 2); // the row's label and the stock
            assertEquals("TENCENT", ((android.widget.TextView) stocks.getChildAt(1)).getText().toString());
        } finally {
            server.route("/Service/Interact", null);
        }
    }

    /** A hot topic's news list, scrolled to its end, adds the page older than its last row under the rows shown. */
    @Test
    public void topicNewsAddsTheNextPageAtTheEnd() throws Exception {
        StandInServer server = StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        StandInServer.Route firstPage = server.route("/mktinfo_api/fetch_news_topics", (method, path, params, body) ->
                !body.contains("2026-12-12 14:00:00") ? null : "{\"code\":0,\"result\":{\"topic\":{\"topicId\":51,\"title\":\"Rate decisions\"},"
                        + "\"data\":[{\"newsId\":4100,\"title\":\"BoE waits\",\"media\":\"Desk\",\"date\":\"2026-12-10 09:00:00\"}]}}");
        try {
            NewsTopicDetailActivity topic = Robolectric.buildActivity(NewsTopicDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewsTopicDetailActivity.class).putExtra("topicId", 51)).setup().get();
            RecyclerView list = topic.findViewById(R.id.news_topic_detail_rv);
            waitFor(() -> list.getAdapter().getItemCount() == 3); // Fed holds, ECB trims and the footer
            list.smoothScrollBy(0, 5000); // to the list's end, where the scroll settles
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            waitFor(() -> list.getAdapter().getItemCount() == 4);
        } finally {
            server.route("/mktinfo_api/fetch_news_topics", firstPage);
        }
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
