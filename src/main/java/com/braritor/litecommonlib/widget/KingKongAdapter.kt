/*
 * Splits a flat list of KingKongItem into pages for a pager. Each adapter position is one
 * horizontal row of linearSize cells, and the page count is given by the caller rather than
 * computed from the data. Each bind clears the row and inflates itemLayoutId once per cell, then
 * fills cell i from datas[position * linearSize + i]. Cells beyond the end of the list are left
 * invisible. Tapping a filled cell opens a web view for its url or passes the item to jumpAction.
 */
package com.braritor.litecommonlib.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.base.common.core.util.getString2
import app.base.common.core.util.inflateView
import app.ui.view.KingKongItem
import app.api.UrlBuilder
import app.data.WebViewNavigator
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.base.ext.setSingleClickListener

class KingKongAdapter(
    private val page: Int,
    private val linearSize: Int,
    private val datas: List<KingKongItem>,
    @LayoutRes private val itemLayoutId: Int,
    val jumpAction: ((KingKongItem) -> Unit)?
) : RecyclerView.Adapter<KingKongAdapter.KingKongHolder>() {

    inner class KingKongHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KingKongHolder {
        val layout = LinearLayout(parent.context)
        /**
         * -1 is MATCH_PARENT in both directions, which ViewPager2 requires of its page views.
         */
        layout.layoutParams = RecyclerView.LayoutParams(-1, -1)
        layout.orientation = LinearLayout.HORIZONTAL
        return KingKongHolder(layout)
    }

    override fun getItemCount(): Int {
        // If page is larger than the data needs, the extra pages show only invisible cells; if it
        // is smaller, the trailing items never appear.
        return page
    }

    override fun onBindViewHolder(
        holder: KingKongHolder,
        position: Int
    ) {
        val linearLayout = holder.itemView as LinearLayout
        // The row is rebuilt on every bind because a recycled holder still has the cells of the
        // page it showed before.
        linearLayout.removeAllViews()
        for (i in 0 until linearSize) {
            // For example, with linearSize 4 at page 2, cell 1 reads datas[9].
            val curIndex = i + linearSize * position
            val itemView = linearLayout.inflateView(itemLayoutId)
            linearLayout.addView(itemView)
            if (curIndex < datas.size) {
                val item = datas[curIndex]
                val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
                ivIcon.setBackgroundResource(item.img)
                val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                tvName.text = item.title.getString2()
                itemView.setSingleClickListener {
                    // A non-empty url opens the web page, otherwise the jump action handles the item
                    if (item.url?.isNotEmpty() == true) {
                        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl(item.url))
                    } else {
                        jumpAction?.invoke(item)
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so a short last page
                // lays out like a full one.
                itemView.visibility = View.INVISIBLE
            }
        }
    }

}
