/*
 * Variant of JfWebViewFragment built on BridgeWebController that decides whether its host is
 * current by asking the framework which activity is unpaused, instead of checking the class name.
 * If the host is that activity, loading waits for setUserVisibleHint or onResume; otherwise
 * onViewCreated loads or finishes at once. An empty URL stops setup, an http URL gets views, a
 * bridge and listeners, and any other URL goes to Router. There is no visible counter, so each
 * visible transition of the current host loads again. Lifecycle calls are forwarded to the bridge
 * until onDestroy releases it.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.router.Router;
import app.lib.common.core.support.device.DataItem;
import app.model2.SettingItem;
import app.web.bridge2.BridgeWebController;

import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.bridge.jsbase.fragment.BaseFragment;
import com.braritor.litecommonlib.bridge.jsbase.widget.ErrorView;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.event.PageEvent;
import com.braritor.litecommonlib.bridge.uilib.refresh.PullRefreshLayout;
import com.braritor.litecommonlib.bridge.uilib.refresh.header.WkRefreshHeader;
import com.braritor.litecommonlib.bridge.utility.StatusBarUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.valbetor.common.base.BaseApplication;

import app.lib.common.core.util.BridgeLog;
import app.lib.common.core.util.CaptchaCallback;
import app.lib.common.core.util.DisplayUtils;
import app.lib.common.core.util.ReminderDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

public class JfWebViewFragmentNew extends BaseFragment {
    public String url;
    public BridgeWebView webView;
    /**
     * Non-null only between an http onViewCreated and releaseBridge; each lifecycle forward checks
     * it.
     */
    public BridgeWebController bridgeHelper;
    public LinearLayout errorView;
    public TextView refreshText;
    public ProgressBar progressBar;
    public PullRefreshLayout pullRefreshLayout;
    public boolean pullRefreshEnabled = false;
    public WkRefreshHeader refreshHeader;
    public View rootView;
    public View annexView;
    public PushWindowH5Req.Style style;
    /**
     * Replaced by the "keyboardJackHtml" argument; only the exact value "NO" disables the resize.
     */
    public String keyboardJackSwitch = "YES"; //软键盘顶起开关
    public boolean progressEnabled = true;
    public ArrayList<PageEvent> pageEvents = new ArrayList<>();

    /**
     * 获取当前未暂停的Activity实例
     */
    public static Activity getCurrentActivity() {
        try {
            // Reads the process's activity records through reflection on framework internals,
            // namely the currentActivityThread() result and its mActivities map.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            // Returns the first record whose paused flag is false, in the map's iteration order.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // With null, the getActivity().equals(...) checks are false, so the host is treated as not
        // current.
        return null;

    }

    /**
     * web页面加载错误 重新加载
     */
    public void retryLoad() {
        if (bridgeHelper == null) {
            return;
        }
        bridgeHelper.reload();
    }

    /**
     * 应用样式
     */
    public void applyStyle(PushWindowH5Req.Style style) {
        // Only the exact string "YES" enables pulling; null, empty or other casing disables it.
        if (!TextUtils.isEmpty(style.enablePullRefresh) && "YES".equals(style.enablePullRefresh)) {
            enablePullRefresh();
        } else {
            disablePullRefresh();
        }

    }

    public void updateProgress(int newProgress) {
        // When progress is disabled the bar is hidden regardless of the value.
        if (progressEnabled) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void releaseBridge() {
        if (bridgeHelper == null) {
            return;
        }
        // Nulling the field makes repeat calls and later lifecycle forwards no-ops.
        bridgeHelper.release();
        bridgeHelper = null;
    }

    public void disablePullRefresh() {
        pullRefreshEnabled = false;
        // Zeroing the distance blocks the drag; enablePullRefresh leaves the distance to the
        // scroll listener's b callback.
        pullRefreshLayout.setRefreshEnable(false);
        pullRefreshLayout.setPullDownMaxDistance(0);
    }

    public void enablePullRefresh() {
        pullRefreshEnabled = true;
        pullRefreshLayout.setRefreshEnable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are ignored.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_jf_web_view, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBridge();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bridgeHelper != null) {
            bridgeHelper.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bridgeHelper != null && getUserVisibleHint()) {
            // A non-null bridge implies an http URL, so url can't be null here; a current host
            // reloads the URL on every visible resume.
            if (url.startsWith("http")) {
                if (getActivity().equals(getCurrentActivity()) && url.startsWith("http")) {
                    bridgeHelper.loadUrl(url);
                }
            }

            // Inside JfWebViewActivity the bridge's onResume is not forwarded from the fragment.
            if (!(getActivity() instanceof JfWebViewActivity)) {
                bridgeHelper.onResume();
                BridgeLog.log("JfWebViewFragment", "页面web-onResume监听");
            }

        }
        if (getUserVisibleHint() && getActivity() != null) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (bridgeHelper != null) {
            bridgeHelper.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bridgeHelper != null) {
            bridgeHelper.onStop();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        url = getArguments().getString("url");
        // An empty URL stops here, and finishes the host unless it is the current activity.
        if (TextUtils.isEmpty(url)) {
            if (!getActivity().equals(getCurrentActivity())) {
                getActivity().finish();
            }
            return;
        }
        // The URL is known to be non-empty from here on.
        if (url.startsWith("http")) {
            webView = view.findViewById(R.id.jf_wv);
            errorView = view.findViewById(R.id.error_view);
            refreshText = view.findViewById(R.id.tv_refresh);
            pullRefreshLayout = view.findViewById(R.id.web_pull_layout);
            progressBar = view.findViewById(R.id.web_progress);

            // The bridge must exist before the listeners below, which reach it through
            // getBridgeHelperOf.
            bridgeHelper = new BridgeWebController(activity, this, webView, getArguments());
            // A host that is not the unpaused activity loads immediately; the current host waits
            // for visibility.
            if (!getActivity().equals(getCurrentActivity())) {
                bridgeHelper.loadUrl(url);
            }
            initKeyboardListener();
            // initPullRefresh disables pulling before the applyStyle call below may enable it.
            initPullRefresh();
            initScrollListener();
        } else {
            // Non-http URLs are routed; only a host that is not current is finished.
            Router.getInstance().open(url);
            if (!getActivity().equals(getCurrentActivity())) {
                getActivity().finish();
            }
        }

        // pullRefreshLayout is bound only for http URLs, so the null check skips styling
        // otherwise.
        PushWindowH5Req.Style style = (PushWindowH5Req.Style) arguments.getSerializable("options");
        if (style != null && pullRefreshLayout != null) {
            applyStyle(style);
        }
        // The return value is ignored; the call only switches between the error and content views.
        checkNetwork();
        // The retry button on the host's error view reloads through the bridge.
        activity.mErrorView.setOnNetClickListener(new ErrorView.OnNetClickListener() {
            @Override
            public void onNetClick() {
                retryLoad();
            }
        });
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The style and the switch are read from the arguments on each call, so they reflect the
     * current arguments.
     */
    public final void initKeyboardListener() {
        if (getArguments() != null) {
            style = (PushWindowH5Req.Style) getArguments().getSerializable("options");
            keyboardJackSwitch = getArguments().getString("keyboardJackHtml");
        }

        // Unlike the older fragment, the annex view is a fresh View built from the fragment
        // context rather than taken from the host activity.
        if (getActivity() != null) {
            annexView = new View(getContext());
        }

        // Keyboard changes are sent to the page as "keyboard" events carrying SettingItem(0,
        // shown), followed by an annex resize.
        CaptchaCallback.register(activity, new CaptchaCallback.KeyboardListener() {

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                getBridgeHelperOf(JfWebViewFragmentNew.this).dispatchEvent("keyboard", new SettingItem(0, false));
                BridgeLog.log("JfWebViewFragment", "监听软键盘隐藏");
                // Hiding passes 0, collapsing the annex.
                adjustAnnexHeight(false, 0);
            }

            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // 监听软键盘
                getBridgeHelperOf(JfWebViewFragmentNew.this).dispatchEvent("keyboard", new SettingItem(0, true));
                BridgeLog.log("JfWebViewFragment", "监听软键盘==h5废弃改方法 直接返回0");
                adjustAnnexHeight(true, keyboardHeight);
            }
        });
    }

    public void initPullRefresh() {
        // The header is created and tinted, load-more is turned off, and the pull-up distance is
        // set to zero.
        WkRefreshHeader header = refreshHeader = new WkRefreshHeader(getContext());
        pullRefreshLayout.setHeaderView(header);
        refreshHeader.setTextViewColor(Color.parseColor("#888888"));

        /*禁用载入更多*/
        pullRefreshLayout.setLoadMoreEnable(false);
        pullRefreshLayout.setPullUpMaxDistance(0);

        /*默认禁用下拉刷新*/
        disablePullRefresh();

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //使用bridge进行下拉刷新事件派发
                getBridgeHelperOf(JfWebViewFragmentNew.this).sendEvent("pullRefresh");
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    public final void initScrollListener() {
        // Callback a forces a zero pull distance, b sets 100 dp (in pixels) only while pulling is
        // enabled, and c does nothing.
        webView.setOnScrollChangeListener(new BridgeWebView.b_2() {
            @Override
            public void a(int l, int t, int oldl, int oldt) {
                pullRefreshLayout.setPullDownMaxDistance(DisplayUtils.dpToPx(getContext(), 0.0F));
            }

            @Override
            public void b(int l, int t, int oldl, int oldt) {
                if (isPullRefreshEnabled(JfWebViewFragmentNew.this)) {
                    pullRefreshLayout.setPullDownMaxDistance(DisplayUtils.dpToPx(getContext(), 100.0F));
                } else {
                    pullRefreshLayout.setPullDownMaxDistance(DisplayUtils.dpToPx(getContext(), 0.0F));
                }
            }

            @Override
            public void c(int l, int t, int oldl, int oldt) {
            }
        });
    }


    /**
     * These read the fields when a listener fires, so they reflect later changes such as a
     * released bridge.
     */
    public static boolean isPullRefreshEnabled(JfWebViewFragmentNew fragment) {
        return fragment.pullRefreshEnabled;
    }

    public static BridgeWebController getBridgeHelperOf(JfWebViewFragmentNew fragment) {
        return fragment.bridgeHelper;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (bridgeHelper != null && isVisibleToUser) {
            // No visible counter here: each visible transition of the current host calls loadUrl
            // again.
            if (getActivity().equals(getCurrentActivity()) && url.startsWith("http")) {
                bridgeHelper.loadUrl(url);
            }

            if (!(getActivity() instanceof JfWebViewActivity)) {
                bridgeHelper.onResume();
                BridgeLog.log("JfWebViewFragment", "页面web-setUserVisibleHint监听");
            }

        }
        // The dark status bar is set on every visible transition, with or without a bridge.
        if (isVisibleToUser) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        }

    }


    /**
     * Example: keyboard shown with height 700 sets the annex height to 700 px, and hiding sets it
     * to 0; the "NO" switch or the style's "NO" returns first.
     */
    public void adjustAnnexHeight(boolean isShow, int keyboardHeight) {
        //键盘高度或键盘样式开关为NO 不进行顶起
        if (annexView == null || "NO".equals(keyboardJackSwitch)) {
            return;
        }
        if (style != null && "NO".equals(style.keyboardJackHtml)) {
            return;
        }

        // A View not yet added to a parent has null layout params, and then no resize happens.
        ViewGroup.LayoutParams layoutParams = annexView.getLayoutParams();
        if (layoutParams != null) {
            if (isShow) {
                // For one specific brand and model pair, showing the keyboard skips the resize,
                // but hiding still applies.
                String brand = DataItem.getBrand();
                String model = DataItem.getModel();
                if ("vivo".equals(brand.toLowerCase()) && model.contains("X6D")) {
                    return;
                }
                layoutParams.height = keyboardHeight;
                annexView.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = keyboardHeight;
                annexView.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Returns true and shows the error view only when an application instance exists and reports
     * no network; otherwise it shows content and returns false.
     */
    public boolean checkNetwork() {
        if (BaseApplication.getInstance() != null && !ReminderDialog.isNetworkAvailable(BaseApplication.getInstance())) {
            showErrorView();
            return true;
        } else {
            showContentView();
            return false;
        }
    }
}
