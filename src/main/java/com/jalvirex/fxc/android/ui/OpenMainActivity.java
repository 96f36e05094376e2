/*
 * Hosts a web-based flow inside a fragment and wraps it with an optional native title bar, status
 * bar colouring and back-key handling. onCreate runs a fixed chain: findViews binds the title
 * views, initData reads Intent extras into flags and colours, initViews shows or hides the title
 * bar, attaches an OpenWebFragment loaded with the target URL and asks for runtime permissions,
 * and then the status bar colour and click listeners are applied. The activity registers itself
 * with the framework's activity stack on create and removes itself, and its module, on destroy.
 */
package com.jalvirex.fxc.android.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.grand.PermissionsManager;
import com.jalvirex.fxc.android.grand.PermissionsResultAction;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

import java.util.Locale;

import app.web.statusbar.StatusBarHelper;

import org.json.JSONObject;

public class OpenMainActivity extends FragmentActivity {

    /**
     * Intent extra keys read in initData and initViews; callers launching this activity pass
     * values under these names.
     */
    public static final String EXIT_TIPS = "exitTips";
    public static final String TARGET_URL = "url";
    public static final String STATUS_BAR_COLOR= "statusBarColor";

    public static final String IS_SHOW_NATIVE_TITLE_BAR = "isShowNativeTitle";

    public static final String TITLE_BACKGROUND_COLOR = "titleBackGroundColor";

    public static final int UPLOAD_IMAGE = 0x1002;

    /**
     * Window in milliseconds within which a second back press closes the activity.
     */
    private static final int INTERVAL_TIME = 2000;

    /**
     * Timestamp of the last back press that showed the exit tip; 0 means no pending press, so the
     * next press always shows the tip.
     */
    private long mFirstPressedBackKeyTime = 0;

    private View mTitleLayout;
    private LinearLayout mBack;
    private TextView mTitle;
    private TextView mClose;

    private OpenWebFragment openWebFragment;
    private boolean isShowNativeTitle;
    /**
     * Colour strings are later fed to Color.parseColor, so they must be in a form it accepts, such
     * as "#022553".
     */
    private String mExitTipsString, mTitleBackGroundColor, mStatusBarColor;

    /**
     * 通知h5页面执行50107
     */
    private void sendMessage50107(BaseWebFragment fragment) {
        JSONObject jo = new JSONObject();
        // The message carries an empty JSON object as its payload.
        AppMessage msg = new AppMessage(50107, jo);
        fragment.sendMessageToH5(msg);
    }

    private void setStatusBarColor() {
        // The status bar is recoloured only when the native title bar is visible.
        if (isShowNativeTitle)
            StatusBarHelper.setStatusBarColor3(this, Color.parseColor(mStatusBarColor));
    }


    protected void findViews() {
        this.mTitleLayout = findViewById(R.id.fxc_kh_main_title_lay);
        this.mBack = findViewById(R.id.fxc_kh_main_back);
        this.mClose = findViewById(R.id.fxc_kh_main_close);
        this.mTitle = findViewById(R.id.fxc_kh_main_title);
    }

    protected void initData() {
        // hasExtra plus a false default means a missing extra and an explicit false both leave the
        // title bar hidden.
        this.isShowNativeTitle = getIntent().hasExtra(OpenMainActivity.IS_SHOW_NATIVE_TITLE_BAR) && getIntent().getBooleanExtra(OpenMainActivity.IS_SHOW_NATIVE_TITLE_BAR, false);
        // Each of these falls back to a built-in default only when the extra is absent from the
        // Intent.
        this.mExitTipsString = getIntent().hasExtra(OpenMainActivity.EXIT_TIPS) ? getIntent().getStringExtra(OpenMainActivity.EXIT_TIPS) : "再按一次退出开户流程";
        this.mTitleBackGroundColor = getIntent().hasExtra(OpenMainActivity.TITLE_BACKGROUND_COLOR) ? getIntent().getStringExtra(OpenMainActivity.TITLE_BACKGROUND_COLOR) : "#022553";
        this.mStatusBarColor = getIntent().hasExtra(OpenMainActivity.STATUS_BAR_COLOR) ? getIntent().getStringExtra(OpenMainActivity.STATUS_BAR_COLOR) : "#022553";
        // Stores the "isOpenOCR" flag as "1" in the framework's memory storage each time the
        // activity is created.
        new MemoryStorage().saveData("isOpenOCR", "1");
    }

    protected void initViews() {
        if (this.isShowNativeTitle) {
            this.mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            this.mTitleLayout.setVisibility(View.GONE);
        }
        // The background colour is applied even when the layout is hidden, so a bad colour string
        // still fails here.
        this.mTitleLayout.setBackgroundColor(Color.parseColor(this.mTitleBackGroundColor));
        this.openWebFragment = new OpenWebFragment();
        Bundle bundle = new Bundle();
        // Forwards the caller's URL to the fragment under the same "url" key.
        bundle.putString(OpenMainActivity.TARGET_URL, getIntent().getStringExtra(OpenMainActivity.TARGET_URL));
        this.openWebFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fxc_kh_content_main, this.openWebFragment).commit();
        // Requests all six permissions at once; the result arrives through
        // onRequestPermissionsResult below, which hands it back to PermissionsManager.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        }, new PermissionsResultAction() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
                // Each denied permission produces its own tip, so denying three gives three
                // messages.
                String message = String.format(Locale.getDefault(), "Permission %s has been denied.", permission);
                Common.tips(OpenMainActivity.this, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.e("open main onActivityResult");
        // Only request code 888 triggers a reload of the web view; other results are just logged.
        if (requestCode == 888) {
            this.openWebFragment.getWebView().reload();
        }
    }

    @Override
    public void onBackPressed() {
        // An open custom keyboard takes the back press first and is dismissed without leaving the
        // page.
        if (KeyboardManager.getInstance() != null && KeyboardManager.getInstance().isShowing()) {
            KeyboardManager.getInstance().dismiss();
            return;
        }
        // With the native title bar shown, the back key does nothing; leaving happens through the
        // title bar's back and close buttons.
        if (this.isShowNativeTitle) return;

        long secondPressedBackKeyTime = System.currentTimeMillis();
        // Example: a press at 10000 ms against a stored 0 gives 10000 > 2000, so the tip shows and
        // 10000 is stored; a press at 11500 gives 1500, so the activity closes.
        if (secondPressedBackKeyTime - mFirstPressedBackKeyTime > OpenMainActivity.INTERVAL_TIME) {
            Toast.makeText(OpenMainActivity.this, this.mExitTipsString, Toast.LENGTH_SHORT).show();
            mFirstPressedBackKeyTime = secondPressedBackKeyTime;
        } else {
            mFirstPressedBackKeyTime = 0;
            if (this.openWebFragment != null) {
                // Persistence is switched off before release so the manager can discard this web
                // view.
                this.openWebFragment.getWebView().setIsPersistence(false);
                WebViewManager.getInstance().releaseWebView(this.openWebFragment.getWebView());
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fxc_kh_activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // findViews must run before initViews and setListeners, and initData before initViews and
        // setStatusBarColor, because those read the bound views and the parsed extras.
        findViews();
        initData();
        initViews();
        setStatusBarColor();
        setListeners();

        ThinkiveInitializer.getInstance().pushActivity(OpenMainActivity.class.getName(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the module and stack registration tied to this activity's lifetime.
        ModuleManager.getInstance().removeModule(Constant.OPEN_MODEL_NAME);
        ThinkiveInitializer.getInstance().popActivity(OpenMainActivity.class.getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        MyLogger.d("Activity-onRequestPermissionsResult() PermissionsManager.notifyPermissionsChange()");
        // Without this forwarding, the PermissionsResultAction passed in initViews would never be
        // called.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    protected void setListeners() {
        this.mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back steps through the web view's history only; on its first page the click has
                // no effect, and the close button handles leaving.
                if (OpenMainActivity.this.openWebFragment.getWebView().canGoBack()) {
                    OpenMainActivity.this.openWebFragment.getWebView().goBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                OpenMainActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Lets other code set the title text. It needs findViews to have run first, because mTitle is
     * null before then.
     */
    public void setNativeTitleText(@NonNull String title) {
        this.mTitle.setText(title);
    }
}
