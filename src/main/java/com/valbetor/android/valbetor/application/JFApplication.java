/*
 * Sets up the app process and holds the user, session and trading state that the rest of the app
 * reads. attachBaseContext wraps the context in the saved locale, installs multidex and starts the
 * privacy checker. onCreate then reroutes RxJava's schedulers; in the main process only, it
 * connects the sockets and registers for EventBus events, then runs the common startup steps and,
 * once a stored agreement flag is set, initSdk. Lifecycle callbacks count resumed activities, and
 * their 0→1 and 1→0 steps mark foreground and background; a connectivity receiver posts network
 * events and rechecks sockets. The later fields cache user info and the session id in the
 * "sp_user" preferences and keep broker, trade and config objects behind getters and setters.
 */
package com.valbetor.android.valbetor.application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.theme.ThemeManager;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.litecommonlib.room.stock.EthStockDBManager;
import com.mob.MobSDK;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.tpns.PageUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.share.ShareConfigBean;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.activity.setting.SystemActivity;
import com.valbetor.userlib.event.PushMsgEvent;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.activity.LoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import app.net.ApiUrls;
import app.model3.TextHolder;
import app.ui.ActivityStack;
import app.ui.EventBusUtils;
import app.ui.FontScaleUtil;
import app.ui.LanguageHelper;
import app.ui.LogUtil;
import app.ui.SpHelper;
import lib.app.common.util.StringUtil;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.share.ui.ShareConfigRequests;
import app.stats.EventTracker;
import app.stats.StatsFacade;
import app.dialog2.AppDialogs;
import lib.app.common.widget.event.NetworkChangeEvent;
import app.user.request.SystemMsgManager;
import app.broker.SocketManager;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.chart.indicator.ChartConfig;
import app.chart.indicator.ChartConfigHolder;
import app.util.LogKt;
import lib.privacy.core.check.api.PrivacyCallback;
import lib.privacy.core.check.api.PrivacyConfig;
import lib.privacy.core.check.api.PrivacyManager;

import startup.core.init.AppInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class JFApplication extends BaseApplication {
    /**
     * Plain text slot filled by setL2WarnMsg and read by getL2WarnMsg; nothing else in this class
     * touches it.
     */
    private String l2WarnMsg;

    /**
     * The cast assumes the Application object the process created is this class; getApp returns
     * the same instance.
     */
    public static JFApplication getApplication() {
        return (JFApplication) BaseApplication.mApplication;
    }

    /**
     * onCreate compares the result with the package name, so a null or different result skips the
     * main-process-only steps.
     */
    private static String getCurrentProcessNameByFile() {
        try {
            // 读取当前进程名
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // cmdline is padded with NUL bytes, and trim() strips them because it removes every
            // char up to space. Where the file can't be read (a host without /proc for the app's
            // pid), the name is the one the system gives (API 28+), else null: a non-main process.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The locale wrap comes before super.attachBaseContext so the base context, and every
        // resource lookup through it, starts in the saved language rather than the system one.
        Context context = LanguageHelper.getInstance(base).wrapWithLocale(base);
        super.attachBaseContext(context);
        // 分包
        MultiDex.install(this);

        // The privacy checker is configured here, before onCreate, with debug mode and logging off
        // and an interval of 30 × 60 × 1000 = 1,800,000 ms; its result callback discards each
        // result string.
        PrivacyConfig privacyConfig = new PrivacyConfig()
                .setKey("buyer_privacy")
                .setDebugMode(false)
                .setShowLog(false)
                .setInterval(30 * 60 * 1000L)
                .setCallback(new PrivacyCallback() {
                    @Override
                    public void onResultCallBack(@NonNull String s) {

                    }
                });
        PrivacyManager.INSTANCE.init(this, privacyConfig);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The app's own saved language is applied again after every configuration change the
        // system reports.
        LanguageHelper.getInstance(mApplication).applySavedLocale();
    }

    @Override
    public void resumeFromBackground() {

    }

    @Override
    public void exitMainActivity() {

    }

    /**
     * Maps the current resource locale to a code: 2 if the language-country text contains "en", 1
     * for exactly zh-HK or zh-TW, 0 for anything else. Example: locale zh_TW gives "zh-TW" → 1;
     * zh_CN gives "zh-CN" → 0; en_GB gives "en-GB" → 2.
     */
    public int getLanguageType() {
        int type = 0;
        Locale l;
        // API 24 added the locale list, whose first entry is the primary locale; older releases
        // only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            l = getResources().getConfiguration().getLocales().get(0);
        } else {
            l = getResources().getConfiguration().locale;
        }
        String language = l.getLanguage() + "-" + l.getCountry();

        if (language.contains("en")) {
            type = 2;
        } else if (language.equals("zh-HK") || language.equals("zh-TW")) {
            type = 1;
        }
        return type;
    }

    @Override
    public Resources getResources() {
        // Every resource request made on the application object passes through here, forcing
        // fontScale to the user's stored value instead of the system one. updateConfiguration runs
        // only when the two differ, so repeated calls cost only a compare; e.g. system 1.3 with
        // stored 1.0 is rewritten once and matches afterwards.
        Resources res = super.getResources();
        float spFloat = FontScaleUtil.getFontScale(this);//本地存储的字体比例
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != spFloat) {
            configuration.fontScale = spFloat; //适配字体大小
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * application Oncreate方法
     */
    @Override
    public void onCreate() {
        // Order matters: locale and language code first, then the process name and the Rx hooks,
        // then the main-process check. Everything after that check runs in every process the app
        // starts.
        super.onCreate();
        mContext = getApplicationContext();
        LanguageHelper.getInstance(mApplication).applySavedLocale();
        languageType = LanguageHelper.getInstance(this).getSavedLanguageCode();
        String currentProcessName = getCurrentProcessNameByFile();
        // RxJava reads its init scheduler handlers only when its Schedulers class is first loaded,
        // so they have to be installed this early to take effect.
        initRxThread();
        //主进程才执行
        if (TextUtils.equals(currentProcessName, "com.valbetor.android.valbetor")) {
            // A null process name, which the fallback can give on older systems, fails the equals
            // test, so the sockets and the subscriber registration are skipped.
            SocketManager.INSTANCE.connectAll();
            String message = "onCreate: " + getLanguageType();
            // Registration is what makes the @Subscribe methods below run. Because it happens only
            // here, the logout, push and page events are handled in the main process only.
            EventBusUtils.register(this);
        }

        AppInitializer.init(this);
        ThemeManager.getInstance().loadTheme(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The chart settings saved under sp_data/KLINE_CONFIG are restored only when present;
        // otherwise the holder keeps the config it starts with.
        ChartConfig chartConfig = SpHelper.getObject(this, "sp_data", "KLINE_CONFIG", ChartConfig.class);
        if (chartConfig != null) {
            ChartConfigHolder.INSTANCE.setConfig(chartConfig);
        }
        // The push SDK's collection permission is switched off here, before initSdk starts that
        // SDK.
        JCollectionAuth.setAuth(this, false);


        //协议已同意时初始化SDK
        if (SpHelper.getBoolOrDefault(this, "sp_config", "key_protocol_2", false)) {
            // initSdk runs at startup only when the stored flag sp_config/key_protocol_2 is true.
            // When it is false, the third-party SDKs stay uninitialised until something else calls
            // initSdk.
            initSdk();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserEvent event) {
        // Code 1 is handled as logout, and other codes are ignored. Every activity except
        // LoginActivity is finished, the main route opens with is_clear_group set, and
        // UserMainActivity.pendingTag is emptied.
        if (event.getCode() == 1) {
            // 登出
            ActivityStack.getInstance().finishActivitiesExcept(LoginActivity.class); //关闭其他页面,保留登录页面

            ARouter.getInstance().build("/ethMain/liteMain").withBoolean("is_clear_group", true).navigation();
            UserMainActivity.pendingTag = "";
        }
    }

    @Override
    public void reOpenApp() {
        // Logs out and restarts through UserSession; onPushMsgEventEvent calls this when code 289
        // arrives without text.
        UserSession.logoutAndRestart(getApplication());
    }

    private void app2Background() {
    }

    private void app2Foreground() {
        // Runs when the first activity becomes visible again, so the sockets are rechecked each
        // time the app returns to the foreground.
        SocketManager.INSTANCE.checkSockets();
    }

    /**
     * Number of activities created and not yet destroyed; when it drops to zero on destroy,
     * appClose runs.
     */
    private AtomicInteger appCreatedAcNum = new AtomicInteger(0);
    /**
     * Number of distinct activities that are resumed and not yet stopped.
     */
    private AtomicInteger appFBCreatedAcNum = new AtomicInteger(0);
    /**
     * The activities currently counted in appFBCreatedAcNum. The set means a second resume without
     * a stop, or a stop without a counted resume, leaves the count unchanged. It is a plain
     * HashSet and is touched only from the lifecycle callbacks.
     */
    private final java.util.Set<Activity> fbCountedActivities = new java.util.HashSet<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // 没有存活的页面时，重置前台计数
        if (appCreatedAcNum.get() == 0) {
            if (appFBCreatedAcNum.get() != 0) {
                appFBCreatedAcNum.set(0);
                fbCountedActivities.clear();
            }
        }
        appCreatedAcNum.incrementAndGet();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // decrementAndGet returns the new value, so appClose runs exactly when the last live
        // activity is destroyed (1 → 0).
        if (appCreatedAcNum.decrementAndGet() == 0) {
            appClose();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        String aname = "appFBCreatedAcNum.decrementAndGet()" + appFBCreatedAcNum.get() + " onActivityStopped ";
        aname += activity.getClass().getSimpleName();
        // remove has to succeed first, because && short-circuits: an activity that was never
        // counted does not decrement. Example: with A and B resumed the count is 2; stopping A
        // gives 1; stopping B gives 0 and calls app2Background.
        if (fbCountedActivities.remove(activity) && appFBCreatedAcNum.decrementAndGet() == 0) {
            app2Background();
        }
    }

    /***
     * 应用退出后清除
     */
    private void appClose() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        String aname = "appFBCreatedAcNum.incrementAndGet()" + appFBCreatedAcNum.get() + " onActivityResumed ";
        aname += activity.getClass().getSimpleName();
        // Trace: A resumed → set {A}, count 1, app2Foreground runs. A resumed again → add returns
        // false, no change. A stopped → count 0. A resumed → count 1 and the foreground step runs
        // again.
        if (fbCountedActivities.add(activity) && appFBCreatedAcNum.incrementAndGet() == 1) {
            app2Foreground();
        }
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        if(!initedSDK){
        }
    }

    /**
     * 登出
     */
    @Override
    public void logOut() {
        if(!initedSDK){
        }
    }

    //注册网络监听
    public void registerNetworkReceiver() {
        // Connectivity broadcasts go to mNetworkReceiver; any exception from registerReceiver is
        // caught and dropped.
        try {
            LogUtil.printLongAtLevel2("Sam", "注册网络监听");
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetworkReceiver, filter);
        } catch (Exception e) {
        }
    }

    //取消网络监听
    public void unregisterNetworkReceiver() {
        try {
            LogUtil.printLongAtLevel2("Sam", "取消网络监听");
            // The first-report flag is re-armed before unregistering, so after a later
            // registerNetworkReceiver the first available report again skips the socket check.
            // unregisterReceiver throws for a receiver that is not registered, and the catch
            // absorbs that, so a second call does nothing.
            mFirstNetworkReceive = true;
            unregisterReceiver(mNetworkReceiver);

        } catch (Exception e) {
        }
    }

    /**
     * True until the receiver has seen one available-network report since it was registered.
     */
    private boolean mFirstNetworkReceive = true;
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An available network posts NetworkChangeEvent(true) and, after the first report,
            // checks the sockets. No active network, or one that is not available, posts
            // NetworkChangeEvent(false).
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isAvailable()) {
                    EventBusUtils.postSticky(new NetworkChangeEvent(true));
                    //第一次网络可用时，不检查socket
                    if (mFirstNetworkReceive) {
                        mFirstNetworkReceive = false;
                        return;
                    }
                    SocketManager.INSTANCE.checkSockets();
                } else {
                    EventBusUtils.postSticky(new NetworkChangeEvent(false));
                }

            }
        }
    };

    /**
     * 初始化SDK
     */
    @Override
    public void initSdk() {
        // initedSDK is set only after every step below returns. If a step throws, the next call
        // runs the whole sequence again, including steps that had already completed.
        if (initedSDK) {
            return;
        }

        //EasyHttp 自定义配置
        EasyHttp.init(this);
        // HTTP is configured before super.initSdk and the calls that follow it, so any requests
        // those calls make use these timeouts and retry settings.
        EasyHttp.getInstance()
                .debug("EthLiteLog", false)
                .setConnectTimeout(10000L) //连接超时时间为10秒
                .setReadTimeOut(10000L)   //读取超时时间为10秒
                .setWriteTimeOut(10000L) //写入超时时间为10秒
                .setRetryCount(1)    //超时重连次数为1次
                .setRetryDelay(500)   //每次超时重连间隔为500毫秒
                .setRetryIncreaseDelay(500);    //每次超时重连间隔叠加时间为500毫秒

        super.initSdk();

        SystemActivity.uploadLanguageSetting();

        //兼容8.0通知渠道
        initChannel();

        //更新隐私协议到mob
        MobSDK.submitPolicyGrantResult(true);

        //腾讯bug监测
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        //设置调试模式
        JPushInterface.setDebugMode(false);
        //进入后台不唤醒被关闭的应用进程
        JCoreInterface.setWakeEnable(this, false);
        //初始化
        JPushInterface.init(this);

        //环信初始化
        HXSDKHelper.getInstance().init2(this);

        // 接入留痕分析
        String eventUserId = StringUtil.isEmpty(UserSession.getSessionId(this)) ? "" : UserSession.getSessionId(this);
        // The tracker gets the user code from the saved user info, together with the session id,
        // or "" when none is stored.
        EventTracker.getInstance().trackCustom(this, UserSession.getUserInfo(this).getUserCode(), eventUserId);

        // 统计初始化
        String sensorsDataUserId = TextUtils.isEmpty(eventUserId) ? "" : UserSession.getUserInfo(this).getUserCode();
        // The stats user id is the user code only when a session id exists, and "" otherwise.
        // Example: session "abc" with user code "U1" → "U1"; empty session → "".
        StatsFacade.getInstance().init(this, sensorsDataUserId);

        //防多次初始化
        initedSDK = true;
    }

    //兼容8.0通知渠道
    private void initChannel() {
        // Notification channels exist only from API 26; below that this does nothing. Calling it
        // again with the same ids keeps one group and one channel per id. Once a channel is
        // created, its importance, lights and vibration can't be changed from code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // The channel is placed in group MyGroupId, so the group is created first.
                NotificationChannelGroup group = new NotificationChannelGroup("MyGroupId", "NORVAL");
                manager.createNotificationChannelGroup(group);
                NotificationChannel channel = new NotificationChannel("NORVALBB_CHANNEL", getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setGroup("MyGroupId");
                channel.enableLights(true);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            }
        }
    }

   private void initRxThread() {
        // Errors that RxJava can't deliver reach this handler, which only logs the message.
        // Setting a handler replaces RxJava's default, which would pass them to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable value) throws Exception {
                LogKt.logInfo("RxJavaPlugins.setErrorHandler", value.getMessage());
            }
        });
        // Both handlers ignore RxJava's default scheduler factory and return a
        // DispatcherBackedScheduler: over Dispatchers.IO for io() and over Dispatchers.Default for
        // computation().
        RxJavaPlugins.setInitIoSchedulerHandler(new Function<Callable<Scheduler>, Scheduler>() {
            @Override
            public Scheduler apply(Callable<Scheduler> schedulerCallable) throws Exception {
                return new DispatcherBackedScheduler(Dispatchers.getIO());
            }
        });
        RxJavaPlugins.setInitComputationSchedulerHandler(new Function<Callable<Scheduler>, Scheduler>() {
            @Override
            public Scheduler apply(Callable<Scheduler> schedulerCallable) throws Exception {
                return new DispatcherBackedScheduler(Dispatchers.getDefault());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextPageEvent(TextHolder holder) {
        // Null holders and empty text are ignored. The Handler gets no looper argument, so it
        // binds to the current thread's looper, which is the main one here because of
        // ThreadMode.MAIN. The page opens 2500 ms later, with the application as context.
        if (holder != null && !TextUtils.isEmpty(holder.getText())) {
            new Handler().postDelayed(() -> PageUtils.openPushMessage(mApplication, holder.getText()), 2500L);
        }

    }

    public void setL2WarnMsg(String l2WarnMsg) {
        this.l2WarnMsg = l2WarnMsg;
    }

    public String getL2WarnMsg() {
        return l2WarnMsg;
    }

    /**
     * 发送申诉信息
     * @param msg
     */
    private static void sendAppeal(final Context context,String msg) {
        // Sends the session id and the typed reason as a JSON body to user_complain. An HTTP error
        // shows the error's display text. Bad JSON in a reply is only printed, so no toast appears
        // in that case.
        JSONObject param = new JSONObject();

        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(param, "complainReason", msg);

        HttpServer.getInstance().postJson(ApiUrls.buildUrl9002("/dynamic_api/user_complain"), JsonRequestUtil.wrapParams(param), new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException error) {
                ToastHelper.showToastText(context,error.getDisplayMessage());
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);

                    // optInt gives 0 when "code" is missing or not a number, so such a reply also
                    // shows the sent toast. Any other code shows the reply's message, or a
                    // fallback string when "message" is missing.
                    if (resultObj.optInt("code") == 0 ) {
                        ToastHelper.showToast(context, R.string.dialog_content_is_send);
                        return;
                    }

                    String message = resultObj.optString("message",context.getString(R.string.dialog_content_is_send_2));
                    ToastHelper.showToastText(context,message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEventEvent(final PushMsgEvent event) {
        // Dispatches on the push code, and unknown codes do nothing. 281 and 296 refetch the stock
        // database when its manager exists; 291 and 289 show dialogs; 293 builds a share payload;
        // 295 asks for appeal text; 288 fetches system messages.
        int method = event.method;
        if(method == 281 || method == 296){
            EthStockDBManager dbManager = EthStockDBManager.Companion.getInstance();
            if(dbManager != null) {
                dbManager.autoFetchDB(null);
            }

        }else if(method == 291){
            // A push with no text falls back to a string resource.
            showSessionInvalidDialogOpen(TextUtils.isEmpty(event.msg) ? getString(R.string.open_account_success_2) : event.msg);

        }else if(method == 289){
            // With text, the session-invalid dialog shows it; without text, the app logs out and
            // restarts at once.
            if (!TextUtils.isEmpty(event.msg)) {
                showSessionInvalidDialog(event.msg);
            } else {
                reOpenApp();
            }
        }else if(method == 293){
            // The top activity is captured now and used later in the share-config callback; the
            // cast assumes it is a BaseActivity.
            final BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();

            // The pipe is escaped because split takes a regex. Each position maps to one key; e.g.
            // "1234|ABC|500|2000|100" → assetId "1234.HK", stkName "ABC", quantityAllotted "500",
            // quantityApply "2000", shares "100". Fields past the fifth are ignored, and fewer
            // fields leave the later keys out.
            String[] assetInfo = event.msg.split("\\|");
            if(assetInfo == null || assetInfo.length < 0){
                return;
            }
            final JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < assetInfo.length; i++) {
                switch (i){
                    case 0:
                        JsonRequestUtil.putString(jsonObject, "assetId", assetInfo[i]+".HK");
                        break;
                    case 1:
                        JsonRequestUtil.putString(jsonObject, "stkName", assetInfo[i]);
                        break;
                    case 2:
                        JsonRequestUtil.putString(jsonObject, "quantityAllotted", assetInfo[i]);
                        break;
                    case 3:
                        JsonRequestUtil.putString(jsonObject, "quantityApply", assetInfo[i]);
                        break;
                    case 4:
                        JsonRequestUtil.putString(jsonObject, "shares", assetInfo[i]);
                        break;
                }
            }

            // The dialog opens only after the WINING_LOTTERY share config arrives; on error
            // nothing is shown.
            ShareConfigRequests.requestShareConfig(this, "WINING_LOTTERY", new ShareConfigRequests.ShareConfigCallback() {
                @Override
                public void onShareConfigSuccess(ShareConfigBean bean) {
                    AppDialogs.showIpoWinnerShare(activity, jsonObject, bean);
                }

                @Override
                public void onShareConfigError(String message) {

                }
            });


        }else if(method == 295){

            // The text typed into the input dialog goes to sendAppeal, which uses the same
            // captured activity for its toasts.
            final BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();

            UiUtils.postBackground(() ->
                    AppDialogs.showInputDialog(activity, tag -> sendAppeal(activity, tag))
            );
        }else if(method == 288){
            new SystemMsgManager(null).fetchSystemMessage(getApplication(), 0L);
        }
    }

    // ------------------------------------------------------------------------------------------
    // 主程序的用户、会话与运行状态
    // ------------------------------------------------------------------------------------------

    private static final String SP_USER = "sp_user";
    /**
     * This class keeps two entries in the "sp_user" preferences: my_info, the user info as Gson
     * JSON, and session_id. The in-memory copies below are loaded lazily from them and written
     * back when set.
     */
    private static final String KEY_MY_INFO = "my_info";
    private static final String KEY_SESSION_ID = "session_id";

    /** 后台任务线程池 */
    public static final java.util.concurrent.ExecutorService threadPool =
            java.util.concurrent.Executors.newFixedThreadPool(4);

    private com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo myInfo;
    private String sessionId;
    /**
     * Starts true and becomes true again whenever a non-empty session id is set; only
     * setSessionIdValid turns it false.
     */
    private boolean sessionIdValid = true;
    /**
     * Explicit login flag. isLogined also treats a stored session plus a valid user id as logged
     * in.
     */
    private boolean logined;
    /**
     * -1 means unset, and reset puts it back to -1.
     */
    private long tradeUnlockTime = -1L;
    private String tradePwd;
    private boolean l2Warn;
    private boolean usedHaveToPtf;
    /**
     * The four updating flags are volatile, so a write on one thread is seen by reads on another
     * without locking.
     */
    private volatile boolean updatingStkDb;
    private volatile boolean updatingCctDb;
    private volatile boolean updatingFriendsDb;
    private volatile boolean updatingNewFriendsStkDb;
    private android.util.DisplayMetrics displayMetrics;
    /**
     * Concurrent maps, so threads can read and write them directly through the getters. reset
     * clears them in place, so references held elsewhere stay the same objects but become empty.
     */
    private final java.util.Map<Long, com.valbetor.android.valbetor.application.vo.JFPtfVo> ptfMap =
            new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, com.valbetor.android.valbetor.transaction.vo.JFUploadOrdsReqVo> reUpload =
            new java.util.concurrent.ConcurrentHashMap<>();
    private com.valbetor.android.valbetor.common.root.vo.AppConfig appConfig;
    private com.valbetor.android.valbetor.common.root.vo.GlobalInfoVo globalInfoVo;
    private com.valbetor.android.valbetor.main.user.vo.JFOpenUserInfoVo jfOpenUserInfoVo;
    private com.valbetor.android.valbetor.trade.vo.FundAccountInfo defaultFundAccountInfo;
    private com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean lastUpdateStockBaseBean;
    /**
     * Starts as broker -1, so getBrkInfo returns null only if a caller has set null.
     */
    private com.valbetor.android.valbetor.dbGenerator.BrkInfo brkInfo = new com.valbetor.android.valbetor.dbGenerator.BrkInfo(-1L);
    /**
     * Static, so the ad flag lasts for the process rather than for an instance; see shouldGetAd.
     */
    private static boolean adShown;

    /** 当前用户信息; 未加载时从本地读取, 没有时为游客(userId -1) */
    public synchronized com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo getMyInfo() {
        // Never returns null. Corrupt JSON makes Gson throw a RuntimeException subclass and is
        // treated as missing, and a missing value becomes a new default object. That object is
        // then cached, and storage is not read again.
        if (myInfo == null) {
            String json = getSharedPreferences(SP_USER, MODE_PRIVATE).getString(KEY_MY_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    myInfo = new com.google.gson.Gson().fromJson(json,
                            com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo.class);
                } catch (RuntimeException e) {
                    myInfo = null;
                }
            }
            if (myInfo == null) myInfo = new com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo();
        }
        return myInfo;
    }

    /**
     * Also writes to storage, so passing null removes my_info there.
     */
    public synchronized void setMyInfo(com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo info) {
        this.myInfo = info;
        saveMyInfo();
    }

    /** 把当前用户信息保存到本地 */
    public synchronized void saveMyInfo() {
        // apply() writes in the background. The in-memory field is already current, so readers in
        // this class see the change at once.
        android.content.SharedPreferences.Editor editor = getSharedPreferences(SP_USER, MODE_PRIVATE).edit();
        if (myInfo == null) editor.remove(KEY_MY_INFO);
        else editor.putString(KEY_MY_INFO, new com.google.gson.Gson().toJson(myInfo));
        editor.apply();
    }

    /** 用户信息有效: 已有用户ID */
    public boolean isMyInfoValid() {
        // The first call loads the user info from storage; a default object counts as valid only
        // if its id is above 0.
        return getMyInfo().getUserId() > 0;
    }

    /** 用户信息无效时清除会话 */
    public void checkMyInfo() {
        if (!isMyInfoValid()) {
            setSessionId(null);
        }
    }

    /**
     * Reads session_id once, with "" when it is absent, so the result is never null.
     */
    public synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = getSharedPreferences(SP_USER, MODE_PRIVATE).getString(KEY_SESSION_ID, "");
        }
        return sessionId;
    }

    public synchronized void setSessionId(String sessionId) {
        // null is stored as "", which keeps getSessionId non-null. Only a non-empty id sets
        // sessionIdValid back to true; clearing leaves the flag as it was.
        this.sessionId = sessionId == null ? "" : sessionId;
        getSharedPreferences(SP_USER, MODE_PRIVATE).edit().putString(KEY_SESSION_ID, this.sessionId).apply();
        if (!TextUtils.isEmpty(sessionId)) sessionIdValid = true;
    }

    public boolean hasSessionId() {
        return !TextUtils.isEmpty(getSessionId());
    }

    public boolean isSessionIdValid(Context context) {
        return sessionIdValid && hasSessionId();
    }

    public void setSessionIdValid(boolean valid, Context context) {
        this.sessionIdValid = valid;
    }

    public boolean isLogined() {
        // True if the explicit flag is set, or if a session is stored and the user id is above 0.
        // E.g. logined false, session "s1", userId 5 → true; the same with userId -1 → false.
        return logined || (hasSessionId() && isMyInfoValid());
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    /** 退出登录后清除用户、会话与交易状态 */
    public synchronized void reset() {
        // getMyInfo and getSessionId, also synchronized, can't run midway through this. myInfo is
        // set to null and its stored copy removed, so the next getMyInfo returns a fresh default
        // object. Cleared together: session, login flag, trade unlock time and password, both
        // maps, the red_point_obj cache entry, and the open-account and fund info; the broker goes
        // back to -1.
        myInfo = null;
        getSharedPreferences(SP_USER, MODE_PRIVATE).edit().remove(KEY_MY_INFO).apply();
        setSessionId(null);
        logined = false;
        tradeUnlockTime = -1L;
        tradePwd = null;
        ptfMap.clear();
        reUpload.clear();
        app.ui.CacheManager.getInstance().remove("red_point_obj");
        jfOpenUserInfoVo = null;
        defaultFundAccountInfo = null;
        brkInfo = new com.valbetor.android.valbetor.dbGenerator.BrkInfo(-1L);
    }

    /** 请求参数里加上当前用户ID与会话 */
    public void addSelfUpIdToParam(JSONObject param) {
        // A null param is skipped. userId comes from getMyInfo, so it is the default object's id
        // when no user info is stored. A JSONException is ignored.
        if (param == null) return;
        try {
            param.put("userId", getMyInfo().getUserId());
            param.put("sessionId", getSessionId());
        } catch (org.json.JSONException ignored) {
        }
    }

    public boolean isNetworkOnline() {
        // Uses isConnected, which is stricter than the receiver's isAvailable test: a network can
        // be available and still not connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * The same static pool of four threads serves every caller; tasks beyond four wait in its
     * unbounded queue.
     */
    public java.util.concurrent.ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Returns the live map, not a copy, so changes made through it are shared.
     */
    public java.util.Map<Long, com.valbetor.android.valbetor.application.vo.JFPtfVo> getPtfMap() {
        return ptfMap;
    }

    public java.util.Map<String, com.valbetor.android.valbetor.transaction.vo.JFUploadOrdsReqVo> getReUpload() {
        return reUpload;
    }

    /** The red point counts: the one object that the screens read (app.data.RedPointUtil). */
    public synchronized com.valbetor.android.valbetor.application.vo.JFRedPointNumVo getRedPointNum() {
        return app.data.RedPointUtil.getRedPointNumVo();
    }

    /**
     * Read once from sp_data/app_config, replaced by a new default when absent, then cached. Later
     * changes to the stored value are not seen by this getter.
     */
    public synchronized com.valbetor.android.valbetor.common.root.vo.AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = SpHelper.getObject(this, "sp_data", "app_config",
                    com.valbetor.android.valbetor.common.root.vo.AppConfig.class);
            if (appConfig == null) appConfig = new com.valbetor.android.valbetor.common.root.vo.AppConfig();
        }
        return appConfig;
    }

    /**
     * Never null from here: after setGlobalInfoVo(null), the next get creates a new empty object.
     */
    public synchronized com.valbetor.android.valbetor.common.root.vo.GlobalInfoVo getGlobalInfoVo() {
        if (globalInfoVo == null) globalInfoVo = new com.valbetor.android.valbetor.common.root.vo.GlobalInfoVo();
        return globalInfoVo;
    }

    public synchronized void setGlobalInfoVo(com.valbetor.android.valbetor.common.root.vo.GlobalInfoVo vo) {
        this.globalInfoVo = vo;
    }

    public com.valbetor.android.valbetor.main.user.vo.JFOpenUserInfoVo getJfOpenUserInfoVo() {
        return jfOpenUserInfoVo;
    }

    public void setJfOpenUserInfoVo(com.valbetor.android.valbetor.main.user.vo.JFOpenUserInfoVo vo) {
        this.jfOpenUserInfoVo = vo;
    }

    public com.valbetor.android.valbetor.trade.vo.FundAccountInfo getDefaultFundAccountInfo() {
        return defaultFundAccountInfo;
    }

    public void setDefaultFundAccountInfo(com.valbetor.android.valbetor.trade.vo.FundAccountInfo info) {
        this.defaultFundAccountInfo = info;
    }

    public com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean getLastUpdateStockBaseBean() {
        return lastUpdateStockBaseBean;
    }

    public void setLastUpdateStockBaseBean(com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean bean) {
        this.lastUpdateStockBaseBean = bean;
    }

    /** 当前券商; 未选择时为编号 -1 的券商 */
    public com.valbetor.android.valbetor.dbGenerator.BrkInfo getBrkInfo() {
        return brkInfo;
    }

    public void setBrkInfo(com.valbetor.android.valbetor.dbGenerator.BrkInfo brkInfo) {
        this.brkInfo = brkInfo;
    }

    /** 当前券商编号, 未选择时为 -1 */
    public int getBrkId() {
        // A null broker or a null id gives -1; otherwise the id is converted with intValue().
        return brkInfo == null || brkInfo.getBrkId() == null ? -1 : brkInfo.getBrkId().intValue();
    }

    public void setTradeUnlockTime(long time) {
        this.tradeUnlockTime = time;
    }

    public long getTradeUnlockTime() {
        return tradeUnlockTime;
    }

    public String getTradePwd() {
        return tradePwd;
    }

    public void setTradePwd(String tradePwd) {
        this.tradePwd = tradePwd;
    }

    public boolean isL2Warn() {
        return l2Warn;
    }

    public void setL2Warn(boolean l2Warn) {
        this.l2Warn = l2Warn;
    }

    public void setUsedHaveToPtf(boolean used) {
        this.usedHaveToPtf = used;
    }

    public boolean isUpdatingStkDb() {
        return updatingStkDb;
    }

    public void setUpdatingStkDb(boolean updating) {
        this.updatingStkDb = updating;
    }

    public boolean isUpdatingCctDb() {
        return updatingCctDb;
    }

    public void setUpdatingCctDb(boolean updating) {
        this.updatingCctDb = updating;
    }

    public boolean isUpdatingFriendsDb() {
        return updatingFriendsDb;
    }

    public void setUpdatingFriendsDb(boolean updating) {
        this.updatingFriendsDb = updating;
    }

    public boolean isUpdatingNewFriendsStkDb() {
        return updatingNewFriendsStkDb;
    }

    public void setUpdatingNewFriendsStkDb(boolean updating) {
        this.updatingNewFriendsStkDb = updating;
    }

    public void setDisplayMetrics(android.util.DisplayMetrics metrics) {
        this.displayMetrics = metrics;
    }

    /** 港股实时行情权限 */
    public boolean isHkLive() {
        // Read from the cached user info, so it reflects whatever was last loaded or set there.
        return getMyInfo().getEf07000001VO().getHkLive();
    }

    /** 美股实时行情权限 */
    public boolean isUSLive() {
        // Stored per user under sp_data as "us_live_" plus the user id, e.g. id 42 → key
        // "us_live_42". The result is false when the key is absent.
        return getSharedPreferences("sp_data", MODE_PRIVATE).getBoolean("us_live_" + getMyInfo().getUserId(), false);
    }

    /** 股票代码识别用的正则(取不到时为默认的 $名称(代码)$ 形式) */
    public String getStockPattenSafely() {
        String p = getSharedPreferences("sp_config", MODE_PRIVATE).getString("stock_pattern", null);
        // A missing or empty stored pattern falls back to a regex that matches one or more non-$
        // characters between two $ signs, e.g. "$ABC(123)$" inside "buy $ABC(123)$ now".
        return TextUtils.isEmpty(p) ? "\\$[^$]+\\$" : p;
    }

    /** 检查行情连接, 断开时重连 */
    public void checkSocketConnetion() {
        // Runs the same socket check that app2Foreground and the network receiver run.
        SocketManager.INSTANCE.checkSockets();
    }

    public void activityResumed() {
        setActivityVisible();
    }

    public void activityPaused() {
        setActivityInvisible();
    }

    /** 应用上下文(创建后即可用) */
    public static Context mContext;

    /** 我的投顾页签是否显示红点 */
    public boolean isMyAdviserTabShowPoint;

    private boolean updateDB;
    private com.valbetor.android.valbetor.transaction.business.BrkTrans.BaseUserBrkInfoVo userBrkInfo;

    /**
     * Alias of getApplication.
     */
    public static JFApplication getApp() {
        return getApplication();
    }

    public com.valbetor.android.valbetor.transaction.business.BrkTrans.BaseUserBrkInfoVo getUserBrkInfo() {
        return userBrkInfo;
    }

    public void setUserBrkInfo(com.valbetor.android.valbetor.transaction.business.BrkTrans.BaseUserBrkInfoVo info) {
        this.userBrkInfo = info;
    }

    /** 本地数据库需更新(下次启动时重新同步) */
    public void setUpdateDB(boolean updateDB) {
        this.updateDB = updateDB;
    }

    /**
     * The first call caches the given context's metrics unless setDisplayMetrics has already
     * supplied some; contexts passed on later calls are ignored.
     */
    public android.util.DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics;
    }

    /** 首页弹窗广告每次启动只取一次 */
    public static synchronized boolean shouldGetAd() {
        // Static and synchronized, so across all threads only the first call in a process gets
        // true and every later call gets false.
        if (adShown) return false;
        adShown = true;
        return true;
    }
}
