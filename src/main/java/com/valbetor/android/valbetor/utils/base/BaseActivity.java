/*
 * Shared base for the app's activities; subclasses inherit its lifecycle wiring. onCreate caches
 * the application, fragment manager and launch extras, registers the activity with
 * ActivityManagerUtil, the sticky EventBus, the network receiver and a local theme receiver, and
 * creates the Weibo share handler; onDestroy undoes the registrations. onResume and onPause report
 * to the application so it can track foreground state, and they also manage the wait dialog, the
 * keyboard and the keep-screen-on flag. A screen-off/home-key receiver records a static background
 * timestamp, and validateGestural compares it with the stored cycle to decide whether to launch
 * gesture verification.
 */
package com.valbetor.android.valbetor.utils.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.im.HXNotifier;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.ValidateGesturalActivity;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.GlobalNotification;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements WbShareCallback {


    /**
     * 进入应用时验证页面Request_code
     */
    protected static final int REQUEST_CODE_VALIDATE_GESTURAL_PWD = 1000;

    /**
     * Both this class and BaseFragment listen for this action through LocalBroadcastManager;
     * senders put the new theme as int extra "key_theme".
     */
    public static final String THEME_CHANGED_ACTION = "com.tim.theme.action_THEME_CHANGED";

    /**
     * 程序退到后台时的时间
     */
    protected static long appToBackgroundTimeMillis = -1;

    /**
     * 当前Activity在后台时是否保留EventBus注册
     */
    protected boolean isKeepEventBusInBackground = false;
    /**
     * app切到后台时，对话框是否不消失，默认是消失的
     */
    protected boolean isKeepDialogBackground = false;

    /**
     * 是否需要在onCreate中延迟注册EventBus
     */
    protected boolean isRegistEventBusAfterInitLayout = false;
    /**
     * 游客是否禁止访问本Activity
     */
    protected boolean isGuestForbidden = false;

    /** 是否是通过点击通知进入应用 */
    protected boolean jumpFromPushMsg = false;

    /**
     * Filled in onCreate by casting getApplication(), so the application class must be
     * JFApplication; it is null before onCreate.
     */
    protected JFApplication mApplication;
    /**
     * Always this activity once onCreate runs; anonymous listeners and the MainActivity checks use
     * it as the activity reference.
     */
    public BaseActivity mActivity;
    protected FragmentManager mFragmentManager;

    /**
     * Reused across calls: showWaitDialog hands the current dialog to DialogManager and keeps
     * whatever it returns, and dismissWaitDialog passes it back.
     */
    protected Dialog mProgressDialog;

    /**
     * These three come from intent extras "page", "market_tab" and "news_tab" in onCreate, and
     * stay -1 when an extra is absent.
     */
    protected int pageId = -1;
    protected int marketTabId = -1;
    protected int newsTabId = -1;

    /**
     * When true, onResume calls resumeFromBackground on the application the first time the app
     * comes back from background.
     */
    protected boolean isRunBackgroundSync = true;

    /**
     * Set to true in onDestroy and never cleared.
     */
    protected boolean isDestory = false; // 是否销毁了

    /**
     * Created in onCreate; onNewIntent feeds intents to it, and it reports the outcome through the
     * WbShareCallback methods below.
     */
    protected WbShareHandler wbShareHandler = null;

    public ThemeManager themeManager;

    /**
     * Bound to the application context in onCreate; onDestroy relies on it being set to unregister
     * the theme receiver.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Ignores null intents and empty actions; for a theme change it stores the new type (0 when
     * the extra is missing) and then calls the updateTheme hook.
     */
    private BroadcastReceiver themeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (THEME_CHANGED_ACTION.equals(action)) {
                    int themeKey = intent.getIntExtra("key_theme", 0);
                    themeManager.setThemeType(themeKey);
                    updateTheme();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A guest on a forbidden page is sent to login, but the rest of onCreate still runs, so
        // onDestroy finds the receivers it expects to unregister.
        if (isGuestForbidden && JFUtils.isGuest(this)) {
            finish();
            JFUtils.toLogin(this);
        }
        mApplication = (JFApplication) getApplication();
        mActivity = this;
        mFragmentManager = getSupportFragmentManager();
        ActivityManagerUtil.getInstance().addActivity(this);

        // Subclasses that set isRegistEventBusAfterInitLayout skip this and must register
        // themselves; the isRegistered check prevents a second registration.
        if (!isRegistEventBusAfterInitLayout && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        mApplication.registerNetworkReceiver();

        // Marks launches from a notification tap; onBackPressed uses it to return to the main
        // screen.
        jumpFromPushMsg = getIntent().getBooleanExtra("receive_push_message", false);
        pageId = getIntent().getIntExtra("page", -1);
        marketTabId = getIntent().getIntExtra("market_tab", -1);
        newsTabId = getIntent().getIntExtra("news_tab", -1);

        themeManager = ThemeManager.getInstance();

        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(THEME_CHANGED_ACTION);
        // Paired with the unregisterReceiver call in onDestroy.
        localBroadcastManager.registerReceiver(themeBroadcastReceiver, intentFilter);

        wbShareHandler= new WbShareHandler(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
        ActivityManagerUtil.getInstance().removeActivity(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Croutons still queued would otherwise try to show after the activity is gone.
        Crouton.cancelAllCroutons();

        localBroadcastManager.unregisterReceiver(themeBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the application had flagged itself as backgrounded, the flag is cleared here and the
        // resume sync runs only once.
        mApplication.activityResumed();
        if (mApplication.isAppInBackground()) {
            mApplication.setAppInBackground(false);
            if (isRunBackgroundSync) {
                mApplication.resumeFromBackground();
            }
        }

        HXSDKHelper hxsdkHelper = HXSDKHelper.getInstance();
        HXNotifier notifier = hxsdkHelper.getNotifier();
        // The IM notifier may not be set up yet, so a null notifier is skipped.
        if (notifier != null) {
            notifier.onAppForeground();
        }
        // Reapplied on every resume so a setting changed on another screen takes effect here.
        initAlwaysLight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch-down outside the focused EditText the keyboard is hidden; onTouchEvent only
        // sees touches that no view consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mApplication.activityPaused();
        // Unless a subclass keeps dialogs while away, the wait dialog is dismissed; the keyboard
        // is always hidden on pause.
        if (!isKeepDialogBackground) {
            dismissWaitDialog();
        }

        forceHideKeyboard();
    }

    /**
     * Does nothing while finishing; the cancelable flag controls both outside-touch and back-key
     * dismissal.
     */
    public void showWaitDialog(boolean cancelable) {
        if (!isFinishing()) {
            mProgressDialog = DialogManager.showProgressDialog(BaseActivity.this,
                    mProgressDialog);
            mProgressDialog.setCanceledOnTouchOutside(cancelable);
            mProgressDialog.setCancelable(cancelable);
        }
    }

    /**
     * Default wait dialog can be dismissed by the user.
     */
    public void showWaitDialog() {
        showWaitDialog(true);
    }

    public void dismissWaitDialog() {
        DialogManager.dismissDialog(mProgressDialog);
    }

    /**
     * No-op hook for String events that subclasses can override.
     */
    public void onEventMainThread(String event) {

    }

    /**
     * On MainActivity's first tab notifications are suppressed; otherwise a non-null notification
     * is attached to the content root.
     */
    public void onEventMainThread(GlobalNotification notification) {
        if (mActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) mActivity;
            if (mainActivity.getCurrentTabIndex() == 0) {

                return;
            }
        }
        if (notification != null) {
            ViewGroup root =  (ViewGroup) findViewById(android.R.id.content);
            notification.attachTo(root, true);
        }
    }

    /**
     * Builds the EditText's screen rectangle from getLocationOnScreen plus measured size; e.g. at
     * (0,100) with size 200x50 the bounds are x 0..200, y 100..150, so a touch at y 300 returns
     * true. A null or non-EditText view returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getMeasuredHeight();
            int right = left + v.getMeasuredWidth();
            if (!(event.getX() >= left && event.getX() <= right
                    && event.getY() >= top && event.getY() <= bottom)) {
                // 点击的是输入框以外的区域
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * A view without a window token is ignored by the private overload.
     */
    public void hideSoftInput(View v) {
        if (v != null) {
            IBinder token = v.getWindowToken();
            hideSoftInput(token);
        }
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInput(View v) {
        if (v != null) {
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            m.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }



    public void showGlobalNotification(CharSequence title, CharSequence contentText,
                                       CharSequence actionText, View.OnClickListener listener) {
        // Builds a notification with one action and shows it over the content root.
        GlobalNotification
                .create(title, contentText)
                .setAction(actionText, listener)
                .showIn((ViewGroup) findViewById(android.R.id.content));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pending global notifications are shown again each time the activity starts, under the
        // same tab rule as canNotificationShown.
        if(canNotificationShown())
            GlobalNotification.showAll((ViewGroup) findViewById(android.R.id.content));
    }

    /**
     * 是否允许notification展示在屏幕上
     */
    protected boolean canNotificationShown() {
        // Same rule as onEventMainThread(GlobalNotification): MainActivity on tab index 0 gets no
        // notifications.
        if (mActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) mActivity;
            if (mainActivity.getCurrentTabIndex() == 0) {

                return false;
            }
        }
        return true;
    }

    /**
     * 回到首页操作接口，各页面子类实现
     */
    protected void backToMainActivity() {

    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first; the hook is then called only when the launch came
        // from a push message.
        super.onBackPressed();
        if (jumpFromPushMsg) {
            backToMainActivity();
        }
    }

    public void forceHideKeyboard() {
        // peekDecorView returns null before the window's decor exists, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            hideSoftInput(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each non-null top-level fragment receives the result before the superclass handles it.
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected <T extends View> T autoCastFindViewById(int viewId) {
        // Unchecked cast: choosing the wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) super.findViewById(viewId);
    }

    /**
     * Hook called by the theme receiver after the new theme type is stored.
     */
    public void updateTheme() {

    }

    /**
     * Shared filter; each registAppToBackgroundBR call adds the two actions to it again.
     */
    private IntentFilter appToBackgroundFilter = new IntentFilter();
    /**
     * Records when the app left the foreground, by screen-off or by the home key (system dialogs
     * closed with reason "homekey"). It only writes while the value is -1, so the earliest moment
     * is kept until validateGestural resets it.
     */
    private BroadcastReceiver appToBackgroundBR = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
             String action = intent.getAction();
             if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                 if (appToBackgroundTimeMillis == -1) {
                     appToBackgroundTimeMillis = System.currentTimeMillis();
                 }
             } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                 String reason = intent.getStringExtra("reason");
                 if (reason != null && reason.equals("homekey")) {
                     if (appToBackgroundTimeMillis == -1) {
                         appToBackgroundTimeMillis = System.currentTimeMillis();
                     }
                 }
             }
         }
     };

    /**
     * 注销app退到后台的监听
     */
    protected void unRegistAppToBackgroundBR() {
        // Only valid after registAppToBackgroundBR; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(appToBackgroundBR);
    }

    /**
     * 注册app退到后台的监听
     */
    protected void registAppToBackgroundBR() {
        appToBackgroundFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        appToBackgroundFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // A system broadcast receiver, not a local one, because screen-off and system-dialog
        // broadcasts come from the platform.
        registerReceiver(appToBackgroundBR, appToBackgroundFilter);
    }


    protected void validateGestural() {
        long currentTimeMillis = System.currentTimeMillis();


        // Nothing happens unless a background time was recorded; with no gesture password stored
        // for the user it returns without resetting the time.
        if (appToBackgroundTimeMillis != -1) {
            String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
            String gesturalPwd = PreferencesUtils.getString2(getApplicationContext(), userCode, "security_settings_gestural_pwd", null);
            if (TextUtils.isEmpty(gesturalPwd)) {
                // 没有设置过手势密码
                return;
            }

            String code = JFApplication.getApplication().getMyInfo().getUserCode();
            // cycle is in minutes, defaulting to 0. Example: cycle 5 gives 300000 ms; elapsed
            // 120000 means still inside the cycle, so the time resets and no check runs. At
            // elapsed 300000 or more, or with any cycle of 0, verification starts.
            int cycle = PreferencesUtils.getInt2(getApplicationContext(), code, "security_settings_gestural_pwd_cycle", 0);
            long elapsed = currentTimeMillis - appToBackgroundTimeMillis;
            if (cycle * 60 * 1000 != elapsed && elapsed <= cycle * 60 * 1000) {
                // 未超过验证周期
                appToBackgroundTimeMillis = -1;
                return;
            }

            // 需要验证手势密码
            startActivityForResult(new Intent(this, ValidateGesturalActivity.class), REQUEST_CODE_VALIDATE_GESTURAL_PWD);
        }
    }

    public void showWebViewSslErrorDialog(final SslErrorHandler handler, SslError error){
        int primaryError = error.getPrimaryError();
        String errorMessage = "证书错误。";

        // SslError codes without their own string keep the fallback message.
        switch (primaryError) {
            case SslError.SSL_NOTYETVALID:
                errorMessage = getString(R.string.notyetvalid_certificate_error);
                break;
            case SslError.SSL_EXPIRED:
                errorMessage = getString(R.string.expired_certificate_error);
                break;
            case SslError.SSL_IDMISMATCH:
                errorMessage = getString(R.string.idmismatch_certificate_error);
                break;
            default:
                break;
        }

        // Whichever button is pressed, handler.cancel() is called, so this dialog never lets the
        // page load continue.
        CommonDialog.Builder builder = new CommonDialog.Builder(mActivity);
        builder.setTitleRes(R.string.title_certificate_error)
                .setCancelTextRes(R.string.cancel)
                .setConfirmTextRes(R.string.ok)
                .setContent(errorMessage)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the click to the GrowingIO analytics agent before handling it.
                        VdsAgent.onClick(this, dialog, which);
                        handler.cancel();
                    }
                }).show();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Weibo returns share results through a new intent; the handler turns them into the
        // onWbShare callbacks on this activity.
        wbShareHandler.doResultIntent(intent,this);
    }

    @Override
    public void onWbShareSuccess() {
        CommonUtils.showToast(mActivity, R.string.share_success);
    }

    @Override
    public void onWbShareCancel() {
        // Cancel and failure show the same failure toast.
        CommonUtils.showToast(mActivity, R.string.share_failure);
    }

    @Override
    public void onWbShareFail() {
        CommonUtils.showToast(mActivity, R.string.share_failure);
    }

    public WbShareHandler getWbShareHandler() {
        return wbShareHandler;
    }


    /**
     * The keep-screen-on flag is added or cleared here to follow the setting.
     */
    public void initAlwaysLight(){
        // Reads "setting_always_light" from the "sp_data" preferences; the flag is added or
        // cleared each time so the window follows the current value.
        boolean isAlwaysLight = PreferencesUtils.getBoolean3(this, "sp_data", "setting_always_light");
        if(isAlwaysLight){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
