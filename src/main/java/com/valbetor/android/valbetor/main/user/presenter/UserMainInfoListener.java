/*
 * Turns a user-info response into a UserMainInfo and passes it to the view of the linked
 * presenter. A null or unparseable response falls back to showLoading, and failures go to
 * showError.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import com.google.gson.JsonSyntaxException;
import com.valbetor.android.valbetor.main.user.vo.UserMainInfo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

class UserMainInfoListener extends VolleyResponseListener {
    /**
     * Must be set before any callback; the view is read from it on each call, so clearing
     * presenter.view stops all updates.
     */
    UserMainInfoPresenter presenter;

    @Override
    public void onSuccess(JSONObject response) {
        if (presenter.view != null) {
            if (response == null) {
                presenter.view.showLoading();
            } else {
                UserMainInfo resultInfo = null;
                try {
                    resultInfo = GsonManager.getGson().fromJson(
                            response.toString(), UserMainInfo.class);
                    presenter.view.showUserInfo(resultInfo);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    presenter.view.showLoading();
                }

            }
        }
    }

    @Override
    public void onFailure(int errorCode, String message, JSONObject response) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, message);
        }
    }
}
