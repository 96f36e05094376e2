/*
 * Connects the web page's image request to a camera helper and routes activity results back to it.
 * The base constructor registers a CameraHandler under GET_IMAGE. This constructor then wraps the
 * host activity in a CameraH5Handler. Results forwarded for request codes 246 and 247 go to that
 * helper. Permission checks, requests and denial dialogs are passed to PermissionHelper, with this
 * object as the handler.
 */
package app.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.constant.CameraH5Handler;
import app.constant.JsCameraCallback;
import app.web.bridge2.JsActionNames;
import app.permission.PermissionHandler;
import app.permission.PermissionHelper;
import app.util.ToastHelper;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;

public class ActivityResultWebHandler extends BaseWebHandler implements PermissionHandler {
    public static HashMap<String, CallBackFunction> callbackMap = new HashMap<>();

    public int requestCode = 100;

    public CameraH5Handler cameraHandler;

    /**
     * By the time this body runs, registerHandlers has already run inside super(), with
     * cameraHandler still null. If the context is not a BaseViewActivity, activity is null here.
     */
    public ActivityResultWebHandler(Context context, BridgeWebView webView) {
        super(context, webView);
        JsCameraCallback cameraCallback = new JsCameraCallback(this.activity);
        cameraHandler = new CameraH5Handler(null, activity, cameraCallback);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.GET_IMAGE, new CameraHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 246 || requestCode == 247) {
            // The result is handled on a new background thread, not on the thread that delivered
            // onActivityResult.
            new Thread(() -> dispatchCameraResult(requestCode, resultCode, data)).start();
        }
        // The whole condition reduces to requestCode == 1.
        if (requestCode != 2 && requestCode != 3 && requestCode == 1) {
            ToastHelper.getInstance(context).show("");
        }
    }

    private void dispatchCameraResult(int requestCode, int resultCode, Intent data) {
        cameraHandler.onCameraResult(requestCode, resultCode, data);
    }

    @Override
    public boolean requestPermission(Activity activity, CallBackFunction client) {
        return PermissionHelper.requestPermission(this, activity, client);
    }

    @Override
    public boolean checkPermission(Activity activity, CallBackFunction client) {
        return PermissionHelper.checkPermission(this, activity, client);
    }

    @Override
    public void showDeniedDialog(CallBackFunction client, String message, boolean denied) {
        PermissionHelper.showPermissionDenied(this, client, message, denied);
    }

}
