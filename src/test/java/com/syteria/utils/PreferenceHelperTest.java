package com.syteria.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.syteria.factory.ApiFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/** The robot SDK's stored settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferenceHelperTest {

    @After
    public void forgetTheContext() {
        ReflectionHelpers.setStaticField(ApiFactory.class, "CONTEXT", null);
    }

    /** A stored list of pictures reads back with their pixels. */
    @Test
    public void picturesReadBackAsStored() {
        ReflectionHelpers.setStaticField(ApiFactory.class, "CONTEXT", RuntimeEnvironment.getApplication());
        Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        PreferenceHelper.setDataList("pictures", Collections.singletonList(picture));
        List<Bitmap> read = PreferenceHelper.getDataList("pictures");
        assertEquals(Color.RED, read.get(0).getPixel(1, 1));
    }
}
