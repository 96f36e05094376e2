/*
 * Defines the fragment_type key and an enum whose two entries each take a type string.
 */
package com.braritor.litecommonlib.data

const val fragment_type = "fragment_type"
enum class NavConfigEnum(type: String) {
     ORDERLIST_FRAGMENT("order_list"),
     OTHER("other") ,
}
