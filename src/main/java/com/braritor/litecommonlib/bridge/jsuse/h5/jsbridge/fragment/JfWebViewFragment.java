/*
 * Hosts an H5 page in a BridgeWebView, either inside the main activity or in its own host
 * activity. onViewCreated reads the "url" argument. An http URL binds the views, creates a
 * JsBridgeController and wires the keyboard, pull-refresh and scroll listeners. Any other
 * non-empty URL is handed to Router, and a non-main host is finished. A main-activity host loads
 * later, from setUserVisibleHint and onResume, while other hosts load at once. Lifecycle calls are
 * forwarded to the bridge until onDestroy releases it, and page events registered from the page
 * are kept in pageEvents.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.router.Router;
import app.lib.common.core.support.device.DataItem;
import app.model2.SettingItem;
import app.util.json.JsonUtils;
import app.web.bridge2.JsBridgeController;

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

import java.util.ArrayList;

public class JfWebViewFragment extends BaseFragment {
    public String url;
    public BridgeWebView webView;
    /**
     * Overwritten from the "keyboardJackHtml" argument in initKeyboardListener; only the exact
     * value "NO" stops the resize, so a missing argument (null) leaves it on.
     */
    public String keyboardJackSwitch = "YES"; //软键盘顶起开关

    /**
     * Non-null only after onViewCreated saw an http URL, and only until releaseBridge; every
     * lifecycle forward and retry checks it first.
     */
    public JsBridgeController bridgeHelper;
    public ProgressBar progressBar;
    public boolean progressEnabled = true;
    public LinearLayout errorView;
    public TextView refreshText;

    public PullRefreshLayout pullRefreshLayout;
    /**
     * Mirrors the layout's enabled state so the scroll listener can choose the pull distance
     * without asking the layout.
     */
    public boolean pullRefreshEnabled = false;
    public WkRefreshHeader refreshHeader;
    public View rootView;
    public View annexView;
    public PushWindowH5Req.Style style;
    /**
     * Counts visible transitions in a main-activity host since the view was created; only the
     * first one triggers loadUrl.
     */
    public int visibleCount;
    public View placeholderView;
    /**
     * Filled by onPageEvent and pruned by offPageEvent; it can hold duplicates.
     */
    public ArrayList<PageEvent> pageEvents = new ArrayList<>();


    /**
     * web页面加载错误 重新加载
     */
    public void retryLoad() {
        // Non-http URLs never create a bridge, so a retry does nothing for them.
        if (bridgeHelper == null) {
            return;
        }
        bridgeHelper.reload();
    }

    public void setProgressEnabled(boolean enabled) {
        this.progressEnabled = enabled;
    }

    /**
     * 应用样式
     */
    public void applyStyle(PushWindowH5Req.Style style) {
        // Only the exact string "YES" enables pulling; null, empty or "yes" all fall to disable.
        if (!TextUtils.isEmpty(style.enablePullRefresh) && "YES".equals(style.enablePullRefresh)) {
            enablePullRefresh();
        } else {
            disablePullRefresh();
        }

    }

    public void updateProgress(int newProgress) {
        // When progress is disabled the bar is hidden whatever value arrives.
        if (progressEnabled) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }


    public void stopRefresh() {
        pullRefreshLayout.finishRefresh();
    }

    /**
     * Nulling the field makes a second call, and any later lifecycle forward, a no-op.
     */
    public void releaseBridge() {
        if (bridgeHelper == null) {
            return;
        }
        bridgeHelper.onDestroy();
        bridgeHelper = null;
    }

    public void disablePullRefresh() {
        pullRefreshEnabled = false;
        // Zeroing the distance blocks the drag itself; enablePullRefresh does not restore it, and
        // the scroll listener's b callback sets 100 dp later.
        pullRefreshLayout.setRefreshEnable(false);
        pullRefreshLayout.setPullDownMaxDistance(0);
    }

    public void enablePullRefresh() {
        pullRefreshEnabled = true;
        pullRefreshLayout.setRefreshEnable(true);
    }

    /**
     * Delegates to the bridge, so it is only usable while a bridge exists.
     */
    public ValueCallback<Uri[]> getFileChooserCallback() {
        return bridgeHelper.getFileUploadCallback();
    }


    public JsBridgeController getBridgeHelper() {
        return bridgeHelper;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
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
        // A non-null bridge implies the URL began with "http", so url is never null here; a main
        // host reloads the URL on every resume while it is visible.
        if (bridgeHelper != null && getUserVisibleHint()) {
            if (url.startsWith("http")) {
                if (isMainActivity()) {
                    bridgeHelper.loadUrl(url);
                }
            }

            // Inside JfWebViewActivity the bridge's onResume is not forwarded from the fragment.
            if (!(getActivity() instanceof JfWebViewActivity)) {
                bridgeHelper.onResume();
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
        // Reset so the first visibility after a newly created view loads the page again.
        visibleCount = 0;
        url = getArguments().getString("url");
        placeholderView = view.findViewById(R.id.view_zw);
        // An empty URL finishes a non-main host; a main host carries on with no bridge and no web
        // views bound.
        if (TextUtils.isEmpty(url)) {
            if (!isMainActivity()) {
                getActivity().finish();
                return;
            }
        } else {
            if (!isMainActivity()) {
                placeholderView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
            }
        }

        // Only URLs starting with "http" get the web view and bridge. Any other non-null URL goes
        // to the Router.
        if (url != null && url.startsWith("http")) {
            webView = view.findViewById(R.id.jf_wv);
            errorView = view.findViewById(R.id.error_view);
            refreshText = view.findViewById(R.id.tv_refresh);
            pullRefreshLayout = view.findViewById(R.id.web_pull_layout);
            progressBar = view.findViewById(R.id.web_progress);

            // Created after the views are bound, because the listeners set up below reach the
            // bridge through getBridgeHelperOf.
            bridgeHelper = new JsBridgeController(activity, this, webView, getArguments());

            //主activity不再处理
            if (!isMainActivity()) {
                bridgeHelper.loadUrl(url);
            }
            initKeyboardListener();
            // initPullRefresh disables pulling first, so the applyStyle call below can switch it
            // back on.
            initPullRefresh();
            initScrollListener();
        } else if (url != null) {
            Router.getInstance().open(url);
            if (!isMainActivity()) {
                getActivity().finish();
            }
        }

        // pullRefreshLayout is bound only on the http branch, so the null check skips styling for
        // routed or empty URLs.
        PushWindowH5Req.Style style = (PushWindowH5Req.Style) arguments.getSerializable("options");
        if (style != null && pullRefreshLayout != null) {
            applyStyle(style);
        }
        // The result is ignored here; the call only switches between the error and content views.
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
     * annexView comes only from a JfWebViewActivity host; elsewhere it stays null and
     * adjustAnnexHeight returns at once.
     */
    public final void initKeyboardListener() {
        if (getArguments() != null) {
            style = (PushWindowH5Req.Style) getArguments().getSerializable("options");
            keyboardJackSwitch = getArguments().getString("keyboardJackHtml");
        }
        if (getActivity() != null && getActivity() instanceof JfWebViewActivity) {
            annexView = ((JfWebViewActivity) getActivity()).getAnnexView();
        }

        // Each keyboard change is sent to the page as a "keyboard" event with SettingItem(0,
        // shown), and then the annex view is resized.
        CaptchaCallback.register(activity, new CaptchaCallback.KeyboardListener() {

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                getBridgeHelperOf(JfWebViewFragment.this).dispatchEvent("keyboard", new SettingItem(0, false));
                BridgeLog.log("JfWebViewFragment", "监听软键盘隐藏");
                // Hiding passes 0, so the annex collapses to zero height.
                adjustAnnexHeight(false, 0);
            }

            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // 监听软键盘
                getBridgeHelperOf(JfWebViewFragment.this).dispatchEvent("keyboard", new SettingItem(0, true));
                BridgeLog.log("JfWebViewFragment", "监听软键盘==h5废弃改方法 直接返回0");
                adjustAnnexHeight(true, keyboardHeight);
            }
        });
    }

    public void initPullRefresh() {
        // The header is created here, and load-more is turned off with a zero pull-up distance.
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
                // The pull gesture only notifies the page; stopRefresh ends the refresh on the
                // layout.
                getBridgeHelperOf(JfWebViewFragment.this).sendEvent("pullRefresh");
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    public final void initScrollListener() {
        // Callback a forces a zero pull distance, b sets 100 dp (converted to pixels) when pulling
        // is enabled and 0 otherwise, and c does nothing.
        webView.setOnScrollChangeListener(new BridgeWebView.b_2() {
            @Override
            public void a(int l, int t, int oldl, int oldt) {
                pullRefreshLayout.setPullDownMaxDistance(DisplayUtils.dpToPx(getContext(), 0.0F));
            }

            @Override
            public void b(int l, int t, int oldl, int oldt) {
                if (isPullRefreshEnabled(JfWebViewFragment.this)) {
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
     * These static accessors read the field when the listener fires, not when it was registered,
     * so listeners see later changes such as a released bridge.
     */
    public static boolean isPullRefreshEnabled(JfWebViewFragment fragment) {
        return fragment.pullRefreshEnabled;
    }

    public static JsBridgeController getBridgeHelperOf(JfWebViewFragment fragment) {
        return fragment.bridgeHelper;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (bridgeHelper != null && isVisibleToUser) {

            // Example: visible, then hidden, then visible gives visibleCount 1 and then 2, so this
            // path loads only once per created view.
            if (isMainActivity()) {
                if (url.startsWith("http")) {
                    visibleCount++;
                    if (visibleCount == 1) {
                        bridgeHelper.loadUrl(url);
                    }
                }
            }

            if (!(getActivity() instanceof JfWebViewActivity)) {
                bridgeHelper.onResume();
            }

        }
        // The dark status bar is set on every visible transition, with or without a bridge.
        if (isVisibleToUser) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        }

    }


    /**
     * Example: keyboard shown with height 800 sets the annex height to 800 px; hiding then sets it
     * to 0.
     */
    public void adjustAnnexHeight(boolean isShow, int keyboardHeight) {
        //键盘高度或键盘样式开关为NO 不进行顶起
        if (annexView == null || "NO".equals(keyboardJackSwitch)) {
            return;
        }
        // The style's keyboardJackHtml "NO" also blocks the resize, even when the argument switch
        // allows it.
        if (style != null && "NO".equals(style.keyboardJackHtml)) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = annexView.getLayoutParams();
        // A view not yet added to a parent has null layout params, and then nothing is resized.
        if (layoutParams != null) {
            if (isShow) {
                // For one specific brand and model pair, showing the keyboard leaves the height
                // unchanged, but hiding still sets it.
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
     * Any host class whose name contains "MainActivity" anywhere counts; the fragment must be
     * attached, because getActivity() is dereferenced.
     */
    public final boolean isMainActivity() {
        return getActivity().getClass().getName().contains("MainActivity");
    }


    /**
     * Returns true and shows the error view only when an application instance exists and reports
     * no network; otherwise it shows the content and returns false.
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


    /**
     * 取消页面自定义事件
     */
    public void offPageEvent(String pageName) {
        BridgeLog.log("pageEventOff", "OFF===" + pageName);
        // Every stored entry with the same type is removed, scanning backwards so removals don't
        // shift unvisited indexes; example [a, b, a] with off "a" leaves [b]; a null event or
        // empty type removes nothing.
        PageEvent event = JsonUtils.fromJson(PageEvent.class, pageName);
        for (int i = pageEvents.size() - 1; i >= 0; i--) {
            if (event != null && !TextUtils.isEmpty(event.type) && pageEvents.get(i) != null && event.type.equals(pageEvents.get(i).type)) {
                pageEvents.remove(i);
            }
        }
    }

    /**
     * 注册页面自定义事件
     */
    public void onPageEvent(String pageName) {
        BridgeLog.log("pageEventOn", "ON===" + pageName);
        // Appended without a duplicate check, so registering one type twice stores two entries,
        // and a single off call removes both.
        PageEvent pageEvent = JsonUtils.fromJson(PageEvent.class, pageName);
        pageEvents.add(pageEvent);
    }

    /**
     * 触发页面自定义事件（仅记录日志）
     */
    public void triggerPageEvent(String pageName) {
        // Stored listeners are not consulted or invoked here.
        BridgeLog.log("pageEventTrigger", "TRIGGER===" + pageName);
    }


}
