/*
 * Builds a screen where the user picks held positions for a shareable profit card, chooses which
 * figures to show, and shares a screenshot of it. initViewData reads the position list from the
 * intent and marks the starting position as selected. It then wires up the horizontal stock list,
 * the indicator grid, the selected list, the banner and the title bar. Taps on the stock and
 * indicator lists run on the main dispatcher under one shared Mutex. Each tap updates the selected
 * flags, selectedInfos and the selected-list adapter flags, then refreshBanners recomputes the
 * banner. The share action draws shareContainer into a bitmap, combines it with a QR code and
 * hands it to ShareHelper.
 */
package com.braritor.liteusermodule.user.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.litecommonlib.customview.TitleBar
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.ActivityEthShareProfitBinding
import com.braritor.liteusermodule.user.model.EthShareProfitModel
import com.braritor.liteusermodule.user.vo.ShareProfitBannerVo
import com.braritor.liteusermodule.user.vo.ShareProfitIndexVo
import app.share.ui.ShareContent
import app.share.ui.ShareHelper
import app.ui.ToastHelper
import app.ui.UiUtils
import app.ui.AppUtils
import app.ui.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * ARouter path used to open this screen.
 */
@Route(path = "/ethUer/EthShareProfitActivity")
class EthShareProfitActivity : EthBaseActivity2<ActivityEthShareProfitBinding, EthShareProfitModel>() {

    /**
     * Full position list taken from the "stock_list" extra; stays null until initViewData runs.
     */
    private var dealPositionModel: DealPositionModel? = null
    /**
     * Index into dealPositionModel.data of the position preselected on entry, from the
     * "selected_position" extra, defaulting to 0.
     */
    private var selectedPosition = 0
    var selectShowAdapter: SelectShowStockAdapter? = null
    /**
     * Positions currently included in the share card, newest first, because additions go to index
     * 0; this same list instance is passed to selectedStockAdapter.setNewData after every change.
     */
    val selectedInfos: ArrayList<DealPositionInfo> = ArrayList()
    private var selectedStockAdapter: SelectedStockAdapter? = null
    private var selectedIndexAdapter: SelectedIndexAdapter? = null

    /**
     * Shared by both list click handlers, so one selection change, including its banner refresh,
     * finishes before the next one starts.
     */
    val mutex = Mutex()

    /**
     * Vertical list of the chosen positions; it is seeded from selectedInfos, which initViewData
     * fills before calling this, so the starting position shows at once.
     */
    private fun setupSelectedList() {
        binding.selectedStockList.layoutManager = LinearLayoutManager(this)
        selectedStockAdapter = SelectedStockAdapter(this)
        binding.selectedStockList.adapter = selectedStockAdapter
        if (selectedInfos.isNotEmpty()) {
            selectedStockAdapter?.setNewData(selectedInfos)
        }
    }

    /**
     * Back closes the screen; the share action shows only an icon because its text is empty. Since
     * tapping a selected stock removes it, selectedInfos can become empty, and then a toast is
     * shown instead of sharing.
     */
    private fun setupTitleBar() {
        binding.titleBar.setLeftImageResource(R.mipmap.lite_back)
        binding.titleBar.setLeftImgClickListen { finish() }
        binding.titleBar.addAction(object : TitleBar.Action {
            override fun getText(): String {
                return ""
            }

            override fun getDrawable(): Int {
                return R.mipmap.btn_share
            }

            override fun performAction(view: View?) {

                if (selectedInfos.size < 1) {
                    ToastHelper.showToast(this@EthShareProfitActivity, R.string.lite_check_stk_by_you_holding_pls)
                    return
                }

                share()
            }

        })
    }

    /**
     * Toggles indicator types 0 and 2 and ignores types 1 and 3. Deselecting is refused when the
     * tapped item is the only selected one, so at least one indicator stays on. Example: with only
     * type 0 selected, tapping it returns early; with 0 and 2 selected, tapping 0 clears it and
     * sets showPercent to false.
     */
    private fun onIndexItemSelected(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        val item = adapter.getItem(position) as ShareProfitIndexVo

        //类型1和3不支持选择

        if (item.indexType == 1) {
            return
        } else if (item.indexType == 3) {
            return
        }

        // Counts the selection before the toggle, so a selected tapped item is included in this
        // count.
        val ses = java.util.ArrayList<Any>()
        for (select in adapter.data) {
            val vo = select as ShareProfitIndexVo
            if (vo.selected) {
                ses.add(vo)
            }
        }

        if (!item.selected) {
            //当前没选中，选中，并且刷新指标
            item.selected = true
            selectedIndexAdapter?.notifyDataSetChanged()
            //设置最后的要展示的行情
            when (item.indexType) {
                0 -> selectedStockAdapter?.showPercent = true
                2 -> selectedStockAdapter?.showSecondIndex = true
            }
        } else {
            if (ses.isEmpty() || ses.size == 1) {
                return
            }

            item.selected = false
            selectedIndexAdapter?.notifyDataSetChanged()
            //设置最后的要展示的行情
            when (item.indexType) {
                0 -> selectedStockAdapter?.showPercent = false
                2 -> selectedStockAdapter?.showSecondIndex = false
            }
        }

        // The banner is recomputed after either direction of the toggle because showPercent may
        // have changed.
        refreshBanners()
    }

    /**
     * Toggles one position in or out of the share set. A null selected flag is treated like false,
     * so the position is added.
     */
    private fun onStockItemSelected(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        val item = adapter.getItem(position) as DealPositionInfo

        item.selected?.let { selected ->
            if (selected) {
                //当前添加到分享里的，删除
                item.selected = false
                //刷新数据
                selectShowAdapter?.notifyDataSetChanged()
                //显示要排除指定的数据
                selectedInfos.remove(item)

                selectedStockAdapter?.let {
                    //刷新数据,刷新上面的一系列
                    it.setNewData(selectedInfos)
                    //刷新banner的数据
                    refreshBanners()
                } ?: let {
                    refreshBanners()
                }

                // Skips the add path below once a removal has been handled.
                return
            }
        }

        //当前没有添加到分享里，添加到分享数据集合里
        item.selected = true
        selectShowAdapter?.notifyDataSetChanged()
        // The newest selection goes to the front of the list.
        selectedInfos.add(0, item)
        selectedStockAdapter?.setNewData(selectedInfos)
        refreshBanners()
    }

    private fun refreshBanners() {
        try {
            selectedStockAdapter?.let {
                if (it.showPercent) {
                    updatePercentBanner(it)
                } else {
                    updateProfitBanner(it)
                }
            }
        } catch (e: Exception) {
            LogUtil.logInfo(e.message)
        }
    }

    /**
     * Sums incomeBalance over the selected positions, skipping empty, "--" and "null" values. A
     * positive total gives three pages, a negative total three other pages, and zero one page.
     */
    private fun updateProfitBanner(adapter: SelectedStockAdapter) {

        var totalPrice = 0.0
        for (item in adapter.data) {
            if (!TextUtils.isEmpty(item.incomeBalance) && item.incomeBalance != "--" && item.incomeBalance != "null") {
                totalPrice += item.incomeBalance!!.toDouble()
            }
        }

        val models = ArrayList<ShareProfitBannerVo>()
        if (totalPrice > 0) {
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_1, getString(R.string.share_profit_des_1)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_2, getString(R.string.share_profit_des_2)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_3, getString(R.string.share_profit_des_3)))
        } else if (totalPrice < 0) {
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_4, getString(R.string.share_profit_des_4)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_5, getString(R.string.share_profit_des_5)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_6, getString(R.string.share_profit_des_6)))
        } else {
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_7, getString(R.string.share_profit_des_7)))
        }

        // Picks a page within the chosen tier. Example: 12000 gives 0, 750 gives 1, 200 gives 2,
        // -300 gives 0, -750 gives 1 and -20000 gives 2.
        var index = 0
        when {
            totalPrice >= 10000 -> {
                index = 0
            }
            totalPrice >= 500 -> {
                index = 1
            }
            totalPrice > 0 -> {
                index = 2
            }
            totalPrice == 0.0 -> {
                index = 0
            }
            totalPrice >= -500 -> {
                index = 0
            }
            totalPrice >= -10000 -> {
                index = 1
            }
            else -> {
                index = 2
            }
        }

        // Data is set before currentItem so the index applies to the new pages; the empty list
        // means no page tips.
        binding.banner.setData(R.layout.item_eth_share_profit_banner, models, arrayListOf())
        binding.banner.currentItem = index
    }

    /**
     * Cost is costPrice times currentAmount, with commas stripped, and a missing amount counts as
     * 0. The result is total income divided by total cost, as a percent, and a zero cost gives 0.
     * Example: costPrice "10" and amount "1,000" give a cost of 10000; an income of 1500 gives 15,
     * which is the positive tier at index 1.
     */
    private fun updatePercentBanner(adapter: SelectedStockAdapter) {
        var totalPrice = 0.0
        var totalCost = 0.0
        for (item in adapter.data) {
            if (!TextUtils.isEmpty(item.costPrice)) {
                totalCost += item.costPrice!!.toDouble() * (item.currentAmount?.replace(",", "")?.toInt() ?: 0)
            }

            if (!TextUtils.isEmpty(item.incomeBalance) && item.incomeBalance != "--" && item.incomeBalance != "null") {
                totalPrice += item.incomeBalance!!.toDouble()
            }
        }

        //收益/总成本
        val totalResult = if (totalCost == 0.0) 0.0 else totalPrice/totalCost * 100
        val models = ArrayList<ShareProfitBannerVo>()
        if (totalResult > 0) {
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_1, getString(R.string.share_profit_des_1)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_2, getString(R.string.share_profit_des_2)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_3, getString(R.string.share_profit_des_3)))
        } else if (totalResult < 0) {
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_4, getString(R.string.share_profit_des_4)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_5, getString(R.string.share_profit_des_5)))
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_6, getString(R.string.share_profit_des_6)))
        } else {
            models.add(ShareProfitBannerVo(R.mipmap.share_profit_icon_7, getString(R.string.share_profit_des_7)))
        }

        // Same tiering as the amount banner but with 50 and 10 percent thresholds. Example: -30
        // falls at or above -50, so it gives index 1.
        var index = 0
        when {
            totalResult >= 50 -> {
                index = 0
            }
            totalResult >= 10 -> {
                index = 1
            }
            totalResult > 0 -> {
                index = 2
            }
            totalResult == 0.0 -> {
                index = 0
            }
            totalResult >= -10 -> {
                index = 0
            }
            totalResult >= -50 -> {
                index = 1
            }
            else -> {
                index = 2
            }
        }

        binding.banner.setData(R.layout.item_eth_share_profit_banner, models, arrayListOf())
        binding.banner.currentItem = index
    }

    override fun getBindingVariable(): Int {
       return -1
    }

    /**
     * Finishes the screen when the extra is missing or the list is null or empty. The starting
     * position must be flagged before setupStockList and setupSelectedList so both show it.
     * setupSelectedList and setupBanner must run before refreshBanners, which needs
     * selectedStockAdapter and the banner adapter.
     */
    override fun initViewData() {
        if (!intent.hasExtra("stock_list")) {
            finish()
            return
        }

        dealPositionModel = intent.getSerializableExtra("stock_list") as DealPositionModel
        selectedPosition = intent.getIntExtra("selected_position", 0)
        if (dealPositionModel == null || dealPositionModel?.data.isNullOrEmpty()) {
            finish()
            return
        }

        // Flags the preselected position and puts it in the share set as its first entry.
        dealPositionModel!!.data!![selectedPosition].selected = true
        selectedInfos.add(dealPositionModel!!.data!![selectedPosition])

        setupStockList()

        setupIndexList()

        setupSelectedList()

        setupBanner()

        refreshBanners()

        setupTitleBar()
    }

    override fun createViewModel(): EthShareProfitModel {
        return ViewModelProvider(this).get(EthShareProfitModel::class.java)
    }

    /**
     * Hides the banner indicator so it is left out of the image, then draws shareContainer into an
     * ARGB_8888 bitmap of the view's current size and shows the indicator again. The view must
     * already be laid out, because a zero width or height makes createBitmap throw
     * IllegalArgumentException.
     */
    private fun captureShareBitmap(): Bitmap {

        //隐藏banner的indicator
        binding.banner.setIndicatorVisibility(false)

        //截图
        binding.shareContainer.let {
            val bitmap = Bitmap.createBitmap(it.width, binding.shareContainer.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            canvas.save()
            canvas.translate(0f, 0f)
            it.draw(canvas)
            canvas.restore()

            //显示banner的indicator
            binding.banner.setIndicatorVisibility(true)

            return bitmap
        }
    }

    /**
     * Builds a type 1 share from the captured card combined with the app QR code and offers it on
     * the five listed platform keys.
     */
    private fun share() {
        val contentShare = ShareContent(1)
        val qrCode = AppUtils.getQrCode(this)
        val bitmap = captureShareBitmap()
        contentShare.setImage(UiUtils.combineWithQr(this, qrCode, bitmap))
        val platforms = ArrayList<String>()
        platforms.add("wechat")
        platforms.add("timeline")
        platforms.add("qq")
        platforms.add("weibo")
        platforms.add("twitter")
        ShareHelper.shareContent(this, contentShare, platforms, null)
    }

    override fun getViewBinding(): ActivityEthShareProfitBinding {
        return ActivityEthShareProfitBinding.inflate(layoutInflater)
    }

    /**
     * Binds each banner page's icon and description; a null item leaves the page view untouched.
     */
    private fun setupBanner() {
        binding.banner.setAdapter(BGABanner.Adapter<View, ShareProfitBannerVo> { banner, view, vo, index ->

            vo?.let {
                view.findViewById<ImageView>(R.id.iv_icon).setImageResource(it.icon)
                view.findViewById<TextView>(R.id.tv_des).text = it.des
            }
        })
    }

    /**
     * Four indicators laid out in one row through a span of 4, with type 0 preselected; the list
     * order is 0, 2, 1, 3.
     */
    private fun setupIndexList() {
        val models = ArrayList<ShareProfitIndexVo>()
        models.add(ShareProfitIndexVo(0, true))
        models.add(ShareProfitIndexVo(2, false))
        models.add(ShareProfitIndexVo(1, false))
        models.add(ShareProfitIndexVo(3, false))

        binding.selectedIndexList.layoutManager = GridLayoutManager(this, 4)
        selectedIndexAdapter = SelectedIndexAdapter(this)

        // The try block covers only the launch call; the selection itself runs later on the main
        // dispatcher while holding the mutex.
        selectedIndexAdapter!!.setOnItemClickListener { adapter, view, position ->
            try {
                GlobalScope.launch(Dispatchers.Main) {
                    mutex.withLock {
                        onIndexItemSelected(adapter, position)
                    }
                }
            } catch (e: Exception) {
                LogUtil.logInfo(e.message)
            }
        }

        binding.selectedIndexList.adapter = selectedIndexAdapter
        selectedIndexAdapter!!.setNewData(models)
    }

    /**
     * Horizontal list of every held position; taps go through the same mutex as the indicator
     * list.
     */
    private fun setupStockList() {
        binding.stockList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        selectShowAdapter = SelectShowStockAdapter(this)
        binding.stockList.adapter = selectShowAdapter

        dealPositionModel?.data?.let {
            selectShowAdapter!!.setNewData(it)
        }

        selectShowAdapter!!.setOnItemClickListener { adapter, view, position ->
            GlobalScope.launch(Dispatchers.Main) {
                mutex.withLock {
                    onStockItemSelected(adapter, position)
                }
            }
        }
    }

    companion object
}
