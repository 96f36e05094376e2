/*
 * Hosts a web flow that can ask the app for images, phone dialing, page closing and the signed-in
 * user's details. Page scripts call four bridge objects. Each call is posted to the UI thread,
 * where it starts the camera or gallery activity, opens the dialer, finishes the page, or writes
 * JSON back into the page. Image results return through onActivityResult: they are encoded as
 * Base64 and passed to the page's uploadImageCallBack function. The goMainPageOnExit flag makes
 * every exit path open MainActivity first.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.camera.CameraFragment;
import com.valbetor.android.valbetor.common.camera.ImageUtility;
import com.valbetor.android.valbetor.common.camera.JFCameraActivity;
import com.valbetor.android.valbetor.common.message.event.BaseEvent;
import com.valbetor.android.valbetor.common.root.util.ImageUtil;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 显示h5页面
 */
public class OpenAccountWebView extends BaseActivity implements View.OnClickListener {

    /**
     * Set by openGallery before the picker starts and handed back to ImageUtil.resolveImagePath
     * when result 1001 arrives, so it must survive until then.
     */
    protected Intent cameraIntent;

    protected JFWebView webView;

    protected TextView titleView;

    /**
     * Read from the key_is_go_main_page extra; when true, closing or backing out at the root of
     * the history starts MainActivity before finish.
     */
    protected boolean goMainPageOnExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_account_webview);
        initWebView();
    }


    private void initWebView() {
        titleView = (TextView) findViewById(R.id.title);
        webView = (JFWebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Pages are loaded without the HTTP cache even though app cache and DOM storage are on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        // HTML5 API flag
        webSettings.setDatabaseEnabled(true);
        // HTML5安全数据库路径
        String data = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(data);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check; content loaded
        // over HTTP is then blocked on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new UploadImageHandler(), "UploadImageHandler");
        webView.addJavascriptInterface(new OpenAccountSucceed(), "OpenAccountSucceed");
        webView.addJavascriptInterface(new OpenPhone(), "OpenPhone");
        webView.addJavascriptInterface(new JFNewClient(), "JFNewClient");
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        };
        // When the view is a WebView, the chrome client is registered through
        // VdsAgent.setWebChromeClient; otherwise it is set on the view directly.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load whose certificate check fails.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load is swapped for the bundled asset error page.
                webView.loadUrl("file:///android_asset/errorPage.html");
            }
        });
        String url = getIntent() == null ? "" : getIntent().getStringExtra("web_url");
        // With a missing or empty URL the method returns early, so the buttons get no listeners,
        // goMainPageOnExit stays false and nothing loads.
        if (TextUtils.isEmpty(url)) {
            CommonUtils.showToast(this, "参数错误");
            return;
        }
        findViewById(R.id.close_area).setOnClickListener(this);
        findViewById(R.id.btn_back_area).setOnClickListener(this);
        findViewById(R.id.btn_online_service).setOnClickListener(this);
        goMainPageOnExit = getIntent() != null ? getIntent().getBooleanExtra("key_is_go_main_page", false) : false;
        webView.loadUrl(url);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_back_area:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (goMainPageOnExit) {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    finish();
                }
                break;
            case R.id.close_area:
                if (goMainPageOnExit) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.btn_online_service:
                // Opens the fixed online service page in JFNewWebViewActivity.
                JFNewWebViewActivity.start(mActivity, "https://sns.broker.example:9003/webstatic/app/kf.html");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the page gets no callback at all.
        if (resultCode != Activity.RESULT_OK) {
            // nop
        } else {
            switch (requestCode) {
                case 1001:
                    processPickedImage(data, cameraIntent);
                    break;
                case 10000:
                    // Camera results come from the static CameraFragment.imageData and not from
                    // the intent, so that buffer must be filled before this request code arrives.
                    notifyImageUploaded(ImageUtility.bitmapToBase64(ImageUtility.decodeSampledBitmapFromByte(this, CameraFragment.imageData)));
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
        // Clears the shared camera buffer so a later screen cannot read a stale image.
        CameraFragment.imageData = null;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (goMainPageOnExit) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    protected void processPickedImage(Intent dataIntent, Intent photoIntent) {
        Bitmap source = null;
        try {
            // The resolved path is URL-decoded first, since it may hold escaped characters.
            // Nothing is sent unless the decoded file exists.
            String picPath = URLDecoder.decode(ImageUtil.resolveImagePath(this, photoIntent, dataIntent), "UTF-8");
            if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
                Uri uri = Uri.fromFile(new File(picPath));
                source = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                notifyImageUploaded(ImageUtility.bitmapToBase64(source));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled once its Base64 copy has been sent, and also after a failure.
            if (null != source && !source.isRecycled()) {
                source.recycle();
            }
        }
    }

    /**
     * No action here; a subclass can override it to handle requestImage calls.
     */
    protected void onImageRequested() {

    }

    protected void notifyImageUploaded(String base64String) {
        try {
            // Calls the page's uploadImageCallBack function with the Base64 text quoted in single
            // quotes; exceptions are swallowed, so the page receives nothing on error.
            webView.loadUrl("javascript:uploadImageCallBack('" + base64String + "')");
        } catch (Exception e) {
            //ignored
        }
    }

    class UploadImageHandler {

        @JavascriptInterface
        public void requestImage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onImageRequested();
                }
            });
        }

        /**
         * Two overloads let scripts call requestCamera with or without a defaultCamera argument;
         * that argument is ignored either way.
         */
        @JavascriptInterface
        public void requestCamera(final String sourceType, String defaultCamera, final String hnit) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleUploadRequest(sourceType, hnit);
                }
            });
        }

        @JavascriptInterface
        public void requestCamera(final String sourceType, final String hnit) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleUploadRequest(sourceType, hnit);
                }
            });
        }
    }

    class OpenAccountSucceed {

        @JavascriptInterface
        public void closePage() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    finish();
                    // The page finishes first, then a BaseEvent is posted on the default EventBus
                    // for any subscriber listening for it.
                    BaseEvent baseEvent = new BaseEvent(13000, -9999);
                    EventBus.getDefault().post(baseEvent);
                }
            });
        }
    }

    class OpenPhone {

        @JavascriptInterface
        public void call(final String phoneNumber) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call. Empty numbers do nothing.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    class JFNewClient {

        @JavascriptInterface
        public void getUserInfo(String param) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The param argument is unused. User details are sent only while
                    // isStartPageHost holds for the page currently shown.
                    if (isStartPageHost()) {
                        sendUserInfo();
                    }
                }
            });
        }
    }

    /**
     * Compares the current page URL with the web_url extra by host and scheme only, ignoring path
     * and port. Two https pages on the same host pass; a page on another host, or on http when the
     * start was https, fails. A missing URL or a null host also fails.
     */
    private boolean isStartPageHost() {
        String pageUrl = webView == null ? null : webView.getUrl();
        String startUrl = getIntent() == null ? null : getIntent().getStringExtra("web_url");
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(startUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(startUrl);
        return page.getHost() != null && TextUtils.equals(page.getHost(), start.getHost())
                && TextUtils.equals(page.getScheme(), start.getScheme());
    }

    private void openCamera(String hnit) {
        Intent intent = new Intent(this, JFCameraActivity.class);
        intent.putExtra("key_hnit", hnit);
        // Request code 10000 routes the result to the CameraFragment.imageData branch of
        // onActivityResult; hnit is passed on as the key_hnit extra.
        startActivityForResult(intent, 10000);
    }

    private void openGallery() {
        cameraIntent = ImageUtil.getCaptureImageIntent();
        startActivityForResult(cameraIntent, 1001);
    }

    private void handleUploadRequest(String sourceType, String hnit) {
        // Source type "0" opens the gallery path and "1" the camera; any other value does nothing.
        if ("0".equals(sourceType)) {
            openGallery();
        } else if ("1".equals(sourceType)) {
            openCamera(hnit);
        }
    }

    private void sendUserInfo() {
        JFUserInfoVo jfUserInfoVo = mApplication.getMyInfo();
        StringBuilder userInfoBuilder = new StringBuilder("{");
        // Most values are wrapped in quotes without escaping; only the nickname goes through
        // JSONObject.quote, which escapes quotes and control characters in it.
        userInfoBuilder.append("\"sessionId\"").append(":").append("\"").append(mApplication.getSessionId()).append("\"").append(",");
        userInfoBuilder.append("\"UserId\"").append(":").append("\"").append(jfUserInfoVo.getUserId()).append("\"").append(",");
        userInfoBuilder.append("\"UserCode\"").append(":").append("\"").append(jfUserInfoVo.getUserCode()).append("\"").append(",");
        userInfoBuilder.append("\"nickName\"").append(":").append(JSONObject.quote(String.valueOf(jfUserInfoVo.getNickname()))).append(",");
        userInfoBuilder.append("\"avatorUrlString\"").append(":").append("\"").append(jfUserInfoVo.getUserIcon()).append("\"").append(",");
        userInfoBuilder.append("\"phoneNumber\"").append(":").append("\"").append(jfUserInfoVo.getPhoneNum()).append("\"");
        userInfoBuilder.append("}");
        JSONObject jsonObject = new JSONObject();
        try {
            // The built text is stored as a JSON string under data, so the callback receives
            // something like {"data":"{\"sessionId\":...}","msg":"getUserInfo:ok"}, and the page
            // must parse data again.
            jsonObject.put("data", userInfoBuilder.toString());
            if (TextUtils.isEmpty(userInfoBuilder.toString())) {
                jsonObject.put("msg", "getUserInfo:获取用户信息失败");
            } else {
                jsonObject.put("msg", "getUserInfo:ok");
            }
            callJsCallback(jsonObject.toString());
        } catch (Exception e) {
            //ignored
        }
    }

    private void callJsCallback(String userInfo) {
        try {
            // The JSON text is put in unquoted, so the page's JFClient_H5_CallBack function
            // receives it as an object literal.
            webView.loadUrl("javascript:JFClient_H5_CallBack(" + userInfo + ")");
        } catch (Exception e) {
            //ignored
        }
    }
}
