/*
 * Loads one circle feed's details. On a zero code it maps "result" onto JFCircleFeedDetailVo with
 * the shared Gson, drops comments whose status is 0 and reads the note's isLimit flag. It then
 * hands the converted feed and that flag to the repository view's onFeedLiked. Nonzero codes and
 * transport errors go to onError with the server code and message; any exception goes to onError
 * with -1 and the no-data string.
 */
package app.find.feed;

import android.content.Context;

import com.google.gson.Gson;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.R;
import com.valbetor.find.vo.JFCircleFeedDetailVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import app.ui.GsonHolder;

public class FeedDetailCallback extends HttpResponseListener<String> {
    public final CircleRepository presenter;
    public final Context context;

    public FeedDetailCallback(CircleRepository circleRepository, Context context) {
        this.presenter = circleRepository;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        CircleRepository.getView(presenter).onError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");

            if (code != 0) {
                CircleRepository.getView(presenter).onError(code, message);
                return;
            }

            JSONObject result = jsonObject.optJSONObject("result");
            Gson gson = GsonHolder.getGson();
            JFCircleFeedDetailVo detail = gson.fromJson(result.toString(), JFCircleFeedDetailVo.class);
            List<CircleComment> comments = detail.getComments();
            if (comments != null && comments.size() > 0) {
                // Matches are collected first and removed afterwards because removing during the
                // for-each over comments would throw ConcurrentModificationException.
                List<CircleComment> toRemove = new LinkedList<>();
                for (CircleComment comment : comments) {
                    // Status 0 selects a comment for removal; comments with any other status are
                    // kept.
                    if (comment.getStatus().intValue() == 0) {
                        toRemove.add(comment);
                    }
                }
                comments.removeAll(toRemove);
            }

            JSONObject noteObj = result.optJSONObject("note");
            // isLimited is true only when a note object exists and its isLimit equals 1; a missing
            // note or field counts as not limited.
            boolean isLimited = noteObj != null && noteObj.optInt("isLimit") == 1;

            // The comments were filtered in place on detail before this conversion runs.
            CircleRepository.getView(presenter).onFeedLiked(detail.convertToCircleFeed(), isLimited);
        } catch (Exception e) {
            e.printStackTrace();
            CircleRepository.getView(presenter).onError(-1, context.getString(R.string.no_data_available));
        }
    }
}
