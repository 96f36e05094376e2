/*
 * A mutable row: its position is fixed, while price, commission and order number are overwritten
 * in place.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
class HandicapItemBean(val position: Int, var price: String, var commission: String, var orderNum: String ) {
    /**
     * Stays null until a caller assigns it; toString then prints null.
     */
    var isUp: Boolean? = null
    /**
     * Replaces all three values together and leaves position and isUp unchanged.
     */
    fun setValue(price: String, commission: String, orderNum: String) {
        this.price = price
        this.commission = commission
        this.orderNum = orderNum
    }

    override fun toString(): String {
        return "HandicapItemBean(position=$position, price='$price', commission='$commission', orderNum='$orderNum', isUp=$isUp)"
    }
}
