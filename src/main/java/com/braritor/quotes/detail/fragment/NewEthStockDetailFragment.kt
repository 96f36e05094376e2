/*
 * Hosts the detail screen for one selected instrument: it fills the header badge and price line
 * and mounts child fragments (handicap, K-line, holdings, broker, function list, index, finance,
 * trade detail, trade files) into fixed containers. Each section is shown or hidden by the stock's
 * stkType, session flags or stored preferences. Every mounting method uses the same steps: find
 * the child by tag, re-attach it if detached, otherwise create it with the stock under
 * "CURRENT_SELECTED_STOCK", detach any other fragment in that container, then commit at once.
 * initChildViews mounts most sections; onResume and two event handlers re-run the
 * preference-driven ones. Live data from the stock view models updates price, colours and the
 * margin tag, and the trade button runs a chain of session checks before routing to the trade
 * screen.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.IsMarginBean
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.http.databean.AnpanTimeResult
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.QoFragmentStockDetailBinding
import com.braritor.quotes.detail.EthStockDetailActivity
import com.braritor.quotes.detail.bean.TradeDetailPositionChangeEvent
import com.braritor.quotes.detail.model.EthStockDetailFragmentViewModel
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import com.valbetor.trade.activity.TradInfoActivity
import app.util.ScreenUtils
import app.util.detachChildFragment
import app.util.getColor3
import app.util.getString2
import app.util.replaceChildFragment
import app.util.vmObserverDefault
import app.dialog.TradeUnlockDialogs
import app.callback2.ApiCallback
import app.quote.format.HandicapLevelBuilder
import app.quote.format.PriceFormatter
import app.stock.ui.setChangeColor
import app.stock.ui.setChangePct
import app.stock.ui.setChangeValue
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.refresh.callback.RefreshStartListener
import app.model3.NoOpTask
import app.ui.AppUtils
import app.ui.SpHelper
import app.ui.ToastHelper
import app.ui.UiUtils
import app.share.ui.ShareContent
import app.share.ui.ShareHelper
import app.user.UserSession
import app.api.UrlBuilder
import app.data.WebViewNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewEthStockDetailFragment : BaseStockHolderFragment2<QoFragmentStockDetailBinding,EthStockDetailFragmentViewModel>(), RefreshStartListener {
    /**
     * Maps a stkType to a badge drawable or string by the first matching category check, so the
     * branch order decides the result when a type matches more than one check. Both methods return
     * null when no check matches.
     */
    companion object QuoteBadgeHelper {
        /**
         * Option types pick between two icons on UserSession.refreshHkLive, money-market types on
         * UserSession.isUsLive, and tradable types always get the fast icon. The application
         * context is used so this can run without an attached fragment.
         */
        fun getIconRes(type: Int): Int? = when {
            EthMarketUtils.isOptionCategory(type) -> {
                if (UserSession.refreshHkLive(BaseApplication.getAppContext()))
                    com.braritor.quotes.R.mipmap.ic_stock_lv2
                else
                    com.braritor.quotes.R.mipmap.ic_stock_bmp
            }
            EthMarketUtils.isMoneyMarketCategory(type) -> {
                if (UserSession.isUsLive(BaseApplication.getAppContext()))
                    com.braritor.quotes.R.mipmap.ic_stock_lv2
                else
                    com.braritor.quotes.R.mipmap.ic_stock_lv1
            }
            EthMarketUtils.isTradableCategory(type) -> com.braritor.quotes.R.mipmap.ic_stock_fast
            else -> null
        }

        /**
         * Uses the same branch order and the same session checks as getIconRes, so a type's label
         * and icon come from the same category.
         */
        fun getLabelRes(type: Int): Int? = when {
            EthMarketUtils.isOptionCategory(type) -> {
                if (UserSession.refreshHkLive(BaseApplication.getAppContext()))
                    com.braritor.quotes.R.string.quo_lv2
                else
                    com.braritor.quotes.R.string.hk_delay
            }
            EthMarketUtils.isMoneyMarketCategory(type) -> {
                if (UserSession.isUsLive(BaseApplication.getAppContext()))
                    com.braritor.quotes.R.string.quo_lv2
                else
                    com.braritor.quotes.R.string.quo_lv1
            }
            EthMarketUtils.isTradableCategory(type) -> com.braritor.quotes.R.string.real_time_quotes
            else -> null
        }
    }

    /**
     * Cached expanded-handicap child, assigned on every toggleHandicapMore call and null until the
     * first one.
     */
    private var moreHandicapFragment: NewEthStockHandicapFragment? = null

    /**
     * Starts false, so the first toggleHandicapMore call expands the panel. Only setExpanded
     * writes it, which keeps its value non-null.
     */
    val expanded: ObservableField<Boolean> = ObservableField(false)
    /**
     * Set from stockLiveData3 to true only when stock.izht is exactly the string "1.0". Any other
     * value, including null, gives false.
     */
    val specialFlag: ObservableField<Boolean> = ObservableField(false)

    /**
     * Hands the reload to the host activity only when it is an EthStockDetailActivity. The spinner
     * is closed later, in the stockResultLiveData observer's onComplete.
     */
    override fun onRefreshStart(refreshLayout: RefreshLayout) {
        val activity = activity
        if (activity != null && activity is EthStockDetailActivity) {
            activity.refreshStock()
        }
    }

    override fun getBindingVariableId(): Int = BR.fragment

    /**
     * Runs the setup in order: badge, refresh listener, bottom-bar layout, then the handicap and
     * K-line children, each committed synchronously, then the sections that decide their own
     * visibility.
     */
    override fun initChildViews() {
        eventEnabled = true
        updateStockBadge()
        mBinding.refreshLayout.setOnRefreshListener { onRefreshStart(it) }
        when{
            // Fund-category stocks show only the right bottom area; every other type shows only
            // the left one. A missing stock is checked as type 0.
            EthMarketUtils.isFundCategory(selectedStock?.stkType?:0) -> {
                mBinding.bottomBinding.leftArea.visibility = View.GONE
                mBinding.bottomBinding.rightArea.visibility = View.VISIBLE
            }
            else -> {
                mBinding.bottomBinding.leftArea.visibility = View.VISIBLE
                mBinding.bottomBinding.rightArea.visibility = View.GONE
            }
        }

        val h_layout_id = R.id.handicap_layout
        val childFragmentManager = childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var HandicapFrag = childFragmentManager.findFragmentByTag("handicap")
        // Re-attaching the existing instance keeps its state and avoids a second fragment under
        // the same tag.
        if (HandicapFrag != null) {
            if (HandicapFrag.isDetached) {
                transaction.attach(HandicapFrag)
            }
        }
        // The new child gets the stock as it is now. A later change to selectedStock does not
        // reach an instance that already exists through this path.
        if (HandicapFrag == null) {
          HandicapFrag = NewEthStockHandicapFragment()
          val bundle = Bundle()
          bundle.putParcelable("CURRENT_SELECTED_STOCK", selectedStock)
          HandicapFrag.arguments = bundle
          transaction.add(h_layout_id, HandicapFrag, "handicap")
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManager.fragments) {
            // Frees the container for "handicap" by detaching any other fragment placed there. A
            // child added in this transaction is not in the fragments list yet, so the loop only
            // sees older ones.
            if (fragment.id == h_layout_id && fragment.tag != "handicap" && !fragment.isDetached) {
                transaction.detach(fragment)
            }
        }
        // The synchronous commit lets later lookups by tag, such as captureScreenshot's, find the
        // child right away. Allowing state loss avoids the exception after onSaveInstanceState, at
        // the cost of this change not being saved.
        transaction.commitNowAllowingStateLoss()

        // Mounts the K-line child under "kline_main"; captureScreenshot reads this tag and
        // "handicap".
        val k_layout_id = R.id.kline_layout
        val childFragmentManager_k = childFragmentManager
        val transaction_k = childFragmentManager_k.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManager_k.findFragmentByTag("kline_main")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transaction_k.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            KlineFrag = EthKlineMainFragment()
            val bundle = Bundle()
            bundle.putParcelable("CURRENT_SELECTED_STOCK", selectedStock)
            KlineFrag.arguments = bundle
            transaction_k.add(k_layout_id, KlineFrag, "kline_main")
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManager_k.fragments) {
            if (fragment.id == k_layout_id && fragment.tag != "kline_main" && !fragment.isDetached) {
                transaction_k.detach(fragment)
            }
        }
        transaction_k.commitNowAllowingStateLoss()

        // The trade detail and trade file sections are not mounted here; onResume handles them.
        showTradeHolderFragment()
        showTradeBrokerFragment()
        showQuotesFunctionFragment()
        showIndexFragment()
        showFinanceFragment()

    }

    /**
     * A null stock is ignored. Otherwise the view model fetches growth ability data for the new
     * stock.
     */
    override fun onStockSelected(stock: BaseStockInfo?) {
        if (stock == null) {
            return
        }
        viewModel.fetchGrowthAbility(stock)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): QoFragmentStockDetailBinding {
        return QoFragmentStockDetailBinding.inflate(inflater)
    }

    override fun createViewModel(): EthStockDetailFragmentViewModel {
        // ViewModelProvider(this) scopes this view model to the fragment, so it lasts across
        // configuration changes for as long as the fragment does.
        return ViewModelProvider(this).get(EthStockDetailFragmentViewModel::class.java)
    }

    /**
     * Passes three gates in order: the "KLINE_IS_TRADE_DETAIL_BUTTOM" flag in "sp_data" (absent
     * counts as false), not a fund category, and market access for the stock type. Any failed gate
     * hides the frame and mounts nothing.
     */
    fun showTradeDetailFragment(){
        if (!SpHelper.getBoolOrDefault(BaseApplication.getAppContext(),
                "sp_data", "KLINE_IS_TRADE_DETAIL_BUTTOM", false)) {
            mBinding.tradeDetailFrame.visibility = View.GONE
            return
        }

        if (EthMarketUtils.isFundCategory(selectedStock?.stkType?:0)){
            mBinding.tradeDetailFrame.visibility = View.GONE
            return
        }

        if (HandicapLevelBuilder.isMarketAccessible(BaseApplication.getAppContext(), selectedStock?.stkType
            )) {
            mBinding.tradeDetailFrame.visibility = View.VISIBLE
        } else {
            mBinding.tradeDetailFrame.visibility = View.GONE
            return
        }

        var manager = childFragmentManager


        val trade_detail_layout = R.id.trade_detail_layout
        val childFragmentManagerK = manager
        val transactionK = childFragmentManagerK.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManagerK.findFragmentByTag("tradeDetailFragment")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transactionK.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            // Built through an ARouter route rather than a constructor, with the stock passed as a
            // route parameter under the same key the other children use.
            KlineFrag = ARouter.getInstance().build("/ethQuotes/fragment/EthTardeDetailLevelFragment").withParcelable("CURRENT_SELECTED_STOCK", selectedStock).navigation() as Fragment
            transactionK.add(trade_detail_layout, KlineFrag, "tradeDetailFragment" )
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManagerK.fragments) {
            if (fragment.id == trade_detail_layout
                && fragment.tag != "tradeDetailFragment" && !fragment.isDetached
            ) {
                transactionK.detach(fragment)
            }
        }
        transactionK.commitNowAllowingStateLoss()
    }

    /**
     * Uses the same preference key and gates as showTradeDetailFragment, so with the same stock
     * both sections appear or disappear together.
     */
    fun showTradeFileFragment(){
        if (!SpHelper.getBoolOrDefault(BaseApplication.getAppContext(),
                "sp_data", "KLINE_IS_TRADE_DETAIL_BUTTOM", false)) {
            mBinding.tradeFilesFrame.visibility = View.GONE
            return
        }

        if (EthMarketUtils.isFundCategory(selectedStock?.stkType?:0)){
            mBinding.tradeFilesFrame.visibility = View.GONE
            return
        }

        if (HandicapLevelBuilder.isMarketAccessible(
                BaseApplication.getAppContext(), selectedStock?.stkType
            )
        ) {
            mBinding.tradeFilesFrame.visibility = View.VISIBLE
        } else {
            mBinding.tradeFilesFrame.visibility = View.GONE
            return
        }

        var manager = childFragmentManager


        val trade_files_layout = R.id.trade_files_layout
        val childFragmentManagerK = manager
        val transactionK = childFragmentManagerK.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManagerK.findFragmentByTag("tradeFileFragment")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transactionK.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            KlineFrag = ARouter.getInstance().build("/ethQuotes/fragment/EthTradeFileFragment").withParcelable("CURRENT_SELECTED_STOCK", selectedStock).navigation() as Fragment
            transactionK.add(trade_files_layout, KlineFrag, "tradeFileFragment")
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManagerK.fragments) {
            if (fragment.id == trade_files_layout
                && fragment.tag != "tradeFileFragment" && !fragment.isDetached
            ) {
                transactionK.detach(fragment)
            }
        }
        transactionK.commitNowAllowingStateLoss()
    }

    /**
     * Returns early when the fragment is detached from its activity. Unlike the other sections,
     * this one is shown only for fund-category stocks.
     */
    fun showIndexFragment(){
        if (activity == null){
            return
        }
        if (!EthMarketUtils.isFundCategory(selectedStock?.stkType?:0)){
            mBinding.indexFrame.visibility = View.GONE
            return
        } else {
            mBinding.indexFrame.visibility = View.VISIBLE
        }

        var manager = childFragmentManager


        val index_layout = R.id.index_layout
        val childFragmentManagerK = manager
        val transactionK = childFragmentManagerK.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManagerK.findFragmentByTag("IndexFragment")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transactionK.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            KlineFrag = ETHIndexFragment()
            val bundle = Bundle()
            bundle.putParcelable("CURRENT_SELECTED_STOCK", selectedStock)
            KlineFrag.setArguments(bundle)
            transactionK.add(index_layout, KlineFrag, "IndexFragment")
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManagerK.fragments) {
            if (fragment.id == index_layout
                && fragment.tag != "IndexFragment" && !fragment.isDetached
            ) {
                transactionK.detach(fragment)
            }
        }
        transactionK.commitNowAllowingStateLoss()
    }

    //交易功能
    fun showQuotesFunctionFragment(){
        // When either check is true, it returns without changing quotesFunctionFrame, so the frame
        // keeps whatever visibility it already had.
        if (MarketUtils.isTradableStatus(
                selectedStock?.stkType?:0
            ) || MarketUtils.isCodeGroupU(
                selectedStock?.stkType?:0
            )
        ) {
            return
        } else {
            mBinding.quotesFunctionFrame.visibility = View.VISIBLE
        }

        var manager = childFragmentManager


        val quotes_function_layout = R.id.quotes_function_layout
        val childFragmentManagerK = manager
        val transactionK = childFragmentManagerK.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManagerK.findFragmentByTag("quotes_function_fragment")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transactionK.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            KlineFrag = EthQuotesFunctionListFragment()
            val bundle = Bundle()
            bundle.putParcelable("CURRENT_SELECTED_STOCK", selectedStock)
            KlineFrag.setArguments(bundle)
            transactionK.add(quotes_function_layout, KlineFrag, "quotes_function_fragment")
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManagerK.fragments) {
            if (fragment.id == quotes_function_layout
                && fragment.tag != "quotes_function_fragment" && !fragment.isDetached
            ) {
                transactionK.detach(fragment)
            }
        }
        transactionK.commitNowAllowingStateLoss()
    }

    //财务数据
    fun showFinanceFragment(){
        // Uses the same gate as showQuotesFunctionFragment; on an early return
        // quotesFinanceFrame's visibility is left as it was.
        if ((MarketUtils.isTradableStatus(
                selectedStock?.stkType?:0
            ) || MarketUtils.isCodeGroupU(
                selectedStock?.stkType?:0
            ))
        ) {
            return
        } else {
            mBinding.quotesFinanceFrame.visibility = View.VISIBLE
        }

        var manager = childFragmentManager


        val quotes_finance_layout = R.id.quotes_finance_layout
        val childFragmentManagerK = manager
        val transactionK = childFragmentManagerK.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManagerK.findFragmentByTag("quotes_finance_fragment")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transactionK.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            KlineFrag = EthStockFinanceFragment()
            val bundle = Bundle()
            bundle.putParcelable("CURRENT_SELECTED_STOCK", selectedStock)
            KlineFrag.setArguments(bundle)
            transactionK.add(quotes_finance_layout, KlineFrag, "quotes_finance_fragment")
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManagerK.fragments) {
            if (fragment.id == quotes_finance_layout
                && fragment.tag != "quotes_finance_fragment" && !fragment.isDetached
            ) {
                transactionK.detach(fragment)
            }
        }
        transactionK.commitNowAllowingStateLoss()
    }

    /**
     * A missing stock counts as type 0. Only the icon is updated here; getLabelRes is not applied
     * by this method.
     */
    fun updateStockBadge() {
        val type = selectedStock?.stkType ?: 0

        val iconRes = QuoteBadgeHelper.getIconRes(type)
        if (iconRes == null) {
            mBinding.handicapArea.stockTypeIcon.visibility = View.GONE
        } else {
            mBinding.handicapArea.stockTypeIcon.visibility = View.VISIBLE
            mBinding.handicapArea.stockTypeIcon.setImageResource(iconRes)
        }
    }

    /**
     * The broker preference defaults to true, so a missing key counts as enabled. The section also
     * needs refreshHkLive and a stock type in group V, code 105 or range M; failing any of these
     * hides the frame.
     */
    fun showTradeBrokerFragment() {
        val isBroKerOpen = SpHelper.getBoolOrDefault(
            context,
            "sp_data", "key_broker_set",
            true
        )
        if (!UserSession.refreshHkLive(context) || !isBroKerOpen) {
            mBinding.tradeBrokerFrame.visibility = View.GONE
            return
        }

        if (!MarketUtils.isCodeGroupV(
                selectedStock?.stkType?:0
            )
            && !MarketUtils.isCode105(
                selectedStock?.stkType?:0
            )
            && !MarketUtils.isCodeRangeM(
                selectedStock?.stkType?:0
            )
        ) {
            mBinding.tradeBrokerFrame.visibility = View.GONE
            return
        } else {
            mBinding.tradeBrokerFrame.visibility = View.VISIBLE
        }

        var manager = childFragmentManager


        val trade_broker_layout = R.id.trade_broker_layout
        val childFragmentManagerK = manager
        val transactionK = childFragmentManagerK.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManagerK.findFragmentByTag("tradeBrokerFragment")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transactionK.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            KlineFrag = ARouter.getInstance().build("/ethQuotes/fragment/EthTradeBrokerFragment").withParcelable("CURRENT_SELECTED_STOCK", selectedStock).navigation() as Fragment
            transactionK.add(trade_broker_layout, KlineFrag, "tradeBrokerFragment" )
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManagerK.fragments) {
            if (fragment.id == trade_broker_layout
                && fragment.tag != "tradeBrokerFragment" && !fragment.isDetached
            ) {
                transactionK.detach(fragment)
            }
        }
        transactionK.commitNowAllowingStateLoss()
    }

    /**
     * Uses requireContext, so it must run while the fragment is attached. It needs a trade account
     * and a stock whose type is not a tradable status.
     */
    fun showTradeHolderFragment() {
        val isBroKerOpen = UserSession.hasTradeAccount(requireContext())
        if (!isBroKerOpen) {
            mBinding.tradeHolderFrame.visibility = View.GONE
            return
        }

        if (MarketUtils.isTradableStatus(
                selectedStock?.stkType?:0
            )
        ) {
            mBinding.tradeHolderFrame.visibility = View.GONE
            return
        } else {
            mBinding.tradeHolderFrame.visibility = View.VISIBLE
        }

        var manager = childFragmentManager


        val trade_holder_layout = R.id.trade_holder_layout
        val childFragmentManagerK = manager
        val transactionK = childFragmentManagerK.beginTransaction()
        //如果之前没有Fragment就添加一个新的Fragment
        var KlineFrag = childFragmentManagerK.findFragmentByTag("tradeHolderFragment")
        if (KlineFrag != null) {
            if (KlineFrag.isDetached) {
                transactionK.attach(KlineFrag)
            }
        }
        if (KlineFrag == null) {
            KlineFrag = EthTradeHolderFragment()
            val bundle = Bundle()
            bundle.putParcelable("CURRENT_SELECTED_STOCK", selectedStock)
            KlineFrag.setArguments(bundle)
            transactionK.add(trade_holder_layout, KlineFrag, "tradeHolderFragment" )
        }
        // 如果之前已经添加过其它的Fragment就隐藏其它的Fragment
        for (fragment in childFragmentManagerK.fragments) {
            if (fragment.id == trade_holder_layout
                && fragment.tag != "tradeHolderFragment" && !fragment.isDetached
            ) {
                transactionK.detach(fragment)
            }
        }
        transactionK.commitNowAllowingStateLoss()
    }

    /**
     * Expanded removes the bottom bar's shadow; collapsed sets elevation and translationZ to 6dp
     * each, and the two add up to a 12dp z.
     */
    fun setExpanded(isShow: Boolean){
        expanded.set(isShow)
        if (isShow) {
            mBinding.bottomBinding.bottomBar.elevation = ScreenUtils.dpToPx(0f).toFloat()
            mBinding.bottomBinding.bottomBar.translationZ = ScreenUtils.dpToPx(0f).toFloat()
        } else {
            mBinding.bottomBinding.bottomBar.elevation = ScreenUtils.dpToPx(6f).toFloat()
            mBinding.bottomBinding.bottomBar.translationZ = ScreenUtils.dpToPx(6f).toFloat()
        }
    }

    /**
     * Flips expanded first, then reuses the "handicap_more" child if one exists or builds one
     * flagged with STOCK_HANDICAP_ISMORE. The cast applies to whichever branch supplied the
     * fragment. Expanding shows it in v_bg; collapsing detaches it so it can be found by tag again
     * next time.
     */
    fun toggleHandicapMore() {
        setExpanded(!expanded.get()!!)
        moreHandicapFragment = (childFragmentManager.findFragmentByTag("handicap_more")
            ?: NewEthStockHandicapFragment().also {
                val bundle = Bundle()
                bundle.putParcelable("CURRENT_SELECTED_STOCK", selectedStock)
                bundle.putBoolean("STOCK_HANDICAP_ISMORE", true)
                it.arguments = bundle
            }) as NewEthStockHandicapFragment
        if (expanded.get() == true) {
            replaceChildFragment(
                com.braritor.quotes.R.id.v_bg,
                moreHandicapFragment!!,
                "handicap_more"
            )
        } else {
            detachChildFragment(com.braritor.quotes.R.id.v_bg, "handicap_more")
        }
    }

    /**
     * Fund-category stocks get a not-supported dialog. All others open TradInfoActivity on the
     * ConditionMainFragment page at index 0.
     */
    fun openConditionPage(){
        if (EthMarketUtils.isFundCategory(selectedStock?.stkType?: 0)) {
            TradeUnlockDialogs.createMessageDialog(requireActivity(),
                    getString2(R.string.tip),
                    getString2(R.string.index_not_support_trade),
                    getString2(R.string.acc_know_it)
                )
            return
        }
        ARouter.getInstance().build("/quo/TradInfoActivity").withString("PAGE","ConditionMainFragment").withInt("PAGEINDEX", 0).navigation()
    }

    /**
     * Re-checks the two preference-driven sections on every resume, so a setting changed on
     * another screen takes effect on return.
     */
    override fun onResume() {
        super.onResume()
        showTradeFileFragment()
        showTradeDetailFragment()
    }

    /**
     * isIndex is true for tradable-status or group-V types. Passing hostActivity makes the
     * navigation start from that activity.
     */
    fun openKLineIndicator() {
        val isIndex = MarketUtils.isTradableStatus(selectedStock?.stkType?:0)
                || MarketUtils.isCodeGroupV(selectedStock?.stkType?:0)
        ARouter.getInstance().build("/ethQua/stockKLineIndicator")
            .withBoolean("isIndex", isIndex)
            .withParcelable("CURRENT_SELECTED_STOCK", selectedStock)
            .navigation(hostActivity)
    }

    /**
     * Stacks the activity content view, the handicap, the divider and the K-line into one bitmap,
     * using the handicap's width. For heights 200, 600, 2 and 900 the bitmap is 1702 tall with
     * offsets 0, 200, 800 and 802. Any exception gives null, including a host that is not
     * EthStockDetailActivity or a zero width or height, which Bitmap.createBitmap rejects.
     */
    fun captureScreenshot(): Bitmap? {
        return try {
            val contentView = (activity as EthStockDetailActivity).getContentView()
            val klineFragment = childFragmentManager.findFragmentByTag("kline_main") as EthKlineMainFragment?
            val handicapFragment = childFragmentManager.findFragmentByTag("handicap") as NewEthStockHandicapFragment?
            val klineView = klineFragment?.rootView
            val handicapView = handicapFragment?.rootView
            // Returns null if any of the three views is missing, such as a child that has no view
            // yet.
            if (klineView == null || handicapView == null || contentView == null) {
                return null
            }
            val width = handicapView.width
            val height = handicapView.height + klineView.height + contentView.height + mBinding.divider.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // RGB_565 has no alpha, so the window background is painted first to fill any
            // transparent parts of the views.
            canvas.drawColor(getColor3(R.color.app_window_bg))
            var currentHeight = 0
            // Each view is drawn inside its own save/restore, so the translate uses that view's
            // offset from the top instead of adding to the last one.
            canvas.save()
            canvas.translate(0f, currentHeight.toFloat())
            contentView.draw(canvas)
            canvas.restore()
            currentHeight += contentView.height
            canvas.save()
            canvas.translate(0f, currentHeight.toFloat())
            handicapView.draw(canvas)
            canvas.restore()
            currentHeight += handicapView.height
            canvas.save()
            canvas.translate(0f, currentHeight.toFloat())
            mBinding.divider.draw(canvas)
            canvas.restore()
            currentHeight += mBinding.divider.height
            canvas.save()
            canvas.translate(0f, currentHeight.toFloat())
            klineView.draw(canvas)
            canvas.restore()
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Does nothing if there is no activity or the capture returns null. Otherwise the screenshot
     * is combined with the app's QR code and offered on the listed channel names.
     */
    fun shareScreenshot() {
        activity?.let { activity ->
                val shareContent = ShareContent(1)
                val image = captureScreenshot() ?: return
                val cardImage = UiUtils.combineWithQr(activity, AppUtils.getQrCode(activity), image)
                shareContent.setImage(cardImage)
                val chanelList: MutableList<String> = ArrayList()
                chanelList.add("wechat")
                chanelList.add("timeline")
                chanelList.add("qq")
                chanelList.add("weibo")
                chanelList.add("twitter")
                ShareHelper.shareContent(activity, shareContent, chanelList, null)
        }
    }

    /**
     * On a NoOpTask event on the main thread, refreshes the badge and the trade file section and
     * starts a reload. The trade detail section is not re-checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quoChangeEvent(quoChangeEvent: NoOpTask) {
        updateStockBadge()
        showTradeFileFragment()

        mBinding.refreshLayout?.let { onRefreshStart(it) }
    }

    fun openSimulatedTrading() {
        // Builds the web URL from the simulated-trading path and opens it in the in-app web view.
        val url = UrlBuilder.buildWebUrl("/vendor/simulated-trading/#/")
        WebViewNavigator.openWebView(url)
    }

    /**
     * Checks in this order: verified users get a toast; individual users go to the user page;
     * users without a trade account go to account opening; a missing stock stops here. Tradable
     * types without a bcan get an open-account dialog, bond statuses wait for the trading-time
     * check, and funds get a not-supported dialog. Only then does it open the trade screen.
     */
    fun onTradeClick() {
        val context: Context = this.context ?: return
        if (UserSession.isVerified()) {
            ToastHelper.showToast(
                    context,
                    R.string.free_tip
                )
            return
        } else {
            if (UserSession.isIndividualUser(context)) {
                ARouter.getInstance().build("/user/UserMainActivity").navigation()
                return
            } else if (!UserSession.hasTradeAccount(context)) {
                val url = UrlBuilder.buildOpenAccountUrl(
                    false,
                    "证券服务"
                )
                WebViewNavigator.openWebView(url)
                return
            }
            if (selectedStock == null) {
                return
            }
            if (EthMarketUtils.isTradableCategory(selectedStock?.stkType?:0)&&!UserSession.hasAnyBcan()) {
                // Confirming this dialog starts TradInfoActivity through OpenAccountListener;
                // cancelling does nothing.
                TradeUnlockDialogs.createMessageDialog(requireActivity(),
                    getString2(R.string.tip),
                    getString2(R.string.open_a_tip),
                    getString2(R.string.go_open_a),
                    getString2(R.string.acc_know_it),
                   OpenAccountListener(context))
                return
            }
            // The stock's status string is parsed as an int; a missing or non-numeric value
            // becomes 0.
            val status = stockDetailViewModel?.stock?.status?.toIntOrNull()?: 0
            if (EthMarketUtils.isBondCategory(status)) {
                    // The trade screen is opened later, by the anpanTimeLiveData observer, and
                    // only when the result reports trading time.
                    viewModel.fetchAnpanTime(selectedStock?.assetId?:"")
                    return
            }
            if (EthMarketUtils.isFundCategory(selectedStock?.stkType?:0)) {
                    TradeUnlockDialogs.createMessageDialog(requireActivity(),
                            getString2(R.string.tip),
                            getString2(R.string.index_not_support_trade),
                            getString2(R.string.acc_know_it)
                        )
                    return
                }
                ARouter.getInstance().build("/ethMain/stockTrade").withSerializable(
                        "StockTradeParam", StockTradeParamBean(
                            1,
                            selectedStock!!.assetId,
                            StockTradeParamBean.FormPage.DETAILS.name
                        )).navigation()
        }
    }

    /**
     * Re-checks the same two preference-driven sections as onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tradeDetailPositionChange(event: TradeDetailPositionChangeEvent) {
        showTradeFileFragment()
        showTradeDetailFragment()
    }

    /**
     * Wires three observers on stockDetailViewModel, each skipped if that view model or its live
     * data is null, and one on this fragment's own view model.
     */
    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        stockDetailViewModel?.stockResultLiveData?.let {
            vmObserverDefault(it, object : ApiCallback<Stock>() {
                override fun onComplete() {
                    super.onComplete()
                    // Ends the pull-to-refresh started by onRefreshStart once the stock request
                    // completes.
                    mBinding.refreshLayout.finishRefresh()
                }
            })
        }

        stockDetailViewModel?.stockLiveData3?.observe(
            this
        ) {

                val stock = it
                // Updates for any other asset are ignored, so only the selected stock's quote
                // reaches the header.
                if (selectedStock?.assetId == stock?.assetid && stock != null) {
                    specialFlag.set(stock.izht == "1.0")
                    mBinding.handicapArea.tvStockPrice.text =
                        PriceFormatter.formatPriceValue(stock.price, stock.assetid?:"")
                    // A "--" price is coloured as zero change. Otherwise the change is price minus
                    // preclose, with unparsable values treated as 0; for example "12.5" and "12.0"
                    // give 0.5.
                    if (mBinding.handicapArea.tvStockPrice.text == "--") {
                        stock.setChangeColor(mBinding.handicapArea.tvStockPrice, 0.0)
                    } else {
                        stock.setChangeColor(
                            mBinding.handicapArea.tvStockPrice,
                            (stock.price?.toDoubleOrNull() ?: 0.0) - (stock.preclose?.toDoubleOrNull()
                                ?: 0.0)
                        )
                    }
                    stock.setChangeValue(
                        mBinding.handicapArea.tvStockChange
                    )
                    stock.setChangePct(
                        mBinding.handicapArea.tvStockChangeState
                    )
                }

        }

        stockDetailViewModel?.marginLiveData?.let {
            vmObserverDefault(it, object : ApiCallback<IsMarginBean>() {
                override fun onSuccess(result: IsMarginBean?) {
                    super.onSuccess(result)
                    // A null result or isMargin counts as 0. Only exactly 1 shows the margin tag.
                    if ((result?.isMargin?:0) == 1) {
                        mBinding.handicapArea.marginTag.visibility = View.VISIBLE
                    } else {
                        mBinding.handicapArea.marginTag.visibility = View.GONE
                    }
                }
            })
        }

        // The error branch shows the server message as a toast. The success branch acts only while
        // attached, opening trading during trading time and otherwise showing the notice dialog.
        vmObserverDefault(viewModel.anpanTimeLiveData, object : ApiCallback<AnpanTimeResult>() {
            override fun onError(code: String, msg: String?) {
                activity?.let { ToastHelper.showToastText(it, msg) }
            }

            override fun onSuccess(result: AnpanTimeResult?) {
                if (activity != null) {
                    if (result?.isTradeTime == true) {
                        ARouter.getInstance().build(
                            "/ethMain/stockTrade").withSerializable(
                            "StockTradeParam", StockTradeParamBean(
                                1, selectedStock!!.assetId,
                        StockTradeParamBean.FormPage.DETAILS.name
                            )
                        ).navigation()
                    } else {
                        TradeUnlockDialogs.createMessageDialog(
                            activity!!,
                            getString2(R.string.tip),
                            getString2(R.string.lite_anpan_notes_content2),
                            getString2(R.string.acc_know_it)
                        )
                    }
                }
            }
        })
    }

    /**
     * Keeps the context passed in from onTradeClick. Confirming opens TradInfoActivity with that
     * context; cancelling is a no-op.
     */
    private class OpenAccountListener(
        private val context: Context
    ) : TradeUnlockDialogs.MessageDialogListener {
        override fun onConfirm() {
            TradInfoActivity.start(context)
        }

        override fun onCancel() {}
    }

}
