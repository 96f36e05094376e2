/*
 * Builds the bottom sheet that shows account manager details and runs its two actions.
 * showAccountManagerDialog inflates the data-bound layout, binds the first manager entry and wires
 * the click listeners. A tap on the title calls copyPhoneToClipboard, and a tap on save calls
 * saveManagerCard, which renders the card through captureBitmap and stores it in the gallery.
 */
package app.me.manager

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.quote.format.RegexUtils
import app.ui.ImageFileUtils
import app.ui.ToastHelper
import app.ui.UiUtils
import com.braritor.litecommonlib.http.databean.AccountManagerData
import com.braritor.litememodule.R
import com.braritor.litememodule.databinding.DialogAcountManagerBinding
import com.yl.lib.privacy_proxy.PrivacyProxyCall
import ui.dialog.DialogFactory

object AccountManagerDialogs {
    fun copyPhoneToClipboard(activity: Activity, data: AccountManagerData, view: View) {
        val clipboard = activity.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // Only the first entry's phone is copied, so info must be non-null and non-empty here; the
        // dialog only wires this after its empty check.
        val clip = ClipData.newPlainText(null, data.info!![0].phone)
        PrivacyProxyCall.Proxy.setPrimaryClip(clipboard, clip)
        ToastHelper.showToastText(activity,
            activity.getString(R.string.copy_succeeded)
        )
    }

    fun saveManagerCard(activity: Activity, binding: DialogAcountManagerBinding, view: View) {
        // The timestamp suffix gives each saved card its own file name, so repeated saves do not
        // collide.
        ImageFileUtils.saveBitmapToGallery(
            activity,
            captureBitmap(binding.contentLayout),
            "managerUser${System.currentTimeMillis()}.jpg"
        )
        ToastHelper.showToastText(activity,
            activity.getString(R.string.saved_to_album)
        )
    }

    fun captureBitmap(view: View): Bitmap {
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out; a zero size makes createBitmap throw.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp).apply {
            // A new ARGB_8888 bitmap starts fully transparent, so painting white first gives the
            // card a solid white background behind its transparent areas.
            drawColor(UiUtils.getColor2(R.color.white))
            save()
            translate(0f, 0f)
        }
        view.draw(canvas)
        canvas.restore()
        return bmp
    }

    fun showAccountManagerDialog(context: Activity, data: AccountManagerData) {
        val accountDialogBinding: DialogAcountManagerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_acount_manager,
            null,
            false
        )
        val view: View = accountDialogBinding.root
        val dialog = DialogFactory.createViewDialog(
            context,
            view,
            Gravity.BOTTOM,
            R.color.transparent,
            false,
            R.style.dialogAnimBottom,
            true
        )

        // With no manager entries the method returns before show(), so the dialog built above is
        // never displayed.
        if (RegexUtils.isEmptyCollection(data.info)) {
            return
        }

        accountDialogBinding.managerInfo = data.info?.get(0)
        accountDialogBinding.titleView.setOnClickListener { copyPhoneToClipboard(context, data, it) }

        val managerInfo = accountDialogBinding.managerInfo
        // Put the pet name in front of the name only when one is set
        val petName = if (managerInfo != null && managerInfo.petName.isNullOrEmpty()) {
            accountDialogBinding.managerInfo?.name.toString()
        } else {
            accountDialogBinding.managerInfo?.petName.toString() + " " + accountDialogBinding.managerInfo?.name.toString()
        }
        // The chosen name fills the placeholder in the string resource, and fromHtml lets that
        // resource carry markup for the text view.
        accountDialogBinding.showContentView.text =
            Html.fromHtml(
                String.format(
                    UiUtils.getStringRes(R.string.add_customer_service_wechat),
                    petName
                )
            )

        accountDialogBinding.savePic.setOnClickListener { saveManagerCard(context, accountDialogBinding, it) }

        // The check stops a second show() call on a dialog that is already visible.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
