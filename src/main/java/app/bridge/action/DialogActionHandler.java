/*
 * Registers the dialog and share bridge actions and holds the state their listeners share: the
 * confirm dialog now shown and the callback of the latest share request. Each listener gets this
 * handler as owner and calls back into it, for example the confirm listener into showConfirm and
 * the WeChat listener into checkWechatInstalled and then share. showConfirm validates the JSON
 * request, replaces any visible dialog and answers the page with a button code. Permission
 * requests and denial dialogs are passed to PermissionHelper with this handler as the
 * PermissionHandler.
 */
package app.bridge.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.ConfirmH5Req;
import com.braritor.litecommonlib.bridge.utility.SharedUtils.SharedType;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.ArrayList;

import app.alert.AlertHelper;
import app.bridge.bean.BaseBean;
import app.bridge.bean.CodeBean;
import app.bridge.model.ShareBean;
import app.callback.ApiHolder;
import app.callback.Callback;
import app.permission.PermissionHandler;
import app.permission.PermissionHelper;
import app.util.json.JsonUtils;
import app.util.log.ToastHelper;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import static app.web.bridge2.JsActionNames.*;

public class DialogActionHandler extends BaseWebHandler implements PermissionHandler {
    /**
     * The dialog last created by showConfirm, kept so that the next confirm request can dismiss it
     * before showing its replacement.
     */
    public Dialog dialog;

    /**
     * Callback of the most recent share or WeChat share request, written by those listeners on
     * each message; a later request overwrites it.
     */
    public CallBackFunction callback;

    public DialogActionHandler(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    /**
     * Binds each action name to a new listener that holds this handler as owner; registerFunction
     * comes from BaseWebHandler.
     */
    @Override
    public void registerHandlers() {
        // Dialog
        registerFunction(SHOW_FLOATING_VIEW, new FloatingViewHandler(this));

        registerFunction(SHOW_ACTION_SHEET, new ActionSheetHandler(this));

        registerFunction(SHARE, new PendingActionHandler(this));

        registerFunction(SHARE_TO_WECHAT_FRIENDS, new WechatShareHandler(this));

        registerFunction(SHOW_CONFIRM, new ConfirmDialogHandler(this));

    }

    /**
     * Maps messageAlign to a Gravity constant: "right" gives RIGHT, "center" gives CENTER, and
     * "left", null or any other value gives LEFT. The match is case-sensitive, so "Center" also
     * falls back to LEFT.
     */
    public final int getDialogGravity(ConfirmH5Req confirmH5Req) {
        int gravity = Gravity.LEFT;
        if ("left".equals(confirmH5Req.messageAlign)) {//左对齐
            gravity = Gravity.LEFT;
        } else if ("right".equals(confirmH5Req.messageAlign)) {//右对齐
            gravity = Gravity.RIGHT;
        } else if ("center".equals(confirmH5Req.messageAlign)) {//居中
            gravity = Gravity.CENTER;
        }
        return gravity;
    }

    /**
     * Returns true when the app service reports WeChat installed. Otherwise it shows a toast,
     * answers the JS callback with result code 000003 and returns false, so the caller must not
     * answer that callback again.
     */
    public boolean checkWechatInstalled(CallBackFunction jsCallback) {
        boolean isWXInstalled = ApiHolder.service.isWechatInstalled();
        if (!isWXInstalled) {
            ToastHelper.with(context).show("您还未安装微信客户端");
            jsCallback.onCallBack(JsonUtils.toResultJson(new BaseBean(), "000003", "未安装微信app"));
            return false;
        }
        return true;
    }

    public void share(Activity activity, ShareBean baseBean, SharedType sharedType, Callback callback) {
        throw null;
    }

    public final void showConfirm(String data, CallBackFunction jsCallback) {
        // An empty payload or a missing context is rejected with code 100000 before any parsing.
        if (TextUtils.isEmpty(data) || context == null) {
            jsCallback.onCallBack(JsonUtils.toResultJson(new BaseBean(), "100000", "方法入参错误"));
            return;
        }
        ConfirmH5Req confirmH5Req;
        ArrayList<String> buttons;
        // Any exception while parsing gets the same 100000 reply; a null parse result also lands
        // in the catch, because reading buttons then throws inside the try.
        try {
            confirmH5Req = JsonUtils.fromJson(ConfirmH5Req.class, data);
            buttons = confirmH5Req.buttons;
        } catch (Exception ex) {
            jsCallback.onCallBack(JsonUtils.toResultJson(new BaseBean(), "100000", "方法入参错误"));
            return;
        }
        // Only one or two buttons are accepted; zero, three or more get code 100000 and no dialog.
        if (buttons == null || buttons.isEmpty() || buttons.size() > 2) {
            jsCallback.onCallBack(JsonUtils.toResultJson(new BaseBean(), "100000", "方法入参错误"));
            return;
        }
        // At most one confirm dialog stays visible: an open one is dismissed before the new one is
        // stored in dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With one button the label is passed after an empty string, with one listener that
        // answers CodeBean(0) and a null second listener.
        if (buttons.size() == 1) {
            dialog = AlertHelper.showAlertWithType(context,
                    confirmH5Req.getTitle(),
                    confirmH5Req.getMessage(),
                    "",
                    buttons.get(0),
                    v -> jsCallback.onCallBack(JsonUtils.toSuccessJson(new CodeBean(0))),
                    null,
                    getDialogGravity(confirmH5Req));

        } else if (buttons.size() == 2) {
            // Both labels are passed in order, followed by a listener answering CodeBean(1) and
            // one answering CodeBean(0). Which button each listener is attached to follows
            // AlertHelper's parameter order.
            dialog = AlertHelper.showAlertWithType(context,
                    confirmH5Req.getTitle(),
                    confirmH5Req.getMessage(),
                    buttons.get(0),
                    buttons.get(1),
                    v -> jsCallback.onCallBack(JsonUtils.toSuccessJson(new CodeBean(1))),
                    v -> jsCallback.onCallBack(JsonUtils.toSuccessJson(new CodeBean(0))),
                    getDialogGravity(confirmH5Req));
        }
    }

    public final void dismissDialog(String data, CallBackFunction jsCallback) {
    }

    public final void hideDialog(String data, CallBackFunction jsCallback) {
    }

    /**
     * The three PermissionHandler methods forward their arguments to PermissionHelper together
     * with this handler.
     */
    @Override
    public boolean requestPermission(Activity activity, CallBackFunction jsCallback) {
        return PermissionHelper.requestPermission(this, activity, jsCallback);
    }

    @Override
    public boolean checkPermission(Activity activity, CallBackFunction jsCallback) {
        return PermissionHelper.checkPermission(this, activity, jsCallback);
    }

    @Override
    public void showDeniedDialog(CallBackFunction jsCallback, String permissionMsg, boolean shouldThrow) {
        PermissionHelper.showPermissionDenied(this, jsCallback, permissionMsg, shouldThrow);
    }
}
