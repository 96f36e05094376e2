/*
 * Asks the server whether the user's client relations have expired, and caches the answer until
 * detachView so that later calls redraw from memory without a request. checkRelations either
 * replays the cached result or posts an empty request to exist_client_relations. A valid response
 * sets loaded, expired and cachedMessage together, then shows showVerifyResult when expired and
 * showLoading otherwise. Failures, null bodies and responses without isExp go to showVerifyError
 * through showError and leave the cache unloaded. detachView clears the view and all three cache
 * fields.
 */
package com.valbetor.android.valbetor.main.adviser.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.adviser.root.view.IVerifyCheckView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

public class VerifyCheckPresenter {
    private Context context;

    private IVerifyCheckView view;

    /**
     * Together with expired, this is only meaningful while loaded is true; it holds successMsg, or
     * an empty string when that field is absent.
     */
    private String cachedMessage;

    private boolean expired;

    /**
     * Set only after a response with a non-empty isExp, and cleared only by detachView.
     */
    private boolean loaded = false;

    public VerifyCheckPresenter(@NonNull Context context, IVerifyCheckView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void checkRelations() {
        // The cache is used only while a view is attached; with a null view and loaded true, the
        // code falls through and requests again.
        if (loaded && view != null) {
            if (expired) {
                view.showVerifyResult(cachedMessage);
            } else {
                view.showLoading();
            }

            Logger.debug("VerifyCheckPresenter", "Get data from cache");
            return;
        }

        JSONObject postData = new JSONObject();
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(postData);

        // hideLoading is called before the request goes out, and showContent when any response
        // arrives.
        if (view != null) {
            view.hideLoading();
        }

        HttpUtils.request(context, APIConfig.buildTradeBackupUrl("/adviser/exist_client_relations"), params,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (view != null) {
                            view.showContent();
                        }

                        if (response != null) {
                            final String isExp = response.optString("isExp");
                            final String message = response.optString("successMsg", "");
                            // A missing isExp reports an error and leaves loaded false, so the
                            // next call requests again.
                            if (TextUtils.isEmpty(isExp)) {
                                Logger.error("VerifyCheckPresenter", "Response doesn't contain isExp field");
                                showError(-1, context.getResources().getString(R.string.network_offline));
                                return;
                            }
                            loaded = true;
                            // Only an exact "Y" counts as expired. Any other non-empty value, for
                            // example "N", shows showLoading instead of the message.
                            expired = "Y".equals(isExp);
                            cachedMessage = message;
                            if (view != null) {
                                if (expired) {
                                    view.showVerifyResult(cachedMessage);
                                } else {
                                    view.showLoading();
                                }
                            }
                        } else {
                            Logger.error("VerifyCheckPresenter", "Response body is null");
                            showError(-1, context.getResources().getString(R.string.network_offline));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message, JSONObject response) {
                        if (view != null) {
                            view.showContent();
                        }

                        showError(statusCode, message);
                    }
                }
        );
    }

    /**
     * Reports only when a view is attached, so errors after detachView are dropped.
     */
    private void showError(int statusCode, String message) {
        if (view != null) {
            view.showVerifyError(statusCode, message);
        }
    }

    /**
     * Resetting loaded, expired and cachedMessage makes the next checkRelations send a new request
     * instead of replaying the old answer.
     */
    public void detachView() {
        view = null;
        HttpUtils.cancelRequests(this);

        loaded = false;
        expired = false;
        cachedMessage = null;
    }
}
