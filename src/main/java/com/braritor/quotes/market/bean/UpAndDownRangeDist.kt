/*
 * Holds stock counts for four rise levels and four fall levels, nested inside StokUpDowns.
 */
package com.braritor.quotes.market.bean

data class UpAndDownRangeDist(
    val fallFourLevel: Int,
    val fallOneLevel: Int,
    val fallThreeLevel: Int,
    val fallTwoLevel: Int,
    val riseFourLevel: Int,
    val riseOneLevel: Int,
    val riseThreeLevel: Int,
    val riseTwoLevel: Int
)
