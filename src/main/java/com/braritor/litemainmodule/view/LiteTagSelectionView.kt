/*
 * Shows ten interest tags, lets the user toggle each one on and off, and keeps the label ids of
 * the selected ones. Every constructor inflates the layout, and setData then fills the ten tag
 * texts from the first ten list entries and wires each tag container's click to its companion
 * handler. A handler styles its tag through applyTagStyle, records or drops the tag's id through
 * updateSelection keyed by its position 0 to 9, and then flips that tag's flag so the next click
 * does the opposite. After each change a BooleanBox saying whether any tag is selected goes to
 * EventBusUtils.postSticky, and getInformation writes the selected ids as a JSON array string to
 * the "checked_label" preference.
 */
package com.braritor.litemainmodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.EventBusUtils
import app.model.event.BooleanBox
import app.util.PrefsUtils
import com.alibaba.fastjson.JSONArray
import com.braritor.litemainmodule.R
import com.valbetor.userserver.data.InterestLabelResult

/**
 * Selection state lives in two places that must agree: the ten per-tag flags, which decide what
 * the next click does, and selectedLabels, which holds the ids. Only the companion handlers change
 * the flags, so clearing selectedLabels elsewhere would leave the flags and the styling out of
 * step.
 */
class LiteTagSelectionView : RelativeLayout {

    // true means the next click on the tag selects it
    var isOneChecked = true
    /**
     * The flags from here to isTenChecked mean the same as isOneChecked, each for the tag at the
     * matching position in the list given to setData.
     */
    var isTwoChecked = true
    var isThreeChecked = true
    var isFourChecked = true
    var isFiveChecked = true
    var isSixChecked = true
    var isSevenChecked = true
    var isEightChecked = true
    var isNineChecked = true
    var isTenChecked = true
    /**
     * Scratch list that getInformation rebuilds on every call; it is never read anywhere else.
     */
    private var checkedIds = mutableListOf<Int>()
    /**
     * Maps a tag position (0 to 9) to that tag's label id. Because the key is the position,
     * selecting the same tag twice cannot leave two entries.
     */
    private var selectedLabels: HashMap<Int, Int>? = HashMap()//checked label store

    /**
     * Each of the three constructors inflates the layout as it builds the view, so the tag views
     * exist before setData looks them up.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * The handlers are in the companion and take the view as a parameter, so each one reads and
     * writes state only through labelView. The view argument is the clicked tag container, so the
     * TextView and ImageView it looks up must be children of that container.
     */
    companion object {
        /**
         * Toggles the tag at position 0. For example, on the first tap isOneChecked is true: the
         * tag gets the checked style, {0 to id} goes into selectedLabels, BooleanBox(true) is
         * posted, and the flag becomes false. On the second tap the flag is false: the default
         * style returns, key 0 is removed, an empty map posts BooleanBox(false), and the flag is
         * true again.
         */
        fun onTagOneClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            // Throws IndexOutOfBoundsException if the list has no entry at this position. Every
            // handler reads its own fixed index the same way.
            val checkId = list[0].tuyereId
            // Both branches make the same calls with the current flag value and differ only in how
            // they flip it. The flag is flipped last, so applyTagStyle and updateSelection still
            // see the value from before the click.
            if (labelView.isOneChecked) {
                labelView.applyTagStyle(
                    labelView.isOneChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv),
                    view.findViewById(R.id.lite_label_checked_iv)
                )
                labelView.updateSelection(labelView.isOneChecked, 0, checkId)
                labelView.isOneChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isOneChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv),
                    view.findViewById(R.id.lite_label_checked_iv)
                )
                labelView.updateSelection(labelView.isOneChecked, 0, checkId)
                labelView.isOneChecked = true
            }
        }

        /**
         * Does the same toggle as onTagOneClick, for position 1 and the "_two" views.
         */
        fun onTagTwoClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[1].tuyereId
            if (labelView.isTwoChecked) {
                labelView.applyTagStyle(
                    labelView.isTwoChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_two),
                    view.findViewById(R.id.lite_label_checked_iv_two)
                )
                labelView.updateSelection(labelView.isTwoChecked, 1, checkId)
                labelView.isTwoChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isTwoChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_two),
                    view.findViewById(R.id.lite_label_checked_iv_two)
                )
                labelView.updateSelection(labelView.isTwoChecked, 1, checkId)
                labelView.isTwoChecked = true
            }
        }

        /**
         * Does the same toggle for position 2 and the "_three" views.
         */
        fun onTagThreeClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[2].tuyereId
            if (labelView.isThreeChecked) {
                labelView.applyTagStyle(
                    labelView.isThreeChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_three),
                    view.findViewById(R.id.lite_label_checked_iv_three)
                )
                labelView.updateSelection(labelView.isThreeChecked, 2, checkId)
                labelView.isThreeChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isThreeChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_three),
                    view.findViewById(R.id.lite_label_checked_iv_three)
                )
                labelView.updateSelection(labelView.isThreeChecked, 2, checkId)
                labelView.isThreeChecked = true
            }
        }

        /**
         * Does the same toggle for position 3 and the "_four" views.
         */
        fun onTagFourClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[3].tuyereId
            if (labelView.isFourChecked) {
                labelView.applyTagStyle(
                    labelView.isFourChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_four),
                    view.findViewById(R.id.lite_label_checked_iv_four)
                )
                labelView.updateSelection(labelView.isFourChecked, 3, checkId)
                labelView.isFourChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isFourChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_four),
                    view.findViewById(R.id.lite_label_checked_iv_four)
                )
                labelView.updateSelection(labelView.isFourChecked, 3, checkId)
                labelView.isFourChecked = true
            }
        }

        /**
         * Does the same toggle for position 4 and the "_five" views.
         */
        fun onTagFiveClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[4].tuyereId
            if (labelView.isFiveChecked) {
                labelView.applyTagStyle(
                    labelView.isFiveChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_five),
                    view.findViewById(R.id.lite_label_checked_iv_five)
                )
                labelView.updateSelection(labelView.isFiveChecked, 4, checkId)
                labelView.isFiveChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isFiveChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_five),
                    view.findViewById(R.id.lite_label_checked_iv_five)
                )
                labelView.updateSelection(labelView.isFiveChecked, 4, checkId)
                labelView.isFiveChecked = true
            }
        }

        /**
         * Does the same toggle for position 5 and the "_six" views.
         */
        fun onTagSixClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[5].tuyereId
            if (labelView.isSixChecked) {
                labelView.applyTagStyle(
                    labelView.isSixChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_six),
                    view.findViewById(R.id.lite_label_checked_iv_six)
                )
                labelView.updateSelection(labelView.isSixChecked, 5, checkId)
                labelView.isSixChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isSixChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_six),
                    view.findViewById(R.id.lite_label_checked_iv_six)
                )
                labelView.updateSelection(labelView.isSixChecked, 5, checkId)
                labelView.isSixChecked = true
            }
        }

        /**
         * Does the same toggle for position 6 and the "_seven" views.
         */
        fun onTagSevenClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[6].tuyereId
            if (labelView.isSevenChecked) {
                labelView.applyTagStyle(
                    labelView.isSevenChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_seven),
                    view.findViewById(R.id.lite_label_checked_iv_seven)
                )
                labelView.updateSelection(labelView.isSevenChecked, 6, checkId)
                labelView.isSevenChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isSevenChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_seven),
                    view.findViewById(R.id.lite_label_checked_iv_seven)
                )
                labelView.updateSelection(labelView.isSevenChecked, 6, checkId)
                labelView.isSevenChecked = true
            }
        }

        /**
         * Does the same toggle for position 7 and the "_eight" views.
         */
        fun onTagEightClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[7].tuyereId
            if (labelView.isEightChecked) {
                labelView.applyTagStyle(
                    labelView.isEightChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_eight),
                    view.findViewById(R.id.lite_label_checked_iv_eight)
                )
                labelView.updateSelection(labelView.isEightChecked, 7, checkId)
                labelView.isEightChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isEightChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_eight),
                    view.findViewById(R.id.lite_label_checked_iv_eight)
                )
                labelView.updateSelection(labelView.isEightChecked, 7, checkId)
                labelView.isEightChecked = true
            }
        }

        /**
         * Does the same toggle for position 8 and the "_nine" views.
         */
        fun onTagNineClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[8].tuyereId
            if (labelView.isNineChecked) {
                labelView.applyTagStyle(
                    labelView.isNineChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_nine),
                    view.findViewById(R.id.lite_label_checked_iv_nine)
                )
                labelView.updateSelection(labelView.isNineChecked, 8, checkId)
                labelView.isNineChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isNineChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_nine),
                    view.findViewById(R.id.lite_label_checked_iv_nine)
                )
                labelView.updateSelection(labelView.isNineChecked, 8, checkId)
                labelView.isNineChecked = true
            }
        }

        /**
         * Does the same toggle for position 9 and the "_ten" views.
         */
        fun onTagTenClick(
            list: ArrayList<InterestLabelResult.LabelList>,
            labelView: LiteTagSelectionView,
            view: View
        ) {
            val checkId = list[9].tuyereId
            if (labelView.isTenChecked) {
                labelView.applyTagStyle(
                    labelView.isTenChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_ten),
                    view.findViewById(R.id.lite_label_checked_iv_ten)
                )
                labelView.updateSelection(labelView.isTenChecked, 9, checkId)
                labelView.isTenChecked = false
            } else {
                labelView.applyTagStyle(
                    labelView.isTenChecked,
                    view.findViewById<TextView>(R.id.lite_label_tv_ten),
                    view.findViewById(R.id.lite_label_checked_iv_ten)
                )
                labelView.updateSelection(labelView.isTenChecked, 9, checkId)
                labelView.isTenChecked = true
            }
        }
    }

    /**
     * Adds (isChecked true) or removes (false) the entry for this position, then posts whether any
     * selection is left. Removing a position that is not stored changes nothing, but the event is
     * still posted.
     */
    fun updateSelection(
        isChecked: Boolean,
        position: Int,
        checkedId: Int?
    ) {//store selected labels
        if (isChecked) {
            // The !! throws NullPointerException when a tag whose id is null is selected.
            // Deselecting never reads the id.
            selectedLabels?.put(position, checkedId!!)
        } else {
            selectedLabels?.remove(position)
        }
        // The posted value follows the map's size after the change: it is false only when no tag
        // is selected, for example after the only selected tag is tapped again.
        if (selectedLabels?.size == 0) {
            EventBusUtils.postSticky(BooleanBox(false))
        } else {
            EventBusUtils.postSticky(BooleanBox(true))
        }
    }

    fun initView(context: Context) {
        // Inflates with this view as the root, so the tag ids used by setData and the handlers
        // resolve through this view's own findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_tag_selection_lite, this)
    }

    /**
     * Turns the current selection into the persisted preference. Call it after the user has
     * finished toggling, because it only reads a snapshot of selectedLabels.
     */
    fun getInformation() {
        checkedIds.clear()
        // Only the ids are copied and the position keys are dropped. The order follows the
        // HashMap's iteration order, not the order in which tags were tapped.
        for ((label: Int, checkId) in selectedLabels!!) {
            checkedIds.add(checkId)
        }
        // For example, with positions 2 and 7 holding ids 11 and 40, this builds a JSON array
        // holding 11 and 40, and that array's string form is what gets stored.
        val idSelected = JSONArray(ArrayList<Any>(checkedIds))
        // With nothing selected, nothing is written, so any value stored earlier under
        // "checked_label" stays as it was.
        if (idSelected.isNotEmpty()) {
            PrefsUtils.putStringPref("checked_label", idSelected.toString())
        }
    }

    /**
     * Needs a non-null list with at least ten entries. Null throws at the !!, and a shorter list
     * throws IndexOutOfBoundsException. Entries after the tenth are ignored.
     */
    fun setData(data: ArrayList<InterestLabelResult.LabelList>?) {
        findViewById<TextView>(R.id.lite_label_tv).text = data!![0].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_two).text = data[1].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_three).text = data[2].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_four).text = data[3].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_five).text = data[4].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_six).text = data[5].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_seven).text = data[6].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_eight).text = data[7].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_nine).text = data[8].tuyereName
        findViewById<TextView>(R.id.lite_label_tv_ten).text = data[9].tuyereName
        // Each listener captures this same list, so the click handlers read ids from the list
        // passed here. Calling setData again replaces the listeners, but the flags and
        // selectedLabels are kept.
        findViewById<RelativeLayout>(R.id.lite_tag_one).setOnClickListener { view ->
            onTagOneClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_two).setOnClickListener { view ->
            onTagTwoClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_three).setOnClickListener { view ->
            onTagThreeClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_four).setOnClickListener { view ->
            onTagFourClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_five).setOnClickListener { view ->
            onTagFiveClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_six).setOnClickListener { view ->
            onTagSixClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_seven).setOnClickListener { view ->
            onTagSevenClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_eight).setOnClickListener { view ->
            onTagEightClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_nine).setOnClickListener { view ->
            onTagNineClick(data, this, view)
        }
        findViewById<RelativeLayout>(R.id.lite_tag_ten).setOnClickListener { view ->
            onTagTenClick(data, this, view)
        }
    }

    /**
     * Draws one tag as selected (checked background, link text colour, marker shown) or unselected
     * (default background, main text colour, marker set to GONE so it takes no space). The callers
     * pass the flag's value from before the click, so true here means the tap is selecting the
     * tag.
     */
    fun applyTagStyle(isChecked: Boolean, textView: TextView, imageView: ImageView) {
        if (isChecked) {
            textView.background = context.resources.getDrawable(R.drawable.lite_tag_checked_style)
            textView.setTextColor(context.resources.getColor(R.color.app_link_txt))
            imageView.visibility = VISIBLE
        } else {
            textView.background = context.resources.getDrawable(R.drawable.lite_tag_default_style)
            textView.setTextColor(context.resources.getColor(R.color.app_main_txt))
            imageView.visibility = GONE
        }
    }
}
