package com.valbetor.android.valbetor.main.adviser.root.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.vo.Advertisement;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.EditViewPointActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointListActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.RecommendedAdviserPagerAdapter;
import com.valbetor.android.valbetor.main.adviser.root.dialog.QARateDialog;
import com.valbetor.android.valbetor.main.adviser.root.fragment.MyFansListFragment;
import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.fragment.AdviserBestViewPointFragment2;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.main.adviser.root.widget.MainAnswerView;
import com.valbetor.android.valbetor.main.adviser.root.widget.RecommendedAdviserView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.fragment.BestViewPointFragment2;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The adviser square lists the advisers' viewpoints; a viewpoint opens its detail with its comments; the menu opens the hot advisers and My services, whose My fans row opens the fans: the user's own. */
@RunWith(RobolectricTestRunner.class)
public class AdviserTest {

    @Test
    public void squareListsViewpointsAndOpensTheDetail() throws Exception {
        StandInServer server = StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");

        // opened from the friends list's adviser entry
        AdviserActivity3 square = Robolectric.buildActivity(AdviserActivity3.class).setup().get();
        View best = square.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BestViewPointFragment2).findFirst().get().getView();
        RecyclerView list = best.findViewById(R.id.best_view_point_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        waitFor(() -> adapter.getItemCount() >= 2);
        View first = null;
        for (int i = 0; i < adapter.getItemCount() && first == null; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            first = holder.itemView.findViewById(R.id.view_point_ll);
        }
        first.performClick();
        Intent detailIntent = shadowOf(square).getNextStartedActivity();
        assertEquals(ViewPointDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(6002L, detailIntent.getLongExtra("extra_viewpoint_id", 0));

        // the menu button and its pop-up's rows are big enough for a finger; the hot advisers row opens them
        View fab = square.findViewById(R.id.adviser_fab);
        assertTrue(fab.getWidth() >= 12 && fab.getHeight() >= 12);
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View hot = menu.findViewById(R.id.fab_hot_adviser);
        assertTrue(hot.getWidth() >= 12 && hot.getHeight() >= 12);
        hot.performClick();
        assertEquals(AttentionActivity.class.getName(), shadowOf(square).getNextStartedActivity().getComponent().getClassName());

        // My services opens (its ad slot is the web view the code casts to); its My fans row has a finger's size and opens the fans
        menu.findViewById(R.id.fab_my_service).performClick();
        Intent serviceIntent = shadowOf(square).getNextStartedActivity();
        assertEquals(AdviserServiceActivity.class.getName(), serviceIntent.getComponent().getClassName());
        AdviserServiceActivity service = Robolectric.buildActivity(AdviserServiceActivity.class, serviceIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View myFans = service.findViewById(R.id.my_fans);
        assertTrue(myFans.getWidth() >= 12 && myFans.getHeight() >= 12);
        myFans.performClick();
        assertEquals(MyFansListActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        ViewPointDetailActivity detail = Robolectric.buildActivity(ViewPointDetailActivity.class, detailIntent).setup().get();
        ListView comments = findList(detail.getWindow().getDecorView());
        // the viewpoint's comment from the data file (a test before this one may have added more)
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount()
                - comments.getHeaderViewsCount() - comments.getFooterViewsCount() >= 1);
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("/adviser/fetch_viewpoint_detail")));
    }

    /** My services' Viewpoint list and My adviser list show their rows (each list inside its pull to refresh). */
    @Test
    public void myServicesListsViewpointsAndAdvisers() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo lee = new JFUserInfoVo();
        lee.setUserId(8L); // the data file's writer of two viewpoints
        app.setMyInfo(lee);
        AdviserServiceActivity service = Robolectric.buildActivity(AdviserServiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        service.findViewById(R.id.viewpoint_ll).performClick();
        Intent points = shadowOf(service).getNextStartedActivity();
        assertEquals(ViewPointListActivity.class.getName(), points.getComponent().getClassName());
        ListView pointList = Robolectric.buildActivity(ViewPointListActivity.class, points).setup().get().findViewById(R.id.viewpoint_list);
        // the header, then the viewpoints laid out as rows
        waitFor(() -> pointList.getChildCount() >= 2 && pointList.getChildAt(1).getHeight() > 0);

        service.findViewById(R.id.my_adviser).performClick();
        Intent advisers = shadowOf(service).getNextStartedActivity();
        ListView adviserList = Robolectric.buildActivity(MyAdviserListActivity.class, advisers).setup().get().findViewById(R.id.my_adviser_list);
        // the adviser the user follows (Adviser Wong; a test before this one may have followed more)
        waitFor(() -> adviserList.getChildCount() >= 1 && adviserList.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void myFansAreTheUsersOwn() throws Exception {
        StandInServer.start();
        // Adviser Wong's session: the first user follows him (the recommended list marks him followed); the data file's fans are the first user's
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("standin-session-22");
        MyFansListActivity fans = Robolectric.buildActivity(MyFansListActivity.class).setup().get();
        java.util.function.Supplier<MyFansListFragment> list = () -> (MyFansListFragment) fans.getSupportFragmentManager().findFragmentByTag("getMyFansList");
        waitFor(() -> list.get() != null && list.get().hasCustomers());
        android.widget.Adapter rows = ReflectionHelpers.getField(list.get(), "adapter");
        // by user id: a test before this one may have renamed the first user
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((CustomerVo) rows.getItem(i)).userId);
        }
        assertTrue(ids.toString(), ids.contains(10001L) && !ids.contains(9L) && !ids.contains(8L)); // the first user, not Kim or Lee
    }

    /** A reason list without the free-text "other" (key 99) still opens, and a reason can be picked. */
    @Test
    public void unsatisfyReasonsWithoutOtherOpen() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.getAppConfig().setQuestionUnsatisfyType("{\"1\":\"Too short\",\"2\":\"Off topic\"}");
        Intent intent = new Intent(app, QAUnsatisfyReasonActivity.class).putExtra("qid", 7101L).putExtra("aid", 1L);
        QAUnsatisfyReasonActivity reasons = Robolectric.buildActivity(QAUnsatisfyReasonActivity.class, intent).setup().get();
        ViewGroup rows = reasons.findViewById(R.id.qa_unsatisfy_reason_layout);
        rows.getChildAt(1).performClick();
        assertTrue(!reasons.isFinishing() && rows.getChildCount() == 4);
    }

    /** The hot advisers' search header is the list's first row: a tap on it opens no adviser. */
    @Test
    public void hotAdvisersHeaderTapOpensNothing() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        AttentionActivity hot = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        ListView list = hot.findViewById(R.id.recommend_listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        assertNull(shadowOf(hot).getNextStartedActivity());
    }

    /** The square's banner ad tells its page who the user is only when the ad is one of the app's own pages. */
    @Test
    public void bannerAdIsToldTheSessionOnlyOnTheAppsOwnPage() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        AdviserActivity3 square = Robolectric.buildActivity(AdviserActivity3.class).setup().get();
        WebView banner = ReflectionHelpers.getField(square, "adWebView");
        AdviserActivity3.JsInterface page = (AdviserActivity3.JsInterface) shadowOf(banner).getJavascriptInterface("JFClient");

        square.onEventMainThread(bannerAd(801, "https://m.vendor.example/act/open.html"));
        assertEquals("https://m.vendor.example/act/open.html", shadowOf(banner).getLastLoadedUrl());
        assertEquals("", page.getSessionId());
        assertEquals("", page.getDeviceInfo());

        String own = APIConfig.buildNewsUrl("/webstatic/activesCenter/index.html");
        square.onEventMainThread(bannerAd(802, own));
        assertEquals(own, shadowOf(banner).getLastLoadedUrl());
        assertEquals("session-1", page.getSessionId());
    }

    /** The post editor's camera is handed the photo's file as a content uri, which may leave the app. */
    @Test
    public void editorCameraGetsAContentUri() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditViewPointActivity editor = Robolectric.buildActivity(EditViewPointActivity.class).setup().get();
        editor.l();
        Uri output = shadowOf(editor).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
    }

    /** The advisers' viewpoints tab's retry, tapped on its empty tips, asks for the list again and its spinner stops. */
    @Test
    public void emptyTipsRetryReloadsTheAdvisersViewpoints() throws Exception {
        StandInServer server = StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        AdviserActivity3 square = Robolectric.buildActivity(AdviserActivity3.class).setup().get();
        AdviserBestViewPointFragment2 tab = (AdviserBestViewPointFragment2) square.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AdviserBestViewPointFragment2).findFirst().get();
        SwipeRefreshLayout spinner = ReflectionHelpers.getField(tab, "refreshLayout");
        java.util.function.LongSupplier asked = () -> server.requests().stream().filter(r -> r.endsWith("/adviser/fetch_my_viewpoint_list")).count();
        waitFor(() -> asked.getAsLong() >= 1);
        long before = asked.getAsLong();
        View.OnClickListener retry = (View.OnClickListener) ReflectionHelpers.callConstructor(
                Class.forName("com.valbetor.android.valbetor.main.adviser.viewPoint.fragment.EmptyTipsRetryListener"));
        ReflectionHelpers.setField(retry, "fragment", tab);
        retry.onClick(tab.getView().findViewById(R.id.empty_view));
        waitFor(() -> asked.getAsLong() > before && !spinner.isRefreshing());
    }

    /** My advisers' ask button starts the ask check and leaves the night reminder on. */
    @Test
    public void myAdvisersAskButtonStartsTheAskCheck() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        app.setMyInfo(me);
        Intent open = new Intent(app, MessageActivity.class).putExtra("page", 5);
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.ask_about_stock).performClick();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.endsWith("/adviser/square_ask_valid")));
        assertFalse(PrefUtils.getBoolean2(app, "sp_data", "no_remind_qa_night", false));
    }

    /** The endless pager of recommended advisers shows their views as its pages. */
    @Test
    public void recommendedAdviserPagerShowsTheAdvisers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendedAdviserView first = new RecommendedAdviserView(host);
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        pager.setAdapter(new RecommendedAdviserPagerAdapter(Arrays.asList(first, new RecommendedAdviserView(host))));
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertSame(pager, first.getParent());
    }

    /** The Q&A rate dialog shows over a screen; a tap on satisfied is told to its listener and closes it. */
    @Test
    public void rateDialogTellsTheChosenRating() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        QARateDialog rate = new QARateDialog(host, new QARateDialog.RateOptionListener() {
            public void onSatisfy() { heard.add("satisfy"); }
            public void onUnsatisfy() { heard.add("unsatisfy"); }
            public void onLeave() { heard.add("leave"); }
        }) { };
        rate.show();
        View satisfy = new View(host);
        satisfy.setId(R.id.dialog_qa_rate_satisfy);
        rate.onClick(satisfy);
        assertEquals(List.of("satisfy"), heard);
        assertFalse(rate.isShowing());
    }

    /** The square's answer view shows an answer as its cards (one answer twice, so they flip). */
    @Test
    public void squareAnswerViewShowsTheAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainAnswerView answers = new MainAnswerView(host) { };
        answers.setData(new ArrayList<>(List.of(new Gson().fromJson("{\"qId\":7101,\"aName\":\"Adviser Wong\"}", SquareIndexVo.Answer.class))));
        ViewFlipper cards = (ViewFlipper) answers.getChildAt(0);
        assertEquals(2, cards.getChildCount());
        assertEquals("Adviser Wong", ((TextView) cards.getChildAt(0).findViewById(R.id.answerer_name_tv)).getText().toString());
    }

    private static UserEvent bannerAd(long adId, String url) {
        Advertisement ad = new Advertisement();
        ad.adId = adId;
        ad.posCode = 1001;
        ad.url = url;
        UserEvent event = new UserEvent(309, 0);
        event.extraOne = ad;
        return event;
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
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
