package com.braritor.litehomemodule.model

import androidx.annotation.Keep
import app.tablayout.widget.listener.ITabEntity
import com.braritor.litehomemodule.R

/**
 * Keeps this class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class TabEntity(
    var title: String,
    var selectedIcon: Int = R.drawable.shape_add_btn_b,
    var unSelectedIcon: Int = R.drawable.shape_add_btn_b
) : ITabEntity {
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
