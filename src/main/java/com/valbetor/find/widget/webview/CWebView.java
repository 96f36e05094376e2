/*
 * Extends WebView so that pages from the app's own schemes or hosts get a script object named
 * JFClient, while other pages lose it, and routes navigation, progress, title, file-chooser and
 * long-press events to Android screens and to pluggable listeners. Each load entry point (both
 * loadUrl overloads, loadDataWithBaseURL and onPageStarted) first calls updateJsInterface, which
 * adds or removes the JsBridge according to isAppUrl. Page script calls JsBridge, which forwards
 * to a JsCallback; DefaultJsCallback posts UI work through view.post to a PageListener or starts
 * activities. A pending upload is held in the two ValueCallback fields from launchFileChooser
 * until handleFileChooserResult, handleImageResult or cancelFileChooser answers and clears it.
 */
package com.valbetor.find.widget.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbetor.find.R;
import com.valbetor.find.activity.FeedActivity;
import com.valbetor.find.activity.NewFeedActivity;
import com.valbetor.find.activity.PtfDetailActivity;
import com.valbetor.find.activity.WebViewActivity;
import com.valbetor.usercenter.activity.UserFeedbackActivity;
import com.valbetor.usercenter.activity.feedback.ImageBrowserActivity;

import app.ui.AppUtils;
import app.ui.FileUriUtils;
import app.ui.ImageFileUtils;
import app.ui.LogUtil;
import app.dialog2.SelectDialog;
import app.draft.editor.ApiUrls;
import app.draft.editor.FindHelper;
import app.draft.editor.UriBridge;
import app.webview.callback.FileChooserChromeClient;
import app.webview.callback.ImageSaveMenuListener;
import app.webview.callback.StockLookupTask;
import app.user.UserSession;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义WebView，注入本地JS接口并监听页面加载情况。
 */
public class CWebView extends WebView implements FileChooserChromeClient.FileChooserCallback {
    /**
     * Static and read only when a CWebView or JsBridge is built, so changing it later affects new
     * instances only.
     */
    public static int defaultPageOpenType;
    /**
     * Set in init by casting the constructor context, so that context must be an Activity or the
     * cast throws ClassCastException; used to start the chooser and the screens opened from
     * integralTaskClick.
     */
    public Activity activity;
    /**
     * Kept from launchFileChooser so that handleImageResult can pass it, with the result data, to
     * ImageFileUtils.getPickedImagePath.
     */
    public Intent fileChooserIntent;
    /**
     * Copied into the bridge when it is created and by setPageOpenType; page script reads it back
     * through getPageOpenType.
     */
    public int pageOpenType = defaultPageOpenType;
    /**
     * Created lazily by updateJsInterface if none was set, and kept when the bridge is dropped, so
     * a listener set through setJsInterfaceListener is reused by the next bridge.
     */
    public DefaultJsCallback jsCallback;
    /**
     * Non-null exactly while this class has JFClient registered; updateJsInterface is the only
     * method that adds or removes it.
     */
    public JsBridge jsBridge;
    public ValueCallback<Uri> fileUploadCallback; // 在Android 5.0以前用于接收结果
    public ValueCallback<Uri[]> fileUploadCallbackArray; // 在Android 5.0以后用于接收结果
    /**
     * Null means progress, icon, title, URL-action and share events are silently dropped; set
     * through setClient.
     */
    public PageListener pageListener;
    /**
     * Receives page started, finished and error events after this class's own handling, and may
     * claim a URL only after every built-in case has declined it.
     */
    public WebViewClient externalWebViewClient;

    /**
     * Passing this to FileChooserChromeClient routes the page's file-input requests back to
     * chooseFiles or chooseFile; the close, alert and prompt overrides only defer to super.
     */
    public WebChromeClient chromeClient = new FileChooserChromeClient(this) {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Forwarded after super so the default handling runs first; the same order holds for
            // the icon and title callbacks below.
            if (pageListener != null) {
                pageListener.onProgressChanged2(view, newProgress);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            if (pageListener != null) {
                pageListener.onReceivedIcon2(view, icon);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (pageListener != null) {
                pageListener.onReceivedTitle2(view, title);
            }
        }
    };

    /**
     * Installed as the WebView's only client in init; an outside client is chained through
     * externalWebViewClient rather than replacing this one.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (externalWebViewClient != null) {
                externalWebViewClient.onPageFinished(view, url);
            }
        }

        // Link clicks inside a page do not go through loadUrl, so this is where JFClient is
        // brought in step with a URL the page itself navigated to.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 页面跳转注入本地JS变量
            updateJsInterface(url);

            super.onPageStarted(view, url, favicon);

            if (externalWebViewClient != null) {
                externalWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (externalWebViewClient != null) {
                externalWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels every SSL error, so a page with a certificate failure stops loading without
            // asking the user.
            handler.cancel();
        }

        // Cases are tried in order: the app scheme through UriBridge, the scheme's action form,
        // tel links, local stock and portfolio URLs, the outside client, and finally super.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matches any URL starting with the scheme name; when UriBridge yields no intent,
            // control falls through to the stricter "://" check below.
            if (!TextUtils.isEmpty(url) && url.startsWith("acmefin")) {
                /* 应用内协议跳转 */
                Intent intent = UriBridge.parseIntent(getContext(), url);
                if (intent != null) {
                    getContext().startActivity(intent);
                    return true;
                }
            }
            if (url.startsWith("acmefin://")) {
                String param = url.replace("acmefin://", "");
                StringTokenizer tokenizer = new StringTokenizer(param, "&");
                String action = "";

                while (tokenizer.hasMoreElements()) {
                    String token = tokenizer.nextToken();
                    if (token.startsWith("action=")) {
                        action = token.replace("action=", "");
                        break;
                    }
                }

                String appendUrl = "";
                int idx = url.indexOf("url=");
                if (idx != -1) {
                    appendUrl = url.substring(idx + "url=".length());
                    // Any target beginning with "openadvtc" is reduced to exactly that word,
                    // dropping whatever followed it.
                    if (appendUrl.startsWith("openadvtc")) {
                        appendUrl = "openadvtc";
                    }
                }

                if (!TextUtils.isEmpty(action)) {
                    if (pageListener != null) {
                        pageListener.onUrlAction(action, appendUrl);
                    }
                }
                // Consumed even when no action was found or no listener is set, so the WebView
                // never tries to load the custom URL itself.
                return true;
            } else if (url.startsWith("tel")) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            } else if (handleLocalUrl(url)) {
                return true;
            } else {
                if (externalWebViewClient != null && externalWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    };

    /**
     * Both constructors end in init; attrs is passed along but init reads nothing from it.
     */
    public CWebView(Context context) {
        super(context);
        init(context, null);
    }

    public CWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 是否是本应用的URL
     */
    public static boolean isAppUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if ("acmetrade".equals(uri.getScheme()) || "acmefin".equals(uri.getScheme())
                        || isAppHost(uri.getHost())) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean isAppHost(String host) {
        if (host == null) {
            return false;
        }
        String[] labels = host.split("\\.");
        if (labels.length < 2) {
            return false;
        }
        String name = labels[labels.length - 2];
        return "acmefin".equalsIgnoreCase(name) || "acmetrade".equalsIgnoreCase(name);
    }

    /**
     * Clients and listeners are set even in the layout editor, but WebView settings are applied
     * only at run time.
     */
    public final void init(Context context, AttributeSet attrs) {
        LogUtil.printLongAtLevel2("Nils", "context=" + context.getClass().getSimpleName() + "," + context.getClass());
        activity = (Activity) context;
        setWebChromeClient(chromeClient);
        setWebViewClient(webViewClient);
        if (!isInEditMode()) { // android studio 设计时模式不允许装载WebView。
            // Appends a marker and the app's version name to the stock user agent, so servers can
            // tell requests from this app.
            getSettings().setUserAgentString(getSettings().getUserAgentString() + " acmefin-Android-" + AppUtils.getAppVersionName(getContext()));
            getSettings().setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes every load go to the network.
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            getSettings().setDefaultTextEncodingName("utf-8");
            getSettings().setDatabaseEnabled(true);
            // getDir creates the app-private "database" directory if needed; it is used as the
            // geolocation database path.
            String dbPath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            getSettings().setGeolocationEnabled(true);
            getSettings().setGeolocationDatabasePath(dbPath);
            getSettings().setDomStorageEnabled(true);
            // 兼容模式加载http与https混合资源
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        // Every download is handed to an ACTION_VIEW intent for the system to open; the WebView
        // itself saves nothing.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent defaultBrowser = new Intent(Intent.ACTION_VIEW);
                defaultBrowser.setData(Uri.parse(url));
                getContext().startActivity(defaultBrowser);
            }
        });
        // Only an image under the finger opens the save menu; returning false otherwise leaves the
        // default long-press behaviour in place.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (result == null) {
                    return false;
                }

                if (result.getType() == HitTestResult.IMAGE_TYPE) {
                    SelectDialog selectDialog = new SelectDialog(context);
                    selectDialog.setItemsFromArrayRes(R.array.find_options_long_click_image_of_web, new ImageSaveMenuListener(CWebView.this,
                            result));
                    selectDialog.show();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 预览网页中的图片
     */
    public void previewImage(final String imgSrc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(imgSrc)) {
                    return;
                }

                // The browser screen receives a one-element list under "extra_images", so only the
                // pressed image is shown.
                ArrayList<String> images = new ArrayList<String>();

                images.add(imgSrc);
                Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
                intent.putStringArrayListExtra("extra_images", images);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * As with both loadUrl overloads, the bridge is set for the new URL before super starts the
     * load.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // 页面跳转注入本地JS变量
        updateJsInterface(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        // 页面跳转注入本地JS变量
        updateJsInterface(url);
        super.loadUrl(url);
    }

    @Override
    public void chooseFiles(ValueCallback<Uri[]> filePathCallback) {
        fileUploadCallbackArray = filePathCallback;
        launchFileChooser();
    }

    @Override
    public void chooseFile(ValueCallback<Uri> uploadMsg, String acceptType) {
        fileUploadCallback = uploadMsg;
        launchFileChooser();
    }

    /**
     * 注入本地Js接口
     */
    public final void updateJsInterface(String url) {
        // 注入Js接口
        if (jsBridge == null && isAppUrl(url)) {
            jsBridge = new JsBridge(getContext());
            if (jsCallback == null) {
                jsCallback = new DefaultJsCallback(this);
            }
            jsBridge.setListener(jsCallback);
            jsBridge.setPageOpenType2(pageOpenType);
            addJavascriptInterface(jsBridge, "JFClient");
        } else if (jsBridge != null && !isAppUrl(url)) {
            jsBridge = null;
            removeJavascriptInterface("JFClient");
        }
    }

    /**
     * Returns true for a matching stock or portfolio URL even when its numbers fail to parse, so
     * such URLs are never loaded as pages.
     */
    public boolean handleLocalUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // 处理股票点击
            Pattern pattern = Pattern.compile(".*localstock\\.acmefin\\.example/\\?stockname=(.*)&assetid=(.*)&type=(.*)");

            // find() with a leading ".*" matches the host anywhere in the URL. The groups split at
            // the first "&assetid=" and "&type=", so "...?stockname=A&assetid=7&type=2&x=y" gives
            // type "2&x=y", parseInt fails and the type stays -1.
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String stockName = matcher.group(1);
                try {
                    // Decodes percent-encoding such as "%20" to a space; on failure the raw name
                    // is kept.
                    stockName = URLDecoder.decode(stockName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String stockId = matcher.group(2);
                String stockType = matcher.group(3);

                int intStockType = -1;
                try {
                    intStockType = Integer.parseInt(stockType);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                FindHelper.trackEvent(stockName, stockId, intStockType);

                return true;
            }

            // 处理组合点击
            pattern = Pattern.compile(".*localptf\\.acmefin\\.example/\\?ptfname=(.*)&ptfid=(.*)");

            matcher = pattern.matcher(url);
            if (matcher.find()) {
                String ptfName = matcher.group(1);
                try {
                    ptfName = URLDecoder.decode(ptfName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String ptfId = matcher.group(2);

                // The detail screen opens only when the id parses as a long; otherwise the click
                // is just logged and swallowed.
                long longPtfId = -1;
                try {
                    longPtfId = Long.parseLong(ptfId);
                    PtfDetailActivity.start(getContext(), longPtfId, "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                return true;
            }
        }
        return false;
    }

    /**
     * 处理文件选择结果
     */
    public void handleFileChooserResult(Intent data) {
        try {
            if (fileUploadCallback != null || fileUploadCallbackArray != null) {

                Uri result = data == null ? null : data.getData();
                if (fileUploadCallbackArray != null) {
                    fileUploadCallbackArray.onReceiveValue(new Uri[] { result });
                    fileUploadCallbackArray = null;
                } else if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(result);
                    fileUploadCallback = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消文件选择回调任务
     */
    public void cancelFileChooser() {
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }

        if (fileUploadCallbackArray != null) {
            fileUploadCallbackArray.onReceiveValue(null);
            fileUploadCallbackArray = null;
        }
    }

    /**
     * Resolves the picked file path from the saved chooser intent and the result, URL-decodes it,
     * and delivers a file Uri from FileUriUtils; here the single callback wins over the array one.
     * A missing or empty path cancels both.
     */
    public void handleImageResult(Intent data) {
        try {
            String imagePath = URLDecoder.decode(ImageFileUtils.getPickedImagePath(activity, fileChooserIntent, data), "UTF-8");
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {

                Uri fileUri = FileUriUtils.getUriForFile(activity, new File(imagePath));
                if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(fileUri);
                    fileUploadCallback = null;
                } else {
                    Uri[] result = new Uri[1];
                    result[0] = fileUri;
                    fileUploadCallbackArray.onReceiveValue(result);
                    fileUploadCallbackArray = null;
                }
            } else {
                cancelFileChooser();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动文件选择器
     */
    public void launchFileChooser() {
        // 这里是用于打开拍照或打开相册
        fileChooserIntent = ImageFileUtils.createCameraIntent(activity);
        // The request code 1001 is what the host activity must look for in its result handling.
        activity.startActivityForResult(fileChooserIntent, 1001);
    }

    /**
     * 显示SSL认证失败对话框
     */
    public void showSslErrorDialog(Context context, final SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("SSL认证失败，是否继续访问？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 监听页面加载进度
     */
    public void setClient(PageListener pgl) {
        this.pageListener = pgl;
    }

    /**
     * 设置JS交互监听器
     */
    public void setJsInterfaceListener(DefaultJsCallback listener) {
        this.jsCallback = listener;
        if (this.jsBridge != null) {
            this.jsBridge.setListener(jsCallback);
        }
    }

    /**
     * 指定打开页面方式
     */
    public void setPageOpenType(int pageOpenType) {
        this.pageOpenType = pageOpenType;
        if (this.jsBridge != null) {
            this.jsBridge.setPageOpenType2(pageOpenType);
        }
    }

    /**
     * Static accessors used by DefaultJsCallback to reach the view's listener and activity.
     */
    public static PageListener getPageListener(CWebView view) {
        return view.pageListener;
    }

    public static Activity getActivity(CWebView view) {
        return view.activity;
    }

    /**
     * 外部set一个WebViewClient
     */
    public void setWebWebViewClient(WebViewClient webViewClient) {
        this.externalWebViewClient = webViewClient;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // 页面跳转注入本地JS变量
        updateJsInterface(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * 页面加载监听器
     */
    public abstract static class PageListener {
        public abstract void onShareToChat(String title, String desc, String content, String imageUrl, List<String> imgUrls);

        public abstract void onShareWithImages(String title, String desc, String content, String imageUrl, List<String> imgUrls);

        public abstract void onNavigationReset();

        public void onUrlAction(String action, String url) {
        }

        public void onProgressChanged2(WebView view, int newProgress) {}

        public void onReceivedIcon2(WebView view, Bitmap icon) {}

        public void onReceivedTitle2(WebView view, String title) {}

        /** A page's request to evaluate script on the page, with its callback and URLs. */
        public void evaluate(String page, String tag, String params, String callback, List<String> urls) {}

        /** A page's request to post params under tag, with its callback and URLs. */
        public void post(String page, String tag, String params, String callback, List<String> urls) {}

        /** A page's request to reload. */
        public void refresh() {}
    }

    /**
     * JS交互接口
     */
    public static class JsBridge {

        public Context context;
        public JsCallback listener;
        /**
         * Starts from the static default and is overwritten by setPageOpenType2 from the owning
         * view.
         */
        public int pageOpenType = defaultPageOpenType;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * 设置交互监听器
         */
        public void setListener(JsCallback listener) {
            this.listener = listener;
        }

        /**
         * 指定打开页面方式
         */
        public void setPageOpenType2(int pageOpenType) {
            this.pageOpenType = pageOpenType;
        }

        /**
         * 分享内容
         */
        @JavascriptInterface
        public void share(String title, String desc, String content, String imageUrl, String imgUrls) {
            if (listener != null) {
                listener.shareContent(title, desc, content, imageUrl, imgUrls);
            }
        }

        /**
         * 触发分享动作
         */
        @JavascriptInterface
        public void onReceivedShareInfo(String title, String desc, String content, String imageUrl, String imgUrls) {
            if (listener != null) {
                listener.shareInfoReceived(title, desc, content, imageUrl, imgUrls);
            }
        }

        /**
         * 点击股票
         */
        @JavascriptInterface
        public void onStockClick(String stock) {
            if (listener != null) {
                listener.clickStock(stock);
            }
        }

        /**
         * 页面中图片点击
         */
        @JavascriptInterface
        public void onClickImg(String imgUrl) {
            if (listener != null) {
                listener.clickImage(imgUrl);
            }
        }

        /**
         * 获取设备信息
         */
        @JavascriptInterface
        public String getDeviceInfo() {
            // Returns the device info as JSON text, or an empty string when none is available.
            JSONObject deviceInfo = AppUtils.getDeviceInfo(context);
            if (deviceInfo != null) {
                return deviceInfo.toString();
            }
            return "";
        }

        /**
         * 获取当前会话id
         */
        @JavascriptInterface
        public String getSessionId() {
            return UserSession.getSessionId(context);

        }

        /**
         * 获取当前用户id
         */
        @JavascriptInterface
        public String getUserId() {
            // Concatenating with "" turns the stored id into a string for the page.
            return UserSession.getUserId(context) + "";

        }

        /**
         * 网页页面打开方式
         */
        @JavascriptInterface
        public int getPageOpenType() {
            return pageOpenType;
        }

        /**
         * 检查更新
         */
        @JavascriptInterface
        public void checkUpdate() {

        }

        @JavascriptInterface
        public void getContact() {
        }

        /**
         * 开始身份认证
         */
        @JavascriptInterface
        public void onStartVerifyEid(String name, String idCardNo) {
            // Forwards the page's two strings in the same order to the listener.
            listener.startVerifyEid(name, idCardNo);
        }


        /**
         * 获取用户积分任务点击
         */
        @JavascriptInterface
        public void onIntegralTaskClick(int  taskId){
            listener.integralTaskClick(taskId);
        }

        /**
         * 认证成功
         */
        @JavascriptInterface
        public void onVerifySuccess() {
            if (listener != null) {
                listener.verifySucceeded();
            }
        }

        /**
         * 绑定账号
         */
        @JavascriptInterface
        public void bindAccount() {
            if (listener != null) {
                listener.bindAccountRequest();
            }
        }
    }

    /**
     * The contract JsBridge forwards to; its methods are called on the bridge thread, so UI work
     * must be moved to the main thread, as DefaultJsCallback does with webView.post.
     */
    public interface JsCallback {
        /**
         * 分享内容
         */
        void shareContent(String title, String desc, String content, String shareUrl, String imageUrls);

        void shareInfoReceived(String title, String desc, String content, String shareUrl, String imageUrls);

        void clickStock(String stockInfo);

        void clickImage(String imgPath);

        public void startVerifyEid(String stIdNo, String sktName);

        public void verifySucceeded();

        /**积分商城任务信息点击*/
        public void integralTaskClick(int taskId);

        /**
         * 绑定证券账号
         */
        public void bindAccountRequest();
    }

    /**
     * Default handler built by updateJsInterface: share and bind events go to the view's
     * PageListener on the UI thread, while stock and image clicks start their own work.
     */
    public static class DefaultJsCallback implements JsCallback {
        /** The web view whose page this bridge serves. */
        public final CWebView webView;

        public DefaultJsCallback(CWebView webView) {
            this.webView = webView;
        }

        @Override
        public void startVerifyEid(String eidType, String eidCusName) {
        }

        @Override
        public void shareContent(String title, String desc, final String content, final String shareUrl, String imageUrls) {
            if (getPageListener(webView) != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        getPageListener(webView).onShareToChat(title, desc, content, shareUrl, parseUrlList(imageUrls));
                    }
                });
            }
        }

        @Override
        public void shareInfoReceived(String title, String desc, final String content, final String shareUrl, String imageUrls) {
            if (getPageListener(webView) != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        getPageListener(webView).onShareWithImages(title, desc, content, shareUrl, parseUrlList(imageUrls));
                    }
                });
            }
        }

        @Override
        public void clickStock(final String stockInfo) {
            // Each click starts a new thread running StockLookupTask, so the lookup never blocks
            // the bridge thread.
            new Thread(new StockLookupTask(webView, stockInfo)).start();
        }

        @Override
        public void clickImage(final String imgPath) {
            webView.previewImage(imgPath);
        }

        @Override
        public void verifySucceeded() {
        }

        /**
         * Cases 606, 609 and 613 build an intent started at the end; 608, 614 and 615 open their
         * screens directly and leave it null; any other id does nothing.
         */
        @Override
        public void integralTaskClick(int taskId) {
            Intent intent = null;
            switch (taskId) {
                case 606://发布文章
                    intent = new Intent(getActivity(webView), NewFeedActivity.class);
                    break;
                case 608://发布评论
                    //集团动态
                    FeedActivity.start(getActivity(webView), "G", -1L, UserSession.getUserId(getActivity(webView)), "");
                    break;
                case 609://绑定手机
                    intent = new Intent(getActivity(webView), com.valbetor.usercenter.activity.setting.SettingsActivity.class);
                    break;
                case 613:// 用户反馈
                    intent = new Intent(CWebView.getActivity(webView), UserFeedbackActivity.class);
                    break;
                case 614://实名认证
                    WebViewActivity.start(getActivity(webView), FindHelper.getInformationUrl(getActivity(webView)),true);
                    break;
                case 615://联系客服
                    // The help page URL comes from ApiUrls and the title from a string resource,
                    // passed through openWebViewPage.
                    openWebViewPage(ApiUrls.getPort9003Url("/webstatic/helpCenter1/help.html"), webView.getResources().getString(R.string.find_customer_service));
                    break;
                default:
                    break;
            }
            // The instanceof test also fails for a null activity, so no screen is started without
            // one.
            if (getActivity(webView) instanceof Activity && intent != null) {
                getActivity(webView).startActivity(intent);
            }
        }

        @Override
        public void bindAccountRequest() {
            if (getPageListener(webView) != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        getPageListener(webView).onNavigationReset();
                    }
                });
            }
        }

        /**
         * Returns null for null or empty input and for text that is not a JSON array; otherwise it
         * keeps non-empty entries as strings, so '["a","",3]' gives ["a","3"] and "[]" gives an
         * empty list.
         */
        public final List<String> parseUrlList(String str) {
            List<String> list = null;
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONArray array = new JSONArray(str);
                    list = new ArrayList<String>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        if (!TextUtils.isEmpty(array.optString(i))) {
                            list.add(array.optString(i));
                        }
                    }
                } catch (Exception e) {
                    list = null;
                }
            }
            return list;
        }

        /** The URL list that str holds as a JSON array, as bridge.parseUrlList(str). */
        public static List<String> parseUrlList(DefaultJsCallback bridge, String str) {
            return bridge.parseUrlList(str);
        }

        /*web页面跳转*/
        public final void openWebViewPage(String webUrl, String title) {
            Intent intent = new Intent(getActivity(webView), WebViewActivity.class);
            intent.putExtra("web_url", webUrl);
            intent.putExtra("nav_title", title);
            getActivity(webView).startActivity(intent);
        }
    }

}
