/*
 * Handles the server reply to an action on one viewpoint id. A transport error or a non-zero reply
 * code only shows a toast with the server's text. On success it posts a TransState event for the
 * id and then asks the ViewpointService to delete that single id.
 */
package app.find.feed;

import android.content.Context;

import app.ui.ToastHelper;
import app.model4.TransState;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ActionResultCallback extends HttpResponseListener<String> {
    public final ViewpointService presenter;
    public final Context context;
    public final long id;

    public ActionResultCallback(ViewpointService presenter, Context context, long id) {
        this.presenter = presenter;
        this.context = context;
        this.id = id;
    }

    @Override
    public void onErrorCode(ApiException e) {
        ToastHelper.showToastText(context, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject response = new JSONObject(data);
            // optInt yields 0 when the reply has no code field or a non-numeric one, so such a
            // reply counts as success.
            int code = response.optInt("code");
            String message = response.optString("message");
            if (code != 0) {
                ToastHelper.showToastText(context, message);
                return;
            }
            TransState item = new TransState(id, 1, 0);
            EventBus.getDefault().post(item);
            List<Long> ids = new ArrayList<>();
            ids.add(id);
            presenter.deleteViewpointsByIds(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
