/*
 * Copies the user id from the loaded home data to the system clipboard and shows a success toast;
 * as a no-argument function type, an instance can be passed wherever a plain click callback is
 * expected, and calling it runs the copy.
 */
package app.me.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.braritor.litecommonlib.http.databean.MeHomeData
import com.braritor.litememodule.R
import com.braritor.litememodule.fragment.EthMeFragment
import app.util.getString2
import app.ui.ToastHelper
import com.yl.lib.privacy_proxy.PrivacyProxyCall

class CopyUserIdAction(
    val fragment: EthMeFragment,
    val data: MeHomeData
) : () -> Unit {
    override fun invoke() {
        copyUserId()
    }

    fun copyUserId() {
        val clipboard: ClipboardManager = fragment.binding.userContentRoot.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The id is read through a safe call, so when liteBaseUserInfoVO is null the clip text
        // passed here is null.
        val clip: ClipData = ClipData.newPlainText(null, data.liteBaseUserInfoVO?.userId)
        PrivacyProxyCall.Proxy.setPrimaryClip(clipboard, clip)
        ToastHelper.showToastText(fragment.binding.userContentRoot.context, getString2(R.string.copy_succeeded))
    }
}
