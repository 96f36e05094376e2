/*
 * Drives the system settings screen. initView binds the rows, shows the app version, cache size,
 * saved language and local stock database version, and registers for events so stock update
 * results arrive as toasts. Version taps check storage permission and then run a user-started
 * update check through updatePresenter, while initData runs a silent check on open. Choosing a
 * language clears the stock cache, stores the code, sends it to two server endpoints and
 * relaunches the app. Quick taps on the language title store a preference flag, and the
 * clear-cache row recomputes the shown size after clearing.
 */
package com.valbetor.usercenter.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litecommonlib.room.stock.EthStockDBManager;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.userlib.event.PushMsgEvent;
import com.valbetor.userlib.event.StockInfoUpdateEvent;

import app.ui.AppUtils;
import app.ui.LogUtil;
import app.ui.LanguageHelper;
import app.ui.ActivityStack;
import app.ui.DeviceFiles;
import app.ui.SpHelper;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.dialog2.PermissionDialog;
import app.usercenter.setting.SystemStoragePermission;
import app.network.url.ApiUrls;
import app.ui.dialog.SelectLanguageDialog;
import app.usercenter.view.NotifySettingView;
import app.user.request.AppUpdatePresenter;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.lite.common.cache.CacheUtil;
import app.dialog.TradeUnlockDialogs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/userCenter/SystemActivity")
@RuntimePermissions
public class SystemActivity extends BaseTitleActivity implements View.OnClickListener, NotifySettingView {

    public RelativeLayout versionLayout, languageLayout, stockUpdateLayout, siteChangeLayout, clearCacheLayout,
            feedbackLayout;

    public TextView versionContentView, languageContentView, cacheContentView, languageTitleView, dbVersionView;

    /**
     * Last computed cache size text. It stays null if the first computation throws, and keeps its
     * previous value if a later one throws.
     */
    public String cacheSize;
    /**
     * Created in initView with this activity as its view and used for both kinds of update check.
     */
    public AppUpdatePresenter updatePresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_system;
    }

    @Override
    public void initView() {

        // Registration is needed for the @Subscribe handler getStockInfoUpdateStateEvent to
        // receive StockInfoUpdateEvent.
        registerEventBus();
        updatePresenter = new AppUpdatePresenter(SystemActivity.this);
        dbVersionView = findViewById(R.id.system_db_version);
        versionLayout = findViewById(R.id.system_version_item);
        languageLayout = findViewById(R.id.system_language_item);
        stockUpdateLayout = findViewById(R.id.system_it_update_stork_item);
        siteChangeLayout = findViewById(R.id.system_it_site_change_item);
        clearCacheLayout = findViewById(R.id.system_it_clear_cache_item);
        versionContentView = findViewById(R.id.system_version_content);
        cacheContentView = findViewById(R.id.system_it_clear_cache_content);
        languageContentView = findViewById(R.id.system_language_content);
        feedbackLayout = findViewById(R.id.system_feed_back);
        languageTitleView = findViewById(R.id.system_language_title);

        versionLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        stockUpdateLayout.setOnClickListener(this);
        siteChangeLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        languageTitleView.setOnClickListener(this);

        versionContentView.setText(AppUtils.getVersionName(this));
        // getCacheSize can throw. The error is printed and the label then shows whatever cacheSize
        // already held, which is null on first open.
        try {
            cacheSize = CacheUtil.getCacheSize(SystemActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheContentView.setText(cacheSize);

        // Individual users lose the feedback row, though its click listener is still set just
        // below.
        if (UserSession.isIndividualUser(this)) {
            feedbackLayout.setVisibility(View.GONE);
        }
        feedbackLayout.setOnClickListener(this);

        int languageCode = LanguageHelper.getInstance(this).getSavedLanguageCode();

        // Codes 1 to 5 map to English, simplified Chinese, traditional Chinese, Vietnamese and
        // Indonesian labels. Any other code leaves the label as laid out.
        if (languageCode == 1) {
            languageContentView.setText(getString(R.string.pub_eng));
        } else if (languageCode == 2) {
            languageContentView.setText(getString(R.string.pub_simplified_chinese));
        } else if (languageCode == 3) {
            languageContentView.setText(getString(R.string.pub_traditional_chinese));
        } else if (languageCode == 4) {
            languageContentView.setText(getString(R.string.pub_vn));
        } else if (languageCode == 5) {
            languageContentView.setText(getString(R.string.pub_Indonesian));
        }

        //显示本地db版本号
        if (EthStockDBManager.Companion.getInstance().stockVersionDao() != null) {
            // The version is read only when the stock version DAO exists.
            dbVersionView.setText(String.valueOf(EthStockDBManager.Companion.getInstance().getStockDBVersion()));
        }
    }

    /**
     * showToast is false for the silent check from initData and true for the check started from
     * the version row.
     */
    public final void checkAppUpdate(boolean showToast) {
        updatePresenter.checkUpdate(this, showToast);
    }

    /**
     * If both storage permissions are already granted, the check runs at once. Otherwise an
     * explanation dialog comes first: only confirming it requests the permissions, and cancelling
     * does nothing.
     */
    public final void checkStoragePermission() {
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkUpdate();
        } else {
            final PermissionDialog dialog = new PermissionDialog(this, getString(R.string.pub_permission_need_storage_tips));
            dialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    SystemStoragePermission.requestStoragePermission(SystemActivity.this);
                }

                @Override
                public void onCancelClick() {

                }
            });
            dialog.show();
        }
    }

    /**
     * The PermissionsDispatcher annotation lets the generated permission flow call this once
     * storage access is granted. It stores the check time in milliseconds under sp_data before
     * asking for the update with the toast flag on.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void checkUpdate() {
        SpHelper.putLong2(this, "sp_data", "common_app_last_check_update_date", System.currentTimeMillis());
        checkAppUpdate(true);
    }

    @Override
    public void initData() {
        checkAppUpdate(false);
    }

    /**
     * Choosing the language already saved returns here, with no cache clear, upload or restart.
     * Otherwise the stock cache is cleared, the code saved locally and sent to the server, and
     * every activity finished. BaseApplication.languageType is then reread from the saved code,
     * and the launch activity starts with CLEAR_TASK so it runs in a fresh task.
     */
    public final void changeLanguage(int language) {
        if (language == LanguageHelper.getInstance(getBaseContext()).getSavedLanguageCode()) {
            return;
        }

        //if language chaged, clear cache stock data
        EthStockDBManager.Companion.getInstance().clearCache();
        LanguageHelper.getInstance(getBaseContext()).saveLanguage(language);
        saveLanguageSetting(language);
        // Relaunch app
        ActivityStack.getInstance().finishAll();
        BaseApplication.languageType = LanguageHelper.getInstance(getBaseContext()).getSavedLanguageCode();
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    public final void showLanguageDialog() {

        // Each callback passes its code (English 1, simplified 2, traditional 3, Vietnamese 4) to
        // changeLanguage and then dismisses the dialog.
        SelectLanguageDialog dialog = new SelectLanguageDialog(this, R.style.SheetDialogStyle) {

            @Override
            public void onEnglishSelected() {
                changeLanguage(1);
                this.dismiss();
            }

            @Override
            public void onSimplifiedSelected() {
                changeLanguage(2);
                this.dismiss();
            }

            @Override
            public void onTraditionalSelected() {
                changeLanguage(3);
                this.dismiss();
            }

            @Override
            public void onVietnamSelected() {
                changeLanguage(4);
                this.dismiss();
            }
        };
        dialog.show();
    }

    /**
     * Posts the session id, user code, source and a Chinese script tag to the user config endpoint
     * and ignores both outcomes. It then sends the device-level language through
     * uploadLanguageSetting.
     */
    public final void saveLanguageSetting(int language) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(this));
        JsonRequestUtil.putString(jsonObject, "userId", UserSession.getUserInfo(this).getUserCode());
        JsonRequestUtil.putString(jsonObject, "src", "Android");
        // Code 2 sends zh-Hans; every other code, for example 1 or 4, sends zh-Hant.
        if (language == 2) {
            JsonRequestUtil.putString(jsonObject, "lang", "zh-Hans");
        } else {
            JsonRequestUtil.putString(jsonObject, "lang", "zh-Hant");
        }


        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/saveOrUpdateUserInternationalConfig"), params, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {

            }

            @Override
            public void onSuccess(String response) {

            }
        });
        uploadLanguageSetting();
    }

    /**
     * Being static, this needs no instance and reads everything from the application context. It
     * sends the device UUID, osType as the string 0 and the current language tag, and only logs
     * the outcome.
     */
    public static void uploadLanguageSetting() {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "deviceCode", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()));
        JsonRequestUtil.putIntAsString(jsonObject, "osType", 0);
        JsonRequestUtil.putString(jsonObject, "lang", LanguageHelper.getInstance(BaseApplication.getInstance()).getLanguageTag());
        JSONObject params = JsonRequestUtil.wrapParamsWithSid(jsonObject, "");
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/change_language"), params, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                LogUtil.logInfo("app 第一次启动将语言提交给服务器 失败");
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.logInfo("app 第一次启动将语言提交给服务器 成功");
            }
        });
    }

    /**
     * State for the language title tap gesture; a lastTapTime of 0 means no tap has been seen yet.
     */
    public int tapCount;
    public long lastTapTime;

    /**
     * Runs on the main thread so it can toast the success or failure carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStockInfoUpdateStateEvent(StockInfoUpdateEvent event) {
        if (event.getSucceed()) {
            ToastHelper.showToast(SystemActivity.this, R.string.set_stock_code_update_success);
        } else {
            ToastHelper.showToast(SystemActivity.this, R.string.set_stock_code_update_failed);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.system_version_item) {
            checkStoragePermission();

        } else if (v.getId() == R.id.system_language_item) {
            showLanguageDialog();
        } else if (v.getId() == R.id.system_it_update_stork_item) {
            // The stock database fetch starts only if a manager instance exists, but the toast and
            // the sticky PushMsgEvent are sent either way.
            EthStockDBManager instance = EthStockDBManager.Companion.getInstance();
            if (instance != null) instance.autoFetchDB(null);
            ToastHelper.showToastText(this, "后台更新中");
            EventBusUtils.postSticky(new PushMsgEvent(296, 0));
        } else if (v.getId() == R.id.system_it_site_change_item) {
            ARouter.getInstance().build("/userCenter/QuotationCheckActivity2").navigation();
        } else if (v.getId() == R.id.system_it_clear_cache_item) {
            // On confirm the cache is cleared and its size recomputed; if recomputing throws, the
            // label keeps the old size. The cancel button carries the next-time text and does
            // nothing.
            TradeUnlockDialogs.INSTANCE.createMessageDialog(SystemActivity.this, getString(R.string.set_clear_cache), getString(R.string.set_clear_cache_content), getString(R.string.quo_confirm), getString(R.string.set_next_time_confirm), new TradeUnlockDialogs.MessageDialogListener() {
                @Override
                public void onConfirm() {
                    CacheUtil.clearCache(SystemActivity.this);
                    try {
                        cacheSize = CacheUtil.getCacheSize(SystemActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cacheContentView.setText(cacheSize);
                }

                @Override
                public void onCancel() {

                }
            }, null);

        } else if (v.getId() == R.id.system_feed_back) {
            ARouter.getInstance().build("/userCenter/UserFeedbackActivity").navigation();
        } else if (v.getId() == R.id.system_language_title) {
            // 连续快速点击标题达到次数后，开启英语、越南语选项
            boolean openEnVn = SpHelper.getBoolOrDefault(this, "sp_data", "system_language_open_en_vn", false);
            // Once the flag is stored, further title taps are ignored.
            if (openEnVn) return;
            // The first tap only starts timing, with tapCount at 1. A later tap counts only if it
            // comes within 500 ms of the previous one, and a slow tap resets only the timer, so
            // counted taps need not be consecutive. Taps at 0, 200, 400 and 600 ms give counts 1,
            // 2, 3 and 4, and the fourth stores the flag.
            if (lastTapTime == 0) {
                lastTapTime = System.currentTimeMillis();
                ++tapCount;
            } else {
                if (System.currentTimeMillis() - lastTapTime < 500) {
                    ++tapCount;
                }
                lastTapTime = System.currentTimeMillis();

                // This check sits only in the later-tap branch, so the first tap can never reach
                // 4.
                if (tapCount >= 4) {
                    SpHelper.putBool(this, "sp_data", "system_language_open_en_vn", true);
                    ToastHelper.showToastText(this, "已显示英语、越南语,仅供体验。");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to SystemStoragePermission, the counterpart of the request
        // made from the permission dialog.
        SystemStoragePermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setPushFlags(boolean pushEnable, boolean isLastVersion) {
        // Toasts only when pushEnable is true and isLastVersion is false; any other combination
        // shows nothing.
        if (pushEnable && !isLastVersion) {
            ToastHelper.showToast(SystemActivity.this, R.string.set_about_is_already_last_version);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
