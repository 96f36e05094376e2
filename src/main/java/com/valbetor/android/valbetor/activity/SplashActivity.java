/*
 * Runs the app's launch screen: it checks the signing certificate, gates startup on the stored
 * privacy consent, then routes to a deep-linked web page, a timed ad, the guide or the main
 * screen. With consent already stored, initView calls showSplashContent, which calls initAppConfig
 * and navigate; without it, the privacy dialog and then the permission sheet lead to navigate.
 * navigate either opens an accepted deep link or calls fetchAdLink, whose callback
 * handleAdResponse decides between showing the ad with a countdown and leaving at once. Each exit
 * path goes through goToMainOrGuide or finish, and cancelCountDown is called first on the ad and
 * navigation paths so the timer cannot navigate a second time.
 */
package com.valbetor.android.valbetor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litecommonlib.room.stock.EthStockDBManager;
import com.mob.MobSDK;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.vo.APPResultVO;
import com.valbetor.common.base.BaseActivity2;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import app.tracking.sdk.core.api.DataCollector;
import app.ui.quotes.PermissionDialog;
import app.common.util.SignatureVerifier;
import app.ui.AppUtils;
import app.ui.CacheManager;
import app.ui.ServerManager;
import app.ui.SpHelper;
import app.ui.ImageLoader2;
import app.ui.GsonHolder;
import app.dialog2.ProtocolDialog;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.login.view.PhoneVerifyView;
import app.account.callback.UserLoginController;
import app.common.util.HttpUrls;
import app.broker.BrokerRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity2 implements PhoneVerifyView {

    private static final String SIGNATURE = "A4:83:17:1D:14:FE:97:D9:6F:A5:44:2A:0D:3A:B2:4F:96:EB:BF:79";
    private static final String SP_KEY_PROTOCOL = "key_protocol_2";
    private static final String SP_KEY_FORCE_UPDATE = "sp_data";
    private static final String SP_VALUE_KEY_FORCE_UPDATA = "last_version";
    /**
     * Defaults to true and is replaced by the ad's isNeedHeader value; it is passed to
     * JFWebViewActivity both for ad clicks and for deep-linked pages.
     */
    public boolean needHeader = true;
    public ImageView adView;
    public TextView timerView;
    public TextView versionView;
    /**
     * Null until an ad response sets it, so a click on the ad image before then does nothing.
     */
    public String adUrl;
    public String adDesc;
    public String adId;
    public CountDownTimer countDownTimer;

    public UserLoginController presenter;
    public boolean stopped;

    /**
     * Cancels the countdown before opening the ad page so onFinish cannot also send the user to
     * the main or guide screen.
     */
    private void onAdClick(View view) {
        if (TextUtils.isEmpty(adUrl)) {
            return;
        }
        cancelCountDown();
        JFWebViewActivity.startGoMainPage(this, adUrl, needHeader);
        finish();
    }

    private void onTimerClick(View view) {
        goToMainOrGuide();
    }

    /**
     * A true "is_not_open_guide" flag in "sp_version_open_guide" goes to the main route, anything
     * else to the guide; the countdown is cancelled first because this method is also reached from
     * the timer, the skip button and each failed ad step.
     */
    public final void goToMainOrGuide() {
        cancelCountDown();
        if (SpHelper.getBool(this, "sp_version_open_guide", "is_not_open_guide")) {
            ARouter.getInstance().build("/ethMain/liteMain").navigation();
        } else {
            ARouter.getInstance().build("/app/GuideActivity").navigation();
        }
        finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean canNotificationShown() {
        return false;
    }

    @Override
    public void initView() {


        // A mismatched signing certificate stops startup here: only the dialog is shown, and its
        // button opens the download page in a browser and finishes the activity.
        if (!new SignatureVerifier(this, SIGNATURE).isSignatureMatch()) {
            new AlertDialog.Builder(SplashActivity.this)
                    .setMessage("点击确定 , 前往官方渠道下载正版 app")
                    .setPositiveButton("确定", (dialog, which) -> {
                        Uri address = Uri.parse("http://www.app-vendor.example/download.html");
                        Intent openlink = new Intent(Intent.ACTION_VIEW, address);
                        startActivity(openlink);
                        finish();
                    })
                    .show();
            return;
        }

        versionView = findViewById(R.id.version);
        timerView = findViewById(R.id.timer);
        // The stored consent flag decides the path: true starts data collection and the SDKs
        // straight away, false hides the version and timer views until the user answers the
        // privacy dialog.
        final boolean checkProtocol = SpHelper.getBoolOrDefault(this, "sp_config", SP_KEY_PROTOCOL, false);
        if (checkProtocol) {
            DataCollector.instance.start();
            JCollectionAuth.setAuth(this, true);
            JFApplication.getApplication().initSdk();
            // When the launch intent only brought an existing task to the front, the splash is
            // closed instead of being shown over that task.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
                finish();
                return;
            }
            showSplashContent();
        } else {
            versionView.setVisibility(View.GONE);
            timerView.setVisibility(View.GONE);
            showPrivacyDialog();
        }
    }

    /**
     * Declining revokes collection consent, reports the refusal to MobSDK and exits the process;
     * accepting starts collection, initialises the SDKs and moves on to the permission sheet.
     */
    public final void showPrivacyDialog() {
        ProtocolDialog dialog = new ProtocolDialog(this);
        dialog.setListener(new ProtocolDialog.ProtocolClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                JCollectionAuth.setAuth(SplashActivity.this, false);
                MobSDK.submitPolicyGrantResult(false);
                System.exit(0);
            }

            @Override
            public void onConfirmClick() {
                DataCollector.instance.start();
                JFApplication.getApplication().initSdk();
                JCollectionAuth.setAuth(SplashActivity.this, true);
                showAgreementSheet();
            }
        });
        dialog.show();
    }

    /**
     * If no session id is stored, a guest registration is requested, and the id is then read
     * again; when it is still not valid, push reporting, page config and stock data are all
     * skipped.
     */
    public final void initAppConfig() {
        ServerManager.updateServerXml();
        isRunBackgroundSync = false;
        if (presenter == null) {
            presenter = new UserLoginController(this);
        }
        if (TextUtils.isEmpty(UserSession.getSessionId(this))) {
            presenter.guestRegister(AppUtils.getDeviceInfo(this));
        }
        String sessionId = UserSession.getSessionId(this);
        if (!AppUtils.isSessionValid(sessionId)) {
            return;
        }
        reportPushOpened();
        fetchPageConfig();
        initStockData();
    }

    /**
     * 展示广告页
     */
    public final void showSplashContent() {
        // initAppConfig also runs at the start of navigate, so on this path it is called twice.
        initAppConfig();
        String versionName = "V 4.3.1";
        versionView.setText(versionName);
        adView = findViewById(R.id.ad_view);
        adView.setOnClickListener(this::onAdClick);
        findViewById(R.id.timer_area).setOnClickListener(this::onTimerClick);
        navigate();
    }

    public final void resetAdState() {
        adUrl = null;
        fetchAdLink();
    }

    /**
     * A deep link is accepted only if its scheme is "fuyuan", its host is the app's package name,
     * and its "page" query value has the same host as the base URL, ignoring case; e.g. a page on
     * another host falls through to the ad flow.
     */
    public final void navigate() {
        initAppConfig();
        try {

            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (null != uri) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String findPage = uri.getQueryParameter("page");
                if (TextUtils.equals("com.valbetor.android.valbetor", host) &&
                        TextUtils.equals(scheme, "fuyuan") &&
                        !TextUtils.isEmpty(findPage) &&
                        Uri.parse(UserSession.getBaseUrl()).getHost().equalsIgnoreCase(Uri.parse(findPage).getHost())) {
                    JFWebViewActivity.startGoMainPage(this, findPage, needHeader);
                    finish();
                    return;
                }
            }
        } catch (Exception ignored) {

        }
        // Clears adUrl and starts the ad request; the version check below runs without waiting for
        // it.
        resetAdState();

        // 新版本首次启动时上报设备信息
        String getVersion = SpHelper.getString3(this, SP_KEY_FORCE_UPDATE, SP_VALUE_KEY_FORCE_UPDATA);
        // The stored version only becomes "4.3.1" after a successful upload, so a failed upload is
        // retried on the next launch, and each such launch also resets HOME_HIDE_AD to false.
        if (!TextUtils.equals(getVersion, "4.3.1")) {
            SpHelper.putBool(SplashActivity.this, "sp_data", "HOME_HIDE_AD", false);
            uploadDeviceInfo();
        }
    }

    /**
     * Requests the ad for a single position code with the current session id; any HTTP error or
     * any exception thrown while handling the response sends the user straight on with
     * goToMainOrGuide.
     */
    public final void fetchAdLink() {
        JSONObject params = new JSONObject();
        JSONArray posCodes = new JSONArray();
        posCodes.put(1006);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(this));
        JsonRequestUtil.putJsonArray(params, "posCodes", posCodes);
        params = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(HttpUrls.buildUrl("/common_api/find_ad_link"), params, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    handleAdResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    goToMainOrGuide();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                goToMainOrGuide();
            }
        });
    }

    /**
     * A missing "result" object makes the chained call below throw, which the caller in
     * fetchAdLink catches and turns into navigation.
     */
    public void handleAdResponse(String response) throws JSONException {
        APPResultVO resultVO = GsonHolder.getGson().fromJson(response, APPResultVO.class);
        if (resultVO.getCode() != 0) {
            goToMainOrGuide();
            return;
        }
        String json = response;
        JSONArray imgArray = new JSONObject(json).optJSONObject("result").optJSONArray("posCodes");
        // An absent or empty posCodes array means there is no ad, so the splash leaves at once;
        // only the first entry is ever used.
        if (null == imgArray || imgArray.length() < 1) {
            goToMainOrGuide();
            return;
        }
        final JSONObject obj = imgArray.optJSONObject(0);
        if (null == obj) {
            goToMainOrGuide();
            return;
        }

        final String spKey = "sp_data";
        final String keyIsFirst = "is_first_ad";
        // 是否第一次进入
        final boolean isFirst = SpHelper.getBoolOrDefault(this, spKey, keyIsFirst, true);
        if (isFirst) {
            SpHelper.putBool(this, spKey, keyIsFirst, false);

            String imgUrl = obj.optString("img");
            ImageLoader2.loadImageWithOptions(this, adView, imgUrl, R.drawable.splash_bg, R.drawable.shape_trans_pic, R.drawable.splash_bg);

            goToMainOrGuide();
            return;
        }

        // From here the ad stays on screen until the countdown ends, the skip area is tapped or
        // the ad is clicked.
        timerView.setVisibility(View.VISIBLE);
        timerView.setText(getString(R.string.home_skip));
        startCountDown();

        adView.setVisibility(View.VISIBLE);
        needHeader = obj.optBoolean("isNeedHeader", true);
        String imgUrl = obj.optString("img");
        adUrl = obj.optString("url");
        adDesc = obj.optString("adDesc");
        adId = obj.optString("adId");
        ImageLoader2.loadImageWithOptions(this, adView, imgUrl,
                R.drawable.splash_bg, R.drawable.shape_trans_pic, R.drawable.splash_bg);
    }

    /**
     * Caches the page-function config under "key_page_config_optional" for other screens; errors
     * are ignored and leave the cache unchanged.
     */
    public final void fetchPageConfig() {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(SplashActivity.this));
        JsonRequestUtil.putIntAsString(jsonObject, "functionType", 2);
        jsonObject = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(HttpUrls.buildUserUrl("/user_api/fetch_config_page_function"), jsonObject, new HttpResponseListener<PageConfigVO>() {
            @Override
            public void onSuccess(PageConfigVO data) {
                CacheManager.getInstance().put("key_page_config_optional", data);
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

    /**
     * Refreshes the stock database if its manager exists and always refreshes the broker list;
     * this also runs again when phone verification succeeds.
     */
    public final void initStockData() {
        EthStockDBManager cacheManager = EthStockDBManager.Companion.getInstance();
        if (cacheManager != null) {
            cacheManager.autoFetchDB(null);
        }
        BrokerRepository.getInstance(BaseApplication.getInstance()).refresh();
    }

    public final void uploadDeviceInfo() {
        JSONObject requestBody = new JSONObject();
        JsonRequestUtil.putJsonObject(requestBody, "deviceInfo", AppUtils.getDeviceInfo(this));
        JsonRequestUtil.putString(requestBody, "sessionId", UserSession.getSessionId(this));
        JSONObject jsonUtils = JsonRequestUtil.wrapParams(requestBody);
        HttpServer.getInstance().postJson(HttpUrls.buildUrl("/common_api/upload_device_info"),
                jsonUtils, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String list) {
                        // Only a result code of 0 stores the new version; a parse error is printed
                        // and the version stays unchanged, so the upload is tried again later.
                        try {
                            APPResultVO appResultVO = GsonHolder.getGson().fromJson(list, APPResultVO.class);
                            if (appResultVO.getCode() == 0) {
                                SpHelper.putString2(SplashActivity.this, SP_KEY_FORCE_UPDATE, SP_VALUE_KEY_FORCE_UPDATA, "4.3.1");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Either button continues to navigate; only confirm also calls setUserSwitch on the login
     * controller, creating the controller first if needed.
     */
    public final void showAgreementSheet() {
        PermissionDialog dialog = new PermissionDialog(this, R.style.SheetDialogStyle);
        dialog.setListener(new PermissionDialog.OnDialogClickListener() {

            @Override
            public void onConfirmClick() {
                if (presenter == null) {
                    presenter = new UserLoginController(SplashActivity.this);
                }
                presenter.setUserSwitch(SplashActivity.this.getBaseContext());
                navigate();
            }

            @Override
            public void onCancelClick() {
                navigate();
            }

        });
        dialog.show();
    }


    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Cancels the timer so onFinish cannot navigate after the activity is gone.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Left empty so the back key does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    public final void startCountDown() {
        // The countdown runs 3.1 seconds with a tick each second; the label rounds up, e.g. 2100
        // ms left gives 2100 / 1000 + 1 = 3, and onFinish navigates on.
        countDownTimer = new CountDownTimer(3100L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int sec = (int) (millisUntilFinished / 1000) + 1;
                timerView.setText(getString(R.string.splash_timer_label, String.valueOf(sec)));
            }

            @Override
            public void onFinish() {
                goToMainOrGuide();
            }
        };
        countDownTimer.start();
    }

    /**
     * Nulls the field after cancelling so repeated calls from the several exit paths do nothing.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onUserInfoLoaded(JFUserInfoVo userInfo) {

    }

    @Override
    public void getBackPwdSuccess() {

    }

    @Override
    public void onLoginRequired() {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onImageCodeLoaded(ImageCodeVo vo) {

    }

    @Override
    public void onError2(int code, String e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onPhoneVerified(VerifyPhoneVo verifyPhoneVo, String phoneNumber) {

    }

    @Override
    public void onVerifySuccess() {
        initStockData();
    }

    @Override
    public void onLoginResult(JFUserLoginRstVo jfUserLoginRstVo) {

    }

    @Override
    public void onEventIdReceived(String logEventId) {

    }

    /**
     * The payload is the intent's data URI string, or failing that the "JMessageExtra" extra; text
     * that is not a JSON object, such as a plain deep-link URI, throws and is ignored, so nothing
     * is reported.
     */
    public final void reportPushOpened() {
        String sendRawStr = null;
        if (getIntent().getData() != null) {
            sendRawStr = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(sendRawStr)) {
            if (getIntent().getExtras() != null) {
                sendRawStr = getIntent().getExtras().getString("JMessageExtra");
            }
        }
        if (TextUtils.isEmpty(sendRawStr)) {
            return;
        }
        try {
            JSONObject options = new JSONObject(sendRawStr);
            String msgId = options.optString("msg_id");
            // rom_type is narrowed to a byte for JPushInterface.reportNotificationOpened, and a
            // missing key becomes 0 through optInt.
            byte romType = (byte) options.optInt("rom_type");
            JPushInterface.reportNotificationOpened(BaseApplication.getInstance(), msgId, romType);
        } catch (JSONException ignored) {
        }
    }
}
