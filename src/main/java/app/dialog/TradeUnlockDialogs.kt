/*
 * Builds and shows the trade-password unlock dialog, and a general message dialog. The unlock path
 * skips a finishing activity or an already showing dialog, registers on the event bus, and gives
 * the password widget a PasswordInputListener that shares the dialog ref with the callbacks it
 * creates. currentDialog and unlockListener are process-wide state: they are set when a dialog is
 * shown or by TradePasswordCallback.onWeb, and cleared by the dismiss listener, the close button
 * or dualVerifyEvent. The bus registration lasts from showing the dialog until it is dismissed,
 * and a DualVerify event is handled only in that window.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.widget.VerifyTradePasswordDialog
import com.valbetor.userlib.event.DualVerify
import app.quote.format.TradeUtils
import app.ui.EventBusUtils
import app.ui.ToastHelper
import app.user.UserSession
import app.data.WebViewNavigator
import app.api.UrlBuilder
import app.util.ScreenUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

object TradeUnlockDialogs {
    /**
     * At most one unlock dialog is tracked; while it is showing, further show calls return early.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Set only through setOnUnLockTradeUnlockListener and read once by dualVerifyEvent, which then
     * clears it.
     */
    private var unlockListener: TradeUnlockListener? = null
    /**
     * 使用默认选项显示交易解锁对话框
     */
    fun showTradeUnlock(activity: Activity, onTradeUnlockListener: TradeUnlockListener) =
        showTradeUnlockWithOptions(activity, onTradeUnlockListener)

    /**
     * 显示交易解锁对话框的完整实现
     * @param showClose 是否显示关闭按钮
     * @param onCancelListener 取消监听器
     */
    fun showTradeUnlockWithOptions(
        activity: Activity,
        onTradeUnlockListener: TradeUnlockListener,
        showClose: Boolean = false,
        onCancelListener: OnCancelListener? = null
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (currentDialog != null && currentDialog!!.isShowing) return
        //验证交易密码是否过期
        if (TradeUtils.isTradePwdExpired(activity)) {
            // When the check returns true, the caller gets onUnlockSuccess only, with no dialog
            // and no onUnlockFinished.
            onTradeUnlockListener.onUnlockSuccess()
            return
        }
        // The matching unregister is in the dismiss listener, so every dismissal path ends the
        // registration.
        EventBusUtils.register(this)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_trade_unloack_show, null)
        val verifyTradePassword = dialogView.findViewById<VerifyTradePasswordDialog>(R.id.verify_trade_password)!!
        val forgetTv = dialogView.findViewById<TextView>(R.id.forget_tv)!!
        val bsDialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
        currentDialog = bsDialog
        // 回调中共享的对话框引用，关闭后置空
        val dialogRef = Ref.ObjectRef<AlertDialog>().apply { element = bsDialog }
        val inputErrorTv = dialogView.findViewById<TextView>(R.id.input_error_tv)!!
        val dialogCancel = dialogView.findViewById<ImageView>(R.id.dialog_cancel)!!
        bsDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        bsDialog.show()
        // 设置对话框页面宽度占据屏幕80%
        val params = bsDialog.window!!.attributes;
        // Width is set after show(); a 1080 px wide screen gives 864 px.
        params.width = (ScreenUtils.getScreenWidth() * 0.8).toInt();
        bsDialog.window?.attributes = params
        // 设置 SOFT_INPUT_ADJUST_PAN，避免输入框被键盘遮挡
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // 处理 showClose 参数
        if (showClose) {
            // The close button becomes visible, and the back key and outside touches no longer
            // cancel the dialog; without showClose its visibility stays as the layout sets it.
            dialogCancel.visibility = View.VISIBLE
            bsDialog.setCancelable(false)
        }
        dialogCancel.setOnClickListener {
            // dismiss also fires the dismiss listener below; onCancelListener is called, but the
            // TradeUnlockListener gets no callback on this path.
            bsDialog.dismiss()
            dialogRef.element = null
            currentDialog = null
            onCancelListener?.cancel()
        }

        // 处理对话框关闭事件
        bsDialog.setOnDismissListener {
            // Runs on every dismissal, including those from dualVerifyEvent and the password
            // callbacks, so any late callback sees a null shared ref.
            EventBusUtils.unregister(this)
            dialogRef.element = null
            currentDialog = null
        }

        verifyTradePassword.showKeyboard(activity)

        forgetTv.setOnClickListener {
            // There are three outcomes: the test environment opens a fixed reset page, a main
            // account opens a URL built from its session and trading account, and any other
            // account gets only a toast.
            if (UserSession.isTestEnv()) {
                val url: String =
                    UrlBuilder.buildWebUrl("/vendor/reset-password/#/Password/Code/reset")
                WebViewNavigator.openWebView(url)
            } else {
                if (UserSession.isMainAccount()) {
                    val url: String = UrlBuilder.buildResetUrlWithSession(
                        UserSession.getSessionId(activity),
                        UserSession.getUserInfo(activity).trdAccount, 7, 3,
                        "#/passwordReset/"
                    )
                    WebViewNavigator.openWebView(url)
                } else {
                    ToastHelper.showToast(activity,R.string.please_reset_pass)
                }
            }

        }

        // The widget and error label get fresh refs, while dialogRef is the same holder that the
        // dismiss listener clears.
        verifyTradePassword.setPasswordListener(
            PasswordInputListener(
                activity,
                onTradeUnlockListener,
                dialogRef,
                Ref.ObjectRef<VerifyTradePasswordDialog>().apply { element = verifyTradePassword },
                Ref.ObjectRef<TextView>().apply { element = inputErrorTv }
            )
        )

    }

    /**
     * Called from TradePasswordCallback.onWeb so dualVerifyEvent has a dialog to close.
     */
    fun setCurrentDialog(dialog: AlertDialog?) {
        currentDialog = dialog
    }

    fun setOnUnLockTradeUnlockListener(listener: TradeUnlockListener?) {
        unlockListener = listener
    }


    /**
     * 交易解锁事件监听器
     */
    interface TradeUnlockListener {
        /**
         * 开始验证
         */
        fun onVerifyStart()

        /**
         * 解锁成功
         */
        fun onUnlockSuccess()

        /**
         * 解锁结束（成功或失败）
         */
        fun onUnlockFinished()
    }

    /**
     * 消息提示框按钮点击监听器
     */
    interface MessageDialogListener {
         fun onConfirm()
         fun onCancel()
    }

    @JvmOverloads
    fun createMessageDialog(
        activity: Activity,
        title: String,
        content: String,
        rightBtn: String = "",
        leftBtn: String = "",
        listener: MessageDialogListener? = null,
        gravity: Int? = null
    ): AlertDialog {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_lite_message_show, null)
        val bsDialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
        bsDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The dialog is shown before its views are filled, and it is returned already showing.
        bsDialog.show()
        //设置对话框页面宽度占据屏幕80%
        val params = bsDialog.window!!.attributes;
        params.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
        bsDialog.window?.attributes = params
        val messageTitle = dialogView.findViewById<TextView>(R.id.message_title)

        // An empty title hides the title view; an empty content leaves the content view as the
        // layout defines it.
        if (title.isNotEmpty()) {
            messageTitle?.text = title
        } else {
            messageTitle?.visibility = View.GONE
        }

        if (content.isNotEmpty()) {
            val messageContent = dialogView.findViewById<TextView>(R.id.message_content)
            // gravity is applied both to the text and to the view's own layout params, which are
            // cast to LinearLayout.LayoutParams, so the content view's parent must be a
            // LinearLayout.
            gravity?.let {
                messageContent!!.gravity = it
                val layoutParams = messageContent!!.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = it
            }

            messageContent?.text = content
        }

        // A button is labelled and wired only when its text is non-empty, and otherwise keeps its
        // layout text with no click handler; clicks still dismiss when listener is null.
        if (rightBtn.isNotEmpty()) {
            val messageRightBtn = dialogView.findViewById<TextView>(R.id.right_tv)
            messageRightBtn?.text = rightBtn
            messageRightBtn?.setOnClickListener { onConfirmClick(bsDialog, listener,it) }
        }

        if (leftBtn.isNotEmpty()) {
            val messageLeftBtn = dialogView.findViewById<TextView>(R.id.left_tv)
            messageLeftBtn?.text = leftBtn
            messageLeftBtn?.setOnClickListener { onCancelClick(bsDialog, listener,it) }
        }
        return bsDialog
    }


    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed.
     */
    private fun onConfirmClick(bsDialog: AlertDialog, listener: MessageDialogListener?, view: View) {
        bsDialog.dismiss()
        listener?.onConfirm()
    }

    private fun onCancelClick(bsDialog: AlertDialog, listener: MessageDialogListener?, view: View) {
        bsDialog.dismiss()
        listener?.onCancel()
    }


    /**
     * Delivered on the main thread while the bus is registered. Dismissing fires the unlock
     * dialog's dismiss listener, which unregisters and clears state; code 0 reports success then
     * finished, and any other code reports finished only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dualVerifyEvent(dualVerify: DualVerify) {
        currentDialog?.dismiss()
        if (dualVerify.code == 0) {
            unlockListener?.let {
                it.onUnlockSuccess()
                it.onUnlockFinished()
            }
        } else {
            unlockListener?.onUnlockFinished()
        }
        // Cleared here too, which covers the case where currentDialog was already null and no
        // dismiss listener ran.
        currentDialog = null
        unlockListener = null
    }
}
