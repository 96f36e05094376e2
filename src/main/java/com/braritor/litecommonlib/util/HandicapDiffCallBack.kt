/*
 * Lets RecyclerView's DiffUtil compare two lists of HandicapItemBean so that only the changed rows
 * are redrawn. Rows are matched by their own position field, and a matched pair counts as
 * unchanged only when price, commission and orderNum all agree. Both lists are read by index
 * exactly as the caller passed them.
 */
package com.braritor.litecommonlib.util

import androidx.recyclerview.widget.DiffUtil
import com.braritor.litecommonlib.data.HandicapItemBean

class HandicapDiffCallBack(
    val mOldData: MutableList<HandicapItemBean>,
    val mNewData: MutableList<HandicapItemBean>
) : DiffUtil.Callback() {
    /**
     * Identity uses the bean's position field, not the list index, so a row whose position value
     * stays the same while its index shifts is treated as moved rather than removed and re-added.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldData[oldItemPosition].position == mNewData[newItemPosition].position
    }

    override fun getOldListSize(): Int {
        return if (mOldData.isEmpty()) {
            0
        } else {
            mOldData.size
        }
    }

    override fun getNewListSize(): Int {
        return if (mNewData.isEmpty()) {
            0
        } else {
            mNewData.size
        }
    }

    /**
     * Any other field of the bean is ignored, so a change there alone does not redraw the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (mOldData[oldItemPosition].price == mNewData[newItemPosition].price)
                && (mOldData[oldItemPosition].commission == mNewData[newItemPosition].commission)
                && (mOldData[oldItemPosition].orderNum == mNewData[newItemPosition].orderNum)
    }

}
