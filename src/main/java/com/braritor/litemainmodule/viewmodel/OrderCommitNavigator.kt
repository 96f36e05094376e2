/*
 * Callback run after an order commits: it opens the order-commit result route, passing the stored
 * trade parameters, then tells the view model to refresh the buy/sell view.
 */
package com.braritor.litemainmodule.viewmodel

import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.OrderTradeResultBean
import com.braritor.litecommonlib.data.TradeParamBean

class OrderCommitNavigator(
    private val tradeParam:TradeParamBean,
    private val viewModel: StockTradeViewModel,
): (OrderTradeResultBean?) -> Unit {

    override fun invoke(tradeResultBean: OrderTradeResultBean?)
    {
        onOrderCommitted(tradeResultBean)
    }

    fun onOrderCommitted(tradeResultBean:OrderTradeResultBean?){
        // The result bean passed in is not used; only the trade parameters go to the result route.
        ARouter.getInstance().build("/ethTrade/orderCommitResult")
                .withSerializable("tradeParam", tradeParam)
                .navigation()
        viewModel.tradeActionLiveData.postValue("updateBuyOrSell")
    }

}
