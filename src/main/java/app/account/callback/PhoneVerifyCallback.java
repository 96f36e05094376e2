/*
 * Checks a phone verification result against the flow type. It either stops with an error or tells
 * the controller's view that verification passed. Loading is hidden on each path that fails or
 * returns early.
 */
package app.account.callback;

import android.content.Context;

import com.valbetor.common.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import app.ui.ToastHelper;

/**
 * 手机号验证回调
 */
public class PhoneVerifyCallback extends HttpResponseListener<VerifyPhoneVo> {

    public final UserLoginController presenter;
    public final int type;
    public final Context context;

    public PhoneVerifyCallback(UserLoginController presenter, int type, Context context) {
        this.presenter = presenter;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        presenter.hideLoading();
        // The view is called only while getViewRef still holds one; otherwise the error is not
        // shown, though loading is still hidden.
        if (presenter.getViewRef() != null && presenter.getViewRef().get() != null) {
            presenter.getViewRef().get().onError2(e.getCode(), e.getDisplayMessage());
        }
    }

    @Override
    public void onSuccess(VerifyPhoneVo result) {
        if (result == null) {
            presenter.hideLoading();
            return;
        }
        // isReg is compared case-insensitively. Type 3 stops when isReg is N, and type 1 stops
        // when isReg is Y. Any other type, or a null isReg, reaches onVerifySuccess. For example,
        // type 3 with Y succeeds, and so does type 1 with N.
        if (type == 3) {
            if ("N".equalsIgnoreCase(result.getIsReg())) {
                presenter.hideLoading();
                ToastHelper.showToastText(context, context.getString(R.string.lite_user_phone_unregister));
                return;
            }
        } else if (type == 1 && "Y".equalsIgnoreCase(result.getIsReg())) {
            presenter.hideLoading();
            if (presenter.getViewRef() != null && presenter.getViewRef().get() != null) {
                // This path reports code -1 with the lite_user_phone_unregister text.
                presenter.getViewRef().get().onError2(-1, context.getString(R.string.lite_user_phone_unregister));
            }
            return;
        }
        if (presenter.getViewRef() != null && presenter.getViewRef().get() != null) {
            presenter.getViewRef().get().onVerifySuccess();
        }
    }
}
