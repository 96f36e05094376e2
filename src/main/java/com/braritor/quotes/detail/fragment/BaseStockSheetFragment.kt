package com.braritor.quotes.detail.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.lib.core.util.ResourceUtils
import app.util.ScreenUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseBottomSheetDialogFragment

/**
 * Bottom sheet fragment used to host stock-related content.
 *
 * Responsibilities:
 *  - Loads sub-fragments into a container based on a given route.
 *  - Passes stock info into the hosted fragment.
 *  - Optionally adjusts initial sheet height with [targetHeight].
 *
 * @param targetHeight Optional custom height for the sheet.
 *                     Default: `screenHeight - 151dp`.
 */
class BaseStockSheetFragment @JvmOverloads constructor(
    private val targetHeight: Int =
        ResourceUtils.getResources().displayMetrics.heightPixels - ScreenUtils.dpToPx(151f)
) : BaseBottomSheetDialogFragment() {

    /**
     * Currently selected stock.
     *
     * Set from the arguments bundle using the "CURRENT_SELECTED_STOCK" key.
     */
    var stockInfo: BaseStockInfo? = null
        private set

    /**
     * Layout resource for this fragment.
     */
    override fun getLayoutId(): Int = R.layout.fragment_base_sheet_host

    /**
     * Initial sheet height override.
     */
    override fun getSheetHeight(): Int = targetHeight

    /**
     * Called once bottom sheet is created.
     *
     * - Binds a close button.
     * - Reads route and title from arguments.
     * - Loads the target fragment into the container.
     * - Passes [stockInfo] to hosted fragment.
     * - Detaches the other fragments in the container.
     *
     * @param savedInstanceState Bundle with saved state (may be null).
     */
    @SuppressLint("SetTextI18n")
    override fun onSheetCreated(savedInstanceState: Bundle?) {
        // Close button
        rootView?.findViewById<View>(R.id.close)?.setOnClickListener { dismiss() }

        // Extract args
        stockInfo = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        // A missing key gives "", and missing arguments give null; the check below treats both as
        // no route.
        val route = arguments?.getString("SHEET_ROUTE", "")
        val title = arguments?.getString("SHEET_TITLE", "")

        // Without a route there is nothing to host, so the sheet closes before the container is
        // touched.
        if (route.isNullOrEmpty()) {
            dismiss()
            return
        }

        // Update header text
        if (stockInfo != null) {
            // The title is shown only when a stock was passed; otherwise the layout's own header
            // text stays.
            rootView?.findViewById<TextView>(R.id.tv_stock_asset_id)?.text = title
        }

        // Fragment switching logic
        val containerId = R.id.fragment_root
        val fragmentMgr = childFragmentManager
        val transaction = fragmentMgr.beginTransaction()

        // Fragments are tagged with their route, so reopening the same route reattaches the
        // existing instance instead of adding a second one.
        var targetFragment = fragmentMgr.findFragmentByTag(route)
        if (targetFragment != null) {
            if (targetFragment.isDetached) transaction.attach(targetFragment)
        } else {
            // Create via ARouter and pass stockInfo
            targetFragment = ARouter.getInstance().build(route)
                .with(Bundle().apply {
                    // Uses the same key this sheet reads, and stockInfo may be null here.
                    putParcelable("CURRENT_SELECTED_STOCK", stockInfo)
                })
                .navigation() as Fragment

            transaction.add(containerId, targetFragment, route)
        }

        // Detach unrelated fragments
        for (fragment in fragmentMgr.fragments) {
            // Only fragments in fragment_root with another route tag are detached, and ones
            // already detached are skipped.
            if (fragment.id == containerId && fragment.tag != route && !fragment.isDetached) {
                transaction.detach(fragment)
            }
        }

        // Runs at once rather than being queued, and does not throw if state was already saved,
        // though the change can then be lost on restore.
        transaction.commitNowAllowingStateLoss()
    }

    companion object
}
