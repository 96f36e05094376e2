/*
 * Receives ShareSDK platform callbacks for a share action. Completion and cancellation are only
 * logged. Errors are turned into a toast chosen by the exception message.
 */
package app.share.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.valbetor.common.R;

import app.ui.LogUtil;
import app.ui.ToastHelper;

import java.util.HashMap;

public class SharePlatformListener implements PlatformActionListener {

    public final Context context;

    public SharePlatformListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtil.logInfo("onComplete");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The toast is posted to the main looper so it is displayed on the UI thread whichever
        // thread delivers onError.
        Handler handler = new Handler(Looper.getMainLooper());
        Context context = this.context;
        handler.post(() -> {
            String throwableMessage = throwable.getMessage();
            // The message is compared for an exact match. A null or any other message falls
            // through to the generic share-error toast, since equals on the constant handles null.
            if ("WechatClientNotExistException".equals(throwableMessage)) {
                ToastHelper.showToast(context, R.string.lite_user_not_installed_wechat);
            } else if ("QQClientNotExistException".equals(throwableMessage)) {
                ToastHelper.showToast(context, R.string.lite_user_not_installed_qq);
            } else {
                ToastHelper.showToast(context, R.string.lite_share_error);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.logInfo("onCancel");
    }
}
