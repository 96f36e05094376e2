/*
 * Shows a three-tab panel on a stock detail screen. Each tab swaps a child fragment into one
 * container, and each tab label shows a count read from the activity-scoped detail view model.
 * selectTab drives the panel and keeps selectedAction as the only record of which tab is open,
 * with 0 meaning none. addObserver subscribes to three LiveData streams in that shared model and
 * routes each result into an ApiCallback whose onSuccess rewrites a label. Error codes split
 * between a session dialog, a re-request with the same callback, and onError. initView only
 * decides whether the delay banner is visible.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.callback2.ApiCallback
import app.pager.status.ErrorResult
import app.pager.status.SuccessResult
import app.util.getString2
import app.util.logDebug
import app.util.requestWithListener
import app.user.UserSession
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.litecommonlib.http.databean.TodayCommissionBean
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthTradeHolderBinding
import com.braritor.quotes.detail.model.EthStockDetailViewModel
import com.braritor.quotes.detail.model.TradeHolderViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

class EthTradeHolderFragment : EthBaseFragment2<FragmentEthTradeHolderBinding, TradeHolderViewModel>() {

    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance; the
     * three LiveData observed in addObserver come from it.
     */
    val stockDetailViewModel: EthStockDetailViewModel by activityViewModels()

    /**
     * Overwritten on every selectTab call: true when that call opened or switched a tab, false
     * when it collapsed the panel.
     */
    var selected = false

    /**
     * Open tab number, 1 to 3, or 0 when the panel is collapsed. A number outside 1 to 3 is also
     * stored if selectTab receives one, and getTabView then returns null for it.
     */
    var selectedAction: Int = 0

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    /**
     * Counts entries whose entrustStatus equals one of the seven codes tested below; any other
     * value, including null, is not counted. Example: statuses 0, 5 and A give 2. The
     * today-commission label uses the result as the first number of pending/total.
     */
    fun countPendingCommissions(originalList: List<TodayCommissionData>): Int {
        var i = 0
        originalList.forEach {
            if (it.entrustStatus == "0" ||
                it.entrustStatus == "1" ||
                it.entrustStatus == "2" ||
                it.entrustStatus == "3" ||
                it.entrustStatus == "7" ||
                it.entrustStatus == "A" ||
                it.entrustStatus == "E"
            ) {
                i++
            }
        }
        return i
    }

    /**
     * Returns early without touching the banner when the CURRENT_SELECTED_STOCK argument is
     * missing, so the layout's own visibility stays in place.
     */
    override fun initView() {
        val currentStock: BaseStockInfo =
            arguments?.getParcelable("CURRENT_SELECTED_STOCK") ?: return
        // The banner shows only when both checks hold: MarketUtils.isCodeRangeM accepts the stock
        // type and UserSession.refreshHkLive returns false.
        val showHkDelay: Boolean =
            MarketUtils.isCodeRangeM(currentStock.stkType) && !UserSession.refreshHkLive(context)
        if (showHkDelay) {
            // The close button is wired only when the banner is shown; the !! throws if the banner
            // layout has no hk_delay_close view.
            binding.hqDelayLayout.findViewById<View>(R.id.hk_delay_close)!!.setSingleClickListener {
                binding.hqDelayLayout.visibility = View.GONE
            }
        }
        binding.hqDelayLayout.visibility =
            if (showHkDelay) View.VISIBLE else View.GONE

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthTradeHolderBinding {
        return FragmentEthTradeHolderBinding.inflate(inflater)
    }

    override fun createViewModel(): TradeHolderViewModel {
        // Keyed to this fragment, so this view model is separate from the activity-scoped
        // stockDetailViewModel.
        return ViewModelProvider(this)[TradeHolderViewModel::class.java]
    }

    /**
     * Maps tab numbers 1, 2 and 3 to their tab views. It returns null for 0 and for any other
     * number, and callers skip null through ?.run.
     */
    fun getTabView(action: Int): View? {
        return when (action) {
            1 -> {
                binding.tabOne
            }

            2 -> {
                binding.tabTwo
            }

            3 -> {
                binding.tabThree
            }

            else -> null
        }
    }

    // Selecting the already selected tab again collapses the panel
    fun selectTab(action: Int) {
        // Ignores the call when the fragment has no activity.
        activity ?: return
        // Example: with tab 2 open, selectTab(2) gives false and collapses, while selectTab(3)
        // gives true and switches. With nothing open (0), any nonzero action opens.
        selected = selectedAction != action
        if (selected) {
            with(binding.tradeHolderFragmentLayout) {
                visibility = View.VISIBLE
            }

            // The new tab is highlighted before the old one is reset further down. In this branch
            // action differs from selectedAction, so the reset never clears the new highlight.
            getTabView(action)?.run {
                setBackgroundResource(R.drawable.shape_trade_selected)
            }

            // The three branches differ only in tag and fragment class. Each reuses the tagged
            // child, reattaching it if detached, or adds a new one, then detaches every other
            // child in the same container. Detaching keeps the instance in the manager, so
            // switching back restores it instead of recreating it. An action outside 1 to 3 opens
            // the empty container with no transaction.
            if (action == 1) {
                var fragment: Fragment? = null
                val containerId: Int = R.id.trade_holder_fragment_layout
                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                val todayTradeFragmentTag = "TODAY_COMMISSION"
                childFragmentManager.findFragmentByTag(todayTradeFragmentTag)
                    ?.let { targetFragment ->
                        if (targetFragment.isDetached) {
                            transaction.attach(targetFragment)
                        }
                        fragment = targetFragment
                    }

                // The elvis is used for its side effect: the add runs only when no child with this
                // tag exists yet.
                fragment ?: transaction.add(
                    containerId,
                    EthTodayTradeCommisionFragment(),
                    todayTradeFragmentTag
                )

                // Only children placed in this container that carry a different tag are detached.
                // Children that are already detached are skipped, so none is detached twice.
                childFragmentManager.fragments.forEach { targetFragment ->
                    if (targetFragment.id == containerId &&
                        targetFragment.tag != todayTradeFragmentTag
                    ) {
                        if (!targetFragment.isDetached) {
                            transaction.detach(targetFragment)
                        }
                    }
                }

                // Executes synchronously, so the chosen child is in place when selectTab returns,
                // and it does not throw if the host's state has already been saved.
                transaction.commitNowAllowingStateLoss()
            } else if (action == 2) {
                var fragment: Fragment? = null
                val containerId: Int = R.id.trade_holder_fragment_layout
                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                val todayTradeFragmentTag = "TRADE_HOLDER_LIST"
                childFragmentManager.findFragmentByTag(todayTradeFragmentTag)
                    ?.let { targetFragment ->
                        if (targetFragment.isDetached) {
                            transaction.attach(targetFragment)
                        }
                        fragment = targetFragment
                    }

                fragment ?: transaction.add(
                    containerId,
                    EtfTradeHolderListFragment(),
                    todayTradeFragmentTag
                )

                childFragmentManager.fragments.forEach { targetFragment ->
                    if (targetFragment.id == containerId &&
                        targetFragment.tag != todayTradeFragmentTag
                    ) {
                        if (!targetFragment.isDetached) {
                            transaction.detach(targetFragment)
                        }
                    }
                }

                transaction.commitNowAllowingStateLoss()
            } else if (action == 3) {
                var fragment: Fragment? = null
                val containerId: Int = R.id.trade_holder_fragment_layout
                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                val todayTradeFragmentTag = "TRADE_CONDITION_LIST"
                childFragmentManager.findFragmentByTag(todayTradeFragmentTag)
                    ?.let { targetFragment ->
                        if (targetFragment.isDetached) {
                            transaction.attach(targetFragment)
                        }
                        fragment = targetFragment
                    }

                fragment ?: transaction.add(
                    containerId,
                    EthTradeConditionFragment(),
                    todayTradeFragmentTag
                )

                childFragmentManager.fragments.forEach { targetFragment ->
                    if (targetFragment.id == containerId &&
                        targetFragment.tag != todayTradeFragmentTag
                    ) {
                        if (!targetFragment.isDetached) {
                            transaction.detach(targetFragment)
                        }
                    }
                }

                transaction.commitNowAllowingStateLoss()
            }
            // Resets the previously open tab; when nothing was open, selectedAction is 0 and this
            // does nothing.
            getTabView(selectedAction)?.run {
                setBackgroundResource(R.drawable.shape_trade_unselected)
            }
            selectedAction = action
        } else {
            // Collapsing only hides the container. Child fragments stay in the manager, so
            // reopening a tab reuses its fragment.
            with(binding.tradeHolderFragmentLayout) {
                visibility = View.GONE
            }
            getTabView(selectedAction)?.run {
                setBackgroundResource(R.drawable.shape_trade_unselected)
            }
            selectedAction = 0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun addObserver() {
        super.addObserver()
        val conditionCallback: ApiCallback<List<ConditionListVo>> =
            object : ApiCallback<List<ConditionListVo>>() {
                override fun onSuccess(data: List<ConditionListVo>?) {
                    logDebug(
                        this,
                        "EthTradeHolderFragment",
                        "条件单数量 ${data?.size}"
                    );
                    // Counts only conditions whose orderState is 1, and null data counts as 0.
                    // Example: three conditions, two with state 1, give label(2); zero gives the
                    // bare label.
                    val size: Int = data?.filter {
                        return@filter it.orderState == 1
                    }?.size ?: 0
                    if (size == 0) {
                        binding.textCondition.text = getString2(R.string.condition_sheet)
                    } else {
                        binding.textCondition.text = "${getString2(R.string.condition_sheet)}(${size})"
                    }
                }
            }

        // The observer is bound to the fragment's lifecycle. Each branch calls onComplete before
        // onSuccess or error handling, and results that are neither success nor error are ignored.
        stockDetailViewModel.conditionListLiveData.observe(this) { result: app.pager.status.Result2<List<ConditionListVo>> ->
           when (result) {
                is SuccessResult -> {
                    conditionCallback.onComplete()
                    conditionCallback.onSuccess(result.data)
                }
                is ErrorResult -> {
                    conditionCallback.onComplete()
                    result.error.run {
                        // Three codes show the session-invalid dialog, two pass this same callback
                        // to requestWithListener, and any other code goes to the callback's
                        // onError.
                        when (errorCode) {
                            "000005", "-9999", "1006" -> {
                                BaseApplication.getInstance().showSessionInvalidDialog(errorMsg)
                            }

                            "E0001", "10122" -> {
                                requestWithListener(conditionCallback)
                            }

                            else -> {
                                conditionCallback.onError(errorCode, errorMsg)
                            }
                        }
                    }
                }
                else -> {}
            }

        }


        val todayCommissionCallback =
            object : ApiCallback<TodayCommissionBean>() {
                override fun onSuccess(t: TodayCommissionBean?) {
                    val size: Int? = t?.data?.size
                    logDebug(
                        this,
                        "EthTradeHolderFragment",
                        "今日委托数量 $size"
                    );
                    // A null bean or null data counts as 0 and gives the bare label.
                    val sizeInit = size ?: 0;
                    if (sizeInit == 0) {
                        binding.textToday.text = getString2(R.string.tra_today_commissioned)
                    } else {
                        // The label reads pending/total. Example: five entries, two of them with a
                        // counted status, give label(2/5).
                        binding.textToday.text =
                            "${getString2(R.string.tra_today_commissioned)}(${
                                t?.data?.let { countPendingCommissions(it) }
                            }/$sizeInit)"
                    }

                }
            }

        // Same routing as the condition-list observer above, feeding todayCommissionCallback.
        stockDetailViewModel.commissionLiveData.observe(this) { result ->
            when (result) {
                is SuccessResult -> {
                    todayCommissionCallback.onComplete()
                    todayCommissionCallback.onSuccess(result.data)
                }
                is ErrorResult -> {
                    todayCommissionCallback.onComplete()
                    result.error.run {
                        when (errorCode) {
                            "000005", "-9999", "1006" -> {
                                BaseApplication.getInstance().showSessionInvalidDialog(errorMsg)
                            }

                            "E0001", "10122" -> {
                                requestWithListener(todayCommissionCallback)
                            }

                            else -> {
                                todayCommissionCallback.onError(errorCode, errorMsg)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        val holderCallback =
            object : ApiCallback<DealPositionModel>() {
                override fun onSuccess(t: DealPositionModel?) {
                    val size: Int? = t?.data?.size
                    logDebug(
                        this,
                        "EthTradeHolderFragment",
                        "持仓数量 $size"
                    );
                    // A null model or null data counts as 0 and gives the bare label; otherwise
                    // the label shows the number of positions, e.g. label(4) for four.
                    val sizeInit = size ?: 0;
                    if (sizeInit == 0) {
                        binding.textHolder.text = getString2(R.string.tra_holding)
                    } else {
                        binding.textHolder.text =
                            "${getString2(R.string.tra_holding)}($sizeInit)"
                    }

                }
            }
        // Same routing as the two observers above, feeding holderCallback.
        stockDetailViewModel.mDealPositionModel.observe(this) { result ->
            when (result) {
                is SuccessResult -> {
                    holderCallback.onComplete()
                    holderCallback.onSuccess(result.data)
                }
                is ErrorResult -> {
                    holderCallback.onComplete()
                    result.error.run {
                        when (errorCode) {
                            "000005", "-9999", "1006" -> {
                                BaseApplication.getInstance().showSessionInvalidDialog(errorMsg)
                            }

                            "E0001", "10122" -> {
                                requestWithListener(holderCallback)
                            }

                            else -> {
                                holderCallback.onError(errorCode, errorMsg)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
