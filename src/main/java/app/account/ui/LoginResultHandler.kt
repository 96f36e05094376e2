/*
 * Turns the what codes posted by TripartiteLoginCallback into actions: 1 calls the owner's
 * dispatchLoginData, 2 and 3 show failure and cancel toasts, and other codes are ignored.
 */
package app.account.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.braritor.liteusermodule.R
import app.ui.ToastHelper

@SuppressLint("HandlerLeak")
class LoginResultHandler(private val owner: TripartiteLoginHelper) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                // Type 1 makes dispatchLoginData read the id from the openid field.
                owner.dispatchLoginData(1)
            }
            2 -> {
                ToastHelper.showToast(owner.activity,R.string.lite_user_login_fail)
            }
            3 -> {
                ToastHelper.showToast(owner.activity,R.string.login_cancel)
            }
        }
    }
}
