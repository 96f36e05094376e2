package app.module.common.ui.util

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.util.inflateView as utilInflateView

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getResColor(@ColorRes id: Int): Int = app.util.getColor2(id)

fun getResString(@StringRes id: Int): String = app.util.getString2(id)

fun ViewGroup.inflateView(@LayoutRes childId: Int, isAttach: Boolean = false): View =
    utilInflateView(childId, isAttach)

@JvmName("inflateViewInto")
fun inflateView(parent: ViewGroup, @LayoutRes childId: Int, isAttach: Boolean = false): View =
    parent.utilInflateView(childId, isAttach)
