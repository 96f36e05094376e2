/*
 * Forwards a loaded image captcha to the controller's current view and shows a toast with the
 * error message when the request fails.
 */
package app.account.callback;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.ImageCodeVo;

import app.ui.ToastHelper;

/**
 * 图形验证码加载回调 — 加载图形验证码图片。
 */
public class ImageCodeCallback extends HttpResponseListener<ImageCodeVo> {
    public final UserLoginController accountManager;
    public final Context context;

    public ImageCodeCallback(UserLoginController manager, Context context) {
        this.accountManager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(ImageCodeVo imageCodeVo) {
        // 通知视图显示验证码图片
        if (UserLoginController.getView(this.accountManager) != null && UserLoginController.getView(this.accountManager).get() != null) {
            UserLoginController.getView(this.accountManager).get().onImageCodeLoaded(imageCodeVo);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        ToastHelper.showToastText(this.context, e.getMessage());
    }
}
