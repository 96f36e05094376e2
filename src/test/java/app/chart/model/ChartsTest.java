package app.chart.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.chart.data.MacdValue;
import app.chart.indicator.ChartConfigHolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Charts: K-line candles go into the chart's data set (TaskScheduler, as the K-line fragment
 * feeds it: appended, and the day's bar replaced), the data set computes the indicators, and an
 * indicator parameter from the settings (ChartConfig) is what the next data set computes with.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private final Integer[] savedMacd = ChartConfigHolder.INSTANCE.getConfig().macdParams;

    @After
    public void restore() {
        ChartConfigHolder.INSTANCE.getConfig().macdParams = savedMacd;
    }

    /** A candle whose price fields are fixed and whose indicator values are kept by name. */
    private static CandleData candle(long time, float close) {
        Map<String, Object> values = new HashMap<>();
        return (CandleData) Proxy.newProxyInstance(CandleData.class.getClassLoader(), new Class<?>[]{CandleData.class},
                (proxy, m, args) -> {
                    String n = m.getName();
                    switch (n) {
                        case "iTime": return time;
                        case "iClose": case "iOpen": case "iLast": return close;
                        case "iHigh": return close + 1f;
                        case "iLow": return close - 1f;
                        case "iVolume": case "iTurnover": return 1000.0;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "candle" + time;
                        default:
                            if (n.startsWith("set")) { values.put(n.substring(3), args[0]); return null; }
                            if (n.startsWith("get")) return values.get(n.substring(3));
                            return null;
                    }
                });
    }

    private static List<CandleData> rising(int count) {
        List<CandleData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(candle(1_600_000_000_000L + i * 86_400_000L, 10f + i));
        return list;
    }

    private static MacdValue waitForMacd(CandleData last) throws InterruptedException {
        for (int i = 0; i < 1200 && last.getMacd() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return last.getMacd();
    }

    @Test
    public void klineDataComputesIndicatorsWithTheSavedParameters() throws Exception {
        ChartConfigHolder.INSTANCE.getConfig().macdParams = new Integer[]{12, 26, 9};
        TaskScheduler kline = new TaskScheduler();
        List<CandleData> days = rising(40);
        kline.appendItems(days);

        MacdValue last = waitForMacd(days.get(39));
        assertNotNull("MACD of the last day", last);
        assertEquals(40, kline.getCount());
        // A steadily rising close keeps the fast EMA above the slow one.
        assertTrue(last.dif > 0);
        assertEquals(2 * (last.dif - last.dea), last.macd, 1e-9);
        // Day 1 follows EMA = (prev*(n-1) + 2*close)/(n+1) with the saved short period 12.
        assertEquals((10.0 * 11 + 2 * 11.0) / 13, days.get(1).getMacd().ema12, 1e-6);
        // The day's last bar, replaced as the ticker replaces it, gets its indicators too.
        CandleData today = candle(days.get(39).iTime(), 49.5f);
        kline.replaceItem(39, today);
        assertNotNull("MACD of the replaced day", waitForMacd(today));

        // The settings save a new short period; the next K-line data set computes with it.
        ChartConfigHolder.INSTANCE.getConfig().macdParams = new Integer[]{5, 26, 9};
        TaskScheduler week = new TaskScheduler();
        List<CandleData> weeks = rising(30);
        week.appendItems(weeks);
        assertNotNull(waitForMacd(weeks.get(29)));
        assertEquals((10.0 * 4 + 2 * 11.0) / 6, weeks.get(1).getMacd().ema12, 1e-6);

        // The K-line sub chart's MACD legend shows the saved periods and the computed values.
        MacdValue w = weeks.get(29).getMacd();
        String legend = String.valueOf(new app.chart.indicator2.MacdIndicator().getLabel(weeks.get(29)));
        assertTrue(legend, legend.startsWith("(5,26,9)  DIF:" + new java.text.DecimalFormat("0.000").format(w.dif)));
        assertTrue(legend, legend.contains("MACD:" + new java.text.DecimalFormat("0.000").format(w.macd)));
    }
}
