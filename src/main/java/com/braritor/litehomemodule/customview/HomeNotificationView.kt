/*
 * Inflates a notice banner into this LinearLayout and binds it to a PosCode: the title shows its
 * desc, tapping the banner opens its url, and tapping the close icon closes the board. Only the
 * two constructors without an AttributeSet call initView; the attribute-set constructors inflate
 * nothing. The click handlers live in the companion object and take the view itself as their
 * "context" argument, reading the Android Context from it. Closing sends a close_board request and
 * posts a sticky CaptchaCallback(true) event at once, without waiting for the reply.
 */
package com.braritor.litehomemodule.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.braritor.litecommonlib.http.databean.NoticeVO
import com.braritor.litecommonlib.http.databean.PosCode
import com.braritor.litehomemodule.R
import com.valbetor.common.http.HttpServer
import com.valbetor.http.callback.HttpResponseListener
import com.valbetor.http.exception.ApiException

import app.api.UrlBuilder
import app.data.JsonRequestUtil
import app.data.WebViewNavigator
import app.ui.EventBusUtils
import app.ui.PdfOpener
import app.user.UserSession
import app.base.common.model.event.CaptchaCallback

import org.json.JSONObject

/**
notice 公告 弹窗view
 */


class HomeNotificationView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(context, null)

    }

    /**
     * posCode should be non-null; with a null posCode initView leaves the notice text and clicks unset.
     */
    constructor(context: Context, posCode: PosCode?) : super(context) {
        initView(context, posCode)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }


    companion object {
        /**
         * A url containing ".pdf", ".PDF", "/pdf" or "/PDF" (for example ".../notice.pdf") is
         * downloaded and opened with the announcement string as its title. Any other non-empty url
         * opens in the web view. A null or empty url does nothing.
         */
        fun handleCardClick(posCode: PosCode, context: HomeNotificationView, view: View) {
            if (!TextUtils.isEmpty(posCode.url)) {
                if (posCode.url.contains(".pdf") || posCode.url.contains(".PDF") || posCode.url.contains("/pdf") || posCode.url.contains("/PDF")) {
                    PdfOpener.downloadAndOpen(context.context, posCode.url, context.context.getString(R.string.sto_announcement))
                } else {
                    WebViewNavigator.openWebView(posCode.url)
                }
            }
        }

        fun handleCloseClick(context: HomeNotificationView,posCode: PosCode, view: View) {
            context.closeBoard(context.context,posCode.boardId)
            EventBusUtils.postSticky(CaptchaCallback(true))


        }
    }

    /**
     * Builds a JSON body holding sessionId and boardId, with boardId written as a string. It wraps
     * the body with JsonRequestUtil and posts it to common_api/close_board on the host from
     * buildBaseHost9000Url. The reply goes to a new CloseBoardListener.
     */
    fun closeBoard(context: Context?,boardId:Int) {
        val jsonObject = JSONObject()
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context))
        JsonRequestUtil.putIntAsString(jsonObject, "boardId", boardId)
        val params = JsonRequestUtil.wrapParams(jsonObject)
        HttpServer.getInstance().postJson(UrlBuilder.buildBaseHost9000Url("/common_api/close_board"), params, CloseBoardListener())

    }

    fun initView(context: Context, posCode: PosCode?) {
        // Inflating with this view as root attaches the layout here and returns this view, so the
        // click listener set below covers the whole banner.
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_announcement_layout, this)
        val noticeTitle = inflate.findViewById<TextView>(R.id.noticeTitleTv)
        val close = inflate.findViewById<ImageView>(R.id.notice_cancel)
        if (posCode == null) return
        noticeTitle.text=posCode!!.desc
        inflate.setOnClickListener {
            HomeNotificationView.handleCardClick(posCode,this,it)
        }
        close.setOnClickListener {
            HomeNotificationView.handleCloseClick(this,posCode,it)
        }
    }


    /**
     * Receives the close_board reply as a NoticeVO. Its success and error handlers run no code, so
     * the banner does not react to the outcome.
     */
    class CloseBoardListener : HttpResponseListener<NoticeVO>() {
        override fun onSuccess(noticeVO: NoticeVO) {


        }

        override fun onErrorCode(e: ApiException) {
        }

    }

}
