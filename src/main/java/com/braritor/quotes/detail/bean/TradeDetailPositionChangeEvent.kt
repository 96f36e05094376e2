/*
 * Declares an empty class with no fields, constructor parameters or behavior.
 */
package com.braritor.quotes.detail.bean

class TradeDetailPositionChangeEvent
