/*
 * Declares a view model that adds nothing to EthBaseViewModel.
 */
package com.braritor.quotes.detail.model

import com.braritor.litecommonlib.base.EthBaseViewModel

class TradeHolderViewModel : EthBaseViewModel()
