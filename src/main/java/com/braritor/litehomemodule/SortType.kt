/*
 * Five sort modes, each declared with an integer code from 0 to 4.
 */
package com.braritor.litehomemodule

enum class SortType(type: Int) {
    DEFAULT(0),
    ROSE_FELL_DESC(1),
    ROSE_FELL_ASC(2),
    PRICE_DESC(3),
    PRICE_ASC(4)
}
