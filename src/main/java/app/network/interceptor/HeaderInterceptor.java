package app.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.base.BaseApplication;

import java.io.IOException;

import app.ui.AppUtils;
import app.user.UserManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加header公共参数：登录令牌、会话、App版本、设备与系统
 * A header with no value (nobody signed in) is left out.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Context context = BaseApplication.getInstance();
        UserManager user = UserManager.getInstance();
        put(builder, "token", user.getToken());
        put(builder, "sessionId", user.getSessionId());
        if (context != null) {
            put(builder, "appVersion", AppUtils.getAppVersion(context));
            put(builder, "deviceId", AppUtils.getDeviceId(context));
        }
        put(builder, "platform", "android");
        put(builder, "osVersion", android.os.Build.VERSION.RELEASE);
        return chain.proceed(builder.build());
    }

    private static void put(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
