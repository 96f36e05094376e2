/*
 * A vertical stack of EthTradeFileView rows whose count follows fileSize. update stores the side,
 * hk flag and reference price, then binds rows 0 to fileSize-1. Missing rows are created by
 * appending, and extra rows are then removed from the end. mTradeFileViews and the child views are
 * kept in the same order so that list indexes match child positions.
 */
package com.braritor.quotes.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.util.ScreenUtils
import com.braritor.litecommonlib.data.HandicapItemBean

class EthTradeFilesLayout : LinearLayout {

    var mTradeFileViews: MutableList<EthTradeFileView> = mutableListOf()

    private var preClose: Double? = null
        set(value) {
            // Pushes preClose to existing rows only when it changes; new rows copy it when they
            // are created.
            if (field != value) {
                field = value
                mTradeFileViews.forEach { it.preClose = value }
            }
        }
    var isBuy: Boolean = false
    private var fileSize: Int = 1
    var isHk: Boolean = false

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Creates views only by appending, so position must not exceed the current count. New views
     * take the current isBuy, preClose and isHk; existing views keep the isBuy and isHk they were
     * created with.
     */
    fun getOrCreateView(position: Int): EthTradeFileView {
        val ethTradeFileView = if (mTradeFileViews.size > position) {
            mTradeFileViews[position]
        } else {
            val tradeFileView = EthTradeFileView(isBuy, context)
            tradeFileView.preClose = preClose
            tradeFileView.setHk(isHk)
            mTradeFileViews.add(tradeFileView)
            // Every row is full width and 26 dp tall.
            addView(tradeFileView, LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(26f)))
            tradeFileView
        }
        return ethTradeFileView

    }

    fun update(isBuy: Boolean,preClose: Double, fileSize: Int, isHk: Boolean, datas: List<HandicapItemBean>) {
        this.isBuy = isBuy
        this.fileSize = fileSize
        this.isHk = isHk
        // preClose is assigned before binding, so its setter updates existing rows and the price
        // colors use the new reference.
        this.preClose = preClose

        if (fileSize > 0) {
            for (index in 0 until fileSize) {
                // Rows past the end of datas are bound with null. Example: fileSize 5 with 3 items
                // gives rows 3 and 4 a null item; their number and background update but their
                // texts stay.
                getOrCreateView(index).bind(index, if (datas.size > index) datas[index] else null)
            }
        }

        if (mTradeFileViews.size > fileSize) {
            // Removal goes from the highest index down so the remaining indexes stay valid.
            // Example: 7 rows and fileSize 5 removes index 6, then 5; a fileSize of 0 removes
            // every row.
            for (index in mTradeFileViews.size - 1 downTo fileSize) {
                val rm = mTradeFileViews.removeAt(index)
                removeView(rm)
            }
        }
    }

}
