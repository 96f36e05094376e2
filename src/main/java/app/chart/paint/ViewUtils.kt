package app.chart.paint

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import app.chart.view.ChartHost

@Suppress("UNCHECKED_CAST")
fun <T : View> View.findFirstNested(): T? {
    // This is a depth-first search in child order. Only a ChartHost matches, whatever T is. The
    // unchecked cast means a wrong T fails at the caller.
    return when (this) {
        is ChartHost -> this as T
        is ViewGroup -> {
            for (i in 0 until childCount) {
                getChildAt(i).findFirstNested<T>()?.let { return it }
            }
            null
        }
        else -> null
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> View.collectNested(
    list: MutableList<T>,
    clazz: Class<T>,
) {
    // A ChartHost is added without searching its children.
    when (this) {
        is ChartHost -> list.add(this as T)
        is ViewGroup -> {
            for (i in 0 until childCount) {
                getChildAt(i).collectNested(list, clazz)
            }
        }
        else -> return
    }
}

fun Context.inflateView(
    @LayoutRes id: Int,
    parent: ViewGroup,
    attachToRoot: Boolean,
): View = LayoutInflater.from(this).inflate(id, parent, attachToRoot)

fun ViewGroup.inflateIntoGroup(
    @LayoutRes id: Int,
    attachToRoot: Boolean = false,
): View = context.inflateView(
    id = id,
    parent = this,
    attachToRoot = attachToRoot,
)

/**
 * Returns null for NO_ID or when there is no parent. The search covers the parent's whole subtree,
 * siblings included.
 */
fun <T : View> View.findViewInParent(@IdRes id: Int): T? =
    if (id != View.NO_ID) parent?.let { (it as View).findViewById(id) } else null
