/*
 * Resource lookups go through the topmost activity's Resources when one exists and otherwise fall
 * back to the application's Resources, so they also work before any activity is shown. getString
 * and getDrawable only forward to the numbered variants.
 */
package app.util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valbetor.common.base.BaseApplication
import app.ui.ActivityStack

fun getColor2(@ColorRes id: Int): Int {
    return getResources2().getColor(id)
}

fun getColorStateList2(@ColorRes id: Int): ColorStateList {
    return getResources2().getColorStateList(id)
}

fun getDrawable2(@DrawableRes id: Int): Drawable? {
    return getResources2().getDrawable(id)
}

fun getIntArray2(@ArrayRes id: Int): IntArray {
    return getResources2().getIntArray(id)
}

fun getResources2(): Resources {
    val activity = ActivityStack.getInstance().topActivity
    // Using the activity's Resources ties each lookup to that activity's configuration.
    return if (activity == null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BaseApplication.getInstance().resources
        } else {
            BaseApplication.getInstance().resources
        }
    } else {
        activity.resources
    }
}

fun getStringArray2(@ArrayRes id: Int): Array<String> {
    return getResources2().getStringArray(id)
}

fun getString2(@StringRes id: Int): String {
    // An id of 0 returns an empty string without a lookup, which avoids
    // Resources.NotFoundException; getFormattedString follows the same rule.
    return if (0 == id) "" else getResources2().getString(id)
}

fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String {
    return if (0 == id) "" else getResources2().getString(id, *formatArgs)
}

fun getString(@StringRes id: Int): String {
    return getString2(id)
}

fun getDrawable(@DrawableRes id: Int): Drawable? {
    return getDrawable2(id)
}
