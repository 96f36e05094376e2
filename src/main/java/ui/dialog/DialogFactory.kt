/*
 * Builds TouchPassThroughDialog instances with no title bar and applies gravity, an optional
 * animation, optional removal of the dim and a background drawable. It also sets whether an
 * outside touch cancels the dialog. createDialog inflates a layout id and wraps its content on
 * both axes, while createViewDialog takes a ready View and spans the full width. Neither method
 * shows the dialog, so the caller must call show.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams

object DialogFactory {
    fun createDialog(
        mContext: Context, contentViewId: Int, gravity: Int,
        backgroundResource: Int, removeDim: Boolean, windowAnimation: Int,
        canceledOnTouchOutside: Boolean
    ): Dialog {
        // Touches this dialog does not consume are forwarded to the underlying activity.
        val mDialog: Dialog = TouchPassThroughDialog(mContext)
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(contentViewId)

        val dialogWindow: Window? = mDialog.getWindow()
        val layoutParams: LayoutParams? = dialogWindow?.getAttributes()
        layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // setAttributes pushes the changed width and height to the window.
        dialogWindow?.setAttributes(layoutParams)
        dialogWindow?.setGravity(gravity)
        // Zero means no animation resource, so the window keeps its default transitions.
        if (windowAnimation != 0 && dialogWindow != null) {
            dialogWindow.setWindowAnimations(windowAnimation)
        }

        if (removeDim && dialogWindow != null) {
            // Without FLAG_DIM_BEHIND, the screen behind the dialog stays undimmed.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (dialogWindow != null) {
            // Unlike windowAnimation, there is no value that skips this step, so every call sets a
            // background.
            dialogWindow.setBackgroundDrawableResource(backgroundResource)
        }
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)

        return mDialog
    }

    fun createViewDialog(
        mContext: Context, contentView: View, gravity: Int,
        backgroundResource: Int, removeDim: Boolean, windowAnimation: Int,
        canceledOnTouchOutside: Boolean
    ): Dialog {
        val mDialog: Dialog = TouchPassThroughDialog(mContext)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(contentView)

        val dialogWindow: Window? = mDialog.getWindow()
        val layoutParams: LayoutParams? = dialogWindow?.getAttributes()
        // MATCH_PARENT makes the view span the window's full width, while its height still wraps
        // the content.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.setAttributes(layoutParams)
        dialogWindow?.setGravity(gravity)
        if (windowAnimation != 0 && dialogWindow != null) {
            dialogWindow.setWindowAnimations(windowAnimation)
        }

        if (removeDim && dialogWindow != null) {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(backgroundResource)
        }
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)

        return mDialog
    }
}
