/*
 * Shows one market's position summary and profit chart, chosen by the integer "type" argument.
 * initData2 creates the view model and reads that type, then initData wires the observers and
 * starts loading. Each view-model result goes through an ApiCallback, so success, error and retry
 * handling share one path. Results that arrive later update the text views, colours and the chart.
 * EventBus login, logout and settings events refresh the visibility and colours afterwards.
 */
package com.braritor.litehomemodule.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.http.databean.HomeProfitData
import com.braritor.litecommonlib.http.databean.StockItemData
import com.braritor.litecommonlib.message.SettingEvent
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.FragmenHomePositionBinding
import com.braritor.litehomemodule.viewmodel.HomePositionViewModel
import com.flyco.tablayout.listener.OnTabSelectListener
import com.valbetor.common.base.BaseApplication

import app.api.UrlBuilder
import app.callback2.ApiCallback
import app.chart.timesharing.ProfitChartHelper
import app.data.WebViewNavigator
import app.model.event.LoginSuccessEvent
import app.model.event.NoOpEvent
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.SuccessResult
import app.quote.format.PriceFormatter
import app.quote.format.RegexUtils
import app.ui.LogUtil
import app.ui.SpHelper
import app.user.UserSession
import app.util.UiUtils
import app.common.core.page.util.requestWithListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePositionFragment : EthBaseFragment<FragmenHomePositionBinding>() {

    /**
     * Market selector read from the fragment arguments: 1 uses US data and labels, 2 uses HK, and
     * any other value, including 0 when the key is absent, uses the A-share branch.
     */
    private var type = 0
    var viewModel: HomePositionViewModel? = null
    /**
     * Keeps the last incomeRatio so that a colour-setting change can recolour the views without a
     * new request.
     */
    private var incomeRatio = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmenHomePositionBinding {
        return FragmenHomePositionBinding.inflate(inflater, container, false)
    }

    fun loadStockItems() {
        // Requires viewModel to be set first, so it may only run after initData2 has created it.
        viewModel!!.loadStockItems(type)
    }

    /**
     * 打开银证转账页
     */
    fun openBankArea() {
        // UserSession.isTestEnv chooses between two portal paths. The non-test path adds
        // fromPage=trade, and UrlBuilder turns the chosen path into a full URL for the web view.
        val queryStr = if (UserSession.isTestEnv()) {
            "/portal/security-service-oversea/index.html#/deposit/bank-area"
        } else {
            "/portal/security-service/index.html#/deposit/bank-area?fromPage=trade"
        }
        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl(queryStr))
    }

    fun registNetCallBack() {
        // Holds the chart rendering and error handling. It is called by hand from the LiveData
        // observer below and is also handed to requestWithListener for a retry.
        val homeProfitObserver = object : ApiCallback<HomeProfitData>() {
            override fun onError(code: String, msg: String?) {
                super.onError(code, msg)
                hideLoadingDialog()
                mBinding.linechartProfit.visibility = View.INVISIBLE
            }

            override fun onSuccess(data: HomeProfitData?) {
                super.onSuccess(data)
                hideLoadingDialog()
                LogUtil.logInfo("资金曲线图数据$data")
                // A null payload still hides the loading dialog and does not touch the chart.
                data ?: return

                // For example, type 2 sends data.hkStocks to the chart.
                when (type) {
                    1 -> ProfitChartHelper.instance.setProfitData(mBinding.linechartProfit, data.usStocks)
                    2 -> ProfitChartHelper.instance.setProfitData(mBinding.linechartProfit, data.hkStocks)
                    else -> ProfitChartHelper.instance.setProfitData(mBinding.linechartProfit, data.aStocks)
                }
            }
        }

        val showPageStatus = false
        // Observed with this fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed. homeProfitResult must be non-null or this throws.
        viewModel!!.homeProfitResult!!.observe(this) { result ->
            when (result) {
                is EmptyState -> if (showPageStatus) dispatchViewStatus(EBaseViewStatus.LOADING)
                is SuccessResult -> {
                    // onComplete runs before onSuccess or onError in both branches, matching the
                    // order of a normal callback.
                    homeProfitObserver.onComplete()
                    if (showPageStatus) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    homeProfitObserver.onSuccess(result.data)
                }
                is ErrorResult -> {
                    homeProfitObserver.onComplete()
                    if (showPageStatus) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    val err = result.error
                    // The dialog is hidden before the error code is checked, so it is also closed
                    // when a session dialog or retry follows.
                    hideLoadingDialog()
                    // Three codes show the app-wide session-invalid dialog. Two others go to
                    // requestWithListener with the same callback. Any other code becomes onError,
                    // which hides the chart.
                    when (err.errorCode) {
                        "000005", "-9999", "1006" ->
                            BaseApplication.getInstance().showSessionInvalidDialog(err.errorMsg)
                        "E0001", "10122" -> requestWithListener(homeProfitObserver)
                        else -> homeProfitObserver.onError(err.errorCode, err.errorMsg)
                    }
                }
            }
        }

        // Fills the summary texts for the market chosen by type. It also stores incomeRatio for
        // later recolouring.
        val stockItemObserver = object : ApiCallback<StockItemData>() {
            override fun onSuccess(data: StockItemData?) {
                super.onSuccess(data)
                data ?: return
                try {
                    when (type) {
                        1 -> {
                            mBinding!!.topTitle.text = UiUtils.getStringRes(R.string.market_us)
                            mBinding!!.bottomTitle.text = UiUtils.getStringRes(R.string.enablebalance_us)
                        }
                        2 -> {
                            mBinding!!.topTitle.text = UiUtils.getStringRes(R.string.market_hk)
                            mBinding!!.bottomTitle.text = UiUtils.getStringRes(R.string.enablebalance_str)
                        }
                        else -> {
                            mBinding!!.topTitle.text = UiUtils.getStringRes(R.string.market_a)
                            mBinding!!.bottomTitle.text = UiUtils.getStringRes(R.string.enablebalance_a)
                        }
                    }
                    incomeRatio = data.incomeRatio
                    mBinding.positionMarketValue.text = data.marketValue
                    mBinding.positionBuy.text = data.enableBalance
                    mBinding!!.positionProfitAndLoss.text = data.incomeBalance
                    // Commas are removed before formatting, so "1,234.5" is passed as "1234.5".
                    PriceFormatter.setPercentTextParenthesized(mBinding!!.positionDayProfitAndLoss,data.incomeRatio.replace(",",""))
                    // The raw ratio is passed here, and setPercentColor removes the commas itself.
                    setPercentColor(mBinding!!.positionDayProfitAndLoss,data.incomeRatio,mBinding!!.positionProfitAndLoss)

                } catch (e: Exception) {
                }
            }
        }

        viewModel!!.stockItemResult!!.observe(this) { result ->
            when (result) {
                is EmptyState -> if (showPageStatus) dispatchViewStatus(EBaseViewStatus.LOADING)
                is SuccessResult -> {
                    stockItemObserver.onComplete()
                    if (showPageStatus) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    stockItemObserver.onSuccess(result.data)
                }
                is ErrorResult -> {
                    stockItemObserver.onComplete()
                    if (showPageStatus) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    val err = result.error
                    when (err.errorCode) {
                        "000005", "-9999", "1006" ->
                            BaseApplication.getInstance().showSessionInvalidDialog(err.errorMsg)
                        "E0001", "10122" -> requestWithListener(stockItemObserver)
                        else -> stockItemObserver.onError(err.errorCode, err.errorMsg)
                    }
                }
            }
        }
    }

    /**
     * Colours the ratio view and the amount view the same way and switches the shared
     * positionIndicate icon. The sign of the parsed value picks the branch, and a null or empty
     * string counts as 0.
     */
    fun setPercentColor(tv: TextView, price:String?,priceTv: TextView) {
        // For example, "-0.35" parses to -0.35 and takes the down branch. "1,200.00" parses to
        // 1200.0 and takes the up branch.
        val value:Double = if( price == null || RegexUtils.isEmptyString(price)) {
            0.00
        } else {
            price!!.replace(",","").toDouble()
        }


        // 涨跌颜色设置：0 为默认配色，其他值为相反配色
        val isChecked = SpHelper.getIntOrDefault(context,"sp_data", "stock_color_setting",0)
        if(isChecked==0){
            if (value > 0) {
                tv.setTextColor((UiUtils.getColor2(R.color.app_price_up_txt)))
                mBinding.positionIndicate.setImageResource(R.mipmap.quo_up)
                priceTv.setTextColor(UiUtils.getColor2(R.color.app_price_up_txt))
            } else if (value < 0) {
                tv.setTextColor((UiUtils.getColor2(R.color.app_price_down_txt)))
                mBinding.positionIndicate.setImageResource(R.mipmap.quo_down)
                priceTv.setTextColor(UiUtils.getColor2(R.color.app_price_down_txt))
            } else {
                tv.setTextColor((UiUtils.getColor2(R.color.app_price_other_txt)))
                mBinding.positionIndicate.setImageResource(R.mipmap.quo_other)
                priceTv.setTextColor(UiUtils.getColor2(R.color.app_price_other_txt))
            }
        }else{
            // The swapped palette gives positive values the down colour with the quot_green_up
            // icon, and negative values the up colour with quot_red_down. Zero keeps the neutral
            // colour in both palettes.
            if (value > 0) {
                tv.setTextColor((UiUtils.getColor2(com.braritor.litecommonlib.R.color.app_price_down_txt)))
                mBinding.positionIndicate.setImageResource(R.mipmap.quot_green_up)
                priceTv.setTextColor(UiUtils.getColor2(com.braritor.litecommonlib.R.color.app_price_down_txt))
            } else if (value < 0) {
                tv.setTextColor((UiUtils.getColor2(com.braritor.litecommonlib.R.color.app_price_up_txt)))
                mBinding.positionIndicate.setImageResource(R.mipmap.quot_red_down)
                priceTv.setTextColor(UiUtils.getColor2(com.braritor.litecommonlib.R.color.app_price_up_txt))
            } else {
                tv.setTextColor((UiUtils.getColor2(com.braritor.litecommonlib.R.color.app_price_other_txt)))
                mBinding.positionIndicate.setImageResource(R.mipmap.quo_other)
                priceTv.setTextColor(UiUtils.getColor2(com.braritor.litecommonlib.R.color.app_price_other_txt))
            }
        }
    }

    fun updateLoginVisibility() {
        // Individual users never see the chart, tabs or description. Everyone else gets them shown
        // and a profit load for tab 0.
        if (UserSession.isIndividualUser(hostActivity)) {
            mBinding.linechartProfit.visibility = View.GONE
            mBinding.tabs.visibility = View.GONE
            mBinding.tvProfitDes.visibility = View.GONE
        } else {
            mBinding.linechartProfit.visibility = View.VISIBLE
            mBinding.tabs.visibility = View.VISIBLE
            mBinding.tvProfitDes.visibility = View.VISIBLE
            // Calls loadHomeProfit(0) directly, bypassing the tab listener, so no loading dialog
            // is shown for this request.
            viewModel?.loadHomeProfit(0)
        }
    }

    fun setupTabListener() {
        mBinding!!.tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The dialog opened here is closed by homeProfitObserver on success or error. The
                // tab position is passed straight through as the profit query index.
                showLoadingDialog()
                viewModel?.loadHomeProfit(position)
            }
            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * The steps must stay in this order: viewModel and type have to exist before initData. That is
     * because registNetCallBack and loadStockItems dereference viewModel with !! and read type.
     */
    override fun initData2() {
        mBinding!!.fragment = this
        setEventEnabled(true)
        viewModel = ViewModelProvider(this).get(HomePositionViewModel::class.java)
        // requireArguments throws if the fragment was created without arguments.
        type = requireArguments().getInt("type")
        initData()
    }

    fun initData() {
        // Observers are registered before the first load, so that load's result is observed.
        registNetCallBack()
        loadStockItems()

        // 使用单例实例初始化图表和标签页
        ProfitChartHelper.instance.setupChart(mBinding!!.linechartProfit)
        // The chart and tabs are set up before the visibility update, which may start a profit
        // load into that chart. The listener is attached last, so the setup does not go through
        // onTabSelect.
        ProfitChartHelper.instance.setupTabs(mBinding!!.tabs, requireActivity())
        updateLoginVisibility()
        setupTabListener()
    }

    /**
     * Logout and login events both re-run the visibility check on the main thread, so views and
     * loads follow the current user type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutStatus(event: NoOpEvent) {
        updateLoginVisibility()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatus(event: LoginSuccessEvent) {
        updateLoginVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setMessage(event: SettingEvent) {
        // Only code 1000 triggers a recolour, and it uses the cached incomeRatio.
        if (event.code == 1000) {
            setPercentColor(mBinding!!.positionDayProfitAndLoss,incomeRatio,mBinding!!.positionProfitAndLoss)
        }
    }

    companion object
}
