package app.chart.indicator2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.chart.model.CandleData;
import app.chart.render.ChartRender;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every K-line sub chart that the tech view can pick (MACD, KDJ, DMA, RSI, DMI, CR, VR, WR, OBV,
 * volume, AMO, BRAR) builds its lines from the saved colours and writes a legend for a candle.
 */
@RunWith(RobolectricTestRunner.class)
public class SubChartLegendTest {

    private static CandleData candle() {
        Map<String, Object> values = new HashMap<>();
        return (CandleData) Proxy.newProxyInstance(CandleData.class.getClassLoader(), new Class<?>[]{CandleData.class},
                (proxy, m, args) -> {
                    String n = m.getName();
                    if (m.getReturnType() == float.class) return 10f;
                    if (m.getReturnType() == double.class) return 100.0;
                    if (m.getReturnType() == long.class) return 1_600_000_000_000L;
                    if (n.startsWith("set")) { values.put(n.substring(3), args[0]); return null; }
                    if (n.startsWith("get")) return values.get(n.substring(3));
                    return null;
                });
    }

    @Test
    public void everySubChartBuildsAndLabelsACandle() {
        Context context = RuntimeEnvironment.getApplication();
        List<ChartRender<CandleData>> charts = Arrays.asList(
                new MacdIndicator(), new KdjIndicator(), new DmaIndicator(), new RsiRenderer(),
                new DifMaIndicator(), new CrIndicator(), new VrRenderer(), new WrIndicator(),
                new ObvIndicator(), new VolumeIndicator(context, true), new AmoIndicator(context, true),
                new ArBrIndicator());
        CandleData day = candle();
        for (ChartRender<CandleData> chart : charts) {
            CharSequence legend = chart.getLabel(day);
            assertNotNull(chart.getClass().getSimpleName(), legend);
            assertTrue(chart.getClass().getSimpleName() + ": " + legend, legend.length() > 0);
        }
    }
}
