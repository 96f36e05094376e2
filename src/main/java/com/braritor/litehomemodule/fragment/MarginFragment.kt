/*
 * Shows a paged list of margin entries for one market, with sortable column headers, two range
 * filters and a horizontal scroller that is kept in step with the rows. The sort field, sort
 * order, both filters and the page number are shared fields, and every call to
 * MarginViewModel.loadMargins passes them. Any change of sort or filter resets the page to 1
 * before asking for data. Results come back through the marginListResult observer set up in
 * addObserver, which replaces the adapter data on page 1 and appends it on later pages. Raw
 * touches from the host go through dispatchTouch and a GestureDetector, which decide from the
 * first scroll or fling whether a gesture is horizontal and only then forward it to the sync
 * scroll view.
 */
package com.braritor.litehomemodule.fragment

import android.graphics.Rect
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.createDivider
import com.braritor.litecommonlib.base.ext.setDrawableByGravity
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.MarginListBean
import com.braritor.litecommonlib.message.SettingEvent
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.adapter.EtfMarginAdapter
import com.braritor.litehomemodule.databinding.FragmentMarginBinding
import com.braritor.litehomemodule.model.SortField
import com.braritor.litehomemodule.viewmodel.MarginViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.widget.StkTextView
import app.callback2.ApiCallback
import app.dialog.MarginPriceDialogs
import app.dialog.OnTextConfirmListener
import app.dialog.OnTextInputListener
import app.discover.HorizontalScrollCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.quote.format.StockNavigator
import app.util.ScreenUtils
import app.core.common.base.util.getColor3
import app.core.common.base.util.requestWithListener
import app.core.ui.LayoutRes2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class MarginFragment : EthBaseFragment2<FragmentMarginBinding, MarginViewModel>() {
    companion object {
    }

    /**
     * Must be set before the adapter is built in initView, because the adapter receives it with
     * !!.
     */
    private var syncListViewListener: HorizontalScrollCallback? = null
    private var adapter: EtfMarginAdapter? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * True once the first scroll or fling of the current gesture is mostly horizontal; cleared on
     * ACTION_UP.
     */
    private var horizontalFling: Boolean = false
    /**
     * Ensures the saved down event is forwarded at most once per horizontal gesture, before any
     * move events.
     */
    private var downSent: Boolean = false
    /**
     * Copy of the latest down event made in onDown; replayed to the sync scroller when a gesture
     * turns out to be horizontal.
     */
    private var downEvent: MotionEvent? = null
    /**
     * Zero means not yet computed; dispatchTouch fills it in on first use.
     */
    private var touchThresholdY = 0
    /**
     * Lets only the first onScroll or onFling of a gesture pick its direction; restored on
     * ACTION_UP.
     */
    private var canScroll = true
    /**
     * Set true on every down and false by onSingleTapUp; the item click handler opens a stock only
     * when it is false.
     */
    private var clickEnabled = true
    /**
     * "A", "D" or "" for no sort, as set by toggleSort.
     */
    private var sortOrder = ""
    private var sortField = ""
    private var marginFilter = ""
    private var marketFilter = ""
    /**
     * Starts at 1; the success handler checks for 1 to decide between replacing and appending.
     */
    private var pageNumber = 1
    private var market = "K"


    override fun initView() {
        // Falls back to "K" both when there are no arguments and when the key is absent.
        market = arguments?.getString("MARKET_TYPE", "K") ?: "K"
        setEventEnabled(true)
        gestureDetector = GestureDetector(activity, GestureListener())

        // Registered first because the adapter constructor below dereferences this listener with
        // !!.
        setOnSyncListViewListener(object : HorizontalScrollCallback {
            override fun onScrollViewReady(horizontalScrollView: HorizontalScrollView?) {
                mBinding.syncScrollView.addView(horizontalScrollView)
                mBinding.syncScrollView.syncScroll()
            }

            // Receives events that dispatchTouch forwards; null events are dropped.
            override fun onTouchEvent(event: MotionEvent?) {
                mBinding.syncScrollView.let { view ->
                    event?.let {
                        view.onTouchEvent(it)
                    }
                }
            }
        })
        // Runs only while an activity is attached; with no activity, no adapter is set and no
        // first request is made.
        activity?.apply {
            mBinding.etfItemList.setLinearLayoutManager(this)
            mBinding.etfItemList.addItemDecoration(createDivider(this))
            mBinding.etfItemList.isNestedScrollingEnabled = true

            adapter = EtfMarginAdapter(syncListViewListener!!)
            mBinding.etfItemList.adapter = adapter
            adapter?.bindToRecyclerView(mBinding.etfItemList)
            // The first request passes only the market, with no sort, filter or page arguments.
            mViewModel.loadMargins(market)
            adapter?.setOnItemClickListener { _, _, position ->
                // a tap (not a scroll) clears the flag in onSingleTapUp
                if (!clickEnabled) {
                    adapter?.getItem(position)?.let {
                        StockNavigator.openStockIfValid(it.stockCode,it.secSType,it.stockName,null)
                    }
                }
            }
        }
        // The lambda advances pageNumber and requests that page with the current sort and filters;
        // after pages 1 and 2 it asks for page 3, which onSuccess appends because pageNumber is no
        // longer 1.
        mBinding.refreshLayout.U {
            pageNumber += 1
            mViewModel.loadMargins(market, sortOrder, sortField, marginFilter, marketFilter, pageNumber)
        }
    }

    override fun getBindingVariableId(): Int {
        return LayoutRes2.viewModel
    }

    /**
     * Sets every listed header except the one for the given field back to status 2, the unsorted
     * state in toggleSort's cycle, so only one column appears sorted.
     */
    fun resetSortStatus(sortField: String) {
        if (sortField != SortField.changePct.toString()) {
            mBinding.stockTitle4.setStatus(2)
        }
        if (sortField != SortField.change.toString()) {
            mBinding.stockTitle5.setStatus(2)
        }
        if (sortField != SortField.totalVolume.toString()) {
            mBinding.stockTitle7.setStatus(2)
        }
        if (sortField != SortField.turnOver.toString()) {
            mBinding.stockTitle8.setStatus(2)
        }
        if (sortField != SortField.pe.toString()) {
            mBinding.stockTitle10.setStatus(2)
        }
        if (sortField != SortField.marginRatio.toString()) {
            mBinding.stockTitle6.setStatus(2)
        }
        if (sortField != SortField.price.toString()) {
            mBinding.stockTitle3.setStatus(2)
        }
        if (sortField != SortField.totalVal.toString()) {
            mBinding.stockTitle9.setStatus(2)
        }
        if (sortField != SortField.maxMarginLever.toString()) {
            mBinding.stockTitle1.setStatus(2)
        }
    }

    /**
     * Cycles the header 2 → 1 → 0 → 2: a first tap requests "D", a second "A", and a third clears
     * the field and order, and each tap reloads from page 1. A status outside 0..2 leaves the
     * fields unchanged but still reloads.
     */
    private fun toggleSort(sortField: String, textView: StkTextView) {
        when (textView.status) {
            0 -> {
                textView.status = 2
                this.sortField = ""
                sortOrder = ""
            }
            1 -> {
                textView.status = 0
                this.sortField = sortField
                sortOrder = "A"
            }
            2 -> {
                textView.status = 1
                this.sortField = sortField
                sortOrder = "D"
            }
        }
        pageNumber = 1
        mViewModel.loadMargins(market, sortOrder, this.sortField, marginFilter, marketFilter, pageNumber)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentMarginBinding {
        return FragmentMarginBinding.inflate(inflater, parent, false)
    }

    /**
     * 获取当前viewModel类对象
     */
    override fun createViewModel(): MarginViewModel {
        return ViewModelProvider(this).get(MarginViewModel::class.java)
    }

    /**
     * 显示融资融券市场价值范围选择
     */
    fun showMarketPicker() {
        MarginPriceDialogs.showMarketValueDialog(activity, marketFilter, object : OnTextConfirmListener {
            override fun onTextConfirm(typeStr: String, valueStr: String) {
                marketFilter = typeStr
                mBinding.marketTv.setText(valueStr)
                // An empty typeStr means no filter, so the pill returns to the neutral background,
                // colour and icon; any other value gets the selected style. In both cases the list
                // reloads from page 1 with the current sort kept.
                if (TextUtils.isEmpty(typeStr)) {
                    mBinding.bottomLayout.setBackgroundResource(R.drawable.lite_drawable_circle_f5f5f5_14dp)
                    mBinding.marketTv.setTextColor(getColor3(R.color.margin_text))
                    mBinding.marketTv.setDrawableByGravity(R.mipmap.ic_home_money_more, Gravity.RIGHT)
                } else {
                    mBinding.bottomLayout.setBackgroundResource(R.drawable.lite_drawable_circle_1a283f_14dp)
                    mBinding.marketTv.setTextColor(getColor3(R.color.tab_color_select))
                    mBinding.marketTv.setDrawableByGravity(R.mipmap.ic_trade_ment_down, Gravity.RIGHT)
                }
                pageNumber = 1
                mViewModel.loadMargins(market, sortOrder, sortField, marginFilter, marketFilter, pageNumber)
            }
        })
    }

    /**
     * 显示融资融券比例范围选择
     */
    fun showMarginPicker() {
        MarginPriceDialogs.showMarginPriceDialog(activity, marginFilter, object : OnTextInputListener {
            override fun onTextInput(typeStr: String, valueStr: String) {
                // Same flow as the market picker, but for the margin filter and its pill in
                // headerLayout.
                marginFilter = typeStr
                mBinding.marginTv.setText(valueStr)
                if (TextUtils.isEmpty(typeStr)) {
                    mBinding.headerLayout.setBackgroundResource(R.drawable.lite_drawable_circle_f5f5f5_14dp)
                    mBinding.marginTv.setTextColor(getColor3(R.color.margin_text))
                    mBinding.marginTv.setDrawableByGravity(R.mipmap.ic_home_money_more, Gravity.RIGHT)
                } else {
                    mBinding.headerLayout.setBackgroundResource(R.drawable.lite_drawable_circle_1a283f_14dp)
                    mBinding.marginTv.setTextColor(getColor3(R.color.tab_color_select))
                    mBinding.marginTv.setDrawableByGravity(R.mipmap.ic_trade_ment_down, Gravity.RIGHT)
                }
                pageNumber = 1
                mViewModel.loadMargins(market, sortOrder, sortField, marginFilter, marketFilter, pageNumber)
            }
        })
    }

    fun dispatchTouch(ev: MotionEvent) {
        // The detector runs first so onDown, onScroll and onFling can set their flags before this
        // event is considered for forwarding.
        gestureDetector?.onTouchEvent(ev)
        // The up event is forwarded only for horizontal gestures. The flags are then cleared,
        // which also keeps the block below from sending the same up a second time.
        if (ev.action == MotionEvent.ACTION_UP) {
            canScroll = true
            if (horizontalFling) {
                syncListViewListener?.onTouchEvent(ev)
            }
            horizontalFling = false
            downSent = false
        }
        // Example: a visible frame top of 72 and dpToPx(64f) returning 168 give a threshold of
        // 240. With no activity the frame stays zero and only the dp value is used.
        if (touchThresholdY == 0) {
            val frame = Rect()
            activity?.apply {
                window?.apply {
                    decorView?.getWindowVisibleDisplayFrame(frame)
                }
            }
            touchThresholdY = frame.top + ScreenUtils.dpToPx(64f)
        }
        // touches above the status bar plus 64dp header are not forwarded
        if (ev.y >= touchThresholdY) {
            if (horizontalFling) {
                // The saved down is replayed first so the scroller gets a down before the moves,
                // starting where the finger landed.
                if (!downSent) {
                    syncListViewListener?.onTouchEvent(downEvent)
                    downSent = true
                }
                syncListViewListener?.onTouchEvent(ev)
            }
        }
    }

    fun sortBy(sortField: String) {
        // Every other header is reset before the matching one is toggled; an unmatched field only
        // resets headers and sends no request.
        resetSortStatus(sortField)
        pageNumber = 1
        if (sortField == SortField.stockCode.toString()) {
            toggleSort(sortField, mBinding.stockTitle2)
        } else if (sortField == SortField.changePct.toString()) {
            toggleSort(sortField, mBinding.stockTitle4)
        } else if (sortField == SortField.change.toString()) {
            toggleSort(sortField, mBinding.stockTitle5)
        } else if (sortField == SortField.totalVolume.toString()) {
            toggleSort(sortField, mBinding.stockTitle7)
        } else if (sortField == SortField.turnOver.toString()) {
            toggleSort(sortField, mBinding.stockTitle8)
        } else if (sortField == SortField.pe.toString()) {
            toggleSort(sortField, mBinding.stockTitle10)
        } else if (sortField == SortField.marginRatio.toString()) {
            toggleSort(sortField, mBinding.stockTitle6)
        } else if (sortField == SortField.totalVal.toString()) {
            toggleSort(sortField, mBinding.stockTitle9)
        } else if (sortField == SortField.price.toString()) {
            toggleSort(sortField, mBinding.stockTitle3)
        } else if (sortField == SortField.maxMarginLever.toString()) {
            toggleSort(sortField, mBinding.stockTitle1)
        }
    }

    fun setOnSyncListViewListener(l: HorizontalScrollCallback) {
        syncListViewListener = l
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTheme(settingEvent: SettingEvent) {
        // Redraws all rows on the main thread when a SettingEvent with code 1000 arrives; other
        // codes are ignored.
        if (settingEvent.code == 1000) {
            adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Direction is fixed by the first scroll or fling after a down, because canScroll is cleared
     * then and only restored on ACTION_UP in dispatchTouch. Example: distanceX 12 against
     * distanceY 5 marks the gesture horizontal, while 3 against 9 leaves it vertical for the rest
     * of the gesture.
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            clickEnabled = true
            // obtain makes a separate copy, so the event can still be replayed after the framework
            // reuses the original.
            downEvent = MotionEvent.obtain(e)
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            clickEnabled = false
            return false
        }

        /**
         * Uses the same first-event-decides rule as onScroll, comparing velocities instead of
         * distances.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (canScroll) {
                canScroll = false
                if (abs(velocityX) > abs(velocityY)) {
                    horizontalFling = true
                }
            }
            return true
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (canScroll) {
                canScroll = false
                if (abs(distanceX) > abs(distanceY)) {
                    horizontalFling = true
                }
            }
            return false
        }
    }

    override fun addObserver() {
        super.addObserver()
        val callback = object : ApiCallback<ArrayList<MarginListBean>>() {
            override fun onSuccess(list: ArrayList<MarginListBean>?) {
                // A null or empty list leaves the adapter as it is, so a later page with no rows
                // keeps the rows already shown.
                mBinding.refreshLayout.b()
                if (!list.isNullOrEmpty()) {
                    // first page replaces the list, later pages append
                    if (pageNumber == 1) {
                        adapter?.data?.clear()
                    }
                    adapter?.addData(list)
                }
            }
        }
        mViewModel.marginListResult.observe(this, object : Observer<Result2<ArrayList<MarginListBean>>> {
            // This stays true, so every EmptyState dispatches LOADING and every success or error
            // dispatches SUCCESS.
            val loading = true

            override fun onChanged(data: Result2<ArrayList<MarginListBean>>?) {
                when (data) {
                    is EmptyState -> if (loading) {
                        dispatchViewStatus(EBaseViewStatus.LOADING)
                    }
                    is SuccessResult -> {
                        // onComplete runs before the status change and before the rows are
                        // delivered.
                        callback.onComplete()
                        if (loading) {
                            dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        }
                        callback.onSuccess(data.data)
                    }
                    is ErrorResult -> {
                        callback.onComplete()
                        // Errors also dispatch SUCCESS and then go through the error-code routing
                        // below.
                        if (loading) {
                            dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        }
                        // These error codes show the session dialog instead of going to
                        // callback.onError.
                        if (data.error.errorCode == "000005"
                                || data.error.errorCode == "-9999"
                                || data.error.errorCode == "1006") {
                            BaseApplication.getInstance().showSessionInvalidDialog(data.error.errorMsg)
                        } else if (data.error.errorCode == "E0001"
                                || data.error.errorCode == "10122") {
                            // These codes hand the same callback to requestWithListener instead of
                            // reporting an error.
                            requestWithListener<ArrayList<MarginListBean>>(callback)
                        } else {
                            callback.onError(data.error.errorCode, data.error.errorMsg)
                        }
                    }
                    else -> {}
                }
            }
        })

    }


}
