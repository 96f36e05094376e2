/*
 * Sends the outcome of a user dynamic request to the view held by a UserDynamicRequest. An error
 * code is passed to onError with its code and display message. A successful body is parsed with
 * the shared Gson into a UserDynamicVo and passed to onDynamicLoaded.
 */
package app.find.feed;

import com.valbetor.find.vo.UserDynamicVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.GsonHolder;

/**
 * 用户动态记录请求监听
 */
public class DynamicListener extends HttpResponseListener<String> {
    public final UserDynamicRequest userDynamicRequest;

    public DynamicListener(UserDynamicRequest userDynRequest) {
        this.userDynamicRequest = userDynRequest;
    }

    @Override
    public void onErrorCode(final ApiException ex) {
        UserDynamicRequest.getView(this.userDynamicRequest).onError(ex.getCode(), ex.getDisplayMessage());
    }

    @Override
    public void onSuccess(final String s) {
        // Gson returns null for an empty body, so onDynamicLoaded can receive null.
        final UserDynamicVo userDynamicVO = GsonHolder.getGson().fromJson(s, UserDynamicVo.class);
        UserDynamicRequest.getView(this.userDynamicRequest).onDynamicLoaded(userDynamicVO);
    }
}
