package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/** The user's information is shown, and the nickname is edited through the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void showsTheUserAndSavesANewNickname() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10001");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001);
        me.setNickname("Stand-in user");
        me.setPhoneNum("13800138000");
        app.setMyInfo(me);

        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        SettingsItem nickname = info.findViewById(R.id.user_nickname);
        assertEquals("Stand-in user", nickname.descView.getText().toString());

        nickname.performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        SetNickNameActivity set = Robolectric.buildActivity(SetNickNameActivity.class, edit).setup().get();
        EditText field = set.findViewById(R.id.profile_edit);
        assertEquals("Stand-in user", field.getText().toString());

        // The save button drops a click that follows another within 500 ms of the clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        field.setText("");
        set.findViewById(R.id.head_right).performClick();
        assertFalse(server.requests().toString().contains("/user_api/set_nick_name"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        field.setText("Renamed");
        set.findViewById(R.id.head_right).performClick();
        for (int i = 0; i < 1200 && !set.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(set.isFinishing());
        assertEquals("Renamed", app.getMyInfo().getNickname());

        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Renamed", nickname.descView.getText().toString());
    }
}
