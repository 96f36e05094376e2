/*
 * Gives the tab layout one tab's title and its selected and unselected icon values through the
 * CustomTabEntity getters.
 */
package com.braritor.litemainmodule.bean

import com.flyco.tablayout.listener.CustomTabEntity

class StockTradeTabEntity(title: String, selectedIcon: Int, unSelectedIcon: Int) : CustomTabEntity {//自定义的实体实现CustomTabEntity接口


    /**
     * The getters read these mutable fields, so changes made after construction show on the next
     * read.
     */
    var sTitle: String = title
    var sSelectedIcon: Int = selectedIcon
    var sUnSelectedIcon: Int = unSelectedIcon

    override fun getTabTitle(): String {
        return sTitle
    }


    override fun getTabSelectedIcon(): Int {
        return sSelectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return sUnSelectedIcon
    }
}
