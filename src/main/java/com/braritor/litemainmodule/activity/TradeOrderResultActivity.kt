/*
 * Shows a confirmation for a submitted order. The headline is built from a TradeParamBean that
 * ARouter injects, and the navigation actions are exposed to the layout through the activity
 * binding variable. initView binds the activity, then injects the param, then fills the text. That
 * order is needed because every read depends on the injected field.
 */
package com.braritor.litemainmodule.activity

import com.braritor.litemainmodule.BR

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.databinding.ActivityTradeOrderResultBinding
import app.util.UiUtils
import entrust.text.OrderTypeMapper

@Route(path = "/ethTrade/orderCommitResult")
class TradeOrderResultActivity : EthBaseActivity<ActivityTradeOrderResultBinding>() {
    @Autowired(name = "tradeParam")
    @JvmField
    var tradeParam: TradeParamBean? = null

    override fun getBindingVariable(): Int {
        return BR.activity
    }

    override fun getViewBinding(): ActivityTradeOrderResultBinding {
        return ActivityTradeOrderResultBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.setActivity(this)
        // Must come before the reads below, or tradeParam is still null.
        ARouter.getInstance().inject(this)
        // entrustBs "1" selects the buy title; any other value, including a missing param, selects
        // the sell title.
        if (tradeParam?.entrustBs.equals("1")) {
            val string =
                UiUtils.getStringRes(R.string.order_commit_success_title_buy)
            // Format arguments are, in order, the amount, the stock name and the order-type text.
            binding.stockPrice.text =
                String.format(string, tradeParam?.entrustAmount, tradeParam?.stockName,OrderTypeMapper.getOrderTypeText(
                    tradeParam?.entrustProp!!)
                )
        } else {
            val string =
                UiUtils.getStringRes(R.string.order_commit_success_title_sell)
            binding.stockPrice.text =
                String.format(string, tradeParam?.entrustAmount, tradeParam?.stockName,OrderTypeMapper.getOrderTypeText(
                    tradeParam?.entrustProp!!)
                )
        }

        // Props "d" and "w" hide the price layout and its divider.
        if (tradeParam?.entrustProp == "d") {
            binding.priceLayout.visibility = View.GONE
            binding.priceDivider.visibility = View.GONE
        } else if (tradeParam?.entrustProp == "w") {
            binding.priceLayout.visibility = View.GONE
            binding.priceDivider.visibility = View.GONE
        }
        // The stockCode view gets the amount and the stockNum view gets the price.
        binding.stockCode.text = tradeParam?.entrustAmount
        binding.stockNum.text = tradeParam?.entrustPrice
        binding.orderPriceText.text = tradeParam?.orderPrice
    }

    fun navigateToOrderList() {
        // Opens the nav activity with the order-list fragment name as "fragment_type", then
        // finishes so that going back skips this page.
        ARouter.getInstance().build("/common/navAct")
            .withString(
                "fragment_type",
                NavConfigEnum.ORDERLIST_FRAGMENT.name
            ).navigation()
        finish()
    }

    fun closePage() {
        finish()
    }
}
