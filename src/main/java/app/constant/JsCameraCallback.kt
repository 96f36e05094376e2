/*
 * Receives encoded images from CameraH5Handler through the PermissionResultCallback methods and
 * wraps them in ListBean or StringListBean. It serializes them with JsonUtils.toSuccessJson and
 * posts the JSON to the JS callback stored under JsActionNames.GET_IMAGE in
 * ActivityResultWebHandler.callbackMap. Errors are dropped, and the permission methods delegate to
 * PermissionHelper.
 */
package app.constant

import android.app.Activity
import app.bridge.action.ActivityResultWebHandler
import app.bridge.bean.ListBean
import app.bridge.bean.StringListBean
import app.common.log.BridgeLog
import app.permission.PermissionHandler
import app.permission.PermissionHelper
import app.permission.PermissionResultCallback
import app.util.json.JsonUtils
import app.web.bridge2.JsActionNames
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 把拍照/相册结果转成 JSON, 在主线程回调给 H5
 */
class `JsCameraCallback`(var activity: Activity) : PermissionResultCallback, PermissionHandler {

    override fun onPermissionsMissing(base64PhotoList: ArrayList<String>) {
        // The callback is looked up on each call; if nothing is registered for GET_IMAGE, the list
        // is discarded without serializing.
        val callback = ActivityResultWebHandler.callbackMap[JsActionNames.GET_IMAGE] ?: return
        var base64PhotoListJson: String
        val listBean = ListBean()
        listBean.items = base64PhotoList
        base64PhotoListJson = JsonUtils.toSuccessJson(listBean)
        BridgeLog.debug("mBase64PhotoListJson========", base64PhotoListJson)
        // runOnUiThread runs the block at once when already on the UI thread, otherwise it posts
        // the block to that thread.
        activity.runOnUiThread { callback.onCallBack(base64PhotoListJson) }
    }

    override fun onPermissionFailure(data: String) {
        val callback = ActivityResultWebHandler.callbackMap[JsActionNames.GET_IMAGE] ?: return
        var dataJson: String
        val stringListBean = StringListBean()
        // The single photo string is stored in values through wrapInList before serialization.
        stringListBean.values = stringListBean.wrapInList(data)
        dataJson = JsonUtils.toSuccessJson(stringListBean)
        BridgeLog.debug("============", dataJson)
        activity.runOnUiThread { callback.onCallBack(dataJson) }
    }

    /**
     * Empty body, so error codes 1 and 2 from CameraH5Handler never reach H5 through this class.
     */
    override fun onPermissionError(code: Int, msg: String) {
    }

    /**
     * Each permission method passes this object as the handler to PermissionHelper.
     */
    override fun requestPermission(activity: Activity?, jsCallback: CallBackFunction?): Boolean {
        return PermissionHelper.requestPermission(this, activity, jsCallback)
    }

    override fun checkPermission(activity: Activity?, jsCallback: CallBackFunction?): Boolean {
        return PermissionHelper.checkPermission(this, activity, jsCallback)
    }

    override fun showDeniedDialog(jsCallback: CallBackFunction?, message: String?, forceExit: Boolean) {
        PermissionHelper.showPermissionDenied(this, jsCallback, message, forceExit)
    }
}
