package com.valbetor.android.valbetor.main.portfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Creating a portfolio: next with no name is refused with a toast and sends nothing; a named
 * one is created in the chosen market (the server answers its new id: the success toast).
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePortfolioTest {

    @Test
    public void anEmptyNameIsRefusedAndANamedPortfolioIsCreated() throws Exception {
        StandInServer server = StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        JFUserInfoVo me = new JFUserInfoVo();
        me.setUserId(10001L);
        app.setMyInfo(me);

        CreatePortfolioActivity create = Robolectric.buildActivity(CreatePortfolioActivity.class,
                new Intent(app, CreatePortfolioActivity.class)).setup().get();
        create.findViewById(R.id.create_portfolio_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.portfolio_et_hint), toastText());

        ((EditText) create.findViewById(R.id.create_portfolio_first_et)).setText("Banks2026");
        create.findViewById(R.id.create_portfolio_btn_next).performClick();
        create.findViewById(R.id.portfolio_hk_rl).performClick();
        waitFor(() -> "组合创建成功".equals(toastText()));
        assertEquals(1, server.requests().stream().filter(r -> r.endsWith("/ptf_api/create_simu_ptf")).count());
    }

    /** The text of the latest toast, also when the app shows it in its own view. */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collectText(toast.getView(), text);
        return text.toString();
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(StandInServer.start().requests()), done.getAsBoolean());
    }
}
