/*
 * An AlertDialog whose show() widens the window to the screen width less 32 dp. It keeps a
 * listener of an interface that declares no methods.
 */
package com.braritor.liteusermodule.user.view

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.ui.UiUtils

class LoginDialog protected constructor(context: Context?) : AlertDialog(context!!) {

    // context used to measure the screen width
    @JvmField var mContext: Context? = null

    @JvmField var listener: OnLoginDialogButtonListener? = null

    fun setOnLoginDialogButtonListener(onLoginDialogButtonListener: OnLoginDialogButtonListener) {
        listener = onLoginDialogButtonListener
    }

    override fun show() {
        super.show()
        var params = window?.attributes
        // Nothing in this class assigns mContext, so callers set it before show().
        params?.width = UiUtils.getScreenWidth(mContext) - UiUtils.dpToPx(getContext(), 32f)
        window?.attributes = params
    }

    interface OnLoginDialogButtonListener{
    }
}
