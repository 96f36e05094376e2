/*
 * A bottom-anchored dialog fragment for choosing an hour and minute. It registers itself as the
 * picker's listener, so each selection arrives through g2 and is stored in hour and minute. That
 * stored pair goes to the constructor's callback only when confirm is tapped, and cancel dismisses
 * without calling it. The picker is preset to the current time.
 */
package com.braritor.quotes.detail.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import com.braritor.quotes.R
import com.ycuwq.datepicker.time.HourAndMinutePicker
import java.util.Calendar

class EthTradeDetailTimeSelectDialog(val callback:HourAndMinutePicker.a_2) : AppCompatDialogFragment(),
    HourAndMinutePicker.a_2 {

    /**
     * Stays 0 until the picker reports a selection through g2, so confirming before any report
     * passes 0 for the hour and minute.
     */
    var hour: Int = 0
        private set

    var minute: Int = 0
        private set

    override fun g2(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog because the dialog is built with the
        // fragment's theme at that moment.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_trade_detail_time_select_dialog, null)
        dialog.setContentView(view)
        val window: Window? = dialog.window
        if (window != null) {
            val params: WindowManager.LayoutParams = window.attributes
            // Anchoring to the bottom edge with full width makes the dialog sit like a bottom
            // sheet.
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
        initView(view)
        return dialog
    }

    fun initView(view : View){
        view.findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.confirm).setOnClickListener {
            // Passes the last pair stored by g2, not a fresh read of the picker.
            callback.g2(hour, minute)
            dismiss()
        }

        val timepicker = view.findViewById<View>(R.id.timepicker) as HourAndMinutePicker
        // This must be registered before the preset below, so any selection event raised by the
        // preset also reaches g2.
        timepicker.setOnTimeSelectedListener(this)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        try {
            // HOUR_OF_DAY is 0 to 23, so 3 PM is passed as 15.
            timepicker.f(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        }catch (e : Exception){

        }

    }

}
