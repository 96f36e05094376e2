package app.chart.indicator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.chart.data.DoubleArrayWrapper;
import app.chart.data.DualValue;
import app.chart.indicator.ChartConfigHolder;
import app.chart.model.CandleData;
import app.chart.render.ChartRender;
import app.chart.render.CompositeRenderer;
import app.chart.render.DateLineRenderer;
import app.indicator.AmoMa;
import app.indicator.VolmaIndicator;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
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

    private final Integer[] savedVolMa = ChartConfigHolder.INSTANCE.getConfig().volMaParams;
    private final Integer[] savedAmoMa = ChartConfigHolder.INSTANCE.getConfig().amoMaParams;

    @After
    public void restore() {
        ChartConfigHolder.INSTANCE.getConfig().volMaParams = savedVolMa;
        ChartConfigHolder.INSTANCE.getConfig().amoMaParams = savedAmoMa;
        VolmaIndicator.INSTANCE.reloaded();
        AmoMa.INSTANCE.refresh();
    }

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
    /** The values the chart's MA_LINE_ lines plot for a candle, in key order. */
    @SuppressWarnings("unchecked")
    private static List<Float> maLines(CompositeRenderer<CandleData> chart, CandleData day) {
        List<Float> plotted = new ArrayList<>();
        chart.getRenderers().forEach((key, line) -> {
            if (key.startsWith("MA_LINE_")) plotted.add(((DateLineRenderer<CandleData>) line).getGetValue().invoke(day));
        });
        return plotted;
    }

    /**
     * The lines plot what their legend names: AR/BR's AR line the pair's AR (second), and with a
     * volume or turnover MA period switched off before active ones (settings save -1), each MA line
     * the value of its own period, with no line left from before the change.
     */
    @Test
    public void linesPlotTheValuesTheirLegendShows() {
        Context context = RuntimeEnvironment.getApplication();
        CandleData day = candle();
        DualValue brar = new DualValue();
        brar.first = 80;
        brar.second = 120;
        day.setBrar(brar);
        assertTrue(String.valueOf(new ArBrIndicator().getLabel(day)).contains("AR:120.000"));
        assertEquals(120f, ((DateLineRenderer<CandleData>) new ArBrIndicator().getRenderers().get("ar")).getGetValue().invoke(day), 0f);

        day.setVolMa(new DoubleArrayWrapper(new double[]{0, 111, 222, 0}));
        day.setAmoMa(new DoubleArrayWrapper(new double[]{0, 111, 222, 0}));
        VolumeIndicator volume = new VolumeIndicator(context, true);
        AmoIndicator amo = new AmoIndicator(context, true);
        ChartConfigHolder.INSTANCE.getConfig().volMaParams = new Integer[]{-1, 10, 20, -1};
        ChartConfigHolder.INSTANCE.getConfig().amoMaParams = new Integer[]{-1, 10, 20, -1};
        VolmaIndicator.INSTANCE.reloaded();
        AmoMa.INSTANCE.refresh();
        volume.reset();
        amo.reset();
        assertEquals(Arrays.asList(111f, 222f), maLines(volume, day));
        assertEquals(Arrays.asList(111f, 222f), maLines(amo, day));
    }

    /** Path-mode candles (style 4) draw a rising candle in the rise colour and a falling one in the fall colour. */
    @Test
    public void pathCandlesTakeTheirRiseAndFallColours() {
        CandlePathRenderer candles = new CandlePathRenderer();
        candles.drawHighlight(true, 10f, ohlc(10f, 12f), 4f, 100f);
        candles.drawHighlight(false, 20f, ohlc(12f, 9f), 4f, 100f);
        List<String> drawn = new ArrayList<>();
        candles.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                if (!path.isEmpty()) drawn.add(bounds.centerX() + ":" + Integer.toHexString(paint.getColor()));
            }
        });
        assertEquals(Arrays.asList("10.0:" + Integer.toHexString(ChartConfigHolder.INSTANCE.getConfig().getRiseColor()),
                "20.0:" + Integer.toHexString(ChartConfigHolder.INSTANCE.getConfig().getFallColor())), drawn);
    }

    /** The volume pane's bar for a rising day stands as high as the day's volume, not its turnover. */
    @Test
    public void risingVolumeBarStandsAtTheVolume() {
        CandleData day = (CandleData) Proxy.newProxyInstance(CandleData.class.getClassLoader(), new Class<?>[]{CandleData.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "iOpen": return 10f;
                        case "iClose": return 12f;
                        case "iVolume": return 100.0;
                        case "iTurnover": return 5000.0;
                        default: return m.getReturnType() == long.class ? 0L : null;
                    }
                });
        ChartRender<CandleData> up = new VolumeIndicator(RuntimeEnvironment.getApplication(), false).getRenderers().get("VOL_UP");
        up.drawHighlight(true, 10f, day, 0f, 100f);
        RectF bar = new RectF();
        up.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(bar, true);
            }
        });
        assertEquals(100f, bar.height(), 0f);
    }

    private static CandleData ohlc(float open, float close) {
        return (CandleData) Proxy.newProxyInstance(CandleData.class.getClassLoader(), new Class<?>[]{CandleData.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "iOpen": return open;
                        case "iClose": return close;
                        case "iHigh": return Math.max(open, close) + 1f;
                        case "iLow": return Math.min(open, close) - 1f;
                        default: return m.getReturnType() == long.class ? 0L : null;
                    }
                });
    }
}
