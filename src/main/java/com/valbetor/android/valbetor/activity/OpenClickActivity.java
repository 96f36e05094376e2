/*
 * Runs when a push notification is tapped, both on first start through initData and on reuse
 * through onNewIntent. handlePushClick reads a JSON string from the intent's data URI, or failing
 * that from the "JMessageExtra" extra. It then keeps n_extras as JSON and routes to the login
 * route when there is no session, or to LiteMainActivity otherwise. Afterwards it reports the open
 * to JPush, and the finally block ends the activity.
 */
package com.valbetor.android.valbetor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litemainmodule.activity.LiteMainActivity;
import com.valbetor.android.valbetor.R;
import com.valbetor.common.base.BaseActivity;

import app.ui.AppUtils;
import app.ui.LogUtil;
import app.user.UserSession;

import org.json.JSONObject;

/**
 * 处理推送通知的点击，解析通知内容后跳转登录页或主页
 */
public class OpenClickActivity extends BaseActivity {

    /**
     * Assigned only when n_extras is non-empty. openMainPage reads it to forward the data.
     */
    public JSONObject extrasJson;

    public FrameLayout timerArea;

    @Override
    public int getLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        handlePushClick();
    }

    @Override
    public void initView() {

        timerArea = (FrameLayout) findViewById(R.id.timer_area);
        timerArea.setVisibility(View.GONE);

    }

    @Override
    public void updateTheme() {
        super.updateTheme();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.printLongAtLevel5("OpenClickActivityPush", "parse notification error");
        // setIntent must come first so that getIntent inside handlePushClick returns the new
        // notification rather than the old one.
        setIntent(intent);
        handlePushClick();
    }

    public final void handlePushClick() {
        LogUtil.printLongAtLevel2("OpenClickActivityPush", "用户点击打开了通知");
        String string = null;
        if (getIntent().getData() != null) {
            string = getIntent().getData().toString();
        }
        // The extra is read only when the data URI is absent or empty.
        if (TextUtils.isEmpty(string) && getIntent().getExtras() != null) {
            string = getIntent().getExtras().getString("JMessageExtra");
        }


        LogUtil.printLongAtLevel5("OpenClickActivityPush", "msg content is " + string);

        // This return happens before the try, so the finally block is skipped and the activity is
        // not finished on this path.
        if (TextUtils.isEmpty(string)) {
            return;
        }

        try {
            JSONObject notification = new JSONObject(string);

            // 通知ID
            String msgId = notification.optString("msg_id");

            // 通知来源
            byte platform = (byte) notification.optInt("rom_type");

            //通知的标题和内容
            String title = notification.optString("n_title");
            String content = notification.optString("n_content");

            //通知附加字段
            String extras = notification.optString("n_extras");

            new StringBuilder()
                    .append("msgId:").append(msgId).append("\n")
                    .append("title:").append(title).append("\n")
                    .append("content:").append(content).append("\n")
                    .append("extras:").append(extras).append("\n")
                    .append("platform:").append(getPlatformName(platform));


            // An n_extras value that is not valid JSON throws here, which skips both navigation
            // and the report.
            if (!TextUtils.isEmpty(extras)) {
                extrasJson = new JSONObject(extras);
            }
            // An empty session id sends the user to the login route, with the main activity as the
            // target after login.
            if (AppUtils.isEmpty(UserSession.getSessionId(this))) {
                ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router", "/app/MainActivity").navigation();
            } else {
                openMainPage();
            }

            //统计推送打开率
            JPushInterface.reportNotificationOpened(this, msgId, platform);
        } catch (Exception e) {

            LogUtil.printLongAtLevel5("OpenClickActivityPush", "parse notification error");

        } finally {
            // Every path that enters the try finishes the activity, including parse failures.
            // openMainPage also calls finish on its own.
            finish();
        }


    }

    /**
     * Any value not listed, such as 0 or 7, falls through to "jpush".
     */
    public final String getPlatformName(byte platform) {
        switch (platform) {
            case 1:
                return "xiaomi";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
            case 6:
                return "asus";
            case 8:
                return "fcm";
            default:
                return "jpush";
        }
    }

    public final void openMainPage() {
        Intent intent = new Intent(OpenClickActivity.this, LiteMainActivity.class);
        if (extrasJson != null) {
            // The extras travel as a JSON string under "nextPageData" rather than as a JSONObject.
            intent.putExtra("nextPageData", extrasJson.toString());
        }
        startActivity(intent);

        finish();
    }

}
