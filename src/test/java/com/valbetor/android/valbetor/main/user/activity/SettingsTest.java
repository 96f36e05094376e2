package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.usercenter.activity.setting.ChangePriceLimitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/** Settings: the theme and the price colours are switched and kept, as is a robot's disturb toggle; feedback is sent with an image. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void switchesTheThemeAndSendsFeedbackWithAnImage() throws Exception {
        StandInServer server = StandInServer.start();
        AtomicReference<String> feedback = new AtomicReference<>();
        server.route("/user_api/user_feedback", (method, path, params, body) -> {
            feedback.set(body);
            return null;
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("standin-session-10001");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001);
        app.setMyInfo(me);

        // Theme: from the settings screen to the personal settings, the dark theme is picked.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_personality).performClick();
        Intent personality = shadowOf(settings).getNextStartedActivity();
        SettingPersonalityActivity screen = Robolectric.buildActivity(SettingPersonalityActivity.class, personality).setup().get();
        int before = ThemeManager.getInstance().getTheme();
        int other = before == 2 ? 1 : 2;
        screen.findViewById(R.id.switch_theme).performClick();
        ShadowDialog.getLatestDialog().findViewById(other == 2 ? R.id.theme_black : R.id.theme_white).performClick();
        assertEquals(other, ThemeManager.getInstance().getTheme());
        assertEquals(other, app.getSharedPreferences("theme", 0).getInt("theme", -1));
        assertEquals(screen.getString(other == 1 ? R.string.switch_them_white_label : R.string.switch_them_black_label),
                ((TextView) screen.findViewById(R.id.current_theme)).getText().toString());

        // Price colours (the user centre's screen, opened as its route opens it): the second
        // option is kept for the quote screens.
        ChangePriceLimitActivity colours = Robolectric.buildActivity(ChangePriceLimitActivity.class,
                new Intent().putExtra("limit_type", 0)).setup().get();
        colours.findViewById(com.valbetor.usercenter.R.id.price_limit_two).performClick();
        assertEquals(1, app.getSharedPreferences("sp_data", 0).getInt("stock_color_setting", -1));

        // Feedback: an image from the picker, then the text; the image is uploaded first.
        UserFeedbackActivity form = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        ((GridView) form.findViewById(R.id.new_note_image_grid)).performItemClick(null, 0, 0);
        Dialog source = ShadowDialog.getLatestDialog();
        ((ListView) source.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(form).getNextStartedActivity();
        File photo = File.createTempFile("shot", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(photo.getAbsolutePath(), photo.getName(), photo.lastModified()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));

        // The commit button drops a click that follows another within 500 ms of the clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) form.findViewById(R.id.feedback_content)).setText("The chart is slow");
        form.findViewById(R.id.btn_commit).performClick();
        for (int i = 0; i < 1200 && feedback.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(feedback.get().contains("The chart is slow"));
        assertTrue(feedback.get().contains("img.example"));
    }

    @Test
    public void emptyFeedbackIsRefusedWithoutLeavingTheWaitDialogUp() throws Exception {
        UserFeedbackActivity form = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        form.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is sent: the form says the text is empty, and the wait dialog opened by the click is gone.
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals(form.getString(R.string.user_feedback_empty), toast.getText().toString());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait == null || !wait.isShowing());
    }

    /** The official robot's disturb toggle, switched on, is on again when the robot's screen is opened anew. */
    @Test
    public void aRobotsDisturbToggleIsShownAsKept() throws Exception {
        StandInServer.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OffcailRobotInfoClientActivity.class)
                .putExtra("user_id", "2682309194010720300");
        OffcailRobotInfoClientActivity robot = Robolectric.buildActivity(OffcailRobotInfoClientActivity.class, open).setup().get();
        robot.findViewById(R.id.cb_msg_disturb).performClick();
        robot.finish();
        ShadowLooper.idleMainLooper();
        robot = Robolectric.buildActivity(OffcailRobotInfoClientActivity.class, open).setup().get();
        assertTrue(((ToggleButton) robot.findViewById(R.id.cb_msg_disturb)).isToggleOn());
    }
}
