/*
 * Shows the ETF list for one label, with a header of sortable columns and rows that scroll
 * sideways in step with a shared header scroll view. Every touch first passes through
 * handleTouchEvent, where a GestureDetector marks the gesture horizontal if its first scroll or
 * fling moves more in X than in Y. From then on, the saved down event and each later event go to
 * the sync callback, which feeds them to the header scroll view. sortBy cycles one column's sort
 * state and reloads through the view model, and the refresh icon reloads with the current sort.
 * The observer turns load results into view status and adapter data, and sends each error code to
 * a session dialog, requestWithListener or a toast.
 */
package com.braritor.litehomemodule.activity

import com.braritor.litehomemodule.BR

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.litecommonlib.base.ext.createDivider
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.base.ext.startRotateAnimation
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.customview.TitleBar
import com.braritor.litecommonlib.data.EtfListBean
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.adapter.EtfListDataAdapter
import com.braritor.litehomemodule.databinding.ActivityEtfListBinding
import com.braritor.litehomemodule.viewmodel.EtfListActViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.widget.StkTextView
import app.discover.HorizontalScrollCallback
import app.ui.ToastHelper
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.core.base.pager.request.requestWithListener
import app.quote.format.StockNavigator
import kotlin.math.abs

@Route(path = "/ethHome/etfList")
class EtfListActivity : EthBaseActivity2<ActivityEtfListBinding, EtfListActViewModel>() {

    private var adapter: EtfListDataAdapter? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * True once the current gesture is judged horizontal. Reset on ACTION_UP.
     */
    private var horizontalScroll: Boolean = false
    /**
     * Ensures the saved down event is replayed to the scroll view only once per horizontal
     * gesture.
     */
    private var downEventSent: Boolean = false
    /**
     * A copy of the last down event. The framework may recycle the original after dispatch.
     */
    private var downEvent: MotionEvent? = null
    /**
     * Cached top of the visible display frame. It is measured only while the value is still 0.
     */
    private var windowTop = 0f
    /**
     * Rotation running on the refresh icon. It is cancelled after new data arrives.
     */
    private var animator: ObjectAnimator? = null

    private var labelId = 0
    private var syncListener: HorizontalScrollCallback? = null
    /**
     * True until the first scroll or fling of a gesture decides its direction. Later moves in the
     * same gesture cannot change that decision.
     */
    private var scrollEnabled = true
    /**
     * Set on every down and cleared only by a single tap-up. Item clicks are ignored while it is
     * true.
     */
    private var pressed = true
    /**
     * "D", "A" or "" (unsorted), sent to loadEtfList together with sortField.
     */
    private var sortOrder: String = ""
    private var sortField: String = ""


    /**
     * Each constant's toString() is its name. sortBy compares against that name, and it becomes
     * the sortField passed to loadEtfList.
     */
    enum class SortField {
        totalVolume,
        turnOver,
        changePct,
        change,
        amplitude,
        volrate
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(motionEvent: MotionEvent?, motionEvent2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scrollEnabled) {
                scrollEnabled = false
                // For example, distanceX 12 and distanceY 5 make the gesture horizontal. A tie
                // leaves it vertical.
                if (abs(distanceX) > abs(distanceY)) {
                    horizontalScroll = true
                }
            }
            return false
        }

        override fun onFling(motionEvent: MotionEvent?, motionEvent2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (scrollEnabled) {
                scrollEnabled = false
                if (abs(velocityX) > abs(velocityY)) {
                    horizontalScroll = true
                }
            }
            return true
        }

        override fun onDown(motionEvent: MotionEvent): Boolean {
            pressed = true
            downEvent = MotionEvent.obtain(motionEvent)
            return false
        }

        override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
            pressed = false
            return false
        }
    }


    override fun getViewBinding(): ActivityEtfListBinding = ActivityEtfListBinding.inflate(layoutInflater)

    override fun createViewModel(): EtfListActViewModel = ViewModelProvider(this).get(EtfListActViewModel::class.java)

    override fun getBindingVariable(): Int = BR.activity


    override fun dispatchTouchEvent(ev: MotionEvent?):Boolean {
        // Runs before normal dispatch, so the list and its children still receive every event.
        ev?.let{handleTouchEvent(ev)}
        return super.dispatchTouchEvent(ev)
    }

    // Forwards horizontal swipes to the synced scroll views once a horizontal gesture is detected
    fun handleTouchEvent(ev: MotionEvent) {
        gestureDetector!!.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_UP) {
            scrollEnabled = true
            // The up event is forwarded so the header scroll view can finish its drag. Because
            // horizontalScroll is then cleared, the check below does not send it a second time.
            if (horizontalScroll) {
                if (syncListener != null) {
                    syncListener!!.onTouchEvent(ev)
                }
            }
            horizontalScroll = false
            downEventSent = false
        }
        if (windowTop == 0f) {
            val frame = android.graphics.Rect()
            window.decorView.getWindowVisibleDisplayFrame(frame)
            windowTop = frame.top.toFloat()
        }
        if (horizontalScroll) {
            // The scroll view first gets the original down event, so it sees a complete gesture
            // that starts where the finger touched.
            if (!downEventSent) {
                if (syncListener != null) {
                    syncListener!!.onTouchEvent(downEvent)
                }
                downEventSent = true
            }
            if (syncListener != null) {
                syncListener!!.onTouchEvent(ev)
            }
        }
    }

    override fun initViewData() {
        binding!!.titleBar.setLeftImageResource(R.mipmap.lite_back)
        gestureDetector= GestureDetector(this,GestureListener())
        val name = intent.getStringExtra("name")
        if (name != null) {
            binding!!.titleBar.setTitle(name)
            val resource = resources
            if (resource != null) {
                val color = resource.getColor(R.color.app_main_txt)
                binding!!.titleBar.setTitleColor(color)
            }
        }
        labelId = intent.getIntExtra("labelId", 0)
       binding!!.titleBar.setLeftImgClickListen{ finish() }
       binding!!.titleBar.setRightImgClickListen(object : TitleBar.ImageClickListener {
            override fun onClick(v: View?) {
                // The icon spins until cancelAnimatorDelayed runs on a successful load.
                animator = if (v == null) null else v.startRotateAnimation()
                viewModel.loadEtfList(labelId, sortOrder, sortField)
            }

            override fun getImageResId(): Int {
                return R.drawable.iv_stock_save
            }

            override fun getText(): String {
                return ""
            }
        })
        // This must run before the adapter is built below, because that line dereferences
        // syncListener with !!.
        setOnSyncListViewListener(object : HorizontalScrollCallback {

            override fun onScrollViewReady(scrollView: HorizontalScrollView?) {
                // Places the provided scroll view inside the header container and links it to the
                // shared scrolling.
                binding!!.scrollView.addView(scrollView)
                binding!!.scrollView.syncScroll()
            }

            override fun onTouchEvent(event: MotionEvent?) {
                if (binding!!.scrollView != null && event != null) {
                    binding!!.scrollView.onTouchEvent(event)
                }
            }
        })
        binding!!.etfItemList.setLinearLayoutManager( this)
        binding!!.etfItemList.addItemDecoration(createDivider(this))
        binding!!.etfItemList.isNestedScrollingEnabled = true
        adapter = EtfListDataAdapter(syncListener!!)
        binding!!.etfItemList.setAdapter(adapter)
        if (adapter != null) {
            adapter!!.bindToRecyclerView(binding!!.etfItemList)
        }
        // The first load passes no sort arguments.
        viewModel.loadEtfList(labelId)
        if (adapter != null) {
            adapter!!.setOnItemClickListener({ _, _, position ->
                if (pressed) {
                    return@setOnItemClickListener
                }
                if (adapter != null) {
                    val item = adapter!!.getItem(position)
                    if (item != null) {
                        // Reads row columns 0, 15 and 2. parseInt throws if column 15 is not an
                        // integer.
                        StockNavigator.openStockIfValid(item[0],
                            Integer.parseInt(item[15]), item[2],null)
                    }
                }
            })
        }
    }

    fun sortBy(sortField: String) {
        // Clears every other column first, so at most one header shows a sort state. An unknown
        // field clears all of them and triggers no reload.
        resetSortStates(sortField)
        if (sortField == SortField.changePct.toString()) {
            applySortState(sortField, binding!!.stockTitle3)
        } else if (sortField == SortField.change.toString()) {
            applySortState(sortField, binding!!.stockTitle4)
        } else if (sortField == SortField.totalVolume.toString()) {
            applySortState(sortField, binding!!.stockTitle5)
        } else if (sortField == SortField.turnOver.toString()) {
            applySortState(sortField, binding!!.stockTitle6)
        } else if (sortField == SortField.amplitude.toString()) {
            applySortState(sortField, binding!!.stockTitle7)
        } else if (sortField == SortField.volrate.toString()) {
            applySortState(sortField, binding!!.stockTitle8)
        }
    }

    fun resetSortStates(sortField: String) {
        if (sortField != SortField.changePct.toString()) {
            binding!!.stockTitle3!!.setStatus(2)
        }
        if (sortField != SortField.change.toString()) {
            binding!!.stockTitle4!!.setStatus(2)
        }
        if (sortField != SortField.totalVolume.toString()) {
            binding!!.stockTitle5!!.setStatus(2)
        }
        if (sortField != SortField.turnOver.toString()) {
            binding!!.stockTitle6!!.setStatus(2)
        }
        if (sortField != SortField.amplitude.toString()) {
            binding!!.stockTitle7!!.setStatus(2)
        }
        if (sortField != SortField.volrate.toString()) {
            binding!!.stockTitle8!!.setStatus(2)
        }
    }

    private fun applySortState(sortField: String, textView: StkTextView) {
        // Cycles status 2 (none) → 1 (descending, "D") → 0 (ascending, "A") → 2. For example,
        // calling sortBy("changePct") three times loads D, then A, then unsorted. Any other status
        // leaves the state unchanged but still reloads.
        when (textView.getStatus()) {
            2 -> {
                textView.setStatus(1)
                this.sortField = sortField
                sortOrder = "D"
            }
            1 -> {
                textView.setStatus(0)
                this.sortField = sortField
                sortOrder = "A"
            }
            0 -> {
                textView.setStatus(2)
                this.sortField = ""
                sortOrder = ""
            }
            else -> {
            }
        }
        viewModel.loadEtfList(labelId, sortOrder, this.sortField)
    }

    fun setOnSyncListViewListener(syncListener: HorizontalScrollCallback) {
        this.syncListener = syncListener
    }

    fun cancelAnimatorDelayed() {
        if (animator != null && animator!!.isRunning) {
            // Cancels after a one-second delay, and only if the spin is still running.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { animator?.cancel() }, 1000);
        }
    }

    override fun addObserver() {
        super.addObserver()
        val callback = object : ApiCallback<EtfListBean?>() {
            override fun onSuccess(retData: EtfListBean?) {
                // Null or empty data leaves the current list in place and the icon spinning.
                if (!retData?.data.isNullOrEmpty()) {
                    this@EtfListActivity.cancelAnimatorDelayed()
                    if (adapter != null) {
                        adapter!!.setNewData(retData?.data)
                    }
                }
            }

            override fun onError(code: String, msg: String?) {
                super.onError(code, msg)
                // "1006" opens the session dialog with an empty message. Any other code shows msg
                // as a toast.
                if ("1006" == code) {
                    BaseApplication.getInstance().showSessionInvalidDialog("")
                } else {
                    ToastHelper.showToastText(this@EtfListActivity,msg)
                }
            }
        }
        viewModel.etfList.observe(this, Observer<Result2<EtfListBean>> { result: Result2<EtfListBean> ->
            if (result is EmptyState) {
                if (true) {
                    changeViewStatus(EBaseViewStatus.LOADING)
                }
            } else if (result is SuccessResult<*>) {
                callback.onComplete()
                val data = result.data
                if (true) {
                    changeViewStatus(EBaseViewStatus.SUCCESS)
                }
                callback.onSuccess(data as EtfListBean?)
            } else if (result is ErrorResult) {
                callback.onComplete()
                if (true) {
                    changeViewStatus(EBaseViewStatus.SUCCESS)
                }
                val errorCode = result.error.errorCode
                // "000005", "-9999" and "1006" open the session dialog with the server message.
                // "E0001" and "10122" go to requestWithListener with the same callback. Every
                // other code reaches callback.onError.
                when (errorCode) {
                    "000005", "-9999", "1006" -> BaseApplication.getInstance().showSessionInvalidDialog(result.error.errorMsg)
                    "E0001" , "10122"-> requestWithListener(callback)
                    else -> callback.onError(errorCode, result.error.errorMsg)
                }
            }
        })
    }
}
