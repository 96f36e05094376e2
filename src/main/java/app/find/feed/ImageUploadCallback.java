/*
 * Handles the reply for one image in UserProfilePresenter's one-at-a-time upload that comes before
 * a user report. Each success appends the returned url to the presenter's uploaded-images list.
 * While the presenter still has pending uploads it starts the next one with the same arguments;
 * after the last one it copies the collected URLs into a JSONArray, calls reportUser and clears
 * the list. A transport error or a non-zero code clears the list, cancels the progress dialog and
 * shows a toast.
 */
package app.find.feed;

import app.ui.ToastHelper;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageUploadCallback extends SimpleCallBack<String> {
    public final UserProfilePresenter presenter;
    public final BaseActivity activity;
    public final long userId;
    public final String tag;
    public final int count;
    public final ArrayList urls;

    public ImageUploadCallback(UserProfilePresenter presenter, BaseActivity activity, long userId, String tag, int count, ArrayList urls) {
        this.presenter = presenter;
        this.activity = activity;
        this.userId = userId;
        this.tag = tag;
        this.count = count;
        this.urls = urls;
    }

    @Override
    public void onError(ApiException exception) {
        UserProfilePresenter.setUploadedImages(this.presenter, null);
        this.activity.cancelProgressDialog();
        ToastHelper.showToastText(this.activity, exception.getDisplayMessage());
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A body with no code defaults to -5, so it is handled as a failure.
            final int code = jsonObject.optInt("code", -5);

            if (code != 0) {
                String message = jsonObject.optString("message", "");
                UserProfilePresenter.setUploadedImages(this.presenter, null);
                this.activity.cancelProgressDialog();
                ToastHelper.showToastText(this.activity, message);
            } else {
                JSONObject result = jsonObject.optJSONObject("result");
                // A missing result or url adds an empty string, which is still counted and sent
                // with the report.
                String url = result != null ? result.optString("url", "") : "";
                UserProfilePresenter.getUploadedImages(this.presenter).add(url);
                if (this.presenter.hasPendingUploads()) {
                    this.presenter.uploadImages(this.activity, this.userId, this.tag, this.count, this.urls);
                } else {
                    JSONArray urls = new JSONArray();
                    for (String imgUrl : (List<String>) UserProfilePresenter.getUploadedImages(this.presenter)) {
                        urls.put(imgUrl);
                    }
                    this.presenter.reportUser(this.activity, this.userId, this.tag, this.count, urls);
                    // Cleared after reportUser, so the next round starts with an empty list.
                    UserProfilePresenter.setUploadedImages(this.presenter, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in onError, clearing the collected URLs means no report is sent for this round.
            UserProfilePresenter.setUploadedImages(this.presenter, null);
            this.activity.cancelProgressDialog();
            ToastHelper.showToastText(this.activity, e.getMessage() != null ? e.getMessage() : "");
        }
    }
}
