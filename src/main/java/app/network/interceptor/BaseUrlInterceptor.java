package app.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import app.api.UrlBuilder;
import entrust.text.ConfigKeys;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each call to the server its url_type header names (Market, User, Trade, Web, WebCubp),
 * keeping the path and query, and drops that header. Calls without it (absolute URLs) go out as
 * written.
 */
public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlType = request.header(ConfigKeys.urlTypeKey);
        if (TextUtils.isEmpty(urlType)) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(ConfigKeys.urlTypeKey);
        String host = hostFor(urlType);
        HttpUrl base = host == null ? null : HttpUrl.parse(host);
        if (base != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            builder.url(url);
        }
        return chain.proceed(builder.build());
    }

    /** The server of a url_type; null for a type this app does not know (the URL stays). */
    static String hostFor(String urlType) {
        switch (urlType) {
            case "Market":
                return UrlBuilder.getHost9001();
            case "User":
                return UrlBuilder.getBaseHost9000();
            case "Trade":
                return UrlBuilder.getHost7708();
            case "Web":
            case "WebCubp":
                return UrlBuilder.getWebHost9003();
            default:
                return null;
        }
    }
}
