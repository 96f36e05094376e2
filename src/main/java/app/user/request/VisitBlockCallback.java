/*
 * Finishes a request that toggles hiding or blocking a user. The activity's progress dialog is
 * closed on both outcomes. On code 0 the matching flag on the user info is flipped locally, and a
 * toast shows the new state.
 */
package app.user.request;

import android.text.TextUtils;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ToastHelper;

public class VisitBlockCallback extends HttpResponseListener<String> {

    public final BaseActivity activity;
    /**
     * "S" selects the not-see flag. Any other value, null included, selects the block flag.
     */
    public final String type;
    public final JFUserInfoVo userInfo;
    public final UserApi2 presenter;

    public VisitBlockCallback(UserApi2 presenter, BaseActivity activity, String type, JFUserInfoVo userInfo) {
        this.presenter = presenter;
        this.activity = activity;
        this.type = type;
        this.userInfo = userInfo;
    }

    @Override
    public void onErrorCode(ApiException e) {
        activity.cancelProgressDialog();
        // Failures show the exception's display message, not a fixed text.
        ToastHelper.showToastText(activity, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String s) {
        activity.cancelProgressDialog();

        try {
            JSONObject jsonObject = new JSONObject(s);
            // A non-zero code changes nothing and shows no toast.
            if (jsonObject.optInt("code") == 0) {
                if (TextUtils.equals("S", type)) {
                    // The new value is the inverse of the local one, since the response supplies
                    // only the code.
                    userInfo.setNotSeeUser(!userInfo.isNotSeeUser());
                    ToastHelper.showToast(activity, userInfo.isNotSeeUser() ? R.string.uc_add_visit : R.string.uc_delete_visit);
                } else {
                    userInfo.setBlackUser(!userInfo.isBlackUser());
                    ToastHelper.showToast(activity, userInfo.isBlackUser() ? R.string.uc_add_block_2 : R.string.uc_delete_block);
                    // Only the block branch refreshes the block list, and only when the presenter
                    // has a model.
                    if (UserApi2.getModel(presenter) != null)
                        UserApi2.getModel(presenter).refreshBlockList();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
