/*
 * Shows a confirmation page for a trade order received through ARouter as tradeParam, and submits
 * it when the trade button is tapped. initViewData injects tradeParam, fills the labels and hides
 * the price row for some order types. observeUiChangeEvents turns orderDetail results into
 * callback calls: success opens the result page and closes this one, and an error with a message
 * shows a dialog.
 */
package com.braritor.litemainmodule.activity

import com.braritor.litemainmodule.BR

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.EventBusUtils
import app.callback2.ApiCallback
import app.util.UiUtils
import app.dialog.TradeUnlockDialogs
import entrust.text.OrderTypeMapper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.ext.setDrawableByGravity
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.OrderTradeResultBean
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.databinding.ActivityTradeOrderCommitBinding
import com.braritor.litemainmodule.viewmodel.TradeOrderDetailViewModel

@Route(path = "/ethTrade/orderCommit")
class TradeOrderCommitActivity : EthBaseActivity2<ActivityTradeOrderCommitBinding, TradeOrderDetailViewModel>() {

    /**
     * ARouter.inject fills this from the intent extra of the same name. It stays null when that
     * extra is absent.
     */
    @Autowired(name = "tradeParam")
    @JvmField
    var tradeParam: TradeParamBean? = null

    override fun getBindingVariable(): Int = BR.activity

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // Both viewModel and orderDetail are asserted non-null, so this throws if either is
        // missing when observation starts.
        viewModel!!.orderDetail!!.observe(this,
            TradeOrderCommitObserverLoadingT1(
                showStatus = true,
                activity = this,
                callback = object : ApiCallback<OrderTradeResultBean>() {
                    override fun onError(code: String, errorMessage: String?) {
                        super.onError(code, errorMessage)
                        // A null message skips the dialog, but only after the base handling in
                        // super has run.
                        if (errorMessage == null)
                            return
                        TradeUnlockDialogs.createMessageDialog(this@TradeOrderCommitActivity,
                            UiUtils.getStringRes(R.string.tra_submit_failed), errorMessage,
                            UiUtils.getStringRes(R.string.acc_know_it))
                    }

                    override fun onSuccess(data: OrderTradeResultBean?) {
                        super.onSuccess(data)
                        if (data == null)
                            return
                        // Posts an EthFilterEventBean with an empty string, then opens the result
                        // page with the same tradeParam. Finishing afterwards removes this page
                        // from the back stack.
                        EventBusUtils.post(EthFilterEventBean(""))
                        ARouter.getInstance().build("/ethTrade/orderCommitResult")
                            .withSerializable("tradeParam", tradeParam)
                            .navigation()
                        finish()
                    }

                })
        )

    }

    override fun initViewData() {
        // Injection must come before the null check below, or tradeParam is still null there.
        ARouter.getInstance().inject(this)
        if (tradeParam != null) {
            // entrustProp is forced non-null here, so a tradeParam without it throws.
            mBinding.tradeTypeTv.text = OrderTypeMapper.getOrderTypeText(tradeParam?.entrustProp!!)
            mBinding.stockNum.text = tradeParam?.entrustAmount
            mBinding.stockPrice.text = tradeParam?.entrustPrice
            mBinding.tvStockName.setDrawableByGravity(
                when ("1".equals(tradeParam?.entrustBs)) {
                    true -> com.braritor.litemainmodule.R.drawable.iv_trade_bug
                    false -> com.braritor.litemainmodule.R.drawable.iv_trade_sell
                }, 3
            )
            mBinding.tvStockName.compoundDrawablePadding = 10
            mBinding.tvStockName.text = tradeParam?.stockName
            mBinding.stockCode.text = tradeParam?.stockCodeName

            // For example, entrustProp "d" or "w" hides the divider and the price row. Any other
            // value, null included, shows orderPrice.
            if (tradeParam?.entrustProp != "d" && tradeParam?.entrustProp != "w") {
                mBinding.orderPrice.text = tradeParam?.orderPrice
            } else {
                mBinding.priceDivider.visibility = View.GONE
                mBinding.priceRl.visibility = View.GONE
            }
        }
        // With a null tradeParam the tap does nothing. The outcome arrives through the orderDetail
        // observer registered in observeUiChangeEvents.
        mBinding.tradeText.setSingleClickListener {
            tradeParam?.let {
                viewModel!!.loadOrderDetail(it)
            }
        }


    }

    override fun createViewModel(): TradeOrderDetailViewModel =
        ViewModelProvider(this)[TradeOrderDetailViewModel::class.java]

    override fun getViewBinding(): ActivityTradeOrderCommitBinding {
        return ActivityTradeOrderCommitBinding.inflate(layoutInflater)
    }

    fun closePage() {
        finish()
    }


}
