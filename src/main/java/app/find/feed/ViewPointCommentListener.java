/*
 * Completes adding a comment to a viewpoint: on a zero code it reads the new total comment count
 * and the created comment from the result. It gives both to the view through onCommentAdded and
 * posts a TransState event carrying the viewpoint id and the count. Failures go to onFailed, and a
 * malformed result makes the view show onEmpty.
 */
package app.find.feed;

import com.google.gson.Gson;
import com.valbetor.find.vo.VpComment;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.find.callback.ViewPointCallback;
import app.model4.TransState;
import app.ui.GsonHolder;
import org.greenrobot.eventbus.EventBus;

public class ViewPointCommentListener extends HttpResponseListener<String> {
    public final ViewpointService presenter;
    /**
     * May be null; every view call is guarded, while the event is posted whether or not a view
     * exists.
     */
    public final ViewPointCallback view;
    public final long viewPointId;

    public ViewPointCommentListener(ViewpointService presenter, ViewPointCallback view, long viewPointId) {
        this.presenter = presenter;
        this.view = view;
        this.viewPointId = viewPointId;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (view != null) {
            view.onFailed(e.getCode(), e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            if (code != 0) {
                if (view != null) {
                    view.onFailed(jo.optInt("code"), jo.optString("message"));
                }
                return;
            }

            JSONObject result = jo.optJSONObject("result");
            // getLong throws when commentNum is absent, which sends the reply to the catch block
            // and onEmpty.
            long commentNum = result.getLong("commentNum");
            JSONObject comment = result.optJSONObject("dataObject");
            Gson gson = GsonHolder.getGson();
            // The dataObject object is turned back into text so Gson can build the VpComment from
            // it.
            VpComment vpComment = gson.fromJson(comment.toString(), VpComment.class);

            if (view != null) {
                view.onCommentAdded(commentNum, vpComment);
            }
            // broadcast the new comment count for this viewpoint
            TransState transState = new TransState(viewPointId, 2, 0);
            transState.transId = commentNum;
            EventBus.getDefault().post(transState);
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.onEmpty();
            }
        }
    }
}
