package com.valbetor.android.valbetor.main.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** Binding WeChat when WeChat is not installed says so and sends no bind request. */
@RunWith(RobolectricTestRunner.class)
public class SocialBindingTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void bindingWeixinWithoutTheAppSaysSoAndSendsNothing() throws Exception {
        StandInServer server = StandInServer.start();
        List<String> binds = new CopyOnWriteArrayList<>();
        server.route("/user_api/weixin_update_bind", (method, path, params, body) -> {
            binds.add(body);
            return null;
        });
        BindingsTest.logIn();

        AccountBindingActivity screen = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        SettingsItem weixin = screen.findViewById(R.id.account_binding_weixin);
        String unbound = screen.getString(R.string.unbound);
        waitUntil(() -> unbound.equals(weixin.descView.getText().toString()));
        assertEquals(unbound, weixin.descView.getText().toString());

        weixin.performClick();
        ShadowLooper.idleMainLooper();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
        }
        assertEquals(screen.getString(R.string.wx_not_installed), toast);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(binds.isEmpty());
        assertEquals(unbound, weixin.descView.getText().toString());
    }
}
