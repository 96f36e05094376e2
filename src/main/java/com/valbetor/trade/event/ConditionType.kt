package com.valbetor.trade.event

/**
 * Tells WithdrawConditionListEvent subscribers whether to reload or remove one row.
 */
enum class ConditionType {
    BUY, CANCEL
}
