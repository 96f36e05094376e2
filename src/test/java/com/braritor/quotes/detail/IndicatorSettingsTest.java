package com.braritor.quotes.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.indicator.ChartConfig;
import app.chart.indicator.ChartConfigHolder;
import app.ui.SpHelper;

import com.braritor.quotes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Indicator settings: the MACD settings (KLINE_TECH_TYPE 2) edit the chart config's periods and save it
 * under sp_data/KLINE_CONFIG; an emptied period (a harmless mistake) falls back to its default.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorSettingsTest {

    private final Integer[] saved = ChartConfigHolder.INSTANCE.getConfig().macdParams;

    @After
    public void restore() {
        ChartConfigHolder.INSTANCE.getConfig().macdParams = saved;
    }

    @Test
    public void macdShortPeriodIsSavedAndAnEmptyOneFallsBackToItsDefault() {
        ChartConfigHolder.INSTANCE.getConfig().macdParams = new Integer[]{12, 26, 9};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EthCommonTechSettingActivity.class).putExtra("KLINE_TECH_TYPE", 2);
        EthCommonTechSettingActivity settings = Robolectric.buildActivity(EthCommonTechSettingActivity.class, intent).setup().get();
        RecyclerView calc = settings.findViewById(R.id.cal_tech_list);
        shadowOf(Looper.getMainLooper()).idle();
        calc.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        calc.layout(0, 0, 320, 600);
        EditText shortPeriod = calc.getChildAt(0).findViewById(R.id.value);
        assertEquals("12", shortPeriod.getText().toString());

        shortPeriod.setText("5");
        assertEquals(5, (int) ChartConfigHolder.INSTANCE.getConfig().macdParams[0]);
        ChartConfig stored = SpHelper.getObject(RuntimeEnvironment.getApplication(), "sp_data", "KLINE_CONFIG", ChartConfig.class);
        assertEquals(5, (int) stored.macdParams[0]);
        assertEquals(26, (int) stored.macdParams[1]);

        shortPeriod.setText("");
        assertEquals("12", shortPeriod.getText().toString());
        assertEquals(12, (int) ChartConfigHolder.INSTANCE.getConfig().macdParams[0]);
    }

    @Test
    public void theKlineSettingsRowOfMacdOpensItsOwnSettings() {
        // the K-line's indicator icon opens this list (route /ethQua/stockKLineIndicator); MACD (2) is a sub chart's row
        EthStockKlineSettingActivity list = Robolectric.buildActivity(EthStockKlineSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EthStockKlineSettingActivity.class)).setup().get();
        RecyclerView sub = list.findViewById(R.id.sub_tech_list);
        int macd = java.util.Arrays.asList(ChartConfigHolder.INSTANCE.getConfig().labelOptions).indexOf(2);
        shadowOf(Looper.getMainLooper()).idle();
        sub.scrollToPosition(macd);
        sub.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        sub.layout(0, 0, 320, 600);
        sub.findViewHolderForAdapterPosition(macd).itemView.findViewById(R.id.tech_setting).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EthCommonTechSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("KLINE_TECH_TYPE", -1));
    }
}
