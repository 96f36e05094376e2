/*
 * Shows a bull and bear ratio as two weighted views with percentage labels, inflating one of two
 * layouts chosen by the stored color setting. applyColorSetting runs at construction and again for
 * each SettingEvent received while attached. It reinflates only when the setting changed, then
 * looks up the child views again. A freshly inflated layout does not get the previous weights or
 * texts back until setRatioText or setRatioWeights is called again.
 */
package com.valbetor.quolib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.quote.format.PriceFormatter
import app.ui.EventBusUtils
import app.ui.SpHelper
import app.core.lib.common.util.getFormattedString
import app.core.lib.common.util.inflateView
import com.braritor.litecommonlib.message.SettingEvent
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EthMarketBearRadioView : LinearLayout {
    lateinit var left:View
    lateinit var right:View
    lateinit var down_text:TextView
    lateinit var up_text:TextView
    /**
     * Last applied color setting; it stays null until the first inflate, so the call from the
     * constructor always inflates.
     */
    var mSetting: Int?=null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation= LinearLayout.VERTICAL
      applyColorSetting()


    }


    private fun applyColorSetting() {
        // Reads the key stock_color_setting from the sp_data preferences with a default of 0. A
        // value of 0 picks the normal layout, and any other value picks the reversed one.
        val colorSetting = SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting",0)
        if (mSetting==null || mSetting!=colorSetting) {
            removeAllViews()
            if (colorSetting == 0) {
                inflateView(this, R.layout.eth_market_radio_bear_view, true)
            } else {
                inflateView(this, R.layout.eth_market_radio_bear_reverse_view, true)
            }
            this.mSetting=colorSetting
            // These lookups must follow each inflate, because removeAllViews dropped the old
            // children.
            left=findViewById(R.id.left)
            right=findViewById(R.id.right)
            down_text= findViewById(R.id.down_text);
            up_text=findViewById(R.id.up_text);

        }
    }


    fun setRatioText(bull:Double,bear:Double){
        setRatioWeights(bull,bear)

        // bear goes to down_text and bull goes to up_text, each formatted through formatPercent
        // into its string resource.
        down_text.text = getFormattedString(R.string.quo_bear_ratio,PriceFormatter.formatPercent(bear))
        up_text.text = getFormattedString(R.string.quo_bull_ratio,PriceFormatter.formatPercent(bull))
    }
    fun setRatioWeights(leftWeight:Double, rightWeight:Double){
        // When both weights are zero, the previous weights stay. Otherwise each value goes into
        // the view's LinearLayout params, so 3.0 and 1.0 weight left to right at three to one.
        if(leftWeight==0.0 && rightWeight==0.0){
            return
        }
        with(left){
            val  l=layoutParams as LinearLayout.LayoutParams
            l.weight=leftWeight.toFloat()
            layoutParams=l
        }
        with(right){
            val  l=layoutParams as LinearLayout.LayoutParams
            l.weight=rightWeight.toFloat()
            layoutParams=l
        }
        invalidate()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUpsColor(s:SettingEvent?){
        applyColorSetting()


    }
    /**
     * Registering on attach and unregistering on detach means setting events arrive only while the
     * view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.unregister(this)
    }
}
