/*
 * Empty view model; its only behavior comes from EthBaseViewModel.
 */
package com.braritor.liteusermodule.user.model

import com.braritor.litecommonlib.base.EthBaseViewModel

class TradeListOrderViewModel : EthBaseViewModel() {

}
