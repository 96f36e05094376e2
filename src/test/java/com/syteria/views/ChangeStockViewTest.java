package com.syteria.views;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syteria.bean.KlineBean;
import com.syteria.factory.ApiFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The robot's stock answer chart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeStockViewTest {

    @After
    public void forgetTheContext() {
        ReflectionHelpers.setStaticField(ApiFactory.class, "CONTEXT", null);
    }

    /** A stock with a single candle and its cross on that candle draws. */
    @Test
    public void aSingleCandleWithItsCrossDraws() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ApiFactory.class, "CONTEXT", app);
        KlineBean candle = new KlineBean();
        candle.setTime("20240102");
        candle.setOpen("10.00");
        candle.setClose("10.50");
        candle.setHigh("10.80");
        candle.setLow("9.90");
        candle.setWarning("0");
        ChangeStockView view = new ChangeStockView(app);
        view.setKLineList(Collections.singletonList(candle), 0);
        view.setCalatravaCrossData("10.50", "20240102", "2");
        view.draw(new Canvas(Bitmap.createBitmap(1080, 480, Bitmap.Config.ARGB_8888)));
    }
}
