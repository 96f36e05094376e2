package com.valbetor.android.valbetor.main.main_page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.adviser.root.dialog.ChannelPrizeDialog;
import com.valbetor.android.valbetor.main.root.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The home page shows the server's banners, entries and pop-up, and a banner opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void homePageShowsBannersEntriesAndPopUp() throws Exception {
        StandInServer.start();
        ((JFApplication) RuntimeEnvironment.getApplication()).setSessionId("session-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pager = find(main.findViewById(R.id.banner), ViewPager.class);
        // two ads from the server, plus the banner's two loop pages
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChannelPrizeDialog);
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());

        main.findViewById(R.id.menu_main).performClick();
        RecyclerView entries = main.findViewById(R.id.main_page_menu);
        waitFor(() -> entries.getAdapter().getItemCount() == 4);

        // the menu tap reloads the banners in the background: tap the first ad once they are back
        Intent[] started = new Intent[1];
        waitFor(() -> {
            ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0] != null;
        });
        Intent web = started[0];
        assertEquals(JFNewWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.vendor.example/act/open.html?sessionId=session-1", web.getStringExtra("web_url"));
    }

    @Test
    public void openAccountEntryOpensTheOpeningPage() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo me = new com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo();
        me.setUserId(1001);
        app.setMyInfo(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView entries = main.findViewById(R.id.main_page_menu);
        waitFor(() -> entries.getAdapter().getItemCount() == 4);

        // the server's first entry is the open-account one
        RecyclerView.ViewHolder row = entries.getAdapter().createViewHolder(entries, 0);
        entries.getAdapter().bindViewHolder(row, 0);
        assertEquals(main.getString(R.string.menu_page_open_account_label),
                ((android.widget.TextView) row.itemView.findViewById(R.id.menu_title)).getText().toString());
        row.itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(com.valbetor.openmodule.webview.JFWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("web_url").contains("/valbetor/open-account/index.html"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
