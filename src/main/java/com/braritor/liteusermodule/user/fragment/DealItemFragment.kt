/*
 * Shows one trading account tab, chosen by the integer given to newInstance, as a refreshable list
 * of asset, tool and holding rows, or, for tab 2, as an account-opening panel until the server
 * reports the account ready. initData2 reads the tab and calls loadContent, which either goes
 * straight to initContent or first fetches the open state and lets handleOpenState choose the
 * panel. initContent builds the adapter, the refresh listener and DealPresenterHelp once; loaded
 * lists come back through onDealLoaded into DealItemAdapter, whose inner holders read currentItem,
 * adapter and presenterHelp from the fragment. Pull-to-refresh and the unlock callback both reload
 * through refreshData.
 */
package com.braritor.liteusermodule.user.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.SkinUrlUtils
import app.ui.SpHelper
import app.ui.ToastHelper
import app.user.UserSession
import app.api.UrlBuilder
import app.data.WebViewNavigator
import app.network.url.ApiUrls
import app.quote.support.WebViewHelper
import app.util.ScreenUtils
import app.ui.UiUtils
import app.lite.common.core.utils.getDrawable2
import app.dialog.TradeUnlockDialogs
import app.quote.format.StockNavigator
import app.user.callback.DealListCallback
import app.account.ui.AccountRelationPresenter
import app.account.ui.AccountRelationView
import deal.event.DealAllAssetEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.http.databean.DealModel
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.litecommonlib.message.SettingEvent
import com.braritor.litecommonlib.widget.recyclerview.adapter.AdapterPlus
import com.braritor.litecommonlib.widget.recyclerview.adapter.ViewHolderPlus
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.FragmentDealItemBinding
import com.braritor.liteusermodule.user.DealPresenterHelp
import com.braritor.liteusermodule.user.view.DealItemPieChat
import com.valbetor.common.widget.AutoScaleTextView
import com.valbetor.common.widget.refresh.JFRefreshLayout
import com.valbetor.http.callback.HttpResponseListener
import com.valbetor.http.exception.ApiException
import com.valbetor.quolib.utils.MarketUtils
import com.valbetor.trade.activity.TradInfoActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

/**
 * Implements AccountRelationView so an AccountRelationPresenter can be built with this fragment;
 * its showLoading and hideLoading do nothing here. Every view lookup goes through requireView, so
 * any method that touches views must run after the view exists, or it throws
 * IllegalStateException.
 */
class DealItemFragment : EthBaseFragment<FragmentDealItemBinding>() ,AccountRelationView{
    /**
     * Tab index from the arguments: 0 and 1 pick their own labels and currency signs in the asset
     * row, any other value gets the third set, and only 2 passes through the open-state check. It
     * is also turned into the request type and label by presenterHelp on every load.
     */
    private var currentItem:Int = 0
   /**
    * Stays null until the first initContent; that null check keeps the recycler, listeners and
    * presenters from being built twice when loadContent runs again. Holding rows also read its
    * live item list for the divider and the expand toggle.
    */
   var adapter: DealItemAdapter? = null
    private var presenter: AccountRelationPresenter? = null
    private var stockColorSetting: Int = -1
    /**
     * Created in initContent; until then the ?. calls in onCurrentChanged, refreshData and the
     * credit label binding do nothing.
     */
    private var presenterHelp: DealPresenterHelp? = null

    /**
     * Called with true when this tab becomes the current one; the flag reaches presenterHelp first
     * either way. Only on true does the list stop any fling and jump to the top before q() is
     * called on the refresh layout.
     */
    fun onCurrentChanged(current: Boolean) {
        presenterHelp?.setRefreshing(current)
        if (current) {
            requireView().findViewById<RecyclerView>(R.id.fragment_deal_item_recycler).stopScroll()
            requireView().findViewById<RecyclerView>(R.id.fragment_deal_item_recycler).scrollToPosition(0)
            requireView().findViewById<JFRefreshLayout>(R.id.fragment_deal_item_refresh).q()
        }
    }

    /**
     * Runs from initData2 and again each time the tab becomes visible, so tab 2 fetches its open
     * state anew on every showing, while other tabs re-run initContent, which after the first time
     * only resets the panel visibility.
     */
    private fun loadContent() {
        // Item 2 loads the account open state before any content
        if (currentItem == 2) {
            loadOpenState()
        } else {
            initContent()
        }
    }

    /**
     * Asks the server for the client state and, on a reply with code 0 and a result object, stores
     * bcan and status in UserSession before handing openState to handleOpenState. A missing result
     * object returns early and a nonzero code is ignored, so the screen keeps the panels it
     * already shows; errors reported through onErrorCode are dropped too.
     */
    private fun loadOpenState() {
        UserSession.fetchClientBcan(context, object : HttpResponseListener<String>() {
            override fun onErrorCode(e: ApiException?) {}

            override fun onSuccess(result: String?) {
                try {
                    val jsonObject = JSONObject(result)
                    if (jsonObject.optInt("code") == 0) {
                        val jsonObject1 = jsonObject.optJSONObject("result") ?: return
                        UserSession.setFallbackBcan(jsonObject1.optString("bcan"))
                        UserSession.setLoginStatus(jsonObject1.optInt("status"))
                        handleOpenState(jsonObject1.optInt("openState"))
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or from the view updates is only printed; the
                    // user sees no message.
                    e.printStackTrace()
                }
            }
        })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDealItemBinding {
        // attachToParent is false because the fragment machinery adds the returned view to the
        // container itself.
        return FragmentDealItemBinding.inflate(inflater,container,false)
    }


    /**
     * Puts the screen into list mode on every call, then, on the first call only, builds the
     * recycler, the refresh listener and presenterHelp and asks for the first load with 0. Later
     * calls find the adapter set and keep the existing rows and data.
     */
    private fun initContent() {
        resetViews()

        if(adapter == null) {
            presenter = AccountRelationPresenter(this)
            setupRecycler()
            val refreshLayout: JFRefreshLayout =
                requireView().findViewById(R.id.fragment_deal_item_refresh)
            refreshLayout.g(false)
            refreshLayout.Q(false)
            refreshLayout.R(false)
            // Only pull-to-refresh is handled; onLoadMore is empty, so no further pages are
            // requested from here.
            refreshLayout.W(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })

            presenterHelp = DealPresenterHelp(context)
            presenterHelp!!.setCompleteListener(object : DealListCallback {
                // d() is called on the refresh layout first, whatever the result. When the first
                // value is 1 the old rows are cleared so the new list replaces them; with any
                // other value, null included, the new rows are appended after the current ones.
                override fun onDealLoaded(presenter: Int?, list: List<DealModel>?) {
                    requireView().findViewById<JFRefreshLayout>(R.id.fragment_deal_item_refresh).d()
                    if (presenter != null && presenter == 1) {
                        adapter?.clearItems()
                    }
                    adapter?.appendItems(list, false)
                }

                // Called when the trade unlock dialog that an "E0001" or "10122" answer opened
                // reports an end, so the list is requested again after the unlock.
                override fun onDealError() {
                    refreshData()
                }
            }, requireView().findViewById<JFRefreshLayout>(R.id.fragment_deal_item_refresh))
            // The first request passes 0 and refreshData passes 1; the tab index is mapped to the
            // request type and its label by presenterHelp.
            presenterHelp?.updateType(
                0,
                presenterHelp?.mapType(currentItem),
                presenterHelp?.typeLabel(currentItem)
            )
        }
    }
    /**
     * Sets a vertical LinearLayoutManager before attaching the adapter, and stores the adapter in
     * the field whose null check guards initContent.
     */
    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.fragment_deal_item_recycler).layoutManager = LinearLayoutManager(context)

        adapter = DealItemAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.fragment_deal_item_recycler).setAdapter(adapter)
    }

    /**
     * Posts DealAllAssetEvent on the default EventBus before requesting again with 1, so any
     * subscriber can reload the asset total together with the list. Called from pull-to-refresh
     * and from onDealError.
     */
    private fun refreshData() {
        EventBus.getDefault().post(DealAllAssetEvent())
        presenterHelp?.updateType(
            1,
            presenterHelp?.mapType(currentItem),
            presenterHelp?.typeLabel(currentItem)
        )
    }

    /**
     * Shows the contact text and hides the list first, then shows at most one panel per state: 1
     * or 2 the opening form with its agreement text, 3 the audit note, 5 the refusal note, 6 the
     * repeal group. State 4 hands over to initContent, which switches back to list mode; any other
     * value leaves only the contact text visible.
     */
    private fun handleOpenState(openState: Int) {
        showRelationText()
        requireView().findViewById<JFRefreshLayout>(R.id.fragment_deal_item_refresh).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_relation_text).visibility = View.VISIBLE
        when (openState) {
            1, 2 -> {
                // The agreement spans and the form listeners are set again each time state 1 or 2
                // arrives, replacing the earlier ones.
                showAgreementText()
                requireView().findViewById<Group>(R.id.deal_not_open_group).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_audit).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_refuse).visibility = View.GONE
                requireView().findViewById<Group>(R.id.deal_item_not_open_repeal_group).visibility = View.GONE
            }
            3 -> {
                requireView().findViewById<Group>(R.id.deal_not_open_group).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_audit).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_refuse).visibility = View.GONE
                requireView().findViewById<Group>(R.id.deal_item_not_open_repeal_group).visibility = View.GONE
            }
            4 -> {
                // resetViews inside initContent shows the refresh layout and hides the contact
                // text and every panel again, so state 4 ends in list mode; the adapter is built
                // here if this is the first time.
                initContent()
            }
            5 -> {
                requireView().findViewById<Group>(R.id.deal_not_open_group).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_audit).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_refuse).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.deal_item_not_open_repeal_group).visibility = View.GONE
            }
            6 -> {
                requireView().findViewById<Group>(R.id.deal_not_open_group).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_audit).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_refuse).visibility = View.GONE
                requireView().findViewById<Group>(R.id.deal_item_not_open_repeal_group).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * The list-mode baseline: refresh layout visible, contact text, form group, audit, refusal and
     * repeal views gone. handleOpenState starts from the opposite and initContent always starts
     * from this.
     */
    private fun resetViews() {
        requireView().findViewById<JFRefreshLayout>(R.id.fragment_deal_item_refresh).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_relation_text).visibility = View.GONE
        requireView().findViewById<Group>(R.id.deal_not_open_group).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_audit).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_refuse).visibility = View.GONE
        requireView().findViewById<Group>(R.id.deal_item_not_open_repeal_group).visibility = View.GONE
    }

    /**
     * Colours and links two parts of the agreement string by fixed character offsets: first = 7,
     * second = 21 and third = 22, so characters 7 to 20 open the first agreement, character 21
     * stays plain and characters from 22 to the end open the second. The offsets are not derived
     * from the text, so the string resource must have that layout, and one shorter than 22
     * characters makes setSpan throw IndexOutOfBoundsException.
     */
    private fun showAgreementText() {
        val fullText = context?.resources?.getString(R.string.deal_not_open_agreement_text)

        val spannableString = SpannableString(fullText)

        // Without a context both link colours fall back to black.
        val colorInt = context?.resources?.getColor(R.color.app_link_txt) ?: Color.BLACK
        val colorSpan = ForegroundColorSpan(colorInt)

        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (UserSession.isHongKong()) {
                    WebViewHelper.openWebView(
                        WebViewHelper.buildWebUrl("/valbetor/agreementsv2/index.html#/page", "http://www.broker.example/download/agreement/open_hk.html")
                    )
                } else {
                    WebViewHelper.openWebView(
                        WebViewHelper.buildWebUrl("/valbetor/agreementsv2/index.html#/page", "http://www.broker.example/download/agreement/open_hk.html")
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super.updateDrawState applies the link colour and the default underline; the
                // underline is turned off here so only the colour marks the link.
                ds.isUnderlineText = false
            }
        }

        val first = 7
        val second = first + 14
        val third = second + 1

        spannableString.setSpan(colorSpan, first, second, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Colour and click spans cover the same range, so the coloured words are exactly the
        // tappable ones; the text is not edited afterwards, so the span flags only decide the
        // fixed ranges.
        spannableString.setSpan(clickableSpan1, first, second, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(colorInt), third, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (UserSession.isHongKong()) {
                    WebViewHelper.openWebView(
                        WebViewHelper.buildWebUrl("/valbetor/agreementsv2/index.html#/page", "http://www.broker.example/download/agreement/risk_hk.html")
                    )
                } else {
                    WebViewHelper.openWebView(
                        WebViewHelper.buildWebUrl("/valbetor/agreementsv2/index.html#/page", "http://www.broker.example/download/agreement/risk_hk.html")
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(clickableSpan2, third, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the text shows
        // the colours but clicks do nothing.
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_read_text).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_read_text).text = spannableString

        // The image's selected state is the agree flag: each tap flips it, and the button below
        // reads it.
        requireView().findViewById<AppCompatImageView>(R.id.deal_item_not_open_check).setOnClickListener { v ->
            v.isSelected = !v.isSelected
        }
        // A tap without the agree flag only shows a toast. Otherwise an opening request is sent; a
        // reply with code 0 starts loadOpenState again so the panels follow the new state, while
        // any other code or a request error shows the message from the server.
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_button).setOnClickListener click@{ v ->
            if (!requireView().findViewById<AppCompatImageView>(R.id.deal_item_not_open_check).isSelected) {
                ToastHelper.showToast(context, R.string.deal_not_open_check_toast)
                return@click
            }
            UserSession.applyOpenZht(context, object : HttpResponseListener<String>() {
                override fun onErrorCode(e: ApiException?) {
                    ToastHelper.showToastText(context, e?.message)
                }

                override fun onSuccess(s: String?) {
                    try {
                        val jsonObject = JSONObject(s)
                        if (jsonObject.optInt("code") == 0) {
                            loadOpenState()
                        } else {
                            ToastHelper.showToastText(context, jsonObject.optString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        ToastHelper.showToastText(context, e.message)
                    }
                }
            })
        }
    }

    /**
     * Builds the contact text from four string resources in a fixed order, intro, first phone,
     * joining word, second phone, and makes each phone number dial its own number. Span offsets
     * are running sums of the piece lengths: with lengths 10, 8, 2 and 8 the first number covers
     * 10 to 18 and the second 20 to 28.
     */
    private fun showRelationText() {
        val builder: String = context?.resources?.getString(R.string.deal_not_open_relation_text) + context?.resources?.getString(R.string.deal_not_open_relation_phone) + context?.resources?.getString(R.string.or) + context?.resources?.getString(R.string.deal_not_open_relation_phone2)

        val spannableString = SpannableString(builder)

        val colorInt = context?.resources?.getColor(R.color.app_link_txt) ?: Color.BLACK
        val colorSpan = ForegroundColorSpan(colorInt)

        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; the number comes from the same resource as the visible text.
                widget.context.startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + widget.context.getString(R.string.deal_not_open_relation_phone))
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // The lengths are read again from the resources, not from the joined string, so they line
        // up with its pieces only because the same four resources were joined above in this order.
        val first = context?.resources?.getString(R.string.deal_not_open_relation_text)?.length!!
        val second = context?.resources?.getString(R.string.deal_not_open_relation_phone)?.length!!
        val third = context?.resources?.getString(R.string.or)?.length!!
        val fourth = context?.resources?.getString(R.string.deal_not_open_relation_phone2)?.length!!
        spannableString.setSpan(colorSpan, first, first + second, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(
            clickableSpan1,
            first,
            first + second,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(colorInt),
            first + second + third,
            first + second + third + fourth,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.context.startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + widget.context.getString(R.string.deal_not_open_relation_phone2))
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(
            clickableSpan2,
            first + second + third,
            first + second + third + fourth,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_relation_text).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<AppCompatTextView>(R.id.deal_item_not_open_relation_text).text = spannableString
    }

    /**
     * Maps each DealModel's type to a row, with a null type read as 0 and every type outside 1 to
     * 6, 0 included, shown as an empty row. Type 3 picks one of three tool rows: the overseas one
     * in the test environment, otherwise the full one for a main account and the sub-account one
     * for anyone else.
     */
    inner class DealItemAdapter(context: Context?) : AdapterPlus<DealModel>(context) {
        override fun getItemViewType(position: Int): Int {
            return getItems()[position].type ?: 0
        }

        override fun createViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): ViewHolderPlus<DealModel> {
            return when (viewType) {
                1 -> DealItemAllAssetViewHolder(createItemView(R.layout.item_deal_all_asset, parent))
                2 -> DealItemAssetDetailViewHolder(createItemView(R.layout.item_deal_asset_detail, parent))
                3 -> if (UserSession.isTestEnv()) {
                    DealItemOverSecurityViewHolder(createItemView(R.layout.item_over_deal_security, parent))
                } else if (UserSession.isMainAccount()) {
                    DealItemSecurityViewHolder(createItemView(R.layout.item_deal_security, parent))
                } else {
                    DealItemSubSecurityViewHolderr(createItemView(R.layout.item_over_deal_sub, parent))
                }
                // Title and holding rows get the adapter's item list when the holder is created,
                // and holding rows also the item count at that moment.
                4 -> DealItemPositionTitleViewHolder(createItemView(R.layout.item_deal_position_title, parent),getItems())
                5 -> DealItemPositionViewHolder(createItemView(R.layout.item_deal_position, parent),getItems(),getItems().size)
                6 -> DealItemNotPositionViewHolder(createItemView(R.layout.item_deal_not_position, parent))
                else -> NullViewHolder(createItemView(R.layout.item_deal_null, parent))
            }
        }
    }

    /**
     * Binds the summary row from the first entry of allAssetModel.data, read with getOrNull so an
     * empty list gives null values; the tab picks the labels and the currency sign.
     */
    inner class DealItemAllAssetViewHolder(itemView: View) : ViewHolderPlus<DealModel>(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int, item: DealModel?) {
            itemView.findViewById<AppCompatTextView>(R.id.deal_item_pie_chat_title).setText(
                when (currentItem) {
                    0 -> getString(R.string.acc_HK_net_asset)
                    1 -> getString(R.string.acc_US_net_asset)
                    else -> getString(R.string.acc_A_net_asset)
                }
            )


            itemView.findViewById<AppCompatTextView>(R.id.deal_item_pie_chat_money).setText(
                when (currentItem) {
                    0 -> "HK$ " + item?.allAssetModel?.data?.getOrNull(
                        0
                    )?.netAssets
                    1 -> "$ " + item?.allAssetModel?.data?.getOrNull(
                        0
                    )?.netAssets
                    else -> "\u00a5 " + item?.allAssetModel?.data?.getOrNull(
                        0
                    )?.netAssets
                }
            )
            // Profit is shown only when isDisplay is "Y", with a plus sign when its number is
            // above zero: "12.30" becomes "+12.30", "-5.00" stays as is, and zero or a missing
            // number is shown unsigned. Any other isDisplay shows "--", while the colour below
            // still follows the number.
            val playingLoss: Float? = item?.gainModel?.stkProfitAmountNum?.toFloat()
            itemView.findViewById<AppCompatTextView>(R.id.deal_item_pie_chat_loss_num).text =
                if ((item?.gainModel?.isDisplay ?: "") == "Y") {
                    if ((playingLoss ?: 0f) > 0f) {
                        StringBuilder().append("+").append(item?.gainModel?.stkProfitAmount)
                            .toString()
                    } else {
                        item?.gainModel?.stkProfitAmount ?: ""
                    }
                } else {
                    "--"
                }
            // getProfitColor reads a null profit as 0, so a hidden or missing value gets the
            // colour of a zero change.
            itemView.findViewById<AppCompatTextView>(R.id.deal_item_pie_chat_loss_num)
                .setTextColor(getProfitColor(playingLoss))
            itemView.findViewById<AppCompatTextView>(R.id.deal_item_pie_chat_earnings_num)
                .setTextColor(getProfitColor(item?.allAssetModel?.data?.getOrNull(0)?.incomeBalance?.toFloat()))
            // Earnings follow the same sign rule without the isDisplay switch: a positive
            // incomeBalance adds "+", otherwise incomeBalanceStr is shown as given, or empty when
            // missing.
            itemView.findViewById<AppCompatTextView>(R.id.deal_item_pie_chat_earnings_num).text =
                if ((item?.allAssetModel?.data?.getOrNull(0)?.incomeBalance?.toFloat()
                        ?: 0f) > 0f
                ) {
                    StringBuilder().append("+")
                        .append(item?.allAssetModel?.data?.getOrNull(0)?.incomeBalanceStr).toString()
                } else {
                    item?.allAssetModel?.data?.getOrNull(0)?.incomeBalanceStr ?: ""
                }

            itemView.findViewById<AppCompatTextView>(R.id.deal_item_stock_market_text).setText(
                when (currentItem) {
                    0 -> getString(R.string.acc_HK_market_value)
                    1 -> getString(R.string.acc_US_market_value)
                    else -> getString(R.string.acc_A_market_value)
                }
            )
            itemView.findViewById<AutoScaleTextView>(R.id.deal_item_stock_market_num).text =
                item?.allAssetModel?.data?.getOrNull(0)?.marketValueStr
                    ?: ""
            itemView.findViewById<AutoScaleTextView>(R.id.deal_item_stock_cash_num).text =
                item?.allAssetModel?.data?.getOrNull(0)?.cashBalanceStr
                    ?: ""
            // The pending-cash group stays in the layout but turns invisible unless ipoBalanceStr
            // has text and ipoBalance is nonzero, where null, "null", empty and "--" count as
            // zero. For ipoBalance "--" the text becomes "0", parses to 0 and the group is hidden;
            // INVISIBLE keeps the space it takes.
            itemView.findViewById<Group>(R.id.deal_item_stock_flow_cash_group).visibility =
                if (item?.allAssetModel?.data?.getOrNull(0)?.ipoBalanceStr?.isNotBlank() == true && item?.allAssetModel?.data?.getOrNull(
                        0
                    )?.ipoBalance.toString().let { if (it != "null" && it != "" && it != "--") it else "0" }.toFloat()!= 0f
                ) View.VISIBLE else View.INVISIBLE
            itemView.findViewById<AutoScaleTextView>(R.id.deal_item_stock_flow_cash_num).text =
                item?.allAssetModel?.data?.getOrNull(0)?.ipoBalanceStr
                    ?: ""
            // Passes market value, cash and pending cash as the pie slices in that order, drawing
            // each missing value as 0.
            itemView.findViewById<DealItemPieChat>(R.id.deal_item_pie_chat).setPieValues(
                item?.allAssetModel?.data?.getOrNull(0)?.marketValue?.toFloat() ?: 0f,
                item?.allAssetModel?.data?.getOrNull(0)?.cashBalance?.toFloat() ?: 0f,
                item?.allAssetModel?.data?.getOrNull(0)?.ipoBalance?.toFloat() ?: 0f
            )
        }
    }

    /**
     * Shows the four balance figures as the server formats them, and for tab 0 decides whether the
     * credit label appears.
     */
    inner class DealItemAssetDetailViewHolder(itemView: View) :
        ViewHolderPlus<DealModel>(itemView) {
        override fun bind(position: Int, item: DealModel?) {
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_asset_detail_num).text =
                item?.assetDetailModel?.data?.getOrNull(0)?.fetchBalance ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_asset_usable_num).text =
                item?.assetDetailModel?.data?.getOrNull(0)?.enableBalance ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_freeze_num).text =
                item?.assetDetailModel?.data?.getOrNull(0)?.frozenBalance ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_limit_num).text =
                item?.assetDetailModel?.data?.getOrNull(0)?.maxExposure ?: ""

            // The credit label shows only on tab 0 with financing info present, fundAccountType
            // "M" and a main account; every other case hides it. When shown it is handed to
            // presenterHelp.applyMarginStatus and a tap starts the unlock flow.
            if (currentItem == 0) {
                val vo = UserSession.getFinancingInfo()
                if (vo == null) {
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_limit_num_state).visibility = View.GONE
                    return
                }
                if (TextUtils.equals(vo.fundAccountType, "M") && UserSession.isMainAccount()) {
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_limit_num_state).visibility = View.VISIBLE
                    presenterHelp?.applyMarginStatus(itemView.findViewById<AppCompatTextView>(R.id.item_deal_limit_num_state))
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_limit_num_state).setOnClickListener { v: View? -> onCreditClick() }
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_limit_num_state).visibility = View.GONE
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.item_deal_limit_num_state).visibility = View.GONE
            }
        }

        /**
         * Needs an attached activity and returns without a word when there is none. The credit
         * page opens only from onUnlockSuccess; the start and finish callbacks are empty, so no
         * loading dialog shows during verification, unlike the fund note on the sub-account row.
         */
        private fun onCreditClick() {
            val activity = activity ?: return
            TradeUnlockDialogs.showTradeUnlock(activity, object : TradeUnlockDialogs.TradeUnlockListener {
                override fun onVerifyStart() {

                }

                override fun onUnlockFinished() {

                }

                override fun onUnlockSuccess() {
                    WebViewHelper.openWebView(UrlBuilder.buildWebUrl("/valbetor/edit-information/index.html#/credit"))
                }
            })
        }
    }

    /**
     * Tool row for type 3 outside the test environment when the user is not a main account. Each
     * bind sets the click listeners again, replacing those of the item the row showed before.
     */
    inner class DealItemSubSecurityViewHolderr(itemView: View) :
        ViewHolderPlus<DealModel>(itemView) {
        override fun bind(position: Int, item: DealModel?) {
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_title)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/quo/TradInfoActivity").withString(
                        "PAGE",
                        "JFServiceFragment"
                    ).navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_indent)
                .setOnClickListener { v ->
                    val verified = UserSession.isVerified()
                    // A verified user only gets a toast and stays on this screen; any other user
                    // is routed to the stock trade page.
                    if (verified) {
                        ToastHelper.showToast(activity, R.string.free_tip)
                        return@setOnClickListener
                    }
                    ARouter.getInstance().build("/ethMain/stockTrade").navigation()
                }

            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_commission)
                .setOnClickListener { v ->
                    WebViewNavigator.openWebView(
                        ApiUrls.buildPort9003Url("/valbetor/follow-up/#/MyCommission")
                    )
                }

            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_trade)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/common/navAct").withString(
                        "fragment_type",
                        NavConfigEnum.ORDERLIST_FRAGMENT.name
                    ).navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_fund_note)
                .setOnClickListener { v ->
                    val activity = activity ?: return@setOnClickListener
                    // The fragment's loading dialog is shown when verification starts and hidden
                    // when it finishes, and the capital flow page opens only after a successful
                    // unlock.
                    TradeUnlockDialogs.showTradeUnlock(
                        activity, object : TradeUnlockDialogs.TradeUnlockListener {
                            override fun onVerifyStart() {
                                this@DealItemFragment.showLoadingDialog()
                            }

                            override fun onUnlockFinished() {
                                this@DealItemFragment.hideLoadingDialog()
                            }

                            override fun onUnlockSuccess() {
                                WebViewNavigator.openWebView(
                                    ApiUrls.buildPort9003Url("/valbetor/security-service/index.html#/capital-flow")
                                )
                            }
                        })
                }
        }
    }

    /**
     * Tool row for main accounts outside the test environment; each label opens one page, web
     * pages through buildPort9003Url and native screens through ARouter paths or
     * TradInfoActivity.start.
     */
    inner class DealItemSecurityViewHolder(itemView: View) : ViewHolderPlus<DealModel>(itemView) {
        override fun bind(p0: Int, item: DealModel?) {
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_detail)
                .setOnClickListener { v ->
                    WebViewNavigator.openWebView(
                        ApiUrls.buildPort9003Url("/valbetor/security-service/index.html#/capital-flow")
                    )
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_simulated_trading)
                .setOnClickListener { v ->
                    WebViewNavigator.openWebView(
                        ApiUrls.buildPort9003Url(
                            "/valbetor/simulated-trading/#/"
                        )
                    )
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_condition)
                .setOnClickListener { v -> TradInfoActivity.start(activity, null, 0) }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_new_stock)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/ipo/IpoInfoCenterActivity")
                        .navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_indent)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/common/navAct").withString(
                        "fragment_type",
                        NavConfigEnum.ORDERLIST_FRAGMENT.name
                    ).navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_title)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/quo/TradInfoActivity").withString(
                        "PAGE",
                        "JFServiceFragment"
                    ).navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_trade)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/ethMain/stockTrade").navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_commission)
                .setOnClickListener { v ->
                    WebViewNavigator.openWebView(
                        ApiUrls.buildPort9003Url("/valbetor/follow-up/#/MyCommission")
                    )
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_orders)
                .setOnClickListener { onOrdersClick() }
        }

        /**
         * The orders path first passes through ensureSkinParam and then through the same URL
         * builder as the other web links in this row.
         */
        private fun onOrdersClick() {
            val url = ApiUrls.buildPort9003Url(SkinUrlUtils.ensureSkinParam("/valbetor/others/security/index.html"))
            WebViewNavigator.openWebView(url)
        }
    }

    /**
     * Tool row created only while isTestEnv is true; its labels open deposit, orders, trade, fund
     * history and the service page.
     */
    inner class DealItemOverSecurityViewHolder(itemView: View) :
        ViewHolderPlus<DealModel>(itemView) {
        override fun bind(p0: Int, item: DealModel?) {
            // isTestEnv is checked again at tap time, so the second deposit path is taken only if
            // that value has changed since this row was created.
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_deposit)
                .setOnClickListener { v ->
                    WebViewNavigator.openWebView(
                        UrlBuilder.buildWebUrl(
                            if (UserSession.isTestEnv()) "/valbetor/security-service-oversea/index.html#/deposit/bank-area" else "/valbetor/security-service/index.html#/deposit/bank-area?fromPage=trade"
                        )
                    )
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_indent)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/common/navAct").withString(
                        "fragment_type",
                        NavConfigEnum.ORDERLIST_FRAGMENT.name
                    ).navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_trade)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/ethMain/stockTrade").navigation()
                }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_fund_application_note)
                .setOnClickListener { v -> onFundApplicationClick() }
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_title)
                .setOnClickListener { v ->
                    ARouter.getInstance().build("/quo/TradInfoActivity").withString(
                        "PAGE",
                        "JFServiceFragment"
                    ).navigation()
                }
        }

        private fun onFundApplicationClick() {
            WebViewNavigator.openWebView(
                ApiUrls.buildPort9003Url("/valbetor/security-service/index.html#/history-funds")
            )
        }
    }

    /**
     * Bind does nothing; the layout alone makes up the row.
     */
    class NullViewHolder(itemView: View) : ViewHolderPlus<DealModel>(itemView) {
        override fun bind(p0: Int, p1: DealModel?) {
        }
    }

    /**
     * Bind does nothing; the layout alone makes up the row shown for this type.
     */
    class DealItemNotPositionViewHolder(itemView: View) : ViewHolderPlus<DealModel>(itemView) {
        override fun bind(p0: Int, p1: DealModel?) {
        }
    }

    /**
     * Binds one holding row. positionList is the list reference the adapter gave at creation and
     * feeds only the share screen; the expand toggle reads the fragment's adapter instead.
     */
    inner class DealItemPositionViewHolder(itemView: View, positionList: List<DealModel>?, count: Int) : ViewHolderPlus<DealModel>(itemView) {
        private var count: Int = count
        var positionList: List<DealModel>? = positionList
        override fun bind(position: Int, item: DealModel?) {
            itemView.findViewById<AutoScaleTextView>(R.id.item_deal_position_title).text =
                item?.positionModel?.stockName ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_cost).text =
                item?.positionModel?.lastPrice
                    ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_num).text =
                item?.positionModel?.marketValue
                    ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_code).text =
                item?.positionModel?.assetId
                    ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_cost_num).text =
                item?.positionModel?.costPrice
                    ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_level_num).text =
                item?.positionModel?.currentAmount
                    ?: ""
            // The tag beside the name shows only when the asset id's suffix is "HK" and
            // refreshHkLive returns false; every other case hides it.
            val tvSubName = itemView.findViewById<TextView>(R.id.stk_lab)
            val suffix = MarketUtils.getSuffix(item?.positionModel?.assetId)
            val isHK = TextUtils.equals(suffix, "HK")
            if (isHK && !UserSession.refreshHkLive(tvSubName.context)) {
                tvSubName.visibility = View.VISIBLE
            } else {
                tvSubName.visibility = View.GONE
            }
            try {
                // status decides whether the action bar under the row is expanded. A null status
                // makes !! throw; the catch below swallows it, and the gain fields and click
                // listeners after this line are then not set for this bind.
                itemView.findViewById<LinearLayout>(R.id.ll_item_layout).visibility = if (item?.positionModel?.status!!) View.VISIBLE else View.GONE
                // For secSType "140" the title gets the tip icon with 4 dp padding, and price,
                // gain ratio and gain all show "--" in the zero colour; every other type clears
                // the icon and fills the gain fields.
                if (item?.positionModel?.secSType == "140") {
                    itemView.findViewById<AutoScaleTextView>(R.id.item_deal_position_title).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable2(R.drawable.tip), null)
                    itemView.findViewById<AutoScaleTextView>(R.id.item_deal_position_title).compoundDrawablePadding = ScreenUtils.dpToPx(4f)
                    itemView.findViewById<AutoScaleTextView>(R.id.item_deal_position_title).setSingleClickListener { }
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_cost).text = "--"
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain_level_num).text = "--"
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain).text = "--"
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain_level_num).setTextColor(getProfitColor(0f))
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain).setTextColor(getProfitColor(0f))
                } else {
                    itemView.findViewById<AutoScaleTextView>(R.id.item_deal_position_title).setCompoundDrawables(null, null, null, null)
                    itemView.findViewById<AutoScaleTextView>(R.id.item_deal_position_title).compoundDrawablePadding = ScreenUtils.dpToPx(0f)
                    itemView.findViewById<AutoScaleTextView>(R.id.item_deal_position_title).setSingleClickListener { }
                    // "null", empty and "--" count as zero
                    val incomeBalance = item?.positionModel?.incomeBalance?.let { (if (it != "null" && it != "" && it != "--") it else "0").toFloat() }
                    // A ratio of "--" is shown bare; otherwise a percent sign is added, and a plus
                    // sign when incomeBalance is positive, so balance "12.5" with ratio "3.2"
                    // shows "+3.2%" and balance "-4" with ratio "-1.1" shows "-1.1%".
                    if (item?.positionModel?.incomeRatioStr == "--") {
                        itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain_level_num).text = item?.positionModel?.incomeRatioStr
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain_level_num).text = if ((incomeBalance ?: 0f) > 0f) {
                            StringBuilder().append("+").append(item?.positionModel?.incomeRatioStr).append('%').toString()
                        } else {
                            item?.positionModel?.incomeRatioStr + "%"
                        }
                    }
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain).text = if ((incomeBalance ?: 0f) > 0f) {
                        StringBuilder().append("+").append(item?.positionModel?.incomeBalanceStr).toString()
                    } else {
                        item?.positionModel?.incomeBalanceStr ?: ""
                    }
                    // Both gain texts take their colour from incomeBalance, not from the ratio,
                    // with a missing balance counted as zero.
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain_level_num).setTextColor(getProfitColor(incomeBalance))
                    itemView.findViewById<AppCompatTextView>(R.id.item_deal_position_gain).setTextColor(getProfitColor(incomeBalance))
                }

                itemView.findViewById<TextView>(R.id.tv_hold_quo).setOnClickListener { onQuoClick(item) }
                itemView.findViewById<TextView>(R.id.tv_hold_trade).setOnClickListener { onTradeClick(item) }
                itemView.findViewById<TextView>(R.id.tv_hold_share).setOnClickListener { onSelectedShareClick(this,item) }
                // Tapping the row body expands it and collapses every other holding; the position
                // given to bind is compared with item indexes in onStatusToggleClick, and the
                // rebind that follows sets these listeners again.
                itemView.findViewById<ConstraintLayout>(R.id.item_deal_position_layout).setOnClickListener { onStatusToggleClick(position) }
            } catch (ignored: Exception) {
            }
            // The divider is hidden for the last adapter row. With count 8, position 7 gets no
            // line. The adapter's current list size is used, and count only when no adapter is
            // set.
            itemView.findViewById<View>(R.id.item_deal_position_line).visibility = if (position == (this@DealItemFragment.adapter?.getItems()?.size ?: count) - 1) View.INVISIBLE else View.VISIBLE
        }

        /**
         * Opens the quote page with the asset id, secSType as a number and the name, falling back
         * to empty text or 0. A secSType that is not an integer makes toInt throw
         * NumberFormatException, which is caught, so the tap does nothing.
         */
        private fun onQuoClick(item: DealModel?) {
            try {
                val assetId = item?.positionModel?.assetId ?: ""
                val secSType = item?.positionModel?.secSType?.toInt() ?: 0
                val name = item?.positionModel?.stockName ?: ""
                StockNavigator.openStockIfValid(assetId, secSType, name, UiUtils.getStringRes(R.string.lite_hold_stock))
            } catch (e: Exception) {
            }
        }

        /**
         * Opens the stock trade page with one Serializable StockTradeParamBean holding 1, the
         * asset id and the ACCOUNT page name.
         */
        private fun onTradeClick(item: DealModel?) {
            val stockTradeParamBean = StockTradeParamBean(
                1,
                item?.positionModel?.assetId ?: "",
                StockTradeParamBean.FormPage.ACCOUNT.name
            )
            ARouter.getInstance().build("/ethMain/stockTrade").withSerializable("StockTradeParam", stockTradeParamBean).navigation()
        }

        /**
         * Collects every holding row, type 5, from the list given at creation and opens the share
         * screen with their position data and a preselected index; with no holdings it returns at
         * once.
         */
        private fun onSelectedShareClick(dealItemPositionViewHolder: DealItemPositionViewHolder, item: DealModel?) {
            val filterPositionModelList =
                dealItemPositionViewHolder.positionList?.filter { it.type == 5 }.orEmpty()
            if (filterPositionModelList.isNullOrEmpty()) return
            // The last position with the clicked asset id is preselected, else the first one
            var selectedIndex = 0
            filterPositionModelList.forEachIndexed { index, dealModel ->
                val positionModel = dealModel.positionModel
                if (positionModel != null && TextUtils.equals(item?.positionModel?.assetId, positionModel.assetId)) {
                    selectedIndex = index
                }
            }
            // Wraps the position infos in one DealPositionModel so a single Serializable extra
            // carries the whole list.
            val data = DealPositionModel().apply {
                this.data = arrayListOf<DealPositionInfo>().apply {
                    filterPositionModelList.forEach { dealModel ->
                        dealModel.positionModel?.let { add(it) }
                    }
                }
            }

            ARouter.getInstance().build("/ethUer/EthShareProfitActivity")
                .withSerializable("stock_list", data)
                .withSerializable("selected_position", selectedIndex)
                .navigation()
        }

        /**
         * Works as an accordion over the adapter's live list: only the tapped row, when it is a
         * holding, flips its status, and every other holding is set to false. With holdings at 5,
         * 6 and 7 and row 6 open, tapping 7 closes 6 and opens 7, and tapping 7 again closes it;
         * notifyDataSetChanged then rebinds every row so bars and listeners follow.
         */
        private fun onStatusToggleClick(position: Int) {
            val size = this@DealItemFragment.adapter?.getItems()?.size!!
            if (size > 0) {
                var i = 0
                do {
                    val anInt = this@DealItemFragment.adapter?.getItems()?.get(i)?.type
                    if (anInt == 5) {
                        if (i == position)
                            this@DealItemFragment.adapter?.getItems()?.get(i)?.positionModel?.status =
                                !this@DealItemFragment.adapter?.getItems()?.get(i)?.positionModel?.status!!
                        else this@DealItemFragment.adapter?.getItems()?.get(i)?.positionModel?.status =
                            false
                    }
                    i++
                } while (i < size)
            }
            this@DealItemFragment.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Header above the holdings: the share icon shows only when the list given at creation has at
     * least one type 5 row, and a tap sends all their position data to the share screen with no
     * preselected index.
     */
    class DealItemPositionTitleViewHolder(itemView: View, positionList: List<DealModel>?) : ViewHolderPlus<DealModel>(itemView) {
        private var positionList: List<DealModel>? = positionList
        override fun bind(p0: Int, p1: DealModel?) {
            val filterPositionModelList = positionList?.filter { it.type == 5 }?.toMutableList()
            if (filterPositionModelList.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(R.id.item_deal_position_share).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.item_deal_position_share).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.item_deal_position_share).setOnClickListener { onShareClick(filterPositionModelList) }
            }
        }

        private fun onShareClick(filterPositionModelList: MutableList<DealModel>) {
            val data = DealPositionModel().apply {
                this.data = arrayListOf<DealPositionInfo>().apply {
                    filterPositionModelList.forEach { dealModel ->
                        dealModel.positionModel?.let { add(it) }
                    }
                }
            }
            ARouter.getInstance().build("/ethUer/EthShareProfitActivity").withSerializable("stock_list", data).navigation()
        }

    }

    /**
     * The presenter's loading hooks show nothing on this screen.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Reads the tab and the stored colour setting, then loads content; setEventEnabled(true) is
     * called before any of this.
     */
    override fun initData2() {
        setEventEnabled(true)
        // The fallback 2 applies only when there are no arguments at all; a bundle without the key
        // yields 0, the default of Bundle.getInt, which selects tab 0.
        currentItem = arguments?.getInt("EXTRA_CURRENT_ITEM") ?: 2
         stockColorSetting = SpHelper.getInt(context, "sp_data", "stock_color_setting")
        loadContent()
    }

    /**
     * Reloads when the tab is shown to the user and the fragment is already visible; the isVisible
     * check keeps loadContent from running before the view exists, where requireView would throw.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isVisible) {
            loadContent()
        }
    }

    /**
     * A null value is coloured as 0, so missing figures get the same colour as a zero change,
     * taken from MarketUtils with the host activity.
     */
    private fun getProfitColor(value: Float?): Int {
        return MarketUtils.getChangeColorF(
            safeHostActivity,
            if (value != null) value else 0f
        )
    }

    /**
     * Runs on the main thread after a settings change: the colour setting is read again and every
     * row rebinds, so getProfitColor is asked again for each figure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUpsColor(event: SettingEvent?) {
        stockColorSetting = SpHelper.getInt(context, "sp_data", "stock_color_setting")
        adapter?.notifyDataSetChanged()
    }
    companion object{
        @JvmStatic
        fun newInstance( currentItem: Int):DealItemFragment{
            val fragment = DealItemFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_CURRENT_ITEM", currentItem)
            fragment.arguments = bundle
            return fragment
        }
    }
}
