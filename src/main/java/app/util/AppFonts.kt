/*
 * Holds one shared medium-weight sans-serif Typeface, created once when the object is first used.
 */
package app.util

import android.graphics.Typeface

object AppFonts {
    val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}
