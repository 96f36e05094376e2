/*
 * Shows a screen saying a code was sent to the area code and phone from the intent, with a
 * countdown of up to 60 seconds before the code can be resent. The countdown's start time is kept
 * in SharedPreferences under "sp_config", so reopening the screen within the window resumes the
 * remaining time instead of restarting it. When the timer finishes it stores a new start time, and
 * onDestroy cancels the timer so no ticks reach a destroyed activity.
 */
package com.braritor.liteusermodule.user.activity

import android.os.CountDownTimer
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.ActivityInputCodeBinding

import app.ui.SpHelper

class InputCodeActivity : EthBaseActivity<ActivityInputCodeBinding>() {
    override fun getBindingVariable() = -1
    override fun getViewBinding() = ActivityInputCodeBinding.inflate(layoutInflater)
    var countDownTimer: CountDownTimer? = null
    override fun initView() {
        findViewById<AppCompatImageView>(R.id.input_code_back)?.setOnClickListener { onBackClick(it) }
        findViewById<AppCompatTextView>(R.id.input_code_send_text)?.apply {
            // The set_has_send string gets three arguments: the area code, a single space and the
            // phone number.
            text = String.format(
                this@InputCodeActivity.resources?.getString(R.string.set_has_send) ?: "",
                intent?.getStringExtra("EXTRA_AREA_CODE"), " ", intent?.getStringExtra("EXTRA_PHONE")
            )
        }
        val key = String.format("input_code_phone",intent?.getStringExtra("EXTRA_PHONE"))
        val end = SpHelper.getLong(this,"sp_config",key)
        // A stored start time less than 60 s old is kept, so the countdown resumes. A missing
        // value (0) or an older one is replaced with now, which starts a full 60 s.
        if (end > 0 && System.currentTimeMillis() - end < 60 * 1000) {
        } else {
            SpHelper.putLong2(this, "sp_config", String.format("input_code_phone",intent?.getStringExtra("EXTRA_PHONE")), System.currentTimeMillis())
        }
        // Remaining time is 60000 minus the time since the stored start. For example, a start
        // stored 20 s ago gives 40000 ms.
        val countTime =
            (60 * 1000 - (System.currentTimeMillis() - SpHelper.getLong(this, "sp_config",String.format("input_code_phone",intent?.getStringExtra("EXTRA_PHONE"))))).toLong()
        countDownTimer = object : CountDownTimer(countTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
               // The remaining time is split into days, hours, minutes and leftover milliseconds.
               // Since it never exceeds 60 s, only the leftover part is non-zero; 45300 ms shows
               // as 45.
               val beforeDay = millisUntilFinished.div(1000).div(60).div(60).div(24)//天
               val beforeHour = millisUntilFinished.div(1000).div(60).div(60) - (beforeDay * 24)//小时

               val beforeMinute = millisUntilFinished.div(1000).div(60) - (beforeDay * 24 * 60) - (beforeHour * 60)//分钟
               val beforeMillis = millisUntilFinished - (beforeDay * 24 * 60 * 60 * 1000) - (beforeHour * 60 * 60 * 1000) - (beforeMinute * 60 * 1000)//不足一分钟的毫秒
                findViewById<AppCompatTextView>(R.id.input_code_send_time)?.apply {
                    text = String.format(this@InputCodeActivity.resources?.getString(R.string.set_resent) ?: "", "(", beforeMillis / 1000, ")")
                }
            }

            override fun onFinish() {
                // Saving the finish time as a new start means that reopening the screen within the
                // next 60 s resumes a countdown from that moment.
                SpHelper.putLong2(
                    findViewById<AppCompatTextView>(R.id.input_code_send_time)?.context,
                    "sp_config",String.format("input_code_phone",intent?.getStringExtra("EXTRA_PHONE")),
                    System.currentTimeMillis()
                )

            }
        }.apply {
            start()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

}
