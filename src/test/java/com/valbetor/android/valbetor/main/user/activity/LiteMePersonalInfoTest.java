package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braritor.litememodule.fragment.EthMeFragment;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lite me: the me page's user header opens the personal information screen by its route. */
@RunWith(RobolectricTestRunner.class)
public class LiteMePersonalInfoTest {

    @Test
    public void userHeaderOpensPersonalInfo() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");

        new EthMeFragment().openPersonalInfo();

        Intent info = shadowOf(app).getNextStartedActivity();
        assertNotNull("the user header opened nothing", info);
        assertEquals(PersonalInfoActivity.class.getName(), info.getComponent().getClassName());
    }
}
