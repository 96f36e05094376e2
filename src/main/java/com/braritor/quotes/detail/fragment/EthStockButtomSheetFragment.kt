/*
 * Bottom sheet with cancel, simulated trading, share and setting actions. Each action calls into
 * the owning NewEthStockDetailFragment and then dismisses the sheet. detailFragment is lateinit,
 * so it must be assigned before any button is tapped.
 */
package com.braritor.quotes.detail.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseBottomSheetDialogFragment

class EthStockButtomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * The JvmName annotations give the accessors the names getSheetTheme and setSheetTheme, so
     * they don't share the JVM names getTheme and setTheme.
     */
    @get:JvmName("getSheetTheme") @set:JvmName("setSheetTheme")
    var theme = 0

    lateinit var detailFragment: NewEthStockDetailFragment

    override fun getLayoutId() = R.layout.fragment_stock_buttom_seeting

    /**
     * The theme value serves as the sheet height, which is 0 unless a caller sets it.
     */
    override fun getSheetHeight(): Int {
        return theme
    }

    @SuppressLint("SetTextI18n")
    override fun onSheetCreated(savedInstanceState: Bundle?) {
        // Safe calls skip any button that is missing from the inflated layout.
        rootView?.findViewById<View>(R.id.cancle)?.setOnClickListener(::onCancelClick)

        rootView?.findViewById<View>(R.id.stock_simulate)?.setOnClickListener(::onSimulateClick)

        rootView?.findViewById<View>(R.id.stock_share)?.setOnClickListener(::onShareClick)

        rootView?.findViewById<View>(R.id.stock_setting)?.setOnClickListener(::onSettingClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSimulateClick(view: View) {
        detailFragment.openSimulatedTrading()
        dismiss()
    }

    private fun onShareClick(view: View) {
        detailFragment.shareScreenshot()
        dismiss()
    }

    private fun onSettingClick(view: View) {
        detailFragment.openKLineIndicator()
        dismiss()
    }
}
