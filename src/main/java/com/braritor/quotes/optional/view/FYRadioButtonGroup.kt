/*
 * Shows OptionalGroupInfo items as a selectable grid: FYRadioRecycleAdapter supplies the items and
 * sits inside a ConcatAdapter set on this RecyclerView. Construction runs the init block, which
 * creates the vibrator and a drag-only ItemTouchHelper before initAttrs reads XML attributes and
 * builds the adapter, layout manager and spacing. Item clicks go to onItemClick, which stores the
 * item in last and passes it to the selection callback. Sorting is switched on by setCanSort,
 * which puts the adapter in edit mode and attaches the touch helper. The adapter then gets a
 * wrapper callback whose unselected state changes start drags.
 */
package com.braritor.quotes.optional.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.widget.GridSpacingItemDecoration
import com.braritor.quotes.R
import com.braritor.quotes.optional.model.OptionalGroupInfo

/**
 * RadioButton按钮组
 */
@SuppressLint("MissingPermission")
class FYRadioButtonGroup @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null) :
    RecyclerView(context, attrs),
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Item from the latest click; null before any click.
     */
    var last: OptionalGroupInfo? = null
        private set
    /**
     * Created in initAttrs during construction and readable from outside but not replaceable.
     */
    var radioAdapter: FYRadioRecycleAdapter? = null
        private set
    /**
     * Gets item clicks straight from onItemClick; the adapter only ever sees it inside
     * SelectCallbackWrapper.
     */
    private var onSelectedCallBack: SelectCallback? = null
    /**
     * These layout values are read in initAttrs; absent attributes use dp defaults converted to
     * pixels.
     */
    private var verticalSpace = 0
    private var horizontalSpace = 0
    private var itemHeight = 0
    private var itemWidth = 0
    private var spanCount = 0
    private var avgMode = false
    private var canSort = false
    /**
     * Initialized at its declaration, which comes before the init block, so it already exists when
     * initAttrs adds radioAdapter to it.
     */
    private val concatAdapter = ConcatAdapter()
    /**
     * Buzzes for 70 ms on each touch-helper selection change.
     */
    var vibrator :Vibrator
    /**
     * Attached to this view only while sorting is enabled through setCanSort.
     */
    private var  itemTouchHelper:ItemTouchHelper
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // The typed array must be recycled once every attribute has been read, as done below.
        val array = context.obtainStyledAttributes(attrs, R.styleable.FYRadioButtonGroup)
        verticalSpace = array.getDimensionPixelOffset(R.styleable.FYRadioButtonGroup_rbg_vertical_space,
            ScreenUtils.dpToPx(12f))
        horizontalSpace = array.getDimensionPixelOffset(R.styleable.FYRadioButtonGroup_rbg_horizontal_space,
            ScreenUtils.dpToPx(15f))
        itemHeight = array.getDimensionPixelOffset(R.styleable.FYRadioButtonGroup_rbg_item_height,
            ScreenUtils.dpToPx(28f))
        itemWidth = array.getDimensionPixelSize(R.styleable.FYRadioButtonGroup_rbg_item_width,
            ScreenUtils.dpToPx(70f))
        spanCount = array.getInteger(R.styleable.FYRadioButtonGroup_rbg_span_count,
            2)
        avgMode = array.getBoolean(R.styleable.FYRadioButtonGroup_rbg_avg_mode,
            false)
        array.recycle()
        // Turning off change animations stops a rebound item, such as a newly selected one, from
        // cross-fading.
        if (itemAnimator is SimpleItemAnimator) {
            val simpleItemAnimator = itemAnimator as SimpleItemAnimator?
            simpleItemAnimator!!.supportsChangeAnimations = false
        }
        radioAdapter = FYRadioRecycleAdapter(itemWidth, itemHeight, avgMode)
        val gridLayoutManager = GridLayoutManager(getContext(), spanCount)
        // Uses the same spanCount as the grid layout so the spacing matches the columns.
        addItemDecoration(GridSpacingItemDecoration(spanCount,
            verticalSpace,
            horizontalSpace,
            true))
        layoutManager = gridLayoutManager
        adapter = concatAdapter
        // radioAdapter is the first adapter in concatAdapter, so its positions equal the
        // ConcatAdapter positions the touch helper reports.
        radioAdapter!!.setOnItemClickListener(this)
        concatAdapter.addAdapter(radioAdapter!!)

    }

    fun updateList(list: List<OptionalGroupInfo?>?, position: Int) {
        if (radioAdapter != null) {
            // Null entries are removed and the position is passed unchanged, so with [a, null, b]
            // the adapter receives [a, b].
            radioAdapter!!.setDataAndSelect(list?.filterNotNull()?.toMutableList(), position)
        }
    }

    val selectedIndex: Int
        get() = if (radioAdapter != null) radioAdapter!!.selectedPosition else 0

    /**
     * Stores the item before notifying, so the callback can already read last.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val info = adapter.getItem(position) as OptionalGroupInfo?
        last = info
        if (onSelectedCallBack != null) {
            onSelectedCallBack!!.onItemSelected(position, info)
        }
    }

    fun setCanSort(canSort: Boolean) {
        this.canSort = canSort
        if (radioAdapter == null) {
            return
        }
        radioAdapter!!.setEditMode(canSort)
        if (this.canSort) {
            itemTouchHelper.attachToRecyclerView(this)
        } else {
            // Passing null detaches the helper, so long-press drags stop while not sorting.
            itemTouchHelper.attachToRecyclerView(null)
        }
    }

    fun setDefaultSelected(position: Int) {
        if (radioAdapter != null) {
            radioAdapter!!.selectItem(position)
        }
    }

    /**
     * The raw callback receives clicks through onItemClick, while the adapter gets a wrapper that
     * turns state changes into drags.
     */
    fun setOnSelectedCallBack(callBack: SelectCallback?) {
        onSelectedCallBack = callBack
        if (radioAdapter != null) {
            radioAdapter!!.setItemCallBack(SelectCallbackWrapper(callBack,this))
        }
    }

    /**
     * A selected=true change is forwarded to the wrapped callback; selected=false starts dragging
     * that holder. onItemSelected is deliberately empty because clicks reach the callback through
     * onItemClick.
     */
    class SelectCallbackWrapper(private val callback: SelectCallback?,private val group: FYRadioButtonGroup) :SelectCallback{


        override fun onItemStateChanged(holder: BaseViewHolder,
                                        selected: Boolean) {
            if (selected) {
                if (callback != null) {
                    callback.onItemStateChanged(holder, selected)
                }

            } else {

                group.itemTouchHelper.startDrag(holder)
            }
        }

        override fun onItemSelected(position: Int, info: OptionalGroupInfo?) {

        }


    }
    interface SelectCallback {
        fun onItemStateChanged(holder: BaseViewHolder, selected: Boolean)
        fun onItemSelected(position: Int, info: OptionalGroupInfo?)
    }

    /**
     * vibrator and itemTouchHelper are assigned here, before initAttrs, so both exist before
     * setCanSort or any touch callback can use them.
     */
    init {
        vibrator = getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
         itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView,
                                          viewHolder: ViewHolder): Int {
                // Dragging is allowed in all four directions and swipe flags are zero, so onSwiped
                // never fires.
                val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.UP or
                        ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
                return makeMovementFlags(dragFlags, 0)
            }
            override fun onMove(recyclerView: RecyclerView,
                                viewHolder: ViewHolder,
                                target: ViewHolder): Boolean { //目标位置超出选项数据范围时不移动
                // Moves whose target lies past radioAdapter's data are skipped. Returning false
                // skips ItemTouchHelper's onMoved, since moveItem already reorders the items.
                if (radioAdapter != null) {
                    if (target.absoluteAdapterPosition < radioAdapter!!.data.size) {
                        radioAdapter!!.moveItem(viewHolder.absoluteAdapterPosition,
                            target.absoluteAdapterPosition)
                    }
                }
                return false
            }

            override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // Also fires when a drag ends and the state returns to idle.
                vibrator.vibrate(70)
            }

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            }
        })
        initAttrs(context, attrs)
    }
}
