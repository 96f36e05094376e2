/*
 * Declares a view model subclassing EthBaseViewModel that adds no members.
 */
package com.braritor.quotes.optional.viewmodel

import com.braritor.litecommonlib.base.EthBaseViewModel

class OptionalGroupStocksEditViewModel :EthBaseViewModel() {
}
