/*
 * Loads a viewpoint's detail for ViewpointService: on a zero code it tells the view loading ended,
 * then parses the result through Gson into a ViewPointDetail and passes it to onDetailLoaded.
 * Error codes and transport errors go to onError, and each view call is skipped when the service
 * has no view.
 */
package app.find.feed;

import com.google.gson.Gson;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointDetail;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

import app.ui.GsonHolder;

public class ViewPointDetailListener extends HttpResponseListener<String> {
    public final ViewpointService presenter;

    public ViewPointDetailListener(ViewpointService presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (ViewpointService.getView(presenter) != null) {
            ViewpointService.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            if (code != 0) {
                if (ViewpointService.getView(presenter) != null) {
                    ViewpointService.getView(presenter).onError(jo.optInt("code"), jo.optString("message"));
                }
                return;
            }

            JSONObject result = jo.optJSONObject("result");

            // onDetailEnd is sent before parsing, so the view stops loading even when the result
            // is missing or fails to parse.
            if (ViewpointService.getView(presenter) != null) {
                ViewpointService.getView(presenter).onDetailEnd();
            }

            Gson gson = GsonHolder.getGson();
            ViewPointDetail vp = gson.fromJson(result.toString(), ViewPointDetail.class);
            if (vp != null) {
                if (ViewpointService.getView(presenter) != null) {
                    ViewpointService.getView(presenter).onDetailLoaded(vp);
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed; the view then receives neither a detail nor an error.
            e.printStackTrace();
        }
    }
}
