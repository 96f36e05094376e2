package app.chart.indicator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chart.model.CandleData;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** The CR indicator's MA2 line ("nCR_N2") reads crN2, and a candle without CR has no point. */
public class CrValueTest {

    private static CandleData candle(app.chart.data.CrValue cr) {
        return (CandleData) Proxy.newProxyInstance(CandleData.class.getClassLoader(), new Class<?>[]{CandleData.class},
                (proxy, method, args) -> method.getName().equals("getCr") ? cr : null);
    }

    @Test
    public void readsCrN2AndGivesNaNWithoutCr() {
        assertEquals(3f, CrValue.INSTANCE.invoke(candle(new app.chart.data.CrValue(1, 2, 3, 4, 5))), 0f);
        assertTrue(Float.isNaN(CrValue.INSTANCE.invoke(candle(null))));
    }
}
