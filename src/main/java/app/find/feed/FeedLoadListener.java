/*
 * Routes the user-info reply for one user id back to UserProfilePresenter. The body, context and
 * id go to the presenter's handleUserInfoResponse. Transport errors reach the presenter's view as
 * onError with the server code and display message.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class FeedLoadListener extends HttpResponseListener<String> {
    public final UserProfilePresenter presenter;
    public final Context context;
    /**
     * Passed through unchanged with the reply, so the presenter's handler gets the id the request
     * was made for.
     */
    public final long userId;

    public FeedLoadListener(UserProfilePresenter presenter, Context context, long userId) {
        this.presenter = presenter;
        this.context = context;
        this.userId = userId;
    }

    /**
     * Parsing is left to the presenter. Any exception there becomes onError(-1, "") instead of
     * escaping the callback.
     */
    @Override
    public void onSuccess(String json) {
        try {
            UserProfilePresenter.handleUserInfoResponse(this.presenter, this.context, json, this.userId);
        } catch (Exception e) {
            e.printStackTrace();
            UserProfilePresenter.getView(this.presenter).onError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException exe) {
        UserProfilePresenter.getView(this.presenter).onError(exe.getCode(), exe.getDisplayMessage());
    }
}
