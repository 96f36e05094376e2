/*
 * Inflates a layout with this ViewGroup as parent so its layout params apply; attaching stays off
 * by default.
 */
package app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateView(@LayoutRes childId: Int, isAttach: Boolean = false): View {
    return LayoutInflater.from(context).inflate(childId, this, isAttach)
}
