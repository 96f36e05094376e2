package com.syteria.views;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syteria.bean.KdataInfo;
import com.syteria.bean.KlineBean;
import com.syteria.bean.RelMapBean;
import com.syteria.factory.ApiFactory;
import com.valbetor.android.utils.base.BaseApp;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.RatioImageView;
import com.valbetor.android.valbetor.common.root.widget.TabSwitcherView;
import com.valbetor.android.valbetor.common.root.widget.TriangleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The robot's stock charts: its answer chart, the technical chart and the relation map; and the ratio image, tab switcher and triangle widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeStockViewTest {

    @After
    public void forgetTheContext() {
        ReflectionHelpers.setStaticField(ApiFactory.class, "CONTEXT", null);
        ReflectionHelpers.setStaticField(BaseApp.class, "app", null);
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

    /** Candles without support or resistance tips take the chart's height, from their low to their high. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void candlesWithoutTipsSpanTheChart() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ApiFactory.class, "CONTEXT", app);
        KdataInfo candle = new KdataInfo();
        candle.setOpen("101");
        candle.setClose("109");
        candle.setHigh("110");
        candle.setLow("100");
        AnimStockView view = new AnimStockView(app);
        view.setKLineList(java.util.Arrays.asList(candle, candle), null, null, 0);
        Bitmap chart = Bitmap.createBitmap(1080, 750, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(chart));
        // the rising body's edge runs from the open (near the chart's foot, 600 px) up to the close
        assertEquals(Integer.toHexString(chart.getPixel(0, 550)), Color.parseColor("#ff5a46"), chart.getPixel(0, 550));
    }

    /** New rows of the same count in the relation map are drawn again, with their names and tap areas. */
    @Test
    public void relationMapRedrawsNewRowsOfTheSameCount() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RelMapView view = new RelMapView(host);
        host.setContentView(view);
        view.setData(relation("Tencent"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(view).clearWasInvalidated();
        view.setData(relation("HSBC"));
        assertTrue(shadowOf(view).wasInvalidated());
    }

    /** A ratio given after the image was laid out sizes it at its next layout. */
    @Test
    public void aNewRatioSizesTheImageAtItsNextLayout() {
        FrameLayout host = new FrameLayout(RuntimeEnvironment.getApplication());
        RatioImageView image = new RatioImageView(host.getContext());
        host.addView(image, new FrameLayout.LayoutParams(300, 100));
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        host.measure(spec, spec);
        host.layout(0, 0, 1000, 1000);
        image.setRatio(0.5f);
        host.measure(spec, spec);
        assertEquals(150, image.getMeasuredHeight());
    }

    /** Checking the switcher's right tab tells its listener. */
    @Test
    public void checkingTheRightTabTellsTheListener() {
        final boolean[] right = {false};
        TabSwitcherView tabs = new TabSwitcherView(RuntimeEnvironment.getApplication()) { };
        tabs.setListener(new TabSwitcherView.OnTabSwitcherListener() {
            public void onLeftSelected() { }
            public void onRightSelected() { right[0] = true; }
        });
        tabs.setRightChecked(true);
        assertTrue(right[0]);
    }

    /** A triangle set to reverse takes its attributes' size and points down: wide at the top, narrow below. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReversedTrianglePointsDown() {
        BaseApp.init(RuntimeEnvironment.getApplication());
        TriangleView view = new TriangleView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.triangleWidth, "40px").addAttribute(R.attr.triangleHeight, "20px")
                .addAttribute(R.attr.triangleReverse, "true").build());
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap shape = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shape));
        assertTrue(Color.alpha(shape.getPixel(5, 2)) > 0 && Color.alpha(shape.getPixel(5, 17)) == 0);
    }

    private static RelMapBean.ResultBean.ResBean relation(String name) {
        RelMapBean.ResultBean.ResBean.StockinfoBean stock = new RelMapBean.ResultBean.ResBean.StockinfoBean();
        stock.setName(name);
        stock.setCodeX("00700.HK");
        stock.setInmyself("0");
        RelMapBean.ResultBean.ResBean row = new RelMapBean.ResultBean.ResBean();
        row.setStockinfo(Collections.singletonList(stock));
        return row;
    }
}
