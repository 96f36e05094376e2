package com.android.thinkive.framework.view;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.hybrid.WebViewUrlFilter;
import com.android.thinkive.framework.util.Log;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TkWebViewClient extends WebViewClient {
    /**
     * Marker embedded inside file URLs; the text after it is the asset-relative path.
     */
    final static String WEB_PROTOCOL = "jalvirex://";

    private Context mContext;

    public TkWebViewClient(Context _context) {
        mContext = _context;
    }

    private WebResourceResponse dispatchMyProtocolUrl(String webUrl) {
        String mimeType = getMineTypeWithUrl(webUrl);
        String[] separateUrl = webUrl.split(WEB_PROTOCOL);
        WebResourceResponse webResourceResponse = null;
        try {
            if (separateUrl.length > 1 && !TextUtils.isEmpty(separateUrl[1])) {
                InputStream inputStream;
                String filePath = (separateUrl[0] + separateUrl[1]).replace("file:///", "/");
                String assetUrl = separateUrl[1];

                int assetUrlLastIndex = assetUrl.lastIndexOf("?");
                int filePathLastIndex = filePath.lastIndexOf("?");
                if (assetUrlLastIndex != -1) {
                    assetUrl = assetUrl.substring(0, assetUrl.lastIndexOf("?"));
                }
                if (filePathLastIndex != -1) {
                    filePath = filePath.substring(0, filePath.lastIndexOf("?"));
                }
                Log.w(String.format("assetUrl : %s ## filePath : %s", assetUrl, filePath));

                File wwwDir = new File(filePath);

                if (wwwDir.exists()) {
                    webResourceResponse = doFilter("file://" + filePath);
                    if (webResourceResponse == null) {
                        Log.w(filePath + "<<<<<>>>> " + " data 目录下有该资源，载入 file 资源");
                        webResourceResponse = fileToWebResource(mimeType, wwwDir);
                    }
                } else {
                    Log.w(filePath + "<<<<<>>>> " + "data 目录下没有有该资源，载入 asset 资源");
                    inputStream = mContext.getAssets().open(assetUrl);
                    webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                }
            } else {
                Log.w("自定义协议的 url >>>>>> 格式解析异常 ！！！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("自定义协议的 url >>>>>>派发行为发生异常异常 ！！！");
        }
        return webResourceResponse;
    }

    /**
     * Returns null unless H5 directory loading is on and WebViewUrlFilter maps the query-stripped
     * URL to a non-empty URL. That URL is then fetched by getWebResourceResponseWithUrlConnection.
     */
    private WebResourceResponse doFilter(String url) {
        if (url.lastIndexOf("?") != -1) {
            url = url.substring(0, url.lastIndexOf("?"));
        }
        if (WebViewManager.getInstance().isH5CanLoadDir()) {
            url = WebViewUrlFilter.getInstance().filter(url);
            if (!TextUtils.isEmpty(url)) {
                return getWebResourceResponseWithUrlConnection(url);
            }
        }
        return null;
    }

    /**
     * The open stream is handed to the response for the web view to read; if the file cannot be
     * opened the result is null.
     */
    private WebResourceResponse fileToWebResource(String mimeType, File localFile) {
        WebResourceResponse webResourceResponse = null;

        try {
            FileInputStream inputStream = new FileInputStream(localFile);
            webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return webResourceResponse;
    }

    /**
     * Chooses a MIME type from substrings of the lower-cased URL, and anything containing .js or
     * matching no listed type is served as JavaScript. For example, page.HTML gives text/html and
     * logo.svg falls back to text/javascript.
     */
    private String getMineTypeWithUrl(String url) {
        url = url.toLowerCase();
        /* 默认为 js 文件 */
        String mineType = "text/javascript";

        if (!url.contains(".js")) {
            if (url.contains(".htm")) {
                mineType = "text/html";
            } else if (url.contains(".css")) {
                mineType = "text/css";
            } else if (url.contains(".png")) {
                mineType = "image/png";
            } else if (url.contains(".gif")) {
                mineType = "image/gif";
            } else if (url.contains(".jpg") || url.contains(".jpeg")) {
                mineType = "image/jpeg";
            }
        }

        return mineType;
    }

    /**
     * Only a 200 response produces a result; its stream stays open for the web view to read, and
     * its Content-Type is used when present. Any other code disconnects and returns null.
     * Exceptions also return null, such as a timeout after 10 s connecting or 100 s reading.
     */
    private WebResourceResponse getWebResourceResponseWithUrlConnection(String url) {
        WebResourceResponse webResourceResponse = null;
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setConnectTimeout(10000);          //设置连接主机超时（单位：毫秒）
            conn.setReadTimeout(100000);            //设置从主机读取数据超时（单位：毫秒）
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");

            //得到返回的响应码，返回200时表示连接成功
            int READ_OK = 200;
            if (conn.getResponseCode() == READ_OK) {
                String contentType = "text/javascript";
                if (!TextUtils.isEmpty(conn.getContentType()))
                    contentType = conn.getContentType();
                InputStream localInput = conn.getInputStream();
                webResourceResponse = new WebResourceResponse(contentType, "UTF-8", localInput);
            } else {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webResourceResponse;
    }

    private boolean shouldIntercept(String url) {
        if (url.toLowerCase().startsWith("file://")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String nativeUrl) {

        if ( !shouldIntercept( nativeUrl ) ) {
            return super.shouldInterceptRequest(webView, nativeUrl);
        }
        WebResourceResponse webResponse = null;
        try {
            if (nativeUrl.contains(WEB_PROTOCOL)) {
                webResponse = dispatchMyProtocolUrl(nativeUrl);
            } else {
                webResponse = doFilter(nativeUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null from either path falls back to the default handling, which loads the URL
        // normally.
        return webResponse != null ? webResponse : super.shouldInterceptRequest(webView, nativeUrl);
    }

}
