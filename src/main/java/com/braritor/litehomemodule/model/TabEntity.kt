/*
 * Adapts a title and two icon resource ids to the CustomTabEntity interface for tab layouts; both
 * icons default to the same drawable, so a tab's icon does not change on selection unless one is
 * passed.
 */
package com.braritor.litehomemodule.model

import androidx.annotation.Keep
import com.flyco.tablayout.listener.CustomTabEntity
import com.braritor.litehomemodule.R

@Keep
data class TabEntity(
    var title: String,
    var selectedIcon: Int = R.drawable.shape_add_btn_b,
    var unSelectedIcon: Int = R.drawable.shape_add_btn_b
) : CustomTabEntity {
    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }
}
