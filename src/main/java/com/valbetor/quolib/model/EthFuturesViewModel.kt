/*
 * Declares a view model with an empty body on top of EthBaseViewModel.
 */
package com.valbetor.quolib.model

import com.braritor.litecommonlib.base.EthBaseViewModel

class EthFuturesViewModel:EthBaseViewModel() {
}
