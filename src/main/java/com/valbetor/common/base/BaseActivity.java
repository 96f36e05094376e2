/*
 * Gives app screens built on AppCompatActivity a shared setup: onCreate picks the window theme,
 * inflates getLayoutID, then runs initView, initData and updateTheme unless isTitleActivity is
 * set, and registers the screen in ActivityStack and for THEME_CHANGED_ACTION broadcasts. Theme
 * colors are cached in public fields by loadThemeColors and reloaded on each such broadcast.
 * attachBaseContext and getResources force the saved font scale and the language chosen by
 * BaseApplication.languageType. releaseResources undoes the registrations once, either from
 * onPause when finishing or from onDestroy. Further helpers cover the keyboard, a loading dialog,
 * the phone-state permission, fragment result and back dispatch, and the status bar.
 */
package com.valbetor.common.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.valbetor.common.R;
import com.valbetor.common.widget.notification.GlobalNotification;

import com.valbetor.common.theme.ThemeManager;
import app.ui.LanguageHelper;
import app.ui.FontScaleUtil;
import app.ui.ActivityStack;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.LoadingDialog;
import app.permission4.PhonePermissionHelper;

import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import org.greenrobot.eventbus.EventBus;

@RuntimePermissions
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Action for the local broadcast that carries a new theme id in the extra key_theme. onCreate
     * registers themeBroadcastReceiver for it on LocalBroadcastManager, so it only reaches
     * receivers in this process.
     */
    public static final String THEME_CHANGED_ACTION = "com.tim.theme.action_THEME_CHANGED"; //监听主题切换广播

    /**
     * Singleton fetched in onCreate. It must be set before loadThemeColors or the theme receiver
     * runs.
     */
    public ThemeManager themeManager;
    public BaseActivity mActivity;
    /**
     * rightArrowRes holds a resource id, while the color fields hold resolved color ints. All of
     * them are filled by loadThemeColors and stay as they are until it runs again after a theme
     * change.
     */
    public int rightArrowRes;
    public int textColor;
    public int titleColor, subColor;
    public int foregroundColor;
    public int lineColor;
    public int bgColor;
    public int titleBg;
    /**
     * When true, onCreate skips initView, initData and updateTheme, and the subclass calls them
     * itself. It must be set before super.onCreate runs for it to take effect.
     */
    public boolean isTitleActivity;
    public BaseApplication mApplication;
    public boolean isNeedEventBus;
    /**
     * Slots filled by the register methods below. Each slot holds at most one listener, and a new
     * registration replaces the old one.
     */
    public TouchListener myTouchListener;
    public TouchListener myTouchListenerHisUS;
    public TouchListener myTouchListenerHisUS_2;
    public TouchListener myTouchListenerHisHK;
    public TouchListener myTouchListenerHisHK_2;
    public TouchListener myTouchListenerUS;
    /**
     * Only one loading dialog is tracked at a time. showProgressDialog cancels the previous one
     * before replacing it.
     */
    private LoadingDialog mProgressDialog;

    /**
     * Checked in onResume. When false, returning from the background still clears the background
     * flag but skips resumeFromBackground.
     */
    public boolean isRunBackgroundSync = true;
    public static final int REQUEST_CODE_VALIDATE_GESTURAL_PWD = 1000;
    //切换到后台（锁屏或按home键）的时间戳
    public static long appToBackgroundTimeMillis = -1L;
    /**
     * Used only by registAppToBackgroundBR, which adds the screen-off and close-system-dialogs
     * actions to it.
     */
    private IntentFilter appToBackgroundFilter = new IntentFilter();

    /**
     * Kept so releaseResources can unregister the theme receiver from the same manager it was
     * registered on.
     */
    private LocalBroadcastManager localBroadcastManager;


    /**
     * The layout resource passed to setContentView in onCreate. This runs before initView, so
     * initView can look up views.
     */
    protected abstract int getLayoutID();
    protected abstract void initView();
    protected abstract void initData();
    /**
     * Hook called after initData on create, and again after every theme broadcast once the color
     * fields are reloaded. The default does nothing.
     */
    public void updateTheme(){ }

    /**
     * Guard so the body of releaseResources runs once. It is a field, separate from
     * Activity.isDestroyed(), which cancelProgressDialog and showProgressDialog call.
     */
    private boolean isDestroyed = false;
    private BroadcastReceiver themeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is ignored instead of throwing.
            String action = intent == null ? null : intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            if (THEME_CHANGED_ACTION.equals(action)) {
                // A missing extra falls back to theme 0. The manager's theme is set first so
                // loadThemeColors resolves attributes against the new theme, and updateTheme then
                // sees the fresh colors.
                int theme = intent.getIntExtra("key_theme", 0);
                themeManager.setTheme(theme);
                reloadThemeColors(BaseActivity.this);
                updateTheme();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reset before super.onCreate so a translucent activity on Android O and later does not
        // keep a fixed orientation. setRequestedOrientation below blocks later requests in the
        // same case.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucent(this)){
            UiUtils.resetScreenOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // Order matters: the theme manager must be set before loadThemeColors, and colors are
        // loaded before setContentView so initView can use them.
        themeManager = ThemeManager.getInstance();
        mActivity = this;
        loadThemeColors();

        //设置跳转动画
        overridePendingTransition(R.anim.activity_slide_enter_right, R.anim.activity_slide_exit_left);
        // Above Android M the window style is switched between the dark and light app styles,
        // depending on which style the current theme maps to. This has to happen before
        // setContentView so the inflated views pick it up.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            if(UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme){
                setTheme(R.style.JFAppTheme);
            }else{
                setTheme(R.style.JFAppThemeWhite);
            }
        }
        setContentView(getLayoutID());
        // The cast assumes the application class is BaseApplication or a subclass. onResume relies
        // on this field.
        mApplication = (BaseApplication) getApplication();
        if (!isTitleActivity) {
            initView();
            initData();
            updateTheme();
        }
        // Registration with ActivityStack and the theme receiver happens after the subclass setup,
        // and is undone in releaseResources.
        ActivityStack.getInstance().addActivity(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(THEME_CHANGED_ACTION);
        localBroadcastManager.registerReceiver(themeBroadcastReceiver, filter);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        //设置字体大小
        Configuration configuration = newBase.getResources().getConfiguration();
        // The saved font scale is written into the configuration and a new context is built from
        // it. That context is then wrapped with the saved locale, so both settings apply before
        // any resources load.
        configuration.fontScale = FontScaleUtil.getFontScale(newBase);
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(LanguageHelper.getInstance(context).wrapWithLocale(context));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also passed to PhonePermissionHelper, which requestPhoneState uses to start
        // the request.
        PhonePermissionHelper.onRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app as having no visible activity. The next onResume of any screen marks it
        // visible again.
        BaseApplication.setActivityInvisible();
        JPushInterface.onPause(this);
        // Releasing here when finishing frees the receiver and the stack entry before onDestroy,
        // which may come later. The isDestroyed guard then makes the call in onDestroy a no-op.
        if (isFinishing()) {//当activity是被finish掉时，released所有资源
            releaseResources();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a change to the keep-screen-on setting made on another screen
        // applies on return.
        initAlwaysLight();

        JPushInterface.onResume(this);
        BaseApplication.setActivityVisible();
        // Only the first activity resumed after the app went to the background sees the flag set.
        // Clearing it before syncing keeps later resumes from calling resumeFromBackground again.
        if (mApplication.isAppInBackground()) {
            //切换前台，运行后台同步数据
            mApplication.setAppInBackground(false);
            if (isRunBackgroundSync) {
                mApplication.resumeFromBackground();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Global notifications are attached to the content root on every start. Subclasses
        // override canNotificationShown to opt out.
        if (canNotificationShown()) {
            GlobalNotification.showAll((ViewGroup) findViewById(android.R.id.content));
        }
    }

    //Activity如果是TransLucent且SDK>=O,是不能锁定屏幕Portrait
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The request is dropped without any error, so the orientation stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucent(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and does nothing if onPause already released.
        releaseResources();
    }

    /**
     * Final so subclasses cannot skip it. It unregisters the theme receiver, any EventBus
     * subscription made through registerEventBus, and the ActivityStack entry.
     */
    public final void releaseResources() {
        if (isDestroyed)//同一个Activity中只调用一次
            return;
        isDestroyed = true;
        localBroadcastManager.unregisterReceiver(themeBroadcastReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    public void initAlwaysLight() {
        // Reads the boolean setting_always_light from the sp_data preferences. The else branch
        // clears the flag, so turning the setting off takes effect on the next resume.
        boolean keepScreenOn = SpHelper.getBool(this, "sp_data", "setting_always_light");
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 是否需要显示全局通知
     */
    public boolean canNotificationShown() {
        // The default lets every screen show global notifications in onStart.
        return true;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    public final void hideSoftInputFromToken(IBinder token) {
        // A null token, such as from a view not attached to a window, makes this a no-op.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown explicitly.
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

    /**
     * Reads the device locale from the system resources, not the app's overridden locale, so the
     * result ignores languageType.
     */
    public boolean isSystemTraditional() {
        Locale locale;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        if (TextUtils.isEmpty(locale.toString())) {
            return false;
        }
        // Matches on the end of Locale.toString. For example, zh_TW and zh_HK give true, zh_CN
        // gives false, and a script-tagged locale ending in Hant also gives true.
        if (locale.toString().endsWith("Hant") || locale.toString().endsWith("TW") || locale.toString().endsWith("HK"))
            return true;
        return false;
    }

    public void cancelProgressDialog() {
        // Skipped while finishing or destroyed, and mProgressDialog then stays set. The guard
        // avoids dialog calls on a window that is going away.
        if (!isFinishing() && !isDestroyed()) {
            if (null != mProgressDialog) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    public void showProgressDialog() {
        showProgressDialog("", true);
    }

    public void showProgressDialog(boolean cancelAble) {
        showProgressDialog("", cancelAble);
    }

    public void showProgressDialog(String message, boolean cancelAble) {
        // An empty or null message falls back to the shared loading string.
        if (TextUtils.isEmpty(message))
            message = getString(R.string.loadding_wait);
        if (!isFinishing() && !isDestroyed()) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(BaseActivity.this).setMessage(message).setCancelable(cancelAble)
                    .setCanceledOnTouchOutside(cancelAble);
            // Cancelling the old dialog first keeps at most one loading dialog on screen. A new
            // dialog is built each time, so the new message and cancel flag apply.
            if (null != mProgressDialog) {
                mProgressDialog.cancel();
            }
            mProgressDialog = builder.create();
            mProgressDialog.show();
        }
    }


    /** 注册触摸事件方法 */
    public void registerMyTouchListener(TouchListener listener) {
        myTouchListener = listener;
    }

    public void registerMyTouchListenerHisUS(TouchListener listener) {
        myTouchListenerHisUS = listener;
    }

    public void registerMyTouchListenerHisUS2(TouchListener listener) {
        myTouchListenerHisUS_2 = listener;
    }

    public void registerMyTouchListenerHisHK(TouchListener listener) {
        myTouchListenerHisHK = listener;
    }

    public void registerMyTouchListenerHisHK2(TouchListener listener) {
        myTouchListenerHisHK_2 = listener;
    }

    public void registerMyTouchListenerUS(TouchListener listener) {
        myTouchListenerUS = listener;
    }

    /**
     * Receives a raw MotionEvent. This class stores listeners in its slots but does not call them
     * itself.
     */
    public interface TouchListener {
        void onTouch(MotionEvent event);
    }




    /**
     * 6.0新权限申请
     */
    public void requestPhoneState() {
        // Starts the READ_PHONE_STATE request through PhonePermissionHelper. The result comes back
        // through onRequestPermissionsResult.
        PhonePermissionHelper.requestPermission(this);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void requestPhoneStatePermission() {

    }

    /**
     * Called when the user denies the permission, and shows a toast about device info access.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void checkPhoneStatePermissionDenied() {
        ToastHelper.showToastText(this, getString(R.string.pub_permission_open_device_info));
    }

    /**
     * Uses a separate message, since the system prompt will no longer appear.
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void checkPhoneStatePermissionNeverAsk() {
        ToastHelper.showToastText(this, getString(R.string.pub_permission_open_device_info_never_ask));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every attached fragment gets the result, not only the one that started the request, so
        // each fragment has to check requestCode itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //fragment已处理返回事件时，不再交给Activity处理
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The first BaseFragment whose onBackPressed returns true consumes the event. Fragments
        // are checked in the fragment manager's list order, and fragments that are not
        // BaseFragment are skipped.
        for (Fragment fragment : fragments) {
            if ((fragment instanceof BaseFragment) && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The reverse slide is set after super.finish so it replaces the default close animation.
        // It mirrors the enter slide set in onCreate.
        super.finish();
        //finish()方法跳转动画
        overridePendingTransition(R.anim.activity_slide_enter_left,R.anim.activity_slide_exit_right);
    }

    /**
     * 展示 SSL 加密证书验证失败提示 dialog
     */
    public void showsslErrorDialog(Context context, final SslErrorHandler handler) {
        // Both buttons and cancelling the dialog all call handler.cancel, so the page load never
        // continues past the SSL error.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("SSL认证失败，无法继续访问");
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            handler.cancel();
        });

        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            handler.cancel();
        });
        builder.setOnCancelListener(dialog -> handler.cancel());

        builder.create().show();
    }

    public void registerEventBus() {
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 最后一个页面
     */
    public void checkIsLaseAct() {
        // When this is the only activity left in ActivityStack, the app's launch intent is started
        // as a new task, so closing this screen still leaves a screen open.
        if (ActivityStack.getInstance().isOnlyActivity(mActivity)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    /**
     * Uses the regular registerReceiver, so each call must be paired with
     * unRegistAppToBackgroundBR.
     */
    public void registAppToBackgroundBR(){
        appToBackgroundFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        appToBackgroundFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(appToBackgroundBR, appToBackgroundFilter);
    }
    public void unRegistAppToBackgroundBR(){
        unregisterReceiver(appToBackgroundBR);
    }

    private BroadcastReceiver appToBackgroundBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //锁屏,仅记录第一次锁屏的时间(否则后面的锁屏时间会覆盖前一次的锁屏时间)
                if(appToBackgroundTimeMillis == -1)
                    appToBackgroundTimeMillis = System.currentTimeMillis();
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                //home键被按下
                String reason = intent.getStringExtra("reason");
                // The close-system-dialogs broadcast also fires for other reasons, such as the
                // recent apps button. Only the reason homekey records the time.
                if (reason != null && reason.equals("homekey")) {
                    if(appToBackgroundTimeMillis == -1)
                        appToBackgroundTimeMillis = System.currentTimeMillis();
                }
            }
        }
    };



    /**
     * Static entry point used by the theme receiver. It runs loadThemeColors on the given
     * activity.
     */
    public static void reloadThemeColors(BaseActivity activity) {
        activity.loadThemeColors();
    }



    public int getTextColor() {
        return textColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getSubColor() {
        return subColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setThemeStatueBar() {
        // Theme value 2 selects the dark status bar style, and any other value selects the light
        // one.
        if (themeManager.getTheme() == 2) {
            setStatusBar(true);
        } else {
            setStatusBar(false);
        }
    }

    /**
     * 设置status状态显示的样式，日间还是夜间主题
     * @param isDarkTheme
     */
    public void setStatusBar(boolean isDarkTheme) {
        // On Lollipop and later, content is laid out under a transparent status bar. The light
        // style adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons, which only takes effect from
        // Android M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int vis;
            if(isDarkTheme)
                vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            else
                vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(vis);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // KitKat has no status bar color API, so a translucent status bar is requested
            // instead.
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Each lookup resolves a theme attribute against the style for the current theme. The method
     * is final so subclasses cannot change what the shared color fields hold.
     */
    public final void loadThemeColors() {
        titleColor = themeManager.getColor(this, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
        textColor = themeManager.getColor(this, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
        subColor = themeManager.getColor(this,R.attr.text_color_title,UiUtils.getThemeResIdFor(themeManager));
        foregroundColor = themeManager.getColor(this, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager));
        bgColor = themeManager.getColor(this, R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager));
        rightArrowRes = themeManager.getResourceId(this, R.attr.com_ic_right_arrow, UiUtils.getThemeResIdFor(themeManager));
        lineColor = themeManager.getColor(this, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        titleBg = themeManager.getColor(this, R.attr.title_bg, UiUtils.getThemeResIdFor(themeManager));
    }

    public void forceHideKeyboard() {
        // peekDecorView returns null instead of creating the decor, so this is a no-op before any
        // content is set.
        View view = getWindow().peekDecorView();
        if (view != null) {
            hideSoftInput(view);
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup. If the current locale's country differs from the one
        // chosen by languageType, the configuration is updated in place, and the font scale is
        // then reapplied.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = res.getConfiguration().getLocales().get(0);
        } else {
            locale = res.getConfiguration().locale;
        }
        // Example: with languageType 1 and a device in zh_CN, country CN is compared with
        // English's empty country, so the locale switches to English. Once switched, later calls
        // match and skip the update. Any value other than 1, 3 or 4 means simplified Chinese.
        int languageType = BaseApplication.languageType;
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
            // The Vietnamese locale comes from LanguageHelper, since Locale has no constant for
            // it.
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
        return FontScaleUtil.applyFontScale(this, res, FontScaleUtil.getFontScale(this));
    }
}
