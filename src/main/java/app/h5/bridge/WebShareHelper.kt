/*
 * Parses a JSON share request from a web page and opens the native share UI, with an extra path
 * that renders a news card as an image. The constructor parses the parameter into the public
 * fields and, once a data object is present, calls doShare, which builds a link share and passes a
 * lambda that leads to shareImage. shareImage encodes url into a QR bitmap kept in qrBitmap, then
 * showNewsImage inflates the card layout, fills it from the parsed fields, waits for the HTML
 * content to render and captures it with viewToBitmap. loadingDialog covers the wait between
 * showNewsImage and that capture.
 */
package app.h5.bridge

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.util.getResources2
import app.util.getString2
import app.ui.AppUtils
import app.ui.HtmlUtils
import app.ui.ImageLoader2
import app.ui.ToastHelper
import app.ui.UiUtils
import app.share.ui.ShareContent
import app.share.ui.ShareHelper
import app.dialog2.LoadingDialog
import com.braritor.liteusermodule.R
import com.valbetor.common.base.BaseApplication
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class WebShareHelper(
    val activity: Activity,
    private val webView: WebView,
    parameter: String
) {
    /**
     * QR code of url set by shareImage; showNewsImage reads it, so it must be set before the card
     * is built.
     */
    private var qrBitmap: Bitmap? = null
    var shareTypes: List<String>? = null
    var thumbsType: String? = null
    var url: String? = null
    var title: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var isShareImage: Boolean? = null
    var newsContent: String? = null
    var newsMedia: String? = null
    var newsTime: String? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Unparsable JSON or a missing or non-array "type" goes to onFailure and shows the generic
     * error toast; a missing "data" object shows the same toast but still succeeds, leaving
     * thumbsType null so no share starts.
     */
    init {
        runCatching {
            val json = JSONObject(parameter)
            shareTypes = ShareHelper.parseShareChannels(json.getJSONArray("type"))
            val jsonData = json.optJSONObject("data")
            if (jsonData == null) {
                ToastHelper.showToast(BaseApplication.getInstance(), R.string.lite_unknow_error)
            } else {
                // optString returns an empty string for an absent key, so thumbsType is non-null
                // whenever data exists; for data {} it is "" and doShare still runs.
                thumbsType = jsonData.optString("thumbstype")
                url = jsonData.optString("url", "")
                title = jsonData.optString("title", "")
                content = jsonData.optString("content", "")
                imageUrl = jsonData.optString("imgUrl", "")
                isShareImage = jsonData.optBoolean("isShareImage", false)
                newsContent = jsonData.optString("newsContent", "")
                newsMedia = jsonData.optString("newsMedia", "")
                newsTime = jsonData.optString("newsTime", "")
            }
        }.onSuccess {
            // doShare runs in onSuccess, outside the runCatching block, so an exception thrown
            // while sharing is not turned into the error toast.
            thumbsType?.let {
                doShare()
            }
        }.onFailure {
            ToastHelper.showToast(BaseApplication.getInstance(), R.string.lite_unknow_error)
        }
    }

    /**
     * Builds the link share content and opens the share UI for the channels parsed from "type";
     * nothing happens when that list is null or empty.
     */
    private fun doShare() {
        if (shareTypes.isNullOrEmpty()) {
            return
        }

        val shareInfo = ShareContent(0)
        shareInfo.url = content
        shareInfo.imagePath = content
        shareInfo.text = url
        shareInfo.imageUrl = imageUrl
        // With an image URL the bitmap is loaded asynchronously and assigned in its callback while
        // the share call below runs at once; without one the app icon is used as both thumbnail
        // and image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.loadBitmapAsync(activity, imageUrl) {
                shareInfo.image = it
                shareInfo.thumbnail = it
            }
        } else {
            shareInfo.thumbnail = AppUtils.getAppIcon(activity)
            shareInfo.image = AppUtils.getAppIcon(activity)
        }
        ShareHelper.shareContentInternal(activity, shareInfo, shareTypes, null, null, {
            shareImage()
        }, 6)
    }

    private fun dismissLoading() {
        loadingDialog?.let {
            it.cancel()
        }
    }

    private fun showLoading(msg: String?, showCancel: Boolean) {
        // A null or empty msg falls back to the generic wait message, which is why showNewsImage
        // can pass "".
        val message = if (TextUtils.isEmpty(msg)) getString2(R.string.loadding_wait) else msg
        // A dialog cannot be shown on the window of a finishing or destroyed activity, so nothing
        // is shown then and loadingDialog keeps its previous value.
        if (!activity.isFinishing && !activity.isDestroyed) {
            loadingDialog = LoadingDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(showCancel)
                .setCanceledOnTouchOutside(showCancel)
                .create()
            loadingDialog?.let {
                it.show()
            }
        }
    }

    /**
     * Builds the news card view off-screen, fills it from title, newsTime, newsMedia and qrBitmap,
     * then shares a capture of it as an image.
     */
    private fun showNewsImage() {
        showLoading("", true)
        val newsImg = View.inflate(activity, R.layout.layout_news_share_img, null)
        val tvTitle = newsImg.findViewById<TextView>(R.id.tv_new_title)!!
        val tvTime = newsImg.findViewById<TextView>(R.id.tv_news_time)!!
        val tvContent = newsImg.findViewById<TextView>(R.id.tv_new_content)!!
        tvTitle.text = Html.fromHtml(title)
        // newsTime "A" and newsMedia "B" display as "A   B", joined by three spaces.
        tvTime.text = "$newsTime   $newsMedia"
        val imgIcon = newsImg.findViewById<ImageView>(R.id.share_qcode_icon)!!
        qrBitmap?.let { bitmap ->
            imgIcon.setImageBitmap(bitmap)
        }

        // setHtmlText passes the rendered text to the callback; the loading dialog opened above
        // stays up until the delayed capture runs.
        HtmlUtils.setHtmlText(activity, tvContent, newsContent) {
            // Give the content time to render before capturing the view
            UiUtils.postDelayed({
                dismissLoading()
                tvContent.text = it
                // measure(0, 0) uses UNSPECIFIED for both sides; viewToBitmap measures again with
                // its own limits.
                newsImg.measure(0, 0)
                val toBitmap = viewToBitmap(newsImg)
                val shareContent = ShareContent(1)
                shareContent.image = toBitmap
                val platform = arrayListOf<String>()
                platform.add("wechat")
                platform.add("timeline")
                platform.add("qq")
                platform.add("weibo")
                platform.add("twitter")
                // The callback returns true for the keys "friend" and "circle", and for any other
                // key only when the image is null.
                ShareHelper.shareContent(activity, shareContent, platform) { _, s ->
                    if (s == "friend") {
                        true
                    } else if (s == "circle") {
                        true
                    } else shareContent.image == null
                }
            }, 1200)
        }
    }

    /**
     * Measures the detached view to at most 275dp wide with effectively unbounded height, lays it
     * out at that size and draws it into a bitmap of the same size. RGB_565 has no alpha and uses
     * two bytes per pixel, so a 550×1000 px card takes about 1.1 MB.
     */
    private fun viewToBitmap(view: View): Bitmap {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val width = View.MeasureSpec.makeMeasureSpec(
            UiUtils.dpToPx(275f),
            View.MeasureSpec.AT_MOST
        )
        val height = View.MeasureSpec.makeMeasureSpec(999999, View.MeasureSpec.AT_MOST)
        view.measure(width, height)
        // Layout is what makes width and height below return the measured size; a view never laid
        // out reports 0, and createBitmap throws on a zero dimension.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Encodes url into a 200-pixel black QR code with the share logo added and stores it in
     * qrBitmap; the card is built only when encoding returned a bitmap and newsContent is
     * non-empty, otherwise a share-failed toast is shown.
     */
    private fun shareImage() {
        GlobalScope.launch(Dispatchers.IO) {
            // The encoding and all UI work run in this Main-dispatched child coroutine, which
            // showNewsImage needs because it inflates views and shows a dialog.
            launch(Dispatchers.Main) {
                qrBitmap = QRCodeEncoder.syncEncodeQRCode(
                    url,
                    200,
                    Color.BLACK,
                    BitmapFactory.decodeResource(
                        getResources2(),
                        R.drawable.ic_lite_share_logo
                    )
                )
                if (qrBitmap != null && !TextUtils.isEmpty(newsContent)) {
                    showNewsImage()
                } else {
                    ToastHelper.showToastText(activity, getString2(R.string.oa_web_share_failed))
                }
            }
        }
    }
}
