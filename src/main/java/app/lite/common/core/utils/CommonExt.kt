package app.lite.common.core.utils

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getDrawable2(@DrawableRes id: Int): Drawable? = app.util.getDrawable2(id)
