package app.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.JFSecurity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.http.utils.HttpUuidUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.data.JsonRequestUtil;
import app.user.UserSession;
import entrust.text.ConfigKeys;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Turns the flat JSON body of a url_type call into the request envelope the servers take:
 * {id, version, params, sign}, the sign made over params with the session id, as the calls that
 * build their own envelope do. bring_sid:true puts the session id into params first; is_body:true
 * sends the body as written. Both headers are dropped here; url_type is left to
 * {@link BaseUrlInterceptor}. Calls without url_type, and bodies that are not JSON, pass unchanged.
 */
public class SignatureInterceptor implements Interceptor {

    private static final String TRUE = "true";

    private JFSecurity security;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (TextUtils.isEmpty(request.header(ConfigKeys.urlTypeKey))) {
            return chain.proceed(request);
        }
        boolean bringSid = TRUE.equals(request.header(ConfigKeys.bringSidKey));
        boolean isBody = TRUE.equals(request.header(ConfigKeys.isBodyKey));
        Request.Builder builder = request.newBuilder()
                .removeHeader(ConfigKeys.bringSidKey)
                .removeHeader(ConfigKeys.isBodyKey);
        RequestBody body = request.body();
        if (!isBody && body != null && isJson(body.contentType())) {
            JSONObject params = readJson(body);
            if (params != null) {
                String envelope = buildEnvelope(params, bringSid);
                builder.method(request.method(), RequestBody.create(body.contentType(), envelope));
            }
        }
        return chain.proceed(builder.build());
    }

    private String buildEnvelope(JSONObject params, boolean bringSid) {
        Context context = BaseApplication.getInstance();
        String sessionId = UserSession.getSessionId(context);
        if (bringSid && !params.has("sessionId")) {
            JsonRequestUtil.putString(params, "sessionId", sessionId);
        }
        JSONObject envelope = JsonRequestUtil.wrapParams(params);
        JsonRequestUtil.putString(envelope, "sign", getSecurity(context).e(params.toString(), sessionId));
        return envelope.toString();
    }

    private synchronized JFSecurity getSecurity(Context context) {
        if (security == null) {
            security = new JFSecurity(HttpUuidUtil.getUUID(context));
            security.setDebug(false);
        }
        return security;
    }

    private static boolean isJson(MediaType type) {
        return type != null && "json".equalsIgnoreCase(type.subtype());
    }

    /** The body as a JSON object; null when it is not one (it is then sent unchanged). */
    private static JSONObject readJson(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        try {
            return new JSONObject(buffer.readUtf8());
        } catch (JSONException e) {
            return null;
        }
    }
}
