package com.braritor.liteusermodule.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Trade level: the trade level screen lists the account's levels, and choosing the
 * simulation level opens the simulated-trading web page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLevelTest {

    @Test
    public void listsLevelsAndOpensSimulationPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeLevelActivity.class);
        TradeLevelActivity activity = Robolectric.buildActivity(TradeLevelActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getLevels().size() >= 4);
        assertEquals(activity.getLevels().size(), activity.getAdapter().getData().size());

        activity.onLevelClick(3);
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(web);
        assertTrue(web.getStringExtra("webUrl").contains("/valbetor/simulated-trading/"));
    }
}
