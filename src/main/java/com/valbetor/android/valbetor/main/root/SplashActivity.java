/*
 * The launch screen starts background work and then routes the user. initData resets the ad state,
 * requests an ad, and starts push, the SDKs, the socket and the broker data. checkNextPage then
 * sends a first launch to GuideActivity, and a user without a session to the login screen. A user
 * with a session may trigger a device-info upload, then waits on a short countdown before
 * MainActivity opens. Tapping the ad opens its link in a web view, and tapping the timer area
 * skips the wait.
 */
package com.valbetor.android.valbetor.main.root;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.user.activity.UserLoginFirstActivity;
import com.valbetor.android.valbetor.main.user.business.UserRequestParam;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.broker.BrokerRepository;

public class SplashActivity extends BaseActivity {

    private ImageView adView;
    private String adUrl;
    /**
     * Starts as true and is replaced by the server's isNeedHeader value, which also defaults to
     * true when the field is absent.
     */
    private boolean adNeedHeader = true;

    /**
     * splash_bg is shown while loading, for an empty URI and on failure, so the ad slot never
     * appears blank.
     */
    private DisplayImageOptions adOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.splash_bg)
            .showImageOnFail(R.drawable.splash_bg)
            .showImageOnLoading(R.drawable.splash_bg)
            .build();

    private TextView timerText;
    private TextView versionText;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        versionText = (TextView) findViewById(R.id.version);
        versionText.setText("V 1.7.13");
        adView = (ImageView) findViewById(R.id.ad_view);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click does nothing until parseAdLink sets a non-empty URL. The countdown is
                // cancelled first so it cannot also open MainActivity.
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                cancelCountDown();
                JFNewWebViewActivity.startFromSplashPage(SplashActivity.this, adUrl, adNeedHeader);
                finish();
            }
        });
        timerText = (TextView) findViewById(R.id.timer);
        // The label starts at 2 to match the countdown's first tick.
        timerText.setText(getString(R.string.splash_timer_label, String.valueOf(2)));
        findViewById(R.id.timer_area).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goToMain();
            }
        });
        // initData runs before routing, so its requests and SDK setup start even when
        // checkNextPage leaves at once for the guide or login.
        initData();

        checkNextPage();
    }

    private void initData() {
        adUrl = null;
        requestAdLink();

        isRunBackgroundSync = false;
        /**
         * 个推
         */
        PushManager.getInstance().initialize(getApplicationContext(), null);
        // This splash asks no privacy consent (the application sets the SDKs up at its own start
        // only once consent is stored), so the SDKs start here with the push and the socket.
        JFApplication.getApplication().initSdk();
        ADFSocketUtil.getInstance(this).connect();
        // The broker tables that name the brokers of a broker queue, as the lite splash's
        // initStockData (not in this build) refreshed them: the lite one and the main app's.
        BrokerRepository.getInstance(getApplicationContext()).refresh();
        QuotManager.getInstance(this).loadAllBrokerInfo();
    }

    private void startCountDown() {
        // The extra 100 ms keeps the labels whole. Ticks fire at about 2100 ms left, shown as
        // 2100/1000 = 2, and about 1100 ms left, shown as 1. The remaining 100 ms is shorter than
        // the interval, so no tick fires for it, and onFinish follows.
        countDownTimer = new CountDownTimer(2100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(getString(R.string.splash_timer_label, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                goToMain();
            }
        }.start();
    }

    private void cancelCountDown() {
        // The reference is nulled, so repeated calls from goToMain, an ad click and onDestroy are
        // harmless.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from starting MainActivity after this screen is
        // gone.
        cancelCountDown();
        super.onDestroy();
    }

    private boolean isFirstLaunch() {
        // The GUIDE_6 flag in sp_config is read with true passed as the fallback. checkNextPage
        // sets it to false.
        return PreferencesUtils.getBoolean4(this, "sp_config", "GUIDE_6", true);
    }

    private void checkNextPage() {
        if (isFirstLaunch()) {
            // The flag is cleared before the guide opens, so the guide shows on only one launch.
            PreferencesUtils.putBoolean2(this, "sp_config", "GUIDE_6", false);
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // Users without a session skip both the version check and the countdown.
            if (!mApplication.hasSessionId()) {
                startActivity(new Intent(this, UserLoginFirstActivity.class));
                finish();
            } else {
                /**
                 * 两次登录的APP版本不同时，上传设备信息
                 */
                String lastVersion = PreferencesUtils.getString3(this, "sp_data", "last_version");
                if (!TextUtils.equals(lastVersion, "1.7.13")) {
                    //说明版本有更新
                    uploadDeviceInfo();
                }
                // The countdown starts only on the route where the user already has a session.
                startCountDown();
            }
        }
    }

    @Override
    protected boolean canNotificationShown() {
        return false;
    }

    @Override
    public void updateTheme() {

    }

    /**
     * 上传设备信息到服务器
     */
    private void uploadDeviceInfo() {

        JSONObject jsonObject = new JSONObject();

        // Without a header the request body contains just the deviceInfo object. The next step
        // wraps it in a default-id request.
        ReqParamUtils.putObject(jsonObject, "deviceInfo", JFUtils.getDeviceInfo((Context) mActivity));

        // build header
        jsonObject = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        HttpUtils.sendRequest(mActivity, APIConfig.buildApiUrl("/common_api/upload_device_info"),
                jsonObject,
                new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The version is stored only on success, so a failed upload is retried on
                        // the next launch with a session.
                        PreferencesUtils.putString2(mActivity, "sp_data", "last_version", "1.7.13");
                    }

                    @Override
                    public void onFailure(int requestCode, String errorCode, JSONObject data) {

                    }
                });
    }

    private void goToMain() {
        // The countdown is cancelled so that the skip tap and the timer cannot both open
        // MainActivity.
        cancelCountDown();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void requestAdLink() {
        // When offline no request is made, adUrl stays null and ad taps are ignored.
        if (!mApplication.isNetworkOnline()) {
            return;
        }
        JSONObject json = UserRequestParam.buildPosCodesParam(mApplication.getSessionId(), new int[]{1006});
        HttpUtils.sendRequest(mApplication,
                APIConfig.buildApiUrl("/common_api/find_ad_link"),
                json,
                new VolleyResponseListener() {

                    @Override
                    public void onFailure(int requestCode, String errorCode, JSONObject data) {
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        parseAdLink(data);
                    }
                });
    }

    private void parseAdLink(JSONObject data) {
        if (null == data) {
            return;
        }
        JSONArray arrayImg = data.optJSONArray("posCodes");
        // Only the first posCodes entry is used. A missing or empty array leaves the default image
        // and no link.
        if (null != arrayImg && arrayImg.length() >= 1) {
            JSONObject itemObj = arrayImg.optJSONObject(0);
            if (null != itemObj) {
                adNeedHeader = itemObj.optBoolean("isNeedHeader", true);
                String imgUrl = itemObj.optString("img");
                // optString yields an empty string when url is absent, which the click handler
                // treats as no link.
                adUrl = itemObj.optString("url");
                ImageLoader.getInstance().displayImage(imgUrl, adView, adOptions);
            }
        }
    }
}
