/*
 * Drives the report image chain one upload at a time. Each successful reply appends its URL to the
 * repository's shared uploadedUrls. It then either starts the next upload through uploadImages or,
 * once needsMoreUploads is false, sends the report with all the URLs. Any failure clears
 * uploadedUrls, so the next chain starts from the first image.
 */
package app.find.feed;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentImageUploadCallback extends SimpleCallBack<String> {
    public final CircleRepository repo;
    public final BaseActivity activity;
    public final JFCircleFeedVo.CircleFeed feed;
    public final CircleComment comment;
    public final String content;
    public final int type;
    public final ArrayList images;

    public CommentImageUploadCallback(CircleRepository repo, BaseActivity activity, JFCircleFeedVo.CircleFeed feed,
        CircleComment comment, String content, int type, ArrayList images) {
        this.repo = repo;
        this.activity = activity;
        this.feed = feed;
        this.comment = comment;
        this.content = content;
        this.type = type;
        this.images = images;
    }

    @Override
    public void onError(ApiException e) {
        // Clearing here makes uploadImages create the list again, so a retry restarts at index 0
        // instead of skipping images.
        CircleRepository.setUploadedUrls(repo, null);
        CircleRepository.getView(repo).onError(e.getCode(), e.getMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject response = new JSONObject(data);
            // Unlike the other callbacks, a reply with no code field defaults to -5 and is treated
            // as a failure.
            int code = response.optInt("code", -5);
            if (code != 0) {
                String message = response.optString("message", "");
                CircleRepository.setUploadedUrls(repo, null);
                CircleRepository.getView(repo).onError(code, message);
                return;
            }
            JSONObject result = response.optJSONObject("result");
            String path = "";
            if (result != null) {
                path = result.optString("url", "");
            }
            // A reply without result still adds an empty string, so every upload moves the index
            // forward even when it yields no URL.
            CircleRepository.getUploadedUrls(repo).add(path);
            if (repo.needsMoreUploads()) {
                repo.uploadImages(activity, feed, comment, content, CommentImageUploadCallback.this.type, CommentImageUploadCallback.this.images);
            } else {
                JSONArray urls = new JSONArray();
                for (String url : (List<String>) CircleRepository.getUploadedUrls(repo)) {
                    urls.put(url);
                }
                // type is passed as the report reason; uploadedUrls is cleared only after its URLs
                // were copied into urls.
                repo.reportFeed(activity, feed, comment, content, type, urls);
                CircleRepository.setUploadedUrls(repo, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
