/*
 * A horizontal bar that inflates hk_quotes_delay_layout into itself. Its close control hides the
 * bar, and its tips control calls HkDelayTipsHelper.showTips. Both constructors repeat the same
 * setup, so a change to one must be copied to the other. On every attach to a window, the bar's
 * visibility is decided again from UserSession.refreshHkLive(context): true hides it and false
 * shows it.
 */
package com.braritor.litecommonlib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.base.common.core.util.inflateView
import app.base.common.helper.HkDelayTipsHelper
import app.user.UserSession
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.base.ext.setSingleClickListener

class HKQuotoesDelayLayout : LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?) :
            super(context, attrs) {
        orientation = HORIZONTAL
        setBackgroundResource(R.color.hk_quotes_delay_layout_bg)
        val view = inflateView(R.layout.hk_quotes_delay_layout, true)
        val clostView = view.findViewById<View>(R.id.hk_delay_close)
        clostView.setSingleClickListener {
            // This hide lasts only until the next attach, because onAttachedToWindow sets
            // visibility again and can show the bar.
            visibility = View.GONE
        }
        val hkTipsView = view.findViewById<View>(R.id.hk_delay_tips)
        hkTipsView.setSingleClickListener {
            HkDelayTipsHelper.showTips()
        }
    }

    constructor(context: Context?) : super(context) {
        orientation = HORIZONTAL
        setBackgroundResource(R.color.hk_quotes_delay_layout_bg)
        val view = inflateView(R.layout.hk_quotes_delay_layout, true)
        val clostView = view.findViewById<View>(R.id.hk_delay_close)
        clostView.setSingleClickListener {
            visibility = View.GONE
        }
        val hkTipsView = view.findViewById<View>(R.id.hk_delay_tips)
        hkTipsView.setSingleClickListener {
            HkDelayTipsHelper.showTips()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so it overrides both the XML visibility and an earlier tap on
        // close.
        visibility = if (UserSession.refreshHkLive(context)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
