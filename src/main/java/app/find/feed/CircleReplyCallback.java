/*
 * Receives the server reply to posting on a circle feed and reports the outcome to the
 * repository's view. Every failure ends in view.onError. Transport errors pass the exception's
 * code and display message, a nonzero response code passes that code and the server message, and
 * an unparseable body passes -1 with the no_data_available string. Only a zero code reaches
 * onFeedPosted with the original request and feed.
 */
package app.find.feed;

import android.content.Context;

import app.find.callback.CircleFeedCallback;

import com.valbetor.find.R;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class CircleReplyCallback extends HttpResponseListener<String> {
    public final CircleRepository owner;
    public final CircleRequest request;
    public final JFCircleFeedVo.CircleFeed feed;
    public final Context context;

    public CircleReplyCallback(CircleRepository owner, CircleRequest request, JFCircleFeedVo.CircleFeed feed, Context context) {

        this.owner = owner;
        this.request = request;
        this.feed = feed;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        CircleFeedCallback view = CircleRepository.getView(owner);
        view.onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            // A body with no code field reads as 0 here and is treated as posted.
            int code = root.optInt("code");
            String message = root.optString("message");
            if (0 != code) {
                CircleFeedCallback view = CircleRepository.getView(owner);
                view.onError(code, message);
                return;
            }

            CircleFeedCallback view = CircleRepository.getView(owner);
            view.onFeedPosted(request, feed);
        } catch (Exception e) {
            // Parse failures, including a non-JSON body, are reported as code -1, so the view
            // always receives an outcome.
            e.printStackTrace();
            CircleFeedCallback view = CircleRepository.getView(owner);
            view.onError(-1, context.getString(R.string.no_data_available));
        }
    }
}
