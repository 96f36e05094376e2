/*
 * Serves requests whose result is not needed: both the success body and any ApiException are
 * dropped, so the caller gets no loading reset, toast or view update.
 */
package app.account.callback;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * 空字符串回调，用于不需要处理响应的请求。
 */
public class EmptyStringCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;

    public EmptyStringCallback(UserLoginController manager) {
        this.accountManager = manager;
    }

    @Override
    public void onSuccess(String data) {
        // 静默成功，不做处理
    }

    @Override
    public void onErrorCode(ApiException e) {
        // 静默失败，不做处理
    }
}
