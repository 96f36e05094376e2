/*
 * An eight-character password entry made of an EditText with its cursor hidden and eight
 * CheckBoxes used as dots. A TextWatcher redraws the dots after every edit, checking the first n
 * boxes for n characters. When the text is exactly 8 characters long, the watcher passes it to the
 * registered PasswordListener. reset clears both the text and the dots, and showKeyboard opens the
 * keyboard for the field. Only the Context-and-attributes constructor inflates the layout; with
 * the Context-only one, every field stays null and each ?. call on it does nothing.
 */
package com.braritor.litecommonlib.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import app.ui.UiUtils
import com.braritor.litecommonlib.R

class VerifyTradePasswordDialog : FrameLayout {
    private var passwordEditText: EditText? = null
    private var checkBox1: CheckBox? = null
    private var checkBox2: CheckBox? = null
    private var checkBox3: CheckBox? = null
    private var checkBox4: CheckBox? = null
    private var checkBox5: CheckBox? = null
    private var checkBox6: CheckBox? = null
    private var checkBox7: CheckBox? = null
    private var checkBox8: CheckBox? = null
    /**
     * Set through setPasswordListener; while it is null, reaching 8 characters has no effect.
     */
    private var passwordListener: PasswordListener? = null

    constructor(context: Context) : super(context, null)

    interface PasswordListener {
        fun onPasswordEntered(password: String?)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.widget_trade_unloack_view, this)
        passwordEditText = findViewById(R.id.set_trans_password_view)
        passwordEditText?.isCursorVisible = false
        // The box ids come from a different module's R class than the layout, so the inflated
        // layout must contain cb_1 to cb_8 from that module.
        checkBox1 = findViewById(com.valbetor.common.R.id.cb_1)
        checkBox2 = findViewById(com.valbetor.common.R.id.cb_2)
        checkBox3 = findViewById(com.valbetor.common.R.id.cb_3)
        checkBox4 = findViewById(com.valbetor.common.R.id.cb_4)
        checkBox5 = findViewById(com.valbetor.common.R.id.cb_5)
        checkBox6 = findViewById(com.valbetor.common.R.id.cb_6)
        checkBox7 = findViewById(com.valbetor.common.R.id.cb_7)
        checkBox8 = findViewById(com.valbetor.common.R.id.cb_8)

        addPasswordWatcher()
    }

    /**
     * The boxes are cleared first, so the result never depends on the earlier state. Example:
     * status 3 checks boxes 1 to 3 and then stops, and any status above 8 checks all eight.
     */
    private fun setCheckStatus(status: Int) {
        clearCheckStatus()
        var i = 0
        var max = status
        if(max == 0){
            return
        }
        // With post-increment the comparison uses the old i, so inside the body i runs from 1 to
        // max.
        while (i++ < max) {
            when (i) {
                1 -> checkBox1?.isChecked = true
                2 -> checkBox2?.isChecked = true
                3 -> checkBox3?.isChecked = true
                4 -> checkBox4?.isChecked = true
                5 -> checkBox5?.isChecked = true
                6 -> checkBox6?.isChecked = true
                7 -> checkBox7?.isChecked = true
                8 -> checkBox8?.isChecked = true
            }
        }
    }

    // 重置密码框状态
    fun reset() {
        // setText("") already makes the watcher clear the dots; the setCheckStatus(0) call that
        // follows does the same again.
        passwordEditText?.setText("")
        setCheckStatus(0)
    }

    // 弹出键盘
    fun showKeyboard(activity: Activity) {
        UiUtils.showKeyboardDelayed(passwordEditText, activity)
    }

    // 清除所有密码框状态
    fun clearCheckStatus() {
        checkBox1?.isChecked = false
        checkBox2?.isChecked = false
        checkBox3?.isChecked = false
        checkBox4?.isChecked = false
        checkBox5?.isChecked = false
        checkBox6?.isChecked = false
        checkBox7?.isChecked = false
        checkBox8?.isChecked = false

    }

    // 监听密码输入
    fun addPasswordWatcher() {
        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                if (s == null || s.isEmpty())
                    setCheckStatus(0)
                else
                    setCheckStatus(s.length)

                // Elvis binds tighter than ==, so this reads as (length or 0) == 8. It fires on
                // every edit that leaves exactly 8 characters, which includes deleting a ninth
                // character if the field accepts one.
                if (s?.length ?: 0 == 8) {
                    passwordListener?.onPasswordEntered(s.toString())
                }
            }

        })
    }

    fun setPasswordListener(passwordListener: PasswordListener) {
        this.passwordListener = passwordListener
    }
}
