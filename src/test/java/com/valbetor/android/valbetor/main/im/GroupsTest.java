package com.valbetor.android.valbetor.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.im.activity.CreateGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Groups: an adviser creates a fans group; a name of spaces is refused before any request. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void createGroup() throws Exception {
        try {
            StandInServer.start();
        } catch (java.net.BindException e) {
            // another test JVM on this machine serves the same data
        }
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.create_group_set_name);
        EditText desc = screen.findViewById(R.id.create_group_set_desc);

        name.setText("   ");
        desc.setText("Daily picks");
        screen.findViewById(R.id.btn_right_txt).performClick();
        assertEquals(app.getString(R.string.error_empty_group_name), toast());
        assertFalse(screen.isFinishing());

        name.setText("HK tech fans");
        screen.findViewById(R.id.btn_right_txt).performClick();
        for (int i = 0; i < 1200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(screen.isFinishing());
        assertEquals(app.getString(R.string.create_group_succeed), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The text of the app's own toast view. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
