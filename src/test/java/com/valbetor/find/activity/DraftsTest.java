package com.valbetor.find.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.find.R;
import com.valbetor.find.widget.EmotionLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/** A new post opened from the user page takes an emotion from the panel; leaving it saves a draft. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    @Test
    public void emotionIsInsertedAndBackSavesTheDraft() throws Exception {
        AtomicReference<String> saved = new AtomicReference<>();
        StandInServer.start().route("/ptf_api/save_draft", (method, path, params, body) -> {
            saved.set(body);
            return "{\"code\":0,\"message\":\"\"}";
        });
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk(); // as after the user accepts the protocol dialog
        app.setSessionId("session-1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewFeedActivity.start(host, "post", true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NewFeedActivity post = Robolectric.buildActivity(NewFeedActivity.class, intent).setup().get();

        EditText input = post.findViewById(R.id.new_note_input);
        input.setText("hello ");
        input.setSelection(input.length());
        post.findViewById(R.id.new_note_emotion_keyboard).performClick();
        EmotionLayout panel = post.findViewById(R.id.new_note_emotion_panel);
        assertTrue(panel.isPanelShown());
        GridView grid = panel.gridView;
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        String typed = input.getText().toString();
        assertTrue(typed, typed.startsWith("hello ") && typed.length() > "hello ".length());

        post.onBackPressed(); // closes the panel
        post.onBackPressed(); // asks to save the draft
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(com.valbetor.common.R.id.confirm).performClick();
        for (int i = 0; i < 600 && saved.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(saved.get()), saved.get() != null && saved.get().contains("hello"));
        assertTrue(post.isFinishing());
    }

    @Test
    public void emptyPostLeavesWithoutAskingToSave() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        app.setSessionId("session-1");
        Intent intent = new Intent(app, NewFeedActivity.class).putExtra("EXTRA_IS_NEED_SAVE_DRAFT", true);
        NewFeedActivity post = Robolectric.buildActivity(NewFeedActivity.class, intent).setup().get();
        ((EditText) post.findViewById(R.id.new_note_input)).setText("  \n ");

        long sentBefore = server.requests().stream().filter(r -> r.endsWith("/save_draft")).count();

        post.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(post.isFinishing());
        assertTrue(server.requests().stream().filter(r -> r.endsWith("/save_draft")).count() == sentBefore);
    }
}
