/*
 * Shows a bottom-anchored dialog with a grid of hex color strings and hands the tapped color back
 * to the caller. showColorDialog inflates the layout, builds the dialog, fills a seven-column grid
 * from the shared colors list and wires each item click to onColorClick. onColorClick sends that
 * cell's string to the StringResultCallback and then dismisses the dialog, so the callback runs at
 * most once per tap before the dialog closes.
 */
package com.valbetor.litequo.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.refresh.appbar.DisplayUtil
import app.trade.cancel.StringResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valbetor.litequo.adapter.IndicatorColorAdpter
import com.valbetor.quolib.R
import ui.dialog.DialogFactory

/**
 * Shared singleton: each dialog gets its own adapter, which is released along with that dialog.
 */
object IndicatorColorDialog {

    /**
     * The 35 entries are grouped as five runs of seven, matching the grid's span count, so each
     * run fills exactly one row.
     */
    private var colors: MutableList<String> = mutableListOf(
            "#000000",
            "#74D4FF",
            "#BD89F6",
            "#F97C80",
            "#FCAC8F",
            "#FEE884",
            "#A4FFB1",

            "#4A4A4A",
            "#1F98F0",
            "#AE6CFE",
            "#F93235",
            "#F57E1A",
            "#FFDD4A",
            "#02CC55",


            "#7C7C7C",
            "#1B76D1",
            "#812BEC",
            "#C00D0B",
            "#FE7000",
            "#EFBB07",
            "#008D00",

            "#AEAEAE",
            "#3340C0",
            "#5C34AE",
            "#98081A",
            "#E65100",
            "#E29B05",
            "#136938",

            "#E0E0E0",
            "#1B227B",
            "#360088",
            "#73080F",
            "#AC3200",
            "#C58905",
            "#004100")

    fun showColorDialog(context: Context, listener: StringResultCallback){
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_indicator_color, null)
        var dialog = DialogFactory.createViewDialog(context, inflate, Gravity.BOTTOM, android.R.color.transparent,
                false, R.style.dialogAnimBottom, true)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 7)
        // Converts 15 dp to pixels, which becomes the gap under every cell.
        recyclerView.addItemDecoration(SpaceItemDecoration(DisplayUtil.dpToPx(15f).toInt()))
        val adapter = IndicatorColorAdpter()
        adapter.setNewData(colors)
        recyclerView.adapter = adapter
        // The lambda captures this dialog, so the click handler can close the dialog that owns the
        // tapped grid.
        adapter.setOnItemClickListener { adapter, view, position -> onColorClick(listener, dialog, adapter, view, position) }
        dialog.show()
    }

    private fun onColorClick(listener: StringResultCallback, dialog: Dialog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's data, which holds the color strings set above, so the
        // cast to String matches that list.
        listener.onResult(adapter.data[position] as String)
        dialog.dismiss()
    }

    /**
     * Sets only the bottom offset and leaves the other sides as the superclass set them; with the
     * default of 0 there is no gap.
     */
    class SpaceItemDecoration(var space: Int = 0) : RecyclerView.ItemDecoration(){
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = space
        }
    }
}
