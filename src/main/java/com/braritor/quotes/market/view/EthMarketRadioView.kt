/*
 * A three-part horizontal bar whose layout follows the stored stock color setting.
 * applyColorSetting reads the preference and compares it with mSetting. Only when they differ does
 * it clear the children, inflate the normal or reversed layout, and rebind left, center and right.
 * The check runs at construction, on every attach, and on each SettingEvent delivered on the main
 * thread while attached. setWeights then sizes the three parts, so it needs the views bound by an
 * earlier inflate.
 */
package com.braritor.quotes.market.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.EventBusUtils
import app.ui.SpHelper
import app.module.common.ui.util.inflateView
import com.braritor.litecommonlib.message.SettingEvent
import com.braritor.quotes.R
import com.valbetor.common.base.BaseApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EthMarketRadioView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var mSetting:Int?=null
    lateinit var left: View
    lateinit var right: View
    lateinit var center: View

    init {
        applyColorSetting()
    }

    // Re-inflates the normal or reversed layout whenever the stock color setting changes
    fun applyColorSetting() {
        val setting = SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting", 0)
        // mSetting is null only before the first inflate, so construction always inflates. A
        // re-inflate creates fresh children with the layout's own weights, so weights set earlier
        // are lost.
        if (mSetting == null || mSetting!=setting) {
            removeAllViews()
            // Any stored value other than 0 selects the reversed layout.
            if(setting == 0) {
                inflateView(this, R.layout.eth_market_radio_view, true)
            } else {
                inflateView(this, R.layout.eth_market_radio_reverse_view, true)
            }
            mSetting = setting
            left = findViewById(R.id.left)
            right = findViewById(R.id.right)
            center = findViewById(R.id.center)
        }
    }

    fun setWeights(leftRatio: Int, centerRatio: Int, rightRatio: Int) {
        // Weights split the spare width in proportion, so setWeights(3, 1, 1) gives left three
        // fifths of it and center and right one fifth each.
        var params = left.layoutParams as LayoutParams
        params.weight = leftRatio * 1f
        left.layoutParams = params
        params = right.layoutParams as LayoutParams
        params.weight = rightRatio * 1f
        right.layoutParams = params
        params = center.layoutParams as LayoutParams
        params.weight = centerRatio * 1f
        center.layoutParams = params
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view is registered only while attached. The recheck here picks up a setting change
        // made while it was detached and missed its event.
        EventBusUtils.register(this)
        applyColorSetting()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUpsColor(setting: SettingEvent?) {
        applyColorSetting()
    }
}
