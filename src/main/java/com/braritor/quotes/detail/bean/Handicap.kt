package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

/**
 * Only value is mutable and nullable; title and key stay fixed.
 */
@Keep
data class Handicap(val title: String,val key:String,var value: String?)
