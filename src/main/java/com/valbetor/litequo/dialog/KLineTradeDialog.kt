/*
 * Holds eight line-style constants inside an otherwise empty abstract class.
 */
package com.valbetor.litequo.dialog

abstract class KLineTradeDialog{


    companion object {
    }

    enum class LineStyle {
        LINE1,LINE2,LINE3,LINE4,LINE5,LINE6,LINE7,LINE8
    }
}
