/*
 * Shows the order details carried in the launching intent and submits the order when the user
 * completes an upward scroll on the commit control. initView registers the scroll listener first,
 * then initData reads the TradeParamBean extra, fills the labels, starts a pulse animation and
 * observes the view model's orderDetail LiveData. A completed scroll calls submitOrder, which
 * hands the stored param to the view model. The observer turns each Result2 state into calls on a
 * local ApiCallback, which either restores the scroll control or marks the order submitted, posts
 * a sticky filter event and opens the success dialog. The pulse animation is shared by that
 * callback and onDestroy, which both cancel it.
 */
package com.braritor.litemainmodule.activity

import android.animation.AnimatorSet
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.ext.startPulseAnimation
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.OrderTradeResultBean
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litecommonlib.widget.UpScrollCommitView
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.databinding.ActivityTradeOrderDetailBinding
import com.braritor.litemainmodule.viewmodel.TradeOrderDetailViewModel
import com.valbetor.common.base.BaseApplication
import app.callback2.ApiCallback
import app.dialog.TradeUnlockDialogs
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.trade.filter.TradeSuccessDialog
import app.ui.EventBusUtils
import app.ui.LanguageHelper
import app.util.UiUtils
import app.util.requestWithListener
import entrust.text.OrderTypeMapper
import trade.orderdetail.OrderDetailCloser

@Route(path = "/ethTrade/orderDetail")
class TradeOrderDetailActivity : EthBaseActivity<ActivityTradeOrderDetailBinding>() {
    /**
     * Set only in initData from the "tradeParam" extra; while it is null the labels stay unfilled
     * and submitOrder does nothing.
     */
    private var tradeParam: TradeParamBean? = null
    /**
     * Created in initData, which must run before any commit because submitOrder dereferences it
     * with !!.
     */
    private var viewModel: TradeOrderDetailViewModel? = null
    /**
     * Kept so onDestroy can cancel the animation that initData starts.
     */
    private var pulseAnimation: AnimatorSet? = null

    override fun getBindingVariable(): Int {
        return -1
    }

    override fun getViewBinding(): ActivityTradeOrderDetailBinding {
        return ActivityTradeOrderDetailBinding.inflate(layoutInflater)
    }

    fun initScrollCommit() {
        mBinding.scrollView.setContextView(mBinding.scrollContent)
        mBinding.tvBack.setOnClickListener { finish() }
        mBinding.scrollView.setUpScrollCommitListener(object :
            UpScrollCommitView.ScrollCommitListener {
            override fun onCommit() {
                // Hides the scroll hint and shows the in-progress row before the request is sent,
                // so the commit state appears at once.
                mBinding.scrollBottom.alpha = 0f
                mBinding.llCommiting.visibility = View.VISIBLE
                mBinding.tvSubmitResult.text = getString(R.string.order_commit_ing)
                submitOrder()
            }

            override fun onProgress(progress: Int) {
                // The bottom hint fades in as the scroll advances: progress 45 gives alpha 0, 75
                // gives 0.3 and 100 gives 0.55.
                val alpha = (progress - 45) / 100f
                mBinding.scrollBottom.alpha = alpha
            }
        })
    }

    /**
     * Brings the commit control back to its starting state after a failed or empty result so the
     * user can scroll again, and stops the pulse started in initData.
     */
    private fun resetSubmitView(excuteScaleAnimation: AnimatorSet) {
        mBinding.scrollView.visibility = View.VISIBLE
        mBinding.llCommiting.visibility = View.GONE
        mBinding.scrollView.reset()
        mBinding.scrollBottom.alpha = 1f
        excuteScaleAnimation.cancel()
    }

    fun submitOrder() {
        // Does nothing when no param was received.
        tradeParam?.let { viewModel!!.loadOrderDetail(it) }
    }

    fun initData() {
        // The same AnimatorSet is captured by the callback below and stored in pulseAnimation for
        // onDestroy.
        val excuteScaleAnimation = mBinding.flContainer.startPulseAnimation()
        pulseAnimation = excuteScaleAnimation
        viewModel = ViewModelProvider(this)[TradeOrderDetailViewModel::class.java]
        val intent = intent
        if (null != intent && null != intent.extras) {
            //使用serializable参数传递
            val serializable = intent.extras!!.getSerializable("tradeParam")
            if (null != serializable) {
                tradeParam = serializable as TradeParamBean
            }
        }
        if (tradeParam != null) {
            mBinding.tradeTypeTv.text =
                OrderTypeMapper.getOrderTypeText(tradeParam?.entrustProp!!)
            mBinding.stockNum.text = tradeParam?.entrustAmount
            mBinding.stockPrice.text = tradeParam?.entrustPrice
            var drawable: Drawable? = null
            // Any language tag other than the two Chinese tags gets the English images.
            if (LanguageHelper.getInstance(this).languageTag != "zh-Hans" && LanguageHelper.getInstance(this).languageTag != "zh-Hant"
            ) {
                //英文版本
                drawable =
                    if (tradeParam?.entrustBs.equals("1")) this.resources?.getDrawable(R.drawable.iv_trade_buy_en) else this.resources?.getDrawable(
                        R.drawable.iv_trade_sell_en
                    )
            } else {
                //中文版本
                drawable =
                    if (tradeParam?.entrustBs.equals("1")) this.resources?.getDrawable(R.drawable.iv_trade_bug) else this.resources?.getDrawable(
                        R.drawable.iv_trade_sell
                    )
            }
            mBinding.tvStockName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            mBinding.tvStockName.compoundDrawablePadding = 10
            mBinding.tvStockName.text = tradeParam?.stockName
            mBinding.stockCode.text = tradeParam?.stockCodeName
            mBinding.orderPrice.text = tradeParam?.orderPrice

            // Props "d" and "w" hide the price row and its divider; other props leave the layout
            // as it is.
            if (tradeParam?.entrustProp == "d") {
                mBinding.priceRl.visibility = View.GONE
                mBinding.priceDivider.visibility = View.GONE
            } else if (tradeParam?.entrustProp == "w") {
                mBinding.priceRl.visibility = View.GONE
                mBinding.priceDivider.visibility = View.GONE
            }
        }

        //下单结果观察
        val callback: ApiCallback<OrderTradeResultBean?> =
            object : ApiCallback<OrderTradeResultBean?>() {
                override fun onError(errCode: String, errMsg: String?) {
                    super.onError(errCode, errMsg)
                    // The control is reset before the dialog is built, and the dialog appears only
                    // when a message is present.
                    resetSubmitView(excuteScaleAnimation)
                    if (null != errMsg) {
                        TradeUnlockDialogs.createMessageDialog(
                            this@TradeOrderDetailActivity,
                            UiUtils.getStringRes(R.string.tra_submit_failed),
                            errMsg,
                            UiUtils.getStringRes(R.string.acc_know_it)
                        )
                    }
                }

                override fun onSuccess(data: OrderTradeResultBean?) {
                    super.onSuccess(data)
                    // A success with null data is handled like a failure: the control is reset and
                    // no dialog is shown.
                    if (null == data) {
                        resetSubmitView(excuteScaleAnimation)
                    } else {
                        mBinding.tvSubmitResult.text = getString(R.string.tra_order_submitted)
                        excuteScaleAnimation.cancel()
                        // Sticky posting lets a subscriber that registers later still receive the
                        // event.
                        EventBusUtils.postSticky(EthFilterEventBean(""))
                        TradeSuccessDialog.showTradeSuccess(
                            this@TradeOrderDetailActivity,
                            tradeParam,
                            OrderDetailCloser(this@TradeOrderDetailActivity)
                        )
                    }
                }
            }
        //添加下单观察者
        val observer = Observer<Result2<OrderTradeResultBean>> { dataState ->
            if (dataState is EmptyState) {
                if (false) {
                    changeViewStatus(EBaseViewStatus.LOADING)
                }
            } else if (dataState is SuccessResult<OrderTradeResultBean>) {
                callback.onComplete()
                if (false) {
                    changeViewStatus(EBaseViewStatus.SUCCESS)
                }
                callback.onSuccess(dataState.data)
            } else if (dataState is ErrorResult) {
                callback.onComplete()
                if (false) {
                    changeViewStatus(EBaseViewStatus.SUCCESS)
                }
                // These three codes go to the app-wide session dialog instead of callback.onError.
                if (dataState.error.errorCode == "000005" || dataState.error.errorCode == "-9999"
                    || dataState.error.errorCode == "1006"
                ) {
                    BaseApplication.getInstance()
                        .showSessionInvalidDialog(dataState.error.errorMsg)
                } else if (dataState.error.errorCode == "E0001"
                    || dataState.error.errorCode == "10122"
                ) {
                    // These two codes pass the same callback to requestWithListener; every other
                    // error code reaches onError.
                    requestWithListener(callback)
                } else {
                    callback.onError(dataState.error.errorCode, dataState.error.errorMsg)
                }
            }
        }
        // The observer is tied to this activity's lifecycle; the !! requires the view model to
        // expose a non-null orderDetail.
        viewModel!!.orderDetail!!.observe(this, observer)
    }

    override fun initView() {
        // The listener is registered before the data is loaded, but it can only fire on a user
        // scroll, which comes later.
        initScrollCommit()
        initData()
    }

    override fun onDestroy() {
        // Cancelling here keeps the pulse from running after the activity is destroyed; clearing
        // the field drops the reference.
        pulseAnimation?.cancel()
        pulseAnimation = null
        super.onDestroy()
    }
}
