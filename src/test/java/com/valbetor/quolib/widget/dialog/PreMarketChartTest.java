package com.valbetor.quolib.widget.dialog;

import static com.valbetor.quolib.QuoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetor.quolib.QuoTestSupport;
import com.valbetor.quolib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The time-sharing chart of a US stock's pre-market session (opened from the US quote
 * header): the minutes load into the chart, and the cross line reads out the minute under it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreMarketChartTest {

    @Test
    public void minutesLoadIntoTheChartAndTheCrossLineReadsThemOut() throws Exception {
        QuoTestSupport.signedInWithServer();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View anchor = host.getWindow().getDecorView();
        PreMarketDialog dialog = new PreMarketDialog(host, "AAPL.US", "230.90", 0,
                host.getString(R.string.quo_us_before_label));
        dialog.show(anchor);
        ViewSwitcher switcher = dialog.getContentView().findViewById(R.id.switcher_view);
        waitFor(() -> switcher.getDisplayedChild() == 1);
        assertEquals(1, switcher.getDisplayedChild());

        dialog.onCrossLineMove(3, 3, 10f, 10f);
        TextView price = dialog.getContentView().findViewById(R.id.price);
        TextView pct = dialog.getContentView().findViewById(R.id.pct);
        View readout = dialog.getContentView().findViewById(R.id.title_time_sharing_area);
        assertEquals(View.VISIBLE, readout.getVisibility());
        // AAPL's pre-market line runs from its previous close (226.80) to its open (226.50), within 0.2% of
        // them (the minutes drawn for the day): its fourth point, a fraction of a percent from the close
        assertEquals(226.80, Double.parseDouble(price.getText().toString()), 0.5);
        assertTrue(pct.getText().toString(), pct.getText().toString().matches("[+-]?0\\.\\d\\d%"));

        dialog.onCrossLineDismiss();
        assertEquals(View.INVISIBLE, readout.getVisibility());
    }
}
