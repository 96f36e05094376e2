/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves:
 * an item that names its own view type for BaseMultiItemQuickAdapter. Kotlin, because the
 * project's items override it as a property (override val itemType).
 */
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
