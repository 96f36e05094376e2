/*
 * Handles the phone-call request with a two-button alert showing the requested title and number.
 * Any dialog that NativeActionHandler is still showing is dismissed first. The new alert is then
 * stored back there, so DismissDialogListener can close it and PhoneDialListener can open the
 * dialer.
 */
package app.bridge.action;

import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PhoneCallReq;

import app.alert.AlertHelper;
import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 打电话
 */
public class PhoneCallHandler implements WebRequestListener {

    public final NativeActionHandler nativeActionHandler;

    public PhoneCallHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.MAKE_PHONE_CALL, data);

        // The null check comes before isShowing, so the first request, with no stored dialog,
        // skips the dismiss.
        if (NativeActionHandler.getDialog(nativeActionHandler) != null && NativeActionHandler.getDialog(nativeActionHandler).isShowing()){
            NativeActionHandler.getDialog(nativeActionHandler).dismiss();
        }

        // If the payload is null or empty, or there is no context, no new alert is shown, but any
        // earlier alert has already been closed.
        if (!TextUtils.isEmpty(data) && nativeActionHandler.context != null) {
            PhoneCallReq req = JsonUtils.fromJson(PhoneCallReq.class, data);
            NativeActionHandler.setDialog(nativeActionHandler, AlertHelper.showAlert(nativeActionHandler.context,
                    req.getTitle(),
                    req.phoneNumber, "", "", new PhoneDialListener(this, req), new DismissDialogListener(this)));
        }
    }

    @Override
    public void onFinish() {

    }
}
