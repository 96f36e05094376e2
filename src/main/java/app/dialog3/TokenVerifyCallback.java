/*
 * Handles the dynamic-code verification response for a TokenCheckDialog. On an API error it hides
 * loading, shows the server's message as a toast (or a default failure text when the message is
 * empty), and resets the dialog's countdown so a new code can be requested right away. onSuccess
 * hides loading and parses the body into BaseModel with the shared Gson instance.
 */
package app.dialog3;

import android.text.TextUtils;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.GsonHolder;
import app.ui.ToastHelper;
import f.x.c.f.base.BaseModel;

public class TokenVerifyCallback extends HttpResponseListener<String>{

    public final TokenCheckDialog dialog;

    public TokenVerifyCallback(TokenCheckDialog tokenCheckDialog) {
        dialog = tokenCheckDialog;
    }

    @Override
    public void onErrorCode(ApiException ex) {
        TokenCheckDialog.hideLoading(dialog);
        if(!TextUtils.isEmpty(ex.getMessage())) {
            ToastHelper.showToastText(TokenCheckDialog.getActivity(dialog), ex.getMessage());
        } else {
            ToastHelper.showToast(TokenCheckDialog.getActivity(dialog), R.string.tra_e_token_verify_fail);
        }
        TokenCheckDialog.cancelCountdown(dialog);
    }

    @Override
    public void onSuccess(String text) {
        TokenCheckDialog.hideLoading(dialog);

        BaseModel resp = GsonHolder.getGson().fromJson(text, BaseModel.class);
        throw null;
    }
}
