/*
 * An activity, routed at "/pub/web", that hosts a JfWebViewFragment and turns bundle options into
 * title bar, status bar, progress and back-key behaviour for an H5 page. onCreate adds the
 * fragment and passes the url and mBundle to UrlParser. doByParams then builds a Style from string
 * flags in mBundle and hands it to setTitleStyle, and a serialized "options" Style, when present,
 * is applied after that. Page scripts register function names through setJsRegisterFun, and
 * executeJsFun sends a message only for a registered name. This lets back, close and menu clicks
 * defer to the page before falling back to back(). Activity results are routed by request code to
 * the fragment's file chooser callback or to plugin handlers.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.bridge.jsbase.activity.BaseViewActivity;
import com.braritor.litecommonlib.bridge.jsbase.widget.TitleBarMenu;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.fragment.JfWebViewFragment;
import com.braritor.litecommonlib.bridge.utility.StatusBarUtils;

import app.router.UrlParser;
import app.web.callback.StringCallback;
import app.bridge.result.SimpleResult;
import app.bridge.action.ActivityResultWebHandler;
import app.bridge.action.NativeActionHandler;
import app.web.bridge2.JsActionNames;
import app.lite.common.bridge.log.BridgeLog;

import java.util.ArrayList;

@Route(path = "/pub/web")
public class JfWebViewActivity extends BaseViewActivity {
    private static final String TAG = "JsBridgeActivity";
    private static final String COLOR_FLAG = "#";
    private static final long DEFAULT_TIME_OUT = 8000L;
    private static final String HIDE_NAV_BAR = "hideNavBar";
    private static final String SHOW_BLACK_TEXT = "0";
    private static final String SHOW_WK_LOADING = "showWkLoading";
    private static final String SHOW_CLOSE_BTN = "showCloseBtn";
    private static final String PREVENT_DEFAULT_BACK = "preventDefaultBack";

    /**
     * Result code set by the finish() override, so callers that started this activity see 10001
     * when it closes through finish().
     */
    public static final int RESULT_FROM_H5 = 10001;

    public JfWebViewFragment fragment;
    private View mAnnexView;
    /**
     * Set by setTitleStyle from allowBack. While true, onKeyDown returns false for every key
     * before any back handling runs.
     */
    private boolean preventDefaultBack = false;
    private String mJsRegisterFun = "";
    public OnH5BackListener mOnH5BackLinstener;

    /**
     * Names the page has registered, checked by executeJsFun with contains(). Entries are added
     * without a duplicate check and are never removed.
     */
    private ArrayList mJsRegisterFunList = new ArrayList<>();

    /**
     * 解析参数选项
     */
    public void doByParams() {

        // Each flag is normalised to "YES" or "NO" with a case-sensitive match. showNavBar,
        // keyboardJackHtml, showBackButton, showProgress, readTitle and allowBack default to "YES"
        // unless the value is exactly "NO", so "no" or a missing key gives "YES". showLoading,
        // showCloseButton and enablePullRefresh default to "NO" unless the value is exactly "YES".
        PushWindowH5Req.Style style = new PushWindowH5Req.Style();

        String showNavBarStr = mBundle.getString("showNavBar");
        String showLoadingStr = mBundle.getString("showLoading");

        String showBackButton = mBundle.getString("showBackButton");
        String showCloseButton = mBundle.getString("showCloseButton");
        String showProgress = mBundle.getString("showProgress");

        String defaultTitle = mBundle.getString("defaultTitle");
        String readTitle = mBundle.getString("readTitle");

        String titleColor = mBundle.getString("titleColor");
        String navBarBgColor = mBundle.getString("navBarBgColor");
        String navBarBgOpacity = mBundle.getString("navBarBgOpacity");

        String statusBarStyle = mBundle.getString("statusBarStyle");
        String enablePullRefresh = mBundle.getString("enablePullRefresh");

        String allowBack = mBundle.getString("allowBack");

        String keyboardJackHtml = mBundle.getString("keyboardJackHtml");

        //设置显示顶部标题栏
        if ("NO".equals(showNavBarStr)) {
            style.showNavBar = "NO";
        } else {
            style.showNavBar = "YES";
        }

        //设置弹键盘自动滚动到输入框
        if ("NO".equals(keyboardJackHtml)) {
            style.keyboardJackHtml = "NO";
        } else {
            style.keyboardJackHtml = "YES";
        }

        //设置显示返回按钮
        if ("NO".equals(showBackButton)) {
            style.showBackButton = "NO";
        } else {
            style.showBackButton = "YES";
        }


        //设置显示进度条
        if ("NO".equals(showProgress)) {
            style.showProgress = "NO";
        } else {
            style.showProgress = "YES";
        }

        //设置读取标题
        if ("NO".equals(readTitle)) {
            style.readTitle = "NO";
        } else {
            style.readTitle = "YES";
        }

        //阻止android 返回按钮 关键字
        if ("NO".equals(allowBack)) {
            style.allowBack = "NO";
        } else {
            style.allowBack = "YES";
        }

        //显示加载进度条
        if ("YES".equals(showLoadingStr)) {
            style.showLoading = "YES";
        } else {
            style.showLoading = "NO";
        }

        //显示关闭按钮
        if ("YES".equals(showCloseButton)) {
            style.showCloseButton = "YES";
        } else {
            style.showCloseButton = "NO";
        }

        //设置是否刷新事件
        if ("YES".equals(enablePullRefresh)) {
            style.enablePullRefresh = "YES";
        } else {
            style.enablePullRefresh = "NO";
        }

        //默认标题
        if (TextUtils.isEmpty(defaultTitle)) {
            style.defaultTitle = "";
        } else {
            style.defaultTitle = defaultTitle;
        }

        //标题颜色
        if (TextUtils.isEmpty(titleColor)) {
            style.titleColor = "#000000";
        } else {
            style.titleColor = titleColor;
        }

        //导航条颜色
        if (TextUtils.isEmpty(navBarBgColor)) {
            style.navBarBgColor = "#FFFFFF";
        } else {
            style.navBarBgColor = navBarBgColor;
        }

        //导航条透明度
        if (TextUtils.isEmpty(navBarBgOpacity)) {
            // 0 lies outside the open range (0, 1) that setTitleStyle accepts, so the title bar
            // alpha is left unchanged.
            style.navBarBgOpacity = 0;
        } else {
            // Float.parseFloat throws NumberFormatException for a non-numeric value such as
            // "half", and nothing here catches it.
            style.navBarBgOpacity = Float.parseFloat(navBarBgOpacity);
        }

        //状态栏样式
        if (TextUtils.isEmpty(statusBarStyle)) {
            style.statusBarStyle = "DARK";
        } else {
            style.statusBarStyle = statusBarStyle;
        }
        setTitleStyle(style);
    }

    /**
     * 执行H5传出的函数
     */
    public boolean executeJsFun(String fun, Object messageBypass, final StringCallback callback) {
        // Only names previously passed to setJsRegisterFun are sent. A false return tells callers
        // the page has no handler, so they can run their native fallback.
        if (mJsRegisterFunList.contains(fun)) {
            // Needs the fragment's bridge helper, so this must not run before onCreate has created
            // the fragment.
            fragment.getBridgeHelper().getPluginManager().findMessageSender().sendMessage(fun, messageBypass, callback);
            return true;
        }
        return false;
    }

    public boolean executeJsFun(String fun, Object messageBypass) {
        return executeJsFun(fun, messageBypass, null);
    }

    public boolean executeJsFun(String fun) {
        return executeJsFun(fun, null);
    }


    @Override
    public void finish() {
        // Back navigation that ends the activity goes through super.finish() in back(), which
        // skips this setResult call.
        this.setResult(RESULT_FROM_H5);
        super.finish();
    }

    /**
     * Null until onCreate has looked up the annex view.
     */
    public View getAnnexView() {
        if (mAnnexView != null) {
            return mAnnexView;
        } else {
            return null;
        }
    }

    public JfWebViewFragment getFragment() {
        return fragment;
    }

    /**
     * set jsRegisterFun
     */
    public void setJsRegisterFun(String jsRegisterFun) {
        mJsRegisterFunList.add(jsRegisterFun);
    }


    /**
     * 设置标题栏菜单按钮
     */
    public void setMenus(int index, final String type, String text, String icon, String textStandby, String iconStandby) {
        // The listener captures type, so icon clicks report only for "image" or "icon" menus and
        // text clicks only for "text" menus. Each report sends setOptionMenuAction with the index
        // wrapped in a SimpleResult, and the report is dropped if the page has not registered that
        // name.
        mTitleBar.addMenu(index, type, text, icon, textStandby, iconStandby, new TitleBarMenu.MenuClickListener() {
            @Override
            public void onIconClick(int index) {
                if ("image".equals(type) || "icon".equals(type)) {
                    BridgeLog.debug("setOptionMenuAction", index + "");
                    executeJsFun("setOptionMenuAction", new SimpleResult(index));
                }
            }

            @Override
            public void onTextClick(int index) {
                if ("text".equals(type)) {
                    BridgeLog.debug("setOptionMenuAction", index + "");
                    executeJsFun("setOptionMenuAction", new SimpleResult(index));
                }
            }
        });
    }

    public void setOnH5BackListener(OnH5BackListener l) {
        this.mOnH5BackLinstener = l;
    }

    public void setTitleStyle(final PushWindowH5Req.Style style) {
        if (style != null) {
            BridgeLog.info("setTitleStyle=============" + style);
            //显示加载进度
            if (TextUtils.isEmpty(style.showProgress) || "YES".equals(style.showProgress)) {
                if (fragment != null) {
                    fragment.setProgressEnabled(true);
                }
            } else {
                if (fragment != null) {
                    fragment.setProgressEnabled(false);
                }
            }


            //json显示顶部标题
            if (!TextUtils.isEmpty(style.defaultTitle)) {
                mTitleBar.setTitle(style.defaultTitle);
            }

            //设置标题颜色
            if (!TextUtils.isEmpty(style.titleColor)) {
                mTitleBar.setTitleColor(style.titleColor);
            }

            //设置导航条颜色 --------> 标题栏
            if (!TextUtils.isEmpty(style.navBarBgColor)) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot read. The
                // catch only logs, so a bad colour leaves the previous background in place.
                try {
                    mTitleBar.setTitleBackgroundColor(Color.parseColor(style.navBarBgColor));
                } catch (IllegalArgumentException e) {
                    BridgeLog.debug(TAG, "navBarBgColor: " + style.navBarBgColor);
                }
            }

            //设置透明度
            if (style.navBarBgOpacity > 0 && style.navBarBgOpacity < 1) {
                mTitleBar.setTitleBackgroundAlpha(style.navBarBgOpacity);
            }

            if (!TextUtils.isEmpty(style.statusBarStyle)) {

                //黑色  强制修改字体颜色
                if ("DARK".equals(style.statusBarStyle)) {
                    BridgeLog.debug(JsActionNames.SET_STATUS_BAR_STYLE, "=======dark");
                    StatusBarUtils.makeStatusBarTransparent(JfWebViewActivity.this);
                } else { //白色  强制修改字体颜色
                    BridgeLog.debug(JsActionNames.SET_STATUS_BAR_STYLE, "=======light");
                    boolean flag = StatusBarUtils.setStatusBarDarkMode(JfWebViewActivity.this, true);
                    if (!flag) {
                        StatusBarUtils.setStatusBarColor2(JfWebViewActivity.this, 0x55000000);
                    }
                }
            }

            //设置标题颜色
            if (!TextUtils.isEmpty(style.titleColor) && style.titleColor.contains(COLOR_FLAG)) {
                mTitleBar.setTitleColor(style.titleColor);
            }

            // Anything other than exactly "YES", including an empty value, hides the loading view.
            if (!TextUtils.isEmpty(style.showLoading) && "YES".equals(style.showLoading)) {
                showLoading();
            } else {
                hideLoading();
            }

            // Only an exact "NO" hides the back button, and only an exact "YES" shows the close
            // button below.
            if (!TextUtils.isEmpty(style.showBackButton) && "NO".equals(style.showBackButton)) {
                mTitleBar.setBackVisible(false);
            } else {
                mTitleBar.setBackVisible(true);
            }

            if (!TextUtils.isEmpty(style.showCloseButton) && "YES".equals(style.showCloseButton)) {
                mTitleBar.setCloseVisible(true);
            } else {
                mTitleBar.setCloseVisible(false);
            }

            if (!TextUtils.isEmpty(style.showNavBar) && "NO".equals(style.showNavBar)) {
                mTitleBar.setVisibility(View.GONE);
            } else {
                mTitleBar.setVisibility(View.VISIBLE);
            }

            // Only an exact "NO" blocks the back key. Every other value, and an empty one,
            // re-enables it, so a later Style can undo an earlier block.
            if (!TextUtils.isEmpty(style.allowBack)) {
                if ("NO".equals(style.allowBack)) { //阻止返回
                    preventDefaultBack = true;
                } else {
                    preventDefaultBack = false;
                }
            } else {
                preventDefaultBack = false;
            }
        }
    }

    /**
     * Walks the web history first and closes only when no page is left to go back to. When there
     * is no fragment or web view, it closes at once.
     */
    public void back() {
        if (fragment == null || fragment.getWebView() == null) {
            super.finish();
            return;
        }

        if (fragment.getWebView().canGoBack()) {
            fragment.getWebView().goBack();
        } else {
            super.finish();
        }
    }

    public void clearCache() {
        // Fails if called before onCreate, because fragment is still null.
        fragment.getBridgeHelper().clearCache();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理文件选择的回调
        if (requestCode == 10000) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (requestCode == 246 || requestCode == 247 || requestCode == 2 || requestCode == 3 || requestCode == 1 || requestCode == 4) {
            //相机 -> 图册
            for (Object action : fragment.getBridgeHelper().getPluginManager().getPlugins()) {
                if (action instanceof ActivityResultWebHandler) {
                    ((ActivityResultWebHandler) action).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 249) {
            for (Object action : fragment.getBridgeHelper().getPluginManager().getPlugins()) {
                if (action instanceof NativeActionHandler) {
                    ((NativeActionHandler) action).onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 10000)
            return;
        // Stays null when the user cancels or no intent comes back, and the null is passed on to
        // the chooser callback.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // A multi-select result carries a ClipData, and the array gets one Uri per
                    // item. For example, three picked files give a length-3 array.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When both are present, the clip list is kept. The data URI is used only when
                // there is no clip list.
                if (dataString != null && results == null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Called for every result, including null, so the pending chooser callback is always
        // answered.
        fragment.getFileChooserCallback().onReceiveValue(results);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf_web_view);

        // The title is cleared first, so only defaultTitle or a later page title fills it.
        mTitleBar.setTitle("");
        mTitleBar.setBackBackground(R.drawable.webview_back_black);

        String url = mBundle.getString("url");
        BridgeLog.debug(TAG, "onCreate: " + url);

        mAnnexView = findViewById(R.id.web_annexview);

        // The fragment receives the same mBundle. commit() is asynchronous, so the fragment's view
        // is not built yet when doByParams runs, and setTitleStyle only calls setProgressEnabled
        // on it.
        fragment = new JfWebViewFragment();
        fragment.setArguments(mBundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_webview, fragment).commit();

        //解析url中的参数
        new UrlParser().parse(url, mBundle);
        // Runs after UrlParser has received the url and mBundle, and before the "options" Style,
        // whose values therefore win.
        doByParams();

        //返回按钮点击
        mTitleBar.setOnBackClickListener(() -> {
            //如果有函数 那么调用此函数 否则 直接关闭
            if (!executeJsFun("setBackButtonAction")) {
                // If the page has not registered setBackButtonAction, the title bar back button
                // navigates back through web history.
                back();
            }
        });

        //关闭按钮点击
        mTitleBar.setOnCloseClickListener(() -> {
            // The close button has the same fallback as the back button, so without
            // setCloseButtonAction it goes back one page rather than closing outright.
            if (!executeJsFun("setCloseButtonAction")) {
                back();
            }
        });

        //标题栏右侧按钮
        mTitleBar.setOnRightClickListener(() -> {
        });

        // This Style replaces every field set by doByParams. An empty field here falls to the
        // defaults in setTitleStyle, for example an empty showProgress enables progress.
        final PushWindowH5Req.Style style = (PushWindowH5Req.Style) mBundle.getSerializable("options");

        if (style != null) {
            setTitleStyle(style);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //阻止默认返回
        if (preventDefaultBack) {
            // super.onKeyDown is never called, so the activity's own key handling does not run and
            // back is handled only in this method.
            return false;
        }
        //监听所有键盘按下的动作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The page gets a "back" event on every back press, even when a registered handler
            // then takes over.
            fragment.getBridgeHelper().sendEvent("back");
            //如果有函数 那么调用此函数 否则 直接关闭
            if (executeJsFun("setBackButtonAction")) {
                return false;
            }

        }

        //音量键拦截
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no registered handler, back steps through web history or closes the activity.
            back();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the bridge helper, which relies on onCreate having created the
        // fragment.
        fragment.getBridgeHelper().onResume();
    }


    public interface OnH5BackListener {
    }

}
