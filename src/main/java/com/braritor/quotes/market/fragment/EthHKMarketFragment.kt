/*
 * Builds a market screen for the HK market type by wiring views to EthHKMarketViewModel in two
 * directions. initView sets up refresh, a shortcut strip, an industry grid and four tab groups,
 * and each of these asks the view model to load. addObserver then pushes each LiveData result into
 * the matching view in the binding. The open* methods start ranking lists through
 * StockUpDownListActivity with a numeric list code and the user's hkLive value, or they open help
 * and industry screens.
 */
package com.braritor.quotes.market.fragment

import com.braritor.quotes.BR

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.callback2.ApiCallback
import app.util.ScreenUtils
import app.common.lib.core.util.getFormattedString
import app.common.lib.core.util.getString2
import app.ui.view.KingKongItem
import app.quote.format.HandicapLevelBuilder
import app.user.UserSession
import app.quote.support.UrlBuilder
import app.quote.support.WebViewHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthHKMarketBinding
import com.braritor.quotes.market.adapter.EthGrideIndustryAdapter
import com.braritor.quotes.market.bean.DerovativeInfos
import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.MarketStock
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.model.EthHKMarketViewModel
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.activity.HotDetailActivity
import com.valbetor.quolib.activity.MoreIndustryActivity
import com.valbetor.quolib.activity.QuoInfoActivity
import com.valbetor.quolib.activity.StockUpDownListActivity
import com.valbetor.quolib.activity.TurboBullBearActivity

class EthHKMarketFragment : EthBaseFragment2<FragmentEthHKMarketBinding, EthHKMarketViewModel>() {

    /**
     * Shared by two methods: setupIndustryGrid attaches it to recyclerView, and the industryLive
     * observer replaces its data.
     */
    val industryAdapter = EthGrideIndustryAdapter()

    companion object {
        // Entry definitions
        val indexEntry = KingKongItem(R.string.quo_hk_jf_index_name,R.drawable.market_eth_index )
        val ipoEntry = KingKongItem(R.string.deal_security_new_stock,R.drawable.market_ipo )
        val endEntry = KingKongItem(R.string.trade194,R.drawable.market_end )
        val adrEntry = KingKongItem(R.string.quo_adr_page_title_2, R.drawable.market_adr)
        val warrEntry = KingKongItem(R.string.trade247,R.drawable.market_warr )
        val highRiskEntry = KingKongItem(R.string.quo_high_risk_pop_title, R.drawable.market_high_sike)
    }


    override fun getBindingVariableId(): Int = BR.fragment

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthHKMarketBinding {
        return FragmentEthHKMarketBinding.inflate(inflater)
    }

    override fun createViewModel(): EthHKMarketViewModel {
        return EthHKMarketViewModel()
    }

    override fun initView() {

        // Refresh
        mBinding.refreshLayout.setOnRefreshListener { viewModel.loadMarketInfos() }
        setupKingKongEntries()
        setupIndustryGrid()

        // Listeners
        mBinding.hkBrand.setRadioTexts {
            // Each tab group passes its selection to its own loader. The result returns through
            // the matching LiveData in addObserver: risers go to hkBrand, fallers to mainBrand and
            // turnover to gemBrand.
            viewModel.loadRisers(it)
        }
        mBinding.mainBrand.setRadioTexts {
            viewModel.loadFallers(it)
        }
        mBinding.gemBrand.setRadioTexts {
            viewModel.loadTurnover(it)
        }
        // Only this group gets explicit tab labels, turbo and bull/bear, and its results are
        // mapped in the derivativesLiveData observer.
        mBinding.fourthBrandGroup.setRadioTexts(getString2(R.string.quo_turbo_stk_title),getString2(R.string.quo_bull_bear_stk_title)){
            viewModel.loadDerivatives(it)
        }

        // When HK is not an allowed market, the industry heading and grid are hidden. industryLive
        // still fills the adapter.
        if (!HandicapLevelBuilder.isMarketAllowed(EMarketType.HK.toString())){
            mBinding.secondTextView.visibility = View.GONE
            mBinding.recyclerView.visibility = View.GONE
        }
    }

    fun setupIndustryGrid() {
        // Three columns, so six industries lay out as two rows.
        val layoutManager = GridLayoutManager(context, 3)
        mBinding.recyclerView.layoutManager = layoutManager
        // Without an item animator, setNewData swaps rows without change animations.
        mBinding.recyclerView.itemAnimator = null
        mBinding.recyclerView.adapter = industryAdapter
        industryAdapter.setOnItemClickListener { adapter, view, position ->  run {
            val item = adapter.getItem(position)
            // The cast throws if the adapter ever holds a non-IndustryInfo item.
            val industryInfo = item as IndustryInfo
            HotDetailActivity.start(context as Activity?,industryInfo.induCode,EMarketType.HK.toString(),"indu")

        } }
    }

    // --- Navigation Actions ---

    fun setupKingKongEntries() {
        // List order sets display order, so the warrant entry comes first and highRisk last.
        val entries: MutableList<KingKongItem> = mutableListOf( warrEntry, endEntry, ipoEntry, indexEntry, adrEntry, highRiskEntry)

        // The click lambda receives the tapped KingKongItem and dispatches by matching it against
        // the companion entries.
        mBinding.kingKongView.setData(entries, R.layout.market_kingkong_item, ScreenUtils.dpToPx(75f), 5) { item ->
            when (item) {
                indexEntry -> {
                    // Opens the route with a fixed industry id and key_tab 1.
                    ARouter.getInstance()
                        .build("/quo/JFFinTechDetailActivity")
                        .withString("industry_id", "FINHK.JF")
                        .withInt("key_tab",1)
                        .navigation()
                }
                ipoEntry -> {
                    ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation()
                }
                endEntry -> {
                    QuoInfoActivity.startDoomsdayCbbc(activity)
                }
                adrEntry -> {
                    QuoInfoActivity.startMtkArdList(activity)
                }
                warrEntry -> {
                    TurboBullBearActivity.launch(activity, 1,"HSI.IDX.HK")
                }
                highRiskEntry -> {
                    // Reads hkLive from the session user on every tap, so the list opens with the
                    // current value.
                    val hkLive = UserSession.getUserInfo(activity).ef07000001VO.hkLive

                    StockUpDownListActivity.startWithLoad(activity,9,hkLive)
                }
            }
        }

    }

    /**
     * The list codes passed to startWithLoad are 10 here, 8 for falls, 7 for volume, 9 for high
     * risk, and 12 or 13 in openHkTurnoverList.
     */
    fun openHkRiseList(){
        val hkLive = UserSession.getUserInfo(activity).ef07000001VO.hkLive

        StockUpDownListActivity.startWithLoad(activity,10,hkLive)
    }


    fun openHkFallList(){
        val hkLive = UserSession.getUserInfo(activity).ef07000001VO.hkLive

        StockUpDownListActivity.startWithLoad(activity,8,hkLive)
    }
    fun openHelpCenter(){
        // Opens a help page on the port-9003 URL with four boolean options and the server title.
        WebViewHelper.openWebViewWithOptions(
            UrlBuilder.buildPort9003Url("/webstatic/helpCenter1/help.html#detail-432.html"),
            true,
            false,
            true,
            true,
            getString2(R.string.quo_quo_server_title)
        )
    }


    fun openMoreIndustry(){
        // Uses the same market string and "indu" type as the industry grid's item click.
        MoreIndustryActivity.start(context as Activity?,EMarketType.HK.toString(),getString2(R.string.mk_us_hot_industry),"indu")
    }

    fun openHkVolumeList(){
        val hkLive = UserSession.getUserInfo(activity).ef07000001VO.hkLive

        StockUpDownListActivity.startWithLoad(activity,7,hkLive)
    }

    fun openQuoInfo(){
        QuoInfoActivity.startHsiStreetRatio(activity)
    }

    fun openHkTurnoverList(){
        val hkLive = UserSession.getUserInfo(activity).ef07000001VO.hkLive
        // derivativesUp comes from the view model. When it is true, code 12 opens; when it is
        // false, code 13 opens.
        if (viewModel.derivativesUp){
            StockUpDownListActivity.startWithLoad(activity,12,hkLive)
        }else{
            StockUpDownListActivity.startWithLoad(activity,13,hkLive)
        }
    }



    override fun addObserver() {
        super.addObserver()
        // The list is copied before dispatch, so indexGroup gets its own mutable list. Null
        // emissions are ignored.
        viewModel.stockListLive.observe(this) {
            it?.let {
                mBinding.indexGroup.dispatchStocks(it.toMutableList())
            }
        }

        viewModel.indexInfosLive.observe(this) {
            // Runs before the null check, so the refresh spinner stops even when the result is
            // null.
            mBinding.refreshLayout.finishRefresh()
            if (null != it){
                val companyName = it.companyName
                companyName?.let {
                    // The server label appears only when companyName is non-null, and nothing here
                    // hides it again.
                    mBinding.textView.text = getFormattedString(R.string.quo_quo_server_label, it)
                    mBinding.textView.visibility = View.VISIBLE
                }
            }
            it?.stokUpDowns?.let { it1 ->
                mBinding.radioGroup.bindData(it1)
            }
            // Shows the CBBC call and put ratios from argumentCenter.
            it?.argumentCenter?.let { it1 ->
                mBinding.bearRadioView.setRatioText(it1.cbbcCallRatio,it1.cbbcPutRatio)

            }

        }

        viewModel.industryLive.observe(this){
            it?.let {
                industryAdapter.setNewData(it.data)
            }
        }

        // Only onSuccess is overridden, and null data leaves the tab group unchanged.
        vmObserverDefault(viewModel.risersLiveData, object : ApiCallback<MarketStockList>() {
            override fun onSuccess(data: MarketStockList?) {
                data?.let {
                    mBinding.hkBrand.bindBrands(it.data)
                }
            }
        })

        vmObserverDefault(viewModel.fallersLiveData, object : ApiCallback<MarketStockList>() {
            override fun onSuccess(data: MarketStockList?) {
                data?.let {
                    mBinding.mainBrand.bindBrands(it.data)
                }
            }
        })

        vmObserverDefault(viewModel.turnoverLiveData, object : ApiCallback<MarketStockList>() {
            override fun onSuccess(data: MarketStockList?) {
                data?.let {
                    mBinding.gemBrand.bindBrands(it.data)
                }
            }
        })

        vmObserverDefault(viewModel.derivativesLiveData, object : ApiCallback<DerovativeInfos>() {
            override fun onSuccess(data: DerovativeInfos?) {
                data?.let {
                    // Each derivative becomes a MarketStock in this argument order: code, price as
                    // text, change percent, name, security type. This lets fourthBrandGroup reuse
                    // the same binding as the other groups.
                    val stocks = it.derivative.map { stock ->
                        MarketStock(
                            stock.dvtCode,
                            stock.lastPrice.toString(),
                            stock.changePct,
                            stock.dvtName,
                            stock.secType
                        )
                    }
                    mBinding.fourthBrandGroup.bindBrands(stocks)
                }
            }
        })

    }
}
