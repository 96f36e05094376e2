/*
 * Shows one trading account's total assets, today's profit and profit ratio, in the currency
 * picked in shared preferences, and masks them when the show-account preference is off.
 * newInstance packs an initial QueryTotalAssetsResp and a holder index into the arguments.
 * initData2 reads them, sets the label and click routing, then subscribes to the parent fragment's
 * TradeUserDetailViewModle. Each successful details result replaces totalAssetsResp with the entry
 * at holderType and re-renders through refreshTotals and showSummary. A currency change re-renders
 * from the stored snapshot without a new request.
 */
package com.braritor.liteusermodule.user.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.common.lib.core.util.getColor3
import app.common.lib.core.util.requestWithListener
import app.ui.SpHelper
import app.data.WebViewNavigator
import app.api.UrlBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.QueryTotalAssetsResp
import com.braritor.litecommonlib.data.TradeAccountDetailsBean
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.FragmentTradeAccountBinding
import com.braritor.liteusermodule.user.model.TradeUserDetailViewModle
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

class TradeAccountFragment : EthBaseFragment<FragmentTradeAccountBinding>() {
    /**
     * Current asset snapshot. It is read by the label, the click handler and refreshTotals, and
     * only setTotalAssetsResp and initData2 replace it.
     */
    private var totalAssetsResp: QueryTotalAssetsResp? = null

    companion object {
        private const val HOLDER_TYPE = "HOLDER_TYPE"
        private const val QUERY_TOTAL_ASSETS_RESP = "query_total_assets_resp"
        /**
         * Arguments are stored under the two keys above, and initData2 reads them back under the
         * same keys.
         */
        fun newInstance(
            queryTotalAssetsResp: QueryTotalAssetsResp,
            holderType: Int
        ): TradeAccountFragment {
            return TradeAccountFragment().apply {
                arguments = Bundle().apply {
                    putInt(HOLDER_TYPE, holderType)
                    putSerializable(QUERY_TOTAL_ASSETS_RESP, queryTotalAssetsResp)
                }
            }
        }
    }

    /**
     * Index into the details bean's queryTotalAssetsResp, used to pick this card's entry on every
     * success. It defaults to 0.
     */
    private var holderType: Int = 0

    fun getAccountLabel(): String {
        // The two parts are joined with no separator, so prop name "A" and account "123" give
        // "(A123)".
        return ("("
                + totalAssetsResp?.assetPropName
                + totalAssetsResp?.fundAccount
                + ")")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTradeAccountBinding {
        return FragmentTradeAccountBinding.inflate(inflater, container, false)
    }

    fun refreshTotals() {
        // The stored int picks the currency. 0 is CNY, 1 is USD, and any other value, including
        // the default 2, is HKD.
        when (SpHelper.getIntOrDefault(
            BaseApplication.getInstance(),
            "sp_config",
            "key_deal_select_stock_type",
            2
        )) {
            0 -> {
                // CNY
                var cnTotalAssets = totalAssetsResp?.cnTotalAssets ?: ""
                // Null fields become empty strings, which showSummary treats as a zero profit.
                var cnTotalIncomeBalance = totalAssetsResp?.cnTotalIncomeBalance ?: ""
                var cnTotalIncomeBalanceRatio = totalAssetsResp?.cnTotalIncomeBalanceRatio ?: ""
                showSummary(cnTotalAssets, cnTotalIncomeBalance, cnTotalIncomeBalanceRatio, "CNY")
            }

            1 -> {
                // USD
                var usTotalAssets = totalAssetsResp?.usTotalAssets ?: ""
                var usTotalIncomeBalance = totalAssetsResp?.usTotalIncomeBalance ?: ""
                var usTotalIncomeBalanceRatio =
                    totalAssetsResp?.usTotalIncomeBalanceRatio ?: ""
                showSummary(usTotalAssets, usTotalIncomeBalance, usTotalIncomeBalanceRatio, "USD")
            }

            else -> {
                // HKD
                var hkTotalAssets = totalAssetsResp?.hkTotalAssets ?: ""
                var hkTotalIncomeBalance = totalAssetsResp?.hkTotalIncomeBalance ?: ""
                var hkTotalIncomeBalanceRatio =
                    totalAssetsResp?.hkTotalIncomeBalanceRatio ?: ""
                showSummary(hkTotalAssets, hkTotalIncomeBalance, hkTotalIncomeBalanceRatio, "HKD")
            }
        }
    }

    fun showSummary(
        totalAssets: String,
        totalIncomeBalance: String,
        totalIncomeBalanceRatio: String,
        moneyType: String
    ) {
        // When the preference is missing, it defaults to true, so the figures are shown unmasked.
        if (SpHelper.getBoolOrDefault(
                BaseApplication.getInstance(),
                "sp_config",
                "key_deal_show_account",
                true
            )
        ) {
            mBinding.assetValue.text = totalAssets
            // Thousands separators are stripped before parsing, so "1,234.50" becomes 1234.5. The
            // placeholders "null", "" and "--" count as 0.0.
            val totalTodayIncome = totalIncomeBalance.replace(",", "")
            val number =
                if (totalTodayIncome == "null" || totalTodayIncome == "" || totalTodayIncome == "--") {
                    0.0
                } else {
                    totalTodayIncome.toDouble()
                }
            mBinding.profitPercent.text = totalIncomeBalanceRatio
            // A "+" is added only for a positive parsed value, so "1,200.00" shows as "+1,200.00".
            // Negative values keep their own sign, zero gets none, and "--" is shown as is.
            mBinding.profitToday.text =
                if (totalIncomeBalance != "--") if (number > 0) "+$totalIncomeBalance" else totalIncomeBalance else "--"
            // One color, chosen by MarketUtils from the parsed number, is applied to both the
            // profit amount and the ratio.
            val color = MarketUtils.getChangeColor(context, number)
            mBinding.profitToday.setTextColor(color)
            mBinding.profitPercent.setTextColor(color)
        } else {
            // In masked mode all three values are hidden and the colors are reset to the main text
            // color.
            mBinding.assetValue.text = "*****"
            mBinding.profitToday.text = "*****"
            mBinding.profitPercent.text = "*****"
            mBinding.profitToday.setTextColor(getColor3(R.color.app_main_txt))
            mBinding.profitPercent.setTextColor(getColor3(R.color.app_main_txt))
        }
        // The currency labels are set in both branches, so they stay visible even when the values
        // are masked.
        mBinding.moneyType1.text = moneyType
        mBinding.moneyType2.text = moneyType
    }


    fun observeViewModel() {
        if (activity != null) {
            // The view model is scoped to the parent fragment, so sibling account cards share one
            // instance. requireParentFragment throws IllegalStateException if this fragment is not
            // nested in another fragment.
            val mViewModel =
                ViewModelProvider(requireParentFragment()).get(TradeUserDetailViewModle::class.java)
            val detailCallback =
                object : ApiCallback<TradeAccountDetailsBean?>() {
                    override fun onSuccess(result: TradeAccountDetailsBean?) {
                        // Only the entry at holderType is taken from the details result, and a
                        // null result or null list passes null on.
                        setTotalAssetsResp(result?.queryTotalAssetsResp?.get(holderType))
                    }
                }
            val showLoading = false
            mViewModel.mTradeAccountDetailsBean.observe(
                this,
                object : Observer<Result2<TradeAccountDetailsBean>> {
                    override fun onChanged(state: Result2<TradeAccountDetailsBean>) {
                        // EmptyState returns early and never reaches the callback.
                        if (state is EmptyState) {
                            if (showLoading) {
                                dispatchViewStatus(EBaseViewStatus.LOADING)
                            }
                            return
                        } else if (state is SuccessResult) {
                            detailCallback.onComplete()
                            if (showLoading) {
                                dispatchViewStatus(EBaseViewStatus.SUCCESS)
                            }
                            detailCallback.onSuccess(state.data)
                        } else if (state is ErrorResult) {
                            detailCallback.onComplete()
                            if (showLoading) {
                                dispatchViewStatus(EBaseViewStatus.SUCCESS)
                            }
                            // Codes "000005", "-9999" and "1006" open the session-invalid dialog
                            // with the server message. "E0001" and "10122" re-issue the request
                            // through requestWithListener with the same callback. Any other code
                            // goes to onError.
                            when (state.error.errorCode) {
                                "000005", "-9999", "1006" -> {
                                    BaseApplication.getInstance().showSessionInvalidDialog(
                                        state.error.errorMsg
                                    )
                                }
                                "E0001", "10122" -> {
                                    requestWithListener(detailCallback)
                                }
                                else -> {
                                    detailCallback.onError(
                                        state.error.errorCode,
                                        state.error.errorMsg
                                    )
                                }
                            }
                        }
                    }
                })
            // Only the view is redrawn from the stored snapshot, since the currency preference is
            // read again inside refreshTotals.
            mViewModel.mCurrencyChange.observe(this) { refreshTotals() }
        }
    }

    fun setTotalAssetsResp(queryTotalAssets: QueryTotalAssetsResp?) {
        // Storing the snapshot first means refreshTotals renders the new values rather than the
        // old ones.
        totalAssetsResp = queryTotalAssets
        refreshTotals()
    }

    override fun initData2() {
        // newInstance always stores this argument, and a fragment created without it would fail on
        // the cast to a non-null type.
        totalAssetsResp =
            arguments?.getSerializable(QUERY_TOTAL_ASSETS_RESP) as QueryTotalAssetsResp
        holderType = arguments?.getInt(HOLDER_TYPE, 0) ?: 0
        mBinding.accountName.text = getAccountLabel()
        mBinding.root.setOnClickListener {
            // assetProp "0" or "M" opens the native trade screen route. Any other value opens the
            // web view only when jumpAddress is non-empty, and otherwise the click does nothing.
            if (totalAssetsResp?.assetProp == "0" || totalAssetsResp?.assetProp == "M") {
                ARouter.getInstance().build("/ethUer/DealTradeActivity").navigation()
            } else {
                if (!TextUtils.isEmpty(totalAssetsResp?.jumpAddress)) {
                    WebViewNavigator.openWebView(UrlBuilder.buildWebUrl(totalAssetsResp?.jumpAddress))
                }
            }
        }
        // Observing starts only after holderType is read, so the first delivered result already
        // indexes the right entry.
        observeViewModel()
    }
}
