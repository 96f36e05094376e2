package com.braritor.server

import android.app.Activity
import android.webkit.WebView
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Gives the lite web pages their JS bridge: the object to add to the WebView and the name that
 * the page's scripts call it by.
 */
abstract class TrashWebViewClientService : IProvider {

    abstract fun getClientName(): String

    abstract fun createWebViewClient(activity: Activity, webView: WebView): Any

    companion object {
        const val PATH = "/ethUser/expose/TrashWebViewClientServiceImpl"

        @JvmStatic
        fun getService(): TrashWebViewClientService? =
            ARouter.getInstance().build(PATH).navigation() as? TrashWebViewClientService
    }
}
