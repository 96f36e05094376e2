/*
 * Shows the discover screen as one vertical list whose row layout is picked from each
 * DiscoverModel's type: a search header, a banner carousel, a horizontal hot-stock strip, a
 * new-stock carousel with IPO links, a news title and news items. initData2 shows a loading
 * dialog, wires pull-to-refresh and load-more to DiscoverPresenterHelp, starts the first load, and
 * registers a callback that appends each returned page to the outer adapter, clearing it first
 * only for load type 1. Each section view holder builds its nested adapter once in init and
 * refills it on every bind. updateSubscribeStatus, run on the main thread for an EventBus event,
 * changes the subscribe flag of a matching hot-stock model in place, and that item's click later
 * reads the flag when it builds its page URL.
 */
package com.braritor.litehomemodule.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.ext.setTextStrokeWidth
import com.braritor.litecommonlib.data.WindSubscribeEvent
import com.braritor.litecommonlib.http.databean.DiscoverBannerModel
import com.braritor.litecommonlib.http.databean.DiscoverHotStockModel
import com.braritor.litecommonlib.http.databean.DiscoverModel
import com.braritor.litecommonlib.http.databean.DiscoverNewStockListModel
import com.braritor.litecommonlib.widget.recyclerview.adapter.AdapterPlus
import com.braritor.litecommonlib.widget.recyclerview.adapter.ViewHolderPlus
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.FragmentDiscoverBinding
import com.braritor.litehomemodule.util.DiscoverPresenterHelp
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.widget.refresh.JFRefreshLayout
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView
import app.discover.DiscoverListCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.valbetor.common.utils.DateTimeUtils
import app.ui.MdiMinusPaint
import app.data.WebViewNavigator
import app.api.UrlBuilder
import app.quote.format.RoundedCornersTransformation
import com.alibaba.android.arouter.launcher.ARouter
import java.text.DecimalFormat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoverFragment : EthBaseFragment<FragmentDiscoverBinding>() {

    /**
     * Created in initRecycler and shared by the load callback, which fills it, and
     * updateSubscribeStatus, which edits the models it holds.
     */
    private var adapter: DiscoverAdapter? = null
    /**
     * Created in initData2; it is the only source of list pages for this fragment and is driven by
     * load type codes 0, 1 and 2.
     */
    private var presenterHelp: DiscoverPresenterHelp? = null

    companion object {
    }

    /**
     * Needs the fragment's view to exist, because view!! throws if it is null; it is called from
     * initData2 for that reason.
     */
    private fun initRecycler(){
        view!!.findViewById<RecyclerView>(R.id.fragment_discover_recycler).layoutManager = LinearLayoutManager(context)
        // Falls back to the application context when the fragment has no context, so the adapter
        // can still be built while the fragment is detached.
        adapter = DiscoverAdapter(context ?: BaseApplication.getAppContext())
        view!!.findViewById<RecyclerView>(R.id.fragment_discover_recycler).adapter = adapter
    }

    /**
     * Order matters here: the recycler and adapter are set up before the first load is requested,
     * so the callback always finds a non-null adapter to append to.
     */
    override fun initData2() {
        setEventEnabled(true)
        // Paired with hideLoadingDialog in the load callback, which runs on every callback,
        // including empty pages.
        showLoadingDialog()
        presenterHelp = DiscoverPresenterHelp(context)
        view!!.findViewById<JFRefreshLayout>(R.id.fragment_discover_refresh).Q(false)
        view!!.findViewById<JFRefreshLayout>(R.id.fragment_discover_refresh).R(false)
        // Pull-to-refresh maps to load type 1 and load-more to type 2; only type 1 makes the
        // callback clear existing rows before appending.
        view!!.findViewById<JFRefreshLayout>(R.id.fragment_discover_refresh).W(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                presenterHelp?.changeLoadType(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) { //加载更多
                presenterHelp?.changeLoadType(2)
            }
        })
        initRecycler()
        // Type 0 is the initial load, so its page is appended to the empty adapter without
        // clearing.
        presenterHelp?.changeLoadType(0)
        // The integer passed back is the load type that produced the page, and it decides whether
        // old rows are dropped first.
        presenterHelp?.setCompleteListener(object : DiscoverListCallback {
            override fun onDiscoverLoaded(integer: Int?, list: MutableList<DiscoverModel>?) {
                // Any exception raised below, for example view!! failing once the fragment's view
                // is gone, is caught and discarded, so the callback never throws.
                try {
                    hideLoadingDialog()
                    // These two calls run before the list is checked, so they happen after every
                    // load, even when the list is null or empty.
                    view!!.findViewById<JFRefreshLayout>(R.id.fragment_discover_refresh).b()
                    view!!.findViewById<JFRefreshLayout>(R.id.fragment_discover_refresh).d()
                    list?.let {
                        // A null or empty page changes nothing, so a refresh that returns no rows
                        // leaves the previous rows on screen.
                        if (it.isNotEmpty()) {
                            integer?.let {
                                // Example: a refresh returning three sections replaces the whole
                                // list, while a load-more returning three sections adds them after
                                // the current ones.
                                if (it == 1) {
                                    adapter?.clearItems()
                                }
                            }

                            // The false argument is passed to AdapterPlus.appendItems with each
                            // page.
                            adapter?.appendItems(it, false)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiscoverBinding {
        return FragmentDiscoverBinding.inflate(inflater, container, false)
    }

    /**
     * Walks every section's hotStockList and stops at the first model whose tuyereId equals the
     * event id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSubscribeStatus(windSubscribeEvent: WindSubscribeEvent?){
        // Reads the adapter's current items, so events that arrive before the first page loads
        // find nothing to change.
        val list = adapter?.getItems()
        run {
            list?.forEach {
                it?.hotStockList?.let {
                    it.forEach {
                        val tuyId = windSubscribeEvent?.id ?: ""
                        if (it.tuyereId == tuyId) {
                            // The model object is changed in place; because the hot-stock click
                            // listener holds this same object, the next click sends the new
                            // subscribe value.
                            it.subscribe = windSubscribeEvent?.hasSubscribe
                            // This return leaves updateSubscribeStatus itself, not only the inner
                            // loop, so at most one model is updated per event.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Outer adapter for the discover sections; the view type of each row is the section's type
     * field.
     */
    inner class DiscoverAdapter(context: Context): AdapterPlus<DiscoverModel>(context) {

        /**
         * A null type maps to -1, which createViewHolder sends to the empty NullViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return this.getItems().get(position).type ?: -1
        }

        /**
         * Types 1 to 6 map to search, banner, hot stock, new stock, news title and news item; any
         * other value, including -1, gets the empty placeholder row.
         */
        override fun createViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): ViewHolderPlus<DiscoverModel> {
            when(viewType) {
                1 -> {//搜索
                    return SearTitleViewHolder(createItemView(R.layout.item_discover_search_title, parent))
                }
                2 -> {
                    return BannerViewHolder(createItemView(R.layout.item_discover_banner, parent))
                }
                3 -> {//热门
                    return HotStockViewHolder(createItemView(R.layout.item_discover_hot_stock, parent))
                }
                4 -> {//新股
                    return NewStockViewHolder(createItemView(R.layout.item_discover_new_stock, parent))
                }
                5 -> {//新闻
                    return HotNewsTitleViewHolder(createItemView(R.layout.item_discover_hot_news_title, parent))
                }
                6 -> {//焦点
                    return HotNewsViewHolder(createItemView(R.layout.item_discover_hot_news, parent))
                }
                else -> {
                    return NullViewHolder(createItemView(R.layout.item_discover_null, parent))
                }
            }
        }
    }

    /**
     * Binds nothing, so sections with an unknown type take up a row without content.
     */
    inner class NullViewHolder(itemView: View) : ViewHolderPlus<DiscoverModel>(itemView) {
        override fun bind(position: Int, t: DiscoverModel?) {

        }
    }

    //标题搜索
    inner class SearTitleViewHolder(itemView: View) : ViewHolderPlus<DiscoverModel>(itemView) {
        /**
         * Opens the search screen through ARouter; the edit field is only a click target and is
         * never typed into here.
         */
        fun onSearchClick(view: View) {
            ARouter.getInstance().build("/quo/detailSearch").navigation()
        }

        override fun bind(position: Int, t: DiscoverModel?) {
            // Applies a stroke width of 1f to the title text on every bind.
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_title).setTextStrokeWidth(1f)
            itemView.findViewById<AppCompatEditText>(R.id.item_discover_edit)
                .setOnClickListener(::onSearchClick)
        }
    }
    //标题banner
    inner class BannerViewHolder(itemView: View) : ViewHolderPlus<DiscoverModel>(itemView) {
        /**
         * Created once in init and reused for every model this holder is bound to.
         */
        private var bannerAdapter: BannerAdapter? = null

        /**
         * Builds the carousel once per holder: an indicator view placed bottom-center with a 10dp
         * bottom margin is attached to the Banner, and bannerAdapter is set as its adapter.
         */
        init {
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            // The 10dp margin is converted to pixels before being stored in the layout params.
            lp.bottomMargin = MdiMinusPaint.dpToPx(10f)
            bannerAdapter = BannerAdapter(itemView.context)
            itemView.findViewById<Banner>(R.id.item_discover_edit_title_banner)
                .y(IndicatorView(itemView.context)
                    .m(ContextCompat.getColor(itemView.context, R.color.color_30FF8517))
                    .p(ContextCompat.getColor(itemView.context, R.color.color_FFFFFF))
                    .n(2f).o(4f).q(6f).s(lp).r(3))
                .v(true).w(2000L)
                .setAdapter(bannerAdapter)
        }

        /**
         * Replaces the banner pages only when bannerList has entries; a null or empty list keeps
         * whatever pages the recycled holder showed before.
         */
        override fun bind(position: Int, t: DiscoverModel?) {
            if (t?.bannerList.isNullOrEmpty().not()) {
                bannerAdapter?.clearItems()
                bannerAdapter?.appendItems(t?.bannerList, false)
            }
        }
    }

    /**
     * Nested adapter for the banner carousel, with one view type that inflates a single image
     * page.
     */
    inner class BannerAdapter(context: Context): AdapterPlus<DiscoverBannerModel>(context) {
        override fun createViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): ViewHolderPlus<DiscoverBannerModel> {
            return BannerItemViewHolder(createItemView(R.layout.item_discover_banner_item, parent))
        }
    }

    inner class BannerItemViewHolder(itemView: View) : ViewHolderPlus<DiscoverBannerModel>(itemView) {
        /**
         * Opens the banner's url in a web view; a null model passes a null url through.
         */
        fun onBannerClick(model: DiscoverBannerModel?, view: View) {
            WebViewNavigator.openWebView(model?.url)
        }

        /**
         * Glide.with is given the ImageView, so the load is tied to that view; the placeholder
         * shows until the image arrives, then it is center-cropped and given rounded corners, with
         * the corner transform applied only where Glide can handle the resource type.
         */
        override fun bind(position: Int, t: DiscoverBannerModel?) {
            Glide.with(itemView.findViewById<ImageView>(R.id.item_banner_item_simple))
                .load(t?.img)
                .placeholder(R.drawable.backdrop_simple_draw_rect_f5faf7)
                .apply(RequestOptions()
                    .centerCrop()
                    .optionalTransform(RoundedCornersTransformation(4)))
                .into(itemView.findViewById<ImageView>(R.id.item_banner_item_simple))
            // The listener captures the model bound now, so a recycled page opens the url of its
            // latest model.
            itemView.setOnClickListener {
                onBannerClick(t, it)
            }
        }
    }

    //热门
    inner class HotStockViewHolder(itemView: View) : ViewHolderPlus<DiscoverModel>(itemView) {
        /**
         * Nested horizontal adapter created once in init and refilled on each bind.
         */
        private var hotStockAdapter: HotStockItemAdapter? = null
        init {
            // The strip is set to fixed size and a horizontal LinearLayoutManager, then given its
            // adapter before any bind happens.
            itemView.findViewById<RecyclerView>(R.id.item_discover_hot_stock_recycler).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(R.id.item_discover_hot_stock_recycler)
                .layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            hotStockAdapter = HotStockItemAdapter(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.item_discover_hot_stock_recycler)
                .adapter = hotStockAdapter
        }

        override fun bind(position: Int, t: DiscoverModel?) {
            // As with the banner, an empty or null hotStockList keeps the previous cards instead
            // of clearing them.
            if (t?.hotStockList.isNullOrEmpty().not()) {
                hotStockAdapter?.clearItems()
                hotStockAdapter?.appendItems(t?.hotStockList, false)
            }
        }
    }

    //热门item
    inner class HotStockItemAdapter(context: Context): AdapterPlus<DiscoverHotStockModel>(context) {
        /**
         * Nested adapter for the hot-stock cards, with one view type.
         */
        override fun createViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): ViewHolderPlus<DiscoverHotStockModel> {
            return HotStockItemViewHolder(createItemView(R.layout.item_discover_hot_stock_item, parent))
        }
    }

    inner class HotStockItemViewHolder(itemView: View) : ViewHolderPlus<DiscoverHotStockModel>(itemView) {
        /**
         * Builds the page path from the model's id, its current subscribe flag and the display
         * name s, then turns it into a full URL with UrlBuilder.buildWebUrl; Kotlin templates
         * render null values as the text null.
         */
        fun openTuyere(model: DiscoverHotStockModel?, s: String?, view: View) {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/acmefin/lite-h5/#/tuyere?id=" +
                    "${model?.tuyereId}&subscribe=${model?.subscribe}&tuyereName=$s"))
        }

        /**
         * The logo is logoUrl when it has non-blank text, otherwise defaultLogoUrl; for example a
         * blank logoUrl with defaultLogoUrl set loads the default image.
         */
        override fun bind(position: Int, t: DiscoverHotStockModel?) {
            Glide.with(itemView.findViewById<ImageView>(R.id.item_hot_stock_item_simple))
                .load(if (t?.logoUrl?.isNotBlank() == true) t?.logoUrl else t?.defaultLogoUrl)
                .placeholder(R.drawable.backdrop_simple_draw_rect_f5faf7)
                .apply(RequestOptions()
                    .centerCrop()
                    .optionalTransform(RoundedCornersTransformation(4)))
                .into(itemView.findViewById<ImageView>(R.id.item_hot_stock_item_simple))
            // Null title and description fields are shown as empty text.
            itemView.findViewById<AppCompatTextView>(R.id.item_hot_stock_item_title)
                .setText(t?.tuyereName ?: "")
            itemView.findViewById<AppCompatTextView>(R.id.item_hot_stock_item_desc)
                .setText(t?.tuyereDesc ?: "")
            // The name sent to the page prefers tuyereName and uses defaultLogoName when the name
            // is null or blank, e.g. a blank tuyereName with defaultLogoName "ABC" sends
            // tuyereName=ABC.
            val detailName =
                if (t?.tuyereName.isNullOrBlank()) t?.defaultLogoName else t?.tuyereName
            // Reads the model's subscribe value at click time, so changes from
            // updateSubscribeStatus are included.
            itemView.setOnClickListener {
                openTuyere(t, detailName, it)
            }
        }
    }

    //新股
    inner class NewStockViewHolder(itemView: View) : ViewHolderPlus<DiscoverModel>(itemView) {
        /**
         * Nested carousel adapter for the new-stock list, created once in init.
         */
        private var newStockAdapter: NewStockItemAdapter? = null
        init {
            // Same indicator layout as the banner section: bottom-center with a 10dp bottom
            // margin, handed to the IndicatorView attached to this section's Banner.
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lp.bottomMargin = MdiMinusPaint.dpToPx(10f)
            newStockAdapter = NewStockItemAdapter(itemView.context)
            itemView.findViewById<Banner>(R.id.item_discover_new_stock_banner)
                .y(IndicatorView(itemView.context)
                    .m(ContextCompat.getColor(itemView.context, R.color.color_30DAD0D0))
                    .p(ContextCompat.getColor(itemView.context, R.color.color_DAD0D0))
                    .n(2f).o(4f).q(6f).s(lp).r(3))
                .v(true).w(3000L)
                .setAdapter(newStockAdapter)
            // Title and the three count labels all open the IPO center; the title passes no
            // itemIndex, while the labels pass 1, 2 or 3.
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_new_stock_title).setOnClickListener(::openIpoCenter)
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_new_stock_subscribe).setOnClickListener(::openIpoCenterItem1)
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_new_stock_dish).setOnClickListener(::openIpoCenterItem2)
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_new_stock_market).setOnClickListener(::openIpoCenterItem3)
            // The country label opens a separate international offering page instead of the IPO
            // center.
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_appointment_country).setOnClickListener(::openInternationalOffering)
        }

        /**
         * Opens the IPO info center without an itemIndex extra.
         */
        fun openIpoCenter(view: View) {
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation()
        }

        /**
         * Each of these three opens the same IPO center route and only differs in the itemIndex
         * extra, 1, 2 or 3.
         */
        fun openIpoCenterItem1(view: View) {
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").withInt("itemIndex", 1).navigation()
        }

        fun openIpoCenterItem2(view: View) {
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").withInt("itemIndex", 2).navigation()
        }

        fun openIpoCenterItem3(view: View) {
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").withInt("itemIndex", 3).navigation()
        }

        /**
         * Opens the international offering page in the app's web view activity, with header, close
         * button and back-navigation flags all set to true.
         */
        fun openInternationalOffering(view: View) {
            ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", UrlBuilder.buildWebUrl("/acmefin/international-offering/index.html"))
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", true)
                .navigation()
        }

        /**
         * Each label text comes from a format resource filled with one count from the section; a
         * null count is shown as an empty string.
         */
        override fun bind(position: Int, t: DiscoverModel?) {
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_new_stock_subscribe)
                .setText(String.format(itemView.context.resources.getString(R.string.find_introduce_1), (t?.newStockModel?.applyAmount ?: "")))
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_new_stock_dish)
                .setText(String.format(itemView.context.resources.getString(R.string.find_introduce_2), (t?.newStockModel?.greyAmount ?: "")))
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_new_stock_market)
                .setText(String.format(itemView.context.resources.getString(R.string.find_introduce_3), (t?.newStockModel?.listingAmount ?: "")))
            itemView.findViewById<AppCompatTextView>(R.id.item_discover_appointment_country)
                .setText(String.format(itemView.context.resources.getString(R.string.item_discover_appointment_country), (t?.ipoCountModel?.amount ?: "")))
            // The carousel is refilled only when applyList has entries; otherwise the old pages
            // stay.
            if (t?.newStockModel?.applyList.isNullOrEmpty().not()) {
                newStockAdapter?.clearItems()
                newStockAdapter?.appendItems(t?.newStockModel?.applyList, false)
            }
        }
    }

    /**
     * Nested adapter for new-stock carousel pages, with one view type.
     */
    inner class NewStockItemAdapter(context: Context): AdapterPlus<DiscoverNewStockListModel>(context) {
        override fun createViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): ViewHolderPlus<DiscoverNewStockListModel> {
            return NewStockItemViewHolder(createItemView(R.layout.item_discover_new_stock_item, parent))
        }
    }

    inner class NewStockItemViewHolder(itemView: View) : ViewHolderPlus<DiscoverNewStockListModel>(itemView) {
        /**
         * Opens the IPO stock detail page with the model's assetId as stkCode and its stkName,
         * plus the fixed PAGE and isStkDetail extras.
         */
        fun openStockDetail(model: DiscoverNewStockListModel?, view: View) {
            ARouter.getInstance().build("/ipo/IpoInfoActivity")
                .withString("PAGE", "stkdetail")
                .withBoolean("isStkDetail", true)
                .withString("stkCode", model?.assetId).withString("stkName", model?.stkName)
                .navigation()
        }

        /**
         * Loads stkLogo with the same placeholder, center crop and rounded-corner options as the
         * other cards.
         */
        override fun bind(position: Int, t: DiscoverNewStockListModel?) {
            Glide.with(itemView.findViewById<ImageView>(R.id.item_new_stock_item_simple))
                .load(t?.stkLogo)
                .placeholder(R.drawable.backdrop_simple_draw_rect_f5faf7)
                .apply(RequestOptions()
                    .centerCrop()
                    .optionalTransform(RoundedCornersTransformation(4)))
                .into(itemView.findViewById<ImageView>(R.id.item_new_stock_item_simple))
            itemView.findViewById<AppCompatTextView>(R.id.item_new_stock_item_title)
                .setText(t?.stkName ?: "")
            // #.## keeps at most two decimals and drops trailing zeros, e.g. 2.50 shows as 2.5 and
            // 10.0 as 10.
            val df = DecimalFormat("#.##")
            // The lever label is hidden when multiple is null or empty.
            if (t?.multiple.isNullOrEmpty() || t?.multiple.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.item_new_stock_item_lever).visibility = View.GONE
            } else if ((t?.multiple?.toFloatOrNull() ?: 0f) != 0f) {
                // Shown only when multiple parses to a non-zero float; text that does not parse,
                // or parses to 0, falls to the hidden branch.
                itemView.findViewById<AppCompatTextView>(R.id.item_new_stock_item_lever).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.item_new_stock_item_lever)
                    .setText(String.format(itemView.context.resources.getString(R.string.item_discover_new_stock_item_pry), df.format(t?.multiple?.toFloat() ?: 0f)))
            } else {
                // Covers multiple values such as 0 or text that is not a number.
                itemView.findViewById<AppCompatTextView>(R.id.item_new_stock_item_lever).visibility = View.GONE
            }
            // Both values are chosen together: type 2 pairs the ballot format with resultDate, and
            // every other type pairs the listed format with listedDate.
            val type: String
            val time: String
            // A null model or null type goes to the else branch, so it shows the listed label and
            // listedDate.
            if (t?.type == 2) {
                type = itemView.context.resources.getString(R.string.item_discover_new_stock_item_ballot)
                time = DateTimeUtils.dateToString(t?.resultDate ?: "", "yyyy.MM.dd")
            } else {
                type = itemView.context.resources.getString(R.string.item_discover_new_stock_item_ballot_listed)
                time = DateTimeUtils.dateToString(t?.listedDate ?: "", "yyyy.MM.dd")
            }
            // These ids come from the new-stock item layout even though their names match the
            // hot-stock card.
            itemView.findViewById<AppCompatTextView>(R.id.item_hot_stock_item_desc)
                .setText(t?.principalactivities ?: "")
            // The chosen resource string is the format and the formatted date fills it.
            itemView.findViewById<AppCompatTextView>(R.id.item_hot_stock_item_date)
                .setText(String.format(type, time))
            // The listener captures the model bound now, so a recycled page opens its latest
            // stock.
            itemView.setOnClickListener {
                openStockDetail(t, it)
            }
        }
    }

    /**
     * Static section title; bind sets nothing because the layout holds all of its content.
     */
    inner class HotNewsTitleViewHolder(itemView: View) : ViewHolderPlus<DiscoverModel>(itemView) {
        override fun bind(position: Int, t: DiscoverModel?) {

        }
    }

    //焦点
    inner class HotNewsViewHolder(itemView: View) : ViewHolderPlus<DiscoverModel>(itemView) {
        /**
         * Opens the news detail page for the item's labelNewsId with share=1 in the query.
         */
        fun openNews(model: DiscoverModel?, view: View) {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/webstatic/Infomation/newsdetail.html?newid=${model?.hotNewsModel?.labelNewsId}&share=1"))
        }

        /**
         * Null title and data source values show as empty text.
         */
        override fun bind(position: Int, t: DiscoverModel?) {
            itemView.findViewById<AppCompatTextView>(R.id.item_hot_news_title)
                .setText(t?.hotNewsModel?.title ?: "")
            itemView.findViewById<AppCompatTextView>(R.id.item_hot_news_desc)
                .setText(t?.hotNewsModel?.dataSource ?: "")
            // issueTime is turned into a string before formatting, and a null time is passed as an
            // empty string.
            itemView.findViewById<AppCompatTextView>(R.id.item_hot_news_date)
                .setText(DateTimeUtils.dateToString(t?.hotNewsModel?.issueTime?.toString() ?: "", "yyyy-MM-dd HH:mm:ss"))
            // Uses the same placeholder, center crop and rounded-corner options as the other image
            // cards.
            Glide.with(itemView.findViewById<ImageView>(R.id.item_hot_news_simple))
                .load(t?.hotNewsModel?.imgUrl)
                .placeholder(R.drawable.backdrop_simple_draw_rect_f5faf7)
                .apply(RequestOptions()
                    .centerCrop()
                    .optionalTransform(RoundedCornersTransformation(4)))
                .into(itemView.findViewById<ImageView>(R.id.item_hot_news_simple))
            // The click captures the model bound now, so a recycled row opens the news item it
            // currently shows.
            itemView.setOnClickListener {
                openNews(t, it)
            }
        }
    }
}
