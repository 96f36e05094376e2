/*
 * Holds search results split into matching and other stocks, both starting empty.
 */
package com.braritor.litecommonlib.room.entity

class StockCombineSearch {
  var matchingStk: List<StockInfo> = ArrayList()
  var otherStk: List<StockInfo> = ArrayList()
}
