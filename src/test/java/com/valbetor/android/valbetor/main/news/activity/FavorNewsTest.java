package com.valbetor.android.valbetor.main.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.news.entity.FavorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The news collection (me tab): a favourite deleted stays gone when the list opens again, for that user only. */
@RunWith(RobolectricTestRunner.class)
public class FavorNewsTest {

    @Test
    public void deletedFavouriteStaysGoneForThatUserOnly() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-20003"); // Amy Ho: no other test touches her favourites
        FavorNewsActivity screen = open();
        assertEquals(2, items(screen).getCount());

        // Edit: the delete bar shows its off picture until a row is ticked
        screen.findViewById(R.id.btn_right_txt).performClick();
        assertEquals(R.drawable.news_delect_off,
                shadowOf(((ImageView) screen.findViewById(R.id.favor_delete_img)).getDrawable()).getCreatedFromResId());
        ListView list = screen.findViewById(R.id.favor_listview);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.item_title);
            row = title != null && "Index futures open higher".equals(((TextView) title).getText().toString()) ? list.getChildAt(i) : row;
        }
        row.findViewById(R.id.item_check).performClick();
        screen.findViewById(R.id.favor_bottomview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del).performClick();
        waitFor(() -> items(screen).getCount() == 1);

        FavorNewsActivity again = open();
        assertEquals(1, items(again).getCount());
        assertEquals("Central bank holds rates", ((FavorEntity) items(again).getItem(0)).getTitle());

        app.setSessionId("standin-session-20004"); // Ben Ng keeps both
        assertEquals(2, items(open()).getCount());
    }

    private static FavorNewsActivity open() throws Exception {
        FavorNewsActivity screen = Robolectric.buildActivity(FavorNewsActivity.class).setup().get();
        waitFor(() -> items(screen).getCount() > 0);
        return screen;
    }

    private static android.widget.ListAdapter items(FavorNewsActivity screen) {
        return ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.favor_listview)).getAdapter()).getWrappedAdapter();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
