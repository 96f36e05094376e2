/*
 * View tree helpers: find the first ChartHost or collect all of them by depth-first search in
 * child order, inflate layouts into a group, and look up a view by id through its parent. The
 * searches check for ChartHost before ViewGroup.
 */
package app.chart.paint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import app.chart.view.ChartHost

object ViewUtils {
    @JvmStatic
    fun findFirstNested(view: View): View? {
        // This is a depth-first search in child order. Only a ChartHost matches; the caller casts the
        // result, so a wrong type fails at the caller.
        return when (view) {
            is ChartHost<*> -> view
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    findFirstNested(view.getChildAt(i))?.let { return it }
                }
                null
            }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> collectNested(
        view: View,
        list: MutableList<T>,
        clazz: Class<*>,
    ) {
        when (view) {
            is ChartHost<*> -> list.add(view as T)
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    collectNested(view.getChildAt(i), list, clazz)
                }
            }
            else -> return
        }
    }

    @JvmStatic
    fun inflateView(
        context: Context,
        @LayoutRes id: Int,
        parent: ViewGroup,
        attachToRoot: Boolean,
    ): View = LayoutInflater.from(context).inflate(id, parent, attachToRoot)

    @JvmStatic
    fun inflateIntoGroup(
        group: ViewGroup,
        @LayoutRes id: Int,
        attachToRoot: Boolean = false,
    ): View = inflateView(
        context = group.context,
        id = id,
        parent = group,
        attachToRoot = attachToRoot,
    )

    /**
     * The lookup runs over the parent's whole subtree, so it can return a sibling or this view;
     * NO_ID or no parent gives null.
     */
    @JvmStatic
    fun findViewInParent(view: View, @IdRes id: Int): View? =
        if (id != View.NO_ID) view.parent?.let { (it as View).findViewById<View>(id) } else null
}
