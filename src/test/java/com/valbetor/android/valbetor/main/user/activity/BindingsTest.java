package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** From the Me tab's settings, the push and display settings load the user's switches and save a changed one. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    static void logIn() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        me.setNickname("Tester");
        app.setMyInfo(me);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** The next screen that activity started, passing over the system's permission requests. */
    private static Intent nextScreen(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void pushAndDisplaySwitchesLoadAndSave() throws Exception {
        StandInServer.start();
        logIn();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchToTab(4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the title bar drops clicks within 500 ms of start
        android.view.View extra = main.findViewById(R.id.menu_extra);
        // The settings icon (a theme attribute's picture) is big enough for a finger
        assertTrue(extra.getWidth() + "x" + extra.getHeight(), extra.getWidth() >= 12 && extra.getHeight() >= 12);
        extra.performClick();
        Intent settingsIntent = nextScreen(main);
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.settings_personality).performClick();
        Intent personalityIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingPersonalityActivity.class.getName(), personalityIntent.getComponent().getClassName());

        SettingPersonalityActivity personality =
                Robolectric.buildActivity(SettingPersonalityActivity.class, personalityIntent).setup().get();
        ToggleButton newsPush = personality.findViewById(R.id.news_push_toggle);
        ToggleButton sort = personality.findViewById(R.id.intelligent_sort_check);
        waitUntil(newsPush::isToggleOn);
        assertTrue(newsPush.isToggleOn());
        assertFalse(sort.isToggleOn());
        // the switch draws no words: its title stands beside it
        assertEquals("News push toggle", ((TextView) ((android.view.ViewGroup) newsPush.getParent()).getChildAt(0)).getText().toString());

        newsPush.performClick();
        waitUntil(() -> "设置成功".equals(lastToast()));
        // back on the screen, the switch reads as it was saved
        SettingPersonalityActivity again = Robolectric.buildActivity(SettingPersonalityActivity.class, personalityIntent).setup().get();
        ToggleButton notice = again.findViewById(R.id.trade_notes_btn);
        waitUntil(notice::isToggleOn);
        assertTrue(notice.isToggleOn() && !((ToggleButton) again.findViewById(R.id.news_push_toggle)).isToggleOn());

        personality.findViewById(R.id.always_light_toggle).performClick();
        assertTrue(app.getSharedPreferences("sp_data", 0).getBoolean("setting_always_light", false));
    }
}
