/*
 * Registers, under an ARouter path, a TrashWebViewClientService whose client name is "JFNewClient"
 * and which returns a new H5Bridge for each activity and WebView it is given; init does nothing.
 */
package com.braritor.liteusermodule.user.js

import android.app.Activity
import android.content.Context
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.server.TrashWebViewClientService

import app.h5.bridge.H5Bridge

@Route(path = "/ethUser/expose/TrashWebViewClientServiceImpl")
class TrashWebViewClientServiceImpl : TrashWebViewClientService() {

    override fun init(context: Context?) {

    }

    override fun getClientName(): String {
        return "JFNewClient";
    }

    override fun createWebViewClient(activity: Activity, webView: WebView): Any {
        return H5Bridge(activity, webView, null)
    }
}
