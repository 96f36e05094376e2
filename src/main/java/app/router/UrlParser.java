/*
 * Turns URL strings into ARouter route paths and copies their query parameters into a Bundle. Each
 * instance keeps its own last URL and time for a one-second repeat check.
 */
package app.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.UrlUtils;

import java.util.Set;

/**
 * Parses URL strings, extracts routes, query parameters, and implements debounce protection.
 */
public class UrlParser {

    public String lastUrl;
    public long lastTime;

    public Bundle parse(String url, Bundle bundle) {
        return parseParams(url, bundle);
    }

    /**
     * Parse query parameters from URL.
     */
    public final Bundle parseParams(String url, Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            // '#' is masked so that Uri keeps it inside query values
            url = url.replaceAll("#", "JF_replace_JF");
            Uri uri = Uri.parse(url);
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                String data = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(data) && data.contains("JF_replace_JF")) {
                    data = data.replaceAll("JF_replace_JF", "#");
                }
                // A key repeated in the query keeps only its first value.
                bundle.putString(key, data);
            }
        }
        return bundle;
    }

    public final boolean isDuplicate(String url) {
        long nowTime = System.currentTimeMillis();
        // lastTime starts at zero, so the first call on an instance always passes.
        if (nowTime - lastTime < 1000 && url.equals(lastUrl)) {
            return true;
        }
        lastTime = nowTime;
        lastUrl = url;
        return false;
    }

    /**
     * Resolve URL to a route path.
     */
    public String resolveRoute(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // An empty result tells the caller to skip navigation.
        if (isDuplicate(url)) return "";

        String router = "";
        // An ethApp URL with path stagemall_temp becomes /stagemall/temp; other URLs are kept as
        // given.
        if (url.startsWith("ethApp")) {
            router = Router.toRoute(UrlUtils.extractPath(url));
        } else router = url;

        // Any http or https URL maps to the shared web page route.
        if (url.startsWith("http")) router = "/pub/web";
        return router;
    }
}
