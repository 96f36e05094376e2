package com.valbetor.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog2.PermissionDialog;

/**
 * Lite feedback: the screen opens with a heap of 2 GB or more (the test JVM's 4 GB: its image cache
 * is an eighth of it), and an empty feedback is refused without leaving the wait dialog up.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackScreenTest {

    @Test
    public void opensAndRefusesAnEmptyFeedback() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        UserFeedbackActivity screen = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button ignores taps within 0.5 s of the last
        screen.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount()); // the "empty feedback" toast: nothing is sent
        Dialog wait = ShadowDialog.getLatestDialog();
        assertFalse("the wait dialog stays", wait != null && wait.isShowing());
    }

    @Test
    public void theAddImageCellOpensThePickerOnceMediaAndCameraAreGranted() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        UserFeedbackActivity screen = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();

        GridView grid = screen.findViewById(R.id.new_note_image_grid);
        grid.performItemClick(null, 0, 0); // the add cell: no image is added yet
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no dialog opened", shown != null && shown.isShowing());
        assertFalse("the permission prompt came back", shown instanceof PermissionDialog);
    }
}
