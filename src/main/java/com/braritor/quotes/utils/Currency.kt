package com.braritor.quotes.utils

/**
 * The currencies the finance screens ask figures in; the server takes the constant's name.
 */
enum class Currency {
    HKD,
    USD,
    CNY
}
