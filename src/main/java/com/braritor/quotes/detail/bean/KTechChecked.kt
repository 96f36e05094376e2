/*
 * Pairs an integer type with a mutable checked flag, compared by value.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class KTechChecked(var type: Int, var isChecked: Boolean)
