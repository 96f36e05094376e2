/*
 * Gives screens built on plain Activity the same base lifecycle as the AppCompat base. onCreate
 * hides the title bar, goes fullscreen, reads the saved language code, inflates the layout and
 * loads theme colors. It then runs initView, initData and updateTheme unless isTitleActivity is
 * set, and registers the screen in ActivityStack and for the theme-change local broadcast.
 * onDestroy removes both registrations and any EventBus subscription. Unlike the AppCompat base,
 * the language comes from the instance field languageType, the font scale is applied only in
 * getResources, and activity results are ignored.
 */
package com.valbetor.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.common.R;
import com.valbetor.common.widget.notification.GlobalNotification;

import app.theme.ThemeManager;
import app.ui.LanguageHelper;
import app.ui.FontScaleUtil;
import app.ui.ActivityStack;
import app.ui.SpHelper;
import app.ui.UiUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity2 extends Activity {

    public BaseApplication mApplication;
    public boolean isTitleActivity;
    public boolean isRunBackgroundSync = true;

    public abstract int getLayoutID();
    public abstract void initView();
    public abstract void initData();
    public void updateTheme(){

    }
    public ThemeManager themeManager;
    /**
     * Defaults to 2, which getResources treats as simplified Chinese. Resource lookups made before
     * onCreate reads the saved code use this default.
     */
    public int languageType = 2;

    public int titleColor;
    public int textColor;
    public int foregroundColor;
    public int bgColor;
    public int rightArrowRes;
    public int lineColor;

    /**
     * It must stay the same manager that onDestroy unregisters from.
     */
    public LocalBroadcastManager localBroadcastManager;
    //切换到后台（锁屏或按home键）的时间戳
    public static long appToBackgroundTimeMillis = -1;
    public IntentFilter appToBackgroundFilter = new IntentFilter();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.getInstance(newBase).wrapWithLocale(newBase));
    }

    /**
     * The action literal matches BaseActivity.THEME_CHANGED_ACTION, so one broadcast refreshes
     * screens of both base types.
     */
    public BroadcastReceiver themeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            if ("com.tim.theme.action_THEME_CHANGED".equals(action)) {
                // The theme is set before the colors are reloaded, so loadThemeColors resolves
                // against the new theme. A missing extra means theme 0.
                int theme = intent.getIntExtra("key_theme", 0);
                themeManager.setTheme(theme);
                reloadThemeColors(BaseActivity2.this);
                updateTheme();
            }
        }
    };

    /**
     * This class never registers this receiver. Whoever does must add the screen-off and
     * close-system-dialogs actions to appToBackgroundFilter. The timestamp is this class's own
     * static field, separate from the one in BaseActivity.
     */
    public BroadcastReceiver appToBackgroundBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //锁屏,仅记录第一次锁屏的时间
                if(appToBackgroundTimeMillis == -1)
                    appToBackgroundTimeMillis = System.currentTimeMillis();
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                //home键被按下
                String reason = intent.getStringExtra("reason");
                // Only the reason homekey counts, and other close-system-dialogs broadcasts are
                // ignored.
                if (reason != null && reason.equals("homekey")) {
                    if(appToBackgroundTimeMillis == -1)
                        appToBackgroundTimeMillis = System.currentTimeMillis();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //Activity如果是TransLucent，是不能锁定屏幕Portrait的，
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucent(this)){
            UiUtils.resetScreenOrientation(this);
        }
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar for every screen on this base.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //多语言适配
        languageType = LanguageHelper.getInstance(this).getSavedLanguageCode();

        // The language code is read before setContentView, so inflation through getResources uses
        // the chosen locale. themeManager is only fetched after this, so the layout must not
        // depend on the color fields.
        setContentView(getLayoutID());
        themeManager = ThemeManager.getInstance();
        mApplication = (BaseApplication) getApplication();
        // Colors are loaded before initView so subclasses can use them there.
        loadThemeColors();
        if (!isTitleActivity) {
            initView();
            initData();
            updateTheme();
        }
        // Undone in onDestroy. There is no early release on finish here, so the entry stays until
        // the activity is destroyed.
        ActivityStack.getInstance().addActivity(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tim.theme.action_THEME_CHANGED");
        localBroadcastManager.registerReceiver(themeBroadcastReceiver, filter);
    }

    //Activity如果是TransLucent且SDK>=O,是不能锁定屏幕Portrait
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucent(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered unconditionally, which relies on onCreate having completed its
        // registration.
        localBroadcastManager.unregisterReceiver(themeBroadcastReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initAlwaysLight();

        BaseApplication.setActivityVisible();
        // The first resume after going to the background clears the flag, and resumes background
        // sync unless isRunBackgroundSync is false.
        if (mApplication.isAppInBackground()) {
            //切换前台，运行后台同步数据
            mApplication.setAppInBackground(false);
            if (isRunBackgroundSync) {
                mApplication.resumeFromBackground();
            }
        }
    }

    public void initAlwaysLight() {
        // Read on each resume from the sp_data key setting_always_light. A false value clears the
        // flag.
        boolean keepScreenOn = SpHelper.getBool(this, "sp_data", "setting_always_light");
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 是否需要显示全局通知
     *
     * @return
     */
    public boolean canNotificationShown() {
        // The default allows global notifications in onStart.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (canNotificationShown()) {
            // Attached to the content root on every start.
            GlobalNotification.showAll((ViewGroup) findViewById(android.R.id.content));
        }
    }


    /**
     * 隐藏键盘
     *
     * @param token
     */
    public final void hideSoftInputFromToken(IBinder token) {
        // A null token, such as from a detached view, makes this a no-op.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(View focusedView) {
        if (focusedView != null) {
            hideSoftInputFromToken(focusedView.getWindowToken());
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(View focusedView) {
        if (focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            inputManager.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED);
        }
    }


    //不处理返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Called by the theme receiver to refresh the cached colors.
     */
    public static void reloadThemeColors(BaseActivity2 activity) {
        activity.loadThemeColors();
    }

    /**
     * Reads com_text_color and com_divider_color rather than the attributes the AppCompat base
     * uses, so the same theme can give different colors on the two bases. No subColor or titleBg
     * is kept here.
     */
    public final void loadThemeColors() {
        titleColor = themeManager.getColor(this, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
        textColor = themeManager.getColor(this, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager));
        foregroundColor = themeManager.getColor(this, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager));
        bgColor = themeManager.getColor(this, R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager));
        rightArrowRes = themeManager.getResourceId(this, R.attr.com_ic_right_arrow, UiUtils.getThemeResIdFor(themeManager));
        lineColor = themeManager.getColor(this, R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeManager));
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = res.getConfiguration().getLocales().get(0);
        } else {
            locale = res.getConfiguration().locale;
        }
        // Example: languageType 3 with a device in zh_CN compares CN with TW, so the configuration
        // switches to traditional Chinese. Any value outside 1, 3 and 4, including the default 2,
        // selects simplified Chinese.
        if (languageType == 3) {
            if (!TextUtils.equals(locale.getCountry(), Locale.TRADITIONAL_CHINESE.getCountry())) {
                config.setLocale(Locale.TRADITIONAL_CHINESE); //language是想要设置的语言 比如 Locale.US
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        } else if (languageType == 1) {
            if (!TextUtils.equals(locale.getCountry(), Locale.ENGLISH.getCountry())) {
                config.setLocale(Locale.ENGLISH); //language是想要设置的语言 比如 Locale.US
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        } else if (languageType == 4) {
            Locale vietnameseLocale = LanguageHelper.getInstance(this).getVietnameseLocale();
            if (!TextUtils.equals(locale.getCountry(), vietnameseLocale.getCountry())) {
                config.setLocale(vietnameseLocale);
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        } else {
            if (!TextUtils.equals(locale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry())) {
                config.setLocale(Locale.SIMPLIFIED_CHINESE); //language是想要设置的语言 比如 Locale.US
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        // The font scale is applied here on every lookup, since attachBaseContext only wraps the
        // locale.
        return FontScaleUtil.applyFontScale(this,res, FontScaleUtil.getFontScale(this));
    }
}
