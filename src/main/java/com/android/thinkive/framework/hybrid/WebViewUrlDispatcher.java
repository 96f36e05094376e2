package com.android.thinkive.framework.hybrid;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewUrlDispatcher implements IDispatch {

    /**
     * Ends with a separator, so relative asset paths can be appended to it directly.
     */
    private String fileDir = ThinkiveInitializer.getInstance().getContext().getFilesDir().getPath() +  File.separator;
    private static WebViewUrlDispatcher mDispatcher;

    private WebResourceResponse dispatchSelfProtocolUrl(@NonNull String url) {
        final String mineType = getMineTypeWithUrl(url);

        String assetUrl = url.replace("thinkivenative://", "");

        // The first "#/" wins over a query string. For example, "www/index.html#/home?x=1" becomes
        // "www/index.html". Without "#/", "www/a.js?v=2" becomes "www/a.js".
        int hashIndex = assetUrl.indexOf("#/");
        int queryIndex = assetUrl.lastIndexOf("?");
        if (hashIndex != -1) {
            assetUrl = assetUrl.substring(0, assetUrl.lastIndexOf("#/"));
        } else if (queryIndex != -1) {
            assetUrl = assetUrl.substring(0, assetUrl.lastIndexOf("?"));
        }

        try {
            final String filePath = fileDir + assetUrl;
            Log.w(String.format("assetUrl : %s  filePath : %s", assetUrl, filePath));

            // The containment check runs before any filter or file access, so a path such as
            // "../shared_prefs/x" is refused with null.
            if (!isInsideFileDir(new File(filePath))) {
                Log.w("自定义协议：" + url + " >>>>>> 路径超出 data 目录 ！！！");
                return null;
            }

            WebResourceResponse filterResp = doUrlFilter("file://" + filePath);
            if (filterResp != null) {
                Log.w(filePath + "<<<<<>>>>  有过滤结果，载入过滤完成的资源");
                return filterResp;
            }

            WebResourceResponse localRes;
            File file = new File(filePath);
            if (file.exists()) {
                Log.w(filePath + "<<<<<>>>>  data 目录下有该资源，载入 file 资源");
                localRes = fileToWebResource(mineType, file);
            } else {
                // The asset lookup uses the relative path. A missing asset throws, and the catch
                // below turns that into null.
                Log.w(filePath + "<<<<<>>>> data 目录下没有有该资源，载入 asset 资源");
                localRes = new WebResourceResponse(mineType, "UTF-8",
                        ThinkiveInitializer.getInstance().getContext().getAssets().open(assetUrl));
            }
            return localRes;
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("自定义协议：" + url + " >>>>>>派发行为发生异常异常 ！！！");
        }
        return null;
    }

    /**
     * Both paths are resolved canonically, which removes ".." segments and symlinks. The trailing
     * separator stops a sibling directory such as "files2" from matching "files".
     */
    private boolean isInsideFileDir(@NonNull File file) throws IOException {
        String basePath = new File(fileDir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Everything from the last "?" is cut off before filtering, so filter matches ignore the
     * query. The filter's answer must be a string that java.net.URL can open.
     */
    private WebResourceResponse doUrlFilter(@NonNull String url) {
        String urlOfNoQuery;
        int queryParamsIndex = url.lastIndexOf("?");

        urlOfNoQuery = queryParamsIndex != -1 ? url.substring(0, url.lastIndexOf("?")) : url;
        //执行过滤器
        String filterFilePath = WebViewUrlFilter.getInstance().filter(urlOfNoQuery);
        //执行 file 类型资源转换，交给 webView 加载
        if (!TextUtils.isEmpty(filterFilePath)) {
            return getWebResourceResponseWithUrlConnection(filterFilePath);
        }
        return null;
    }

    /**
     * Returns null if the file cannot be opened. Otherwise the stream is passed open to the
     * response.
     */
    private WebResourceResponse fileToWebResource(@NonNull String mimeType, @NonNull File file) {
        WebResourceResponse localRes = null;
        try {
            FileInputStream jsFileStream = new FileInputStream(file);
            localRes = new WebResourceResponse(mimeType, "UTF-8", jsFileStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localRes;
    }

    /**
     * Creates the single instance on the first call and reuses it afterwards.
     */
    public static WebViewUrlDispatcher getInstance() {
        if (mDispatcher == null) {
            mDispatcher = new WebViewUrlDispatcher();
        }
        return mDispatcher;
    }

    /**
     * The first matching substring in this order wins, and text/javascript is the default. For
     * example, "a.json" contains ".js" and is typed as text/javascript, while "a.html" matches
     * ".htm" and is typed as text/html.
     */
    private String getMineTypeWithUrl(@NonNull String url) {
        String mineType = "text/javascript";
        String lower = url.toLowerCase();
        if (lower.contains(".js")) {
            mineType = "text/javascript";
        } else if (lower.contains(".htm")) {
            mineType = "text/html";
        } else if (lower.contains(".css")) {
            mineType = "text/css";
        } else if (lower.contains(".png")) {
            mineType = "image/png";
        } else if (lower.contains(".gif")) {
            mineType = "image/gif";
        } else if (lower.contains(".jpg") || lower.contains(".jpeg")) {
            mineType = "image/jpeg";
        } else if (lower.contains(".mp3")) {
            mineType = "audio/mpeg";
        } else if (lower.contains(".mp4")) {
            mineType = "video/mp4";
        }
        return mineType;
    }

    @Override
    public WebResourceResponse dispatchUrl(@NonNull String url) {
        // The prefix check is case-sensitive, so any other casing goes to the filter path.
        if (url.startsWith("thinkivenative://")) {
            return dispatchSelfProtocolUrl(url);
        } else {
            return doUrlFilter(url);
        }
    }

    /**
     * Waits up to 10 s to connect and 100 s to read. Only status 200 yields a response, using the
     * server's content type or text/javascript when none is given. Every other status or any
     * exception gives null.
     */
    public WebResourceResponse getWebResourceResponseWithUrlConnection(@NonNull String url) {
        try {
            URL url2 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(100000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                String contentType = TextUtils.isEmpty(conn.getContentType()) ? "text/javascript" : conn.getContentType();
                InputStream jsStream = conn.getInputStream();
                WebResourceResponse localRes = new WebResourceResponse(contentType, "UTF-8", jsStream);
                return localRes;
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
