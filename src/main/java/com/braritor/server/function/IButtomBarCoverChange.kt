package com.braritor.server.function

import android.view.View

/**
 * A screen whose bottom bar a panel can cover: it gives the panel view and shows or hides it.
 */
interface IButtomBarCoverChange {
    val panelView: View?

    fun setPanelVisible(visible: Boolean)
}
