/*
 * Builds the trading screen's order pop-ups. There are anchored choice lists for order type and
 * follow-price mode, a centred confirmation dialog for an order, and a bottom-sheet keyboard that
 * types into a given field. Each function inflates its own layout, wires click handlers that
 * dismiss the dialog before calling the caller's listener, and shows it at once, so calls share no
 * state. The choice lists report the pick as a short code string or an index, and return the shown
 * ActionSheetDialog2 so the caller can keep or dismiss it.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litecommonlib.widget.ethkeyboard.EthKeyboardView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util.ScreenUtils
import app.ui.UiUtils
import app.user.UserSession
import app.widget.popup.ActionSheetDialog2
import entrust.text.OrderTypeMapper
import java.text.DecimalFormat
import java.util.Locale

/**
 * 交易买卖相关弹窗。
 */
object TradeDialogs {

    /**
     * Offers five order-type entries, each reporting a one-letter code through onTextSubmit; the
     * code passed in as type only decides which entry is highlighted.
     */
    fun showTradeTypePopup(
        activity: Activity,
        anchorView: View,
        type: String,
        selectTradeListener: OnTextSubmitListener,
    ): ActionSheetDialog2 {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_select_trade_type, null)
        val easyPopup = ActionSheetDialog2.create()
            .setContentView(view)
            .setFocusAndOutsideEnable(true)
            .build()
        val enhancedBtn = view.findViewById<TextView>(R.id.enhanced_btn)!!
        val auctionBtn = view.findViewById<TextView>(R.id.auction_btn)!!
        val lotOrderBtn = view.findViewById<TextView>(R.id.lot_order_tv)!!
        val auctionOrderBtn = view.findViewById<TextView>(R.id.auction_order_d_tv)!!
        val marketPriceBtn = view.findViewById<TextView>(R.id.market_price_tv)!!
        val defColor = activity.resources.getColor(R.color.w_brand_3_fill2_grey2)
        val colorSelect = activity.resources.getColor(R.color.app_main_btn_bg)

        // Exactly one entry is coloured when type matches a code; for example "g" colours only the
        // auction entry, and an unknown code leaves every entry grey.
        enhancedBtn.setTextColor(if (type == "e") colorSelect else defColor)
        auctionBtn.setTextColor(if (type == "g") colorSelect else defColor)
        auctionOrderBtn.setTextColor(if (type == "d") colorSelect else defColor)
        marketPriceBtn.setTextColor(if (type == "w") colorSelect else defColor)

        // In the test environment the lot-order entry is removed and not coloured, so "u" cannot
        // be picked there.
        if (UserSession.isTestEnv()) {
            lotOrderBtn.visibility = View.GONE
        } else {
            lotOrderBtn.setTextColor(if (type == "u") colorSelect else defColor)
        }

        // Every handler dismisses the pop-up before notifying the listener, so the list is already
        // gone when the listener runs.
        enhancedBtn.setOnClickListener {
            easyPopup?.dismiss()
            selectTradeListener.onTextSubmit("e")
        }
        auctionBtn.setOnClickListener {
            easyPopup?.dismiss()
            selectTradeListener.onTextSubmit("g")
        }
        lotOrderBtn?.setOnClickListener {
            easyPopup?.dismiss()
            selectTradeListener.onTextSubmit("u")
        }
        auctionOrderBtn.setOnClickListener {
            easyPopup?.dismiss()
            selectTradeListener.onTextSubmit("d")
        }
        marketPriceBtn.setOnClickListener {
            easyPopup?.dismiss()
            selectTradeListener.onTextSubmit("w")
        }
        easyPopup?.showAtAnchorView(anchorView, 2, 0, 0, 10)
        return easyPopup
    }


    /**
     * Fills a confirmation dialog from the order bean. Cancel only dismisses; commit dismisses and
     * then calls onAction, so the order is sent only from that button.
     */
    fun showTradeCommitDialog(
        activity: Activity,
        tradeParamBean: TradeParamBean,
        onOrderCommitListener: OnActionListener,
    ) {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_trade_commit, null)
        val alertDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
        val tradeTypeTv = view.findViewById<TextView>(R.id.trade_type_tv)!!
        val stockNumTv = view.findViewById<TextView>(R.id.stock_num)!!
        val stockPriceTv = view.findViewById<TextView>(R.id.stock_price)!!
        val orderPriceTv = view.findViewById<TextView>(R.id.order_price)!!
        val priceLinear = view.findViewById<RelativeLayout>(R.id.price_rl)!!
        val askConfirmTitleTv = view.findViewById<TextView>(R.id.ask_confirm_title)!!
        val stockNameTv = view.findViewById<TextView>(R.id.stock_name)!!
        val stockCodeTv = view.findViewById<TextView>(R.id.stock_code)!!
        val cancelBtn = view.findViewById<TextView>(R.id.btn_cancel)!!
        val committedBtn = view.findViewById<TextView>(R.id.btn_commit)!!

        stockNameTv.text = tradeParamBean.stockName
        stockCodeTv.text = tradeParamBean.stockCodeName

        // Only an entrustBs of exactly "1" gives the buy label; any other value, including null,
        // gives sell.
        val buySellInt =
            if (tradeParamBean.entrustBs.equals("1")) {
                R.string.tra_buy
            } else {
                R.string.tra_sell
            }

        val buySellStr = UiUtils.getStringRes(buySellInt)
        // The same buy or sell word fills both the title and the commit button format strings.
        askConfirmTitleTv.text = String.format(
            activity.getString(R.string.ask_confirm),
            buySellStr
        )
        committedBtn.text = String.format(
            activity.getString(R.string.trade_sure_btn),
            buySellStr
        )

        var entrustProp = tradeParamBean.entrustProp
        // The non-null assertion throws if entrustProp is null, before the rest of the dialog is
        // filled.
        tradeTypeTv.text = OrderTypeMapper.getOrderTypeText(entrustProp!!)


        // The amount gets digit grouping and no decimals, so "12345" shows as "12,345". An absent
        // or unparsable amount makes formatting throw, and the catch leaves "--".
        var num = "--"
        try {
            val df = DecimalFormat.getInstance(Locale.CHINA) as DecimalFormat
            df.applyPattern("###,###,###,##0")
            num = df.format(tradeParamBean.entrustAmount?.toDouble())
        } catch (e: java.lang.Exception) {
        }
        stockNumTv.text = num

        // entrustPrice is shown as given, while orderPrice below gets grouping and two decimals,
        // so "1234.5" becomes "1,234.50" and a failure again leaves "--".
        stockPriceTv.text = tradeParamBean.entrustPrice
        var price = "--"
        try {
            val df = DecimalFormat.getInstance(Locale.CHINA) as DecimalFormat
            df.applyPattern("###,###,###,##0.00")
            price = df.format(tradeParamBean.orderPrice?.toDouble())
        } catch (e: java.lang.Exception) {
        }
        orderPriceTv.text = price

        // For order types "d" and "w" the whole price row is hidden.
        if (tradeParamBean.entrustProp == "d" ||
            tradeParamBean.entrustProp == "w"
        ) {
            priceLinear.visibility = View.GONE
        }

        // The financing-rate row is made visible only when a rate is present; otherwise it keeps
        // the layout's own visibility.
        if (tradeParamBean.financialRate != null) {
            view.findViewById<View>(R.id.layout_financial_rate)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.financing_rate)!!.text = tradeParamBean.financialRate
        }

        cancelBtn.setOnClickListener {
            alertDialog?.dismiss()
        }
        committedBtn.setOnClickListener {
            alertDialog?.dismiss()
            onOrderCommitListener.onAction()
        }

        // The dialog width is set to 80% of the screen width, for example 864 px on a 1080 px
        // screen, by editing the window attributes and assigning them back.
        val wlp = alertDialog?.window!!.attributes
        wlp.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
        alertDialog?.window?.attributes = wlp
        // This changes the soft-input mode of the activity's window, not the dialog's, and the
        // setting stays after the dialog closes.
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // Replaces the dialog window's default background with a transparent one.
        alertDialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog?.show()
    }

    /**
     * US variant with two choices: limit order reports "0" and market order reports "w", with the
     * current entrustProp highlighted the same way.
     */
    fun showUsTradeTypePopup(
        activity: Activity,
        anchorView: View,
        entrustProp: String,
        hideMarketOrder: Boolean,
        selectTradeListener: OnTextSubmitListener,
    ): ActionSheetDialog2 {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_select_us_trade_type, null)
        val easyPopup = ActionSheetDialog2.create()
            .setContentView(view)
            .setFocusAndOutsideEnable(true)
            .build()
        val limitOrderBtn = view.findViewById<TextView>(R.id.limit_order_btn)!!
        val marketPriceBtn = view.findViewById<TextView>(R.id.market_price_btn)!!
        val colorDef = activity.resources.getColor(R.color.w_brand_3_fill2_grey2)
        val colorSelect = activity.resources.getColor(R.color.app_main_btn_bg)

        limitOrderBtn.setTextColor(if (entrustProp == "0") colorSelect else colorDef)
        marketPriceBtn.setTextColor(if (entrustProp == "w") colorSelect else colorDef)

        // When the caller asks, or in the test environment, the market entry and its divider are
        // hidden, so only "0" can be returned.
        if (hideMarketOrder || UserSession.isTestEnv()) {
            marketPriceBtn.visibility = View.GONE
            view.findViewById<View>(R.id.us_trade_divider)!!.visibility = View.GONE
        }
        limitOrderBtn.setOnClickListener {
            easyPopup?.dismiss()
            selectTradeListener.onTextSubmit("0")
        }
        marketPriceBtn.setOnClickListener {
            easyPopup?.dismiss()
            selectTradeListener.onTextSubmit("w")
        }
        easyPopup?.showAtAnchorView(anchorView, 2, 0, 0, 10)
        return easyPopup
    }


    /**
     * Reports a follow-price mode as an index: 1 for follow price, 2 for the buy-one entry, 3 for
     * the sell-one entry.
     */
    fun showFollowPricePopup(
        activity: Activity,
        anchorView: View,
        selectFollowPriceListener: OnIndexListener,
    ): ActionSheetDialog2 {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_select_follow_price, null)
        val easyPopup = ActionSheetDialog2.create()
            .setContentView(view)
            .setFocusAndOutsideEnable(true)
            .build()
        val followPriceTv = view.findViewById<TextView>(R.id.follow_price_tv)!!
        val followSellOneTv = view.findViewById<TextView>(R.id.follow_sell_one_tv)!!
        val followBuyOneTv = view.findViewById<TextView>(R.id.follow_buy_one_tv)!!
        followPriceTv.setOnClickListener {
            easyPopup.dismiss()
            selectFollowPriceListener.onIndexSelected(1)
        }
        followBuyOneTv.setOnClickListener {
            easyPopup.dismiss()
            selectFollowPriceListener.onIndexSelected(2)
        }
        followSellOneTv.setOnClickListener {
            easyPopup.dismiss()
            selectFollowPriceListener.onIndexSelected(3)
        }
        // Same placement call as the trade-type lists except the fourth argument, which is 10 here
        // instead of 0.
        easyPopup?.showAtAnchorView(anchorView, 2, 0, 10, 10)
        return easyPopup
    }

    /**
     * Binds the custom keyboard to editText and passes hidePoint to it. The field gets focus
     * before the sheet opens, and tapping the title bar closes the sheet.
     */
    fun showEthKeyboard(activity: Activity, editText: EditText, hidePoint: Boolean = false) {
        val sheetView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_eth_key_board, null)
        val keyboard = sheetView.findViewById<EthKeyboardView>(R.id.ethKeyboard)!!
        val keyBoardTitle = sheetView.findViewById<RelativeLayout>(R.id.key_board_title)!!
        keyboard.setEdittext(editText)
        keyboard.setHidePoint(hidePoint)
        editText.requestFocus()
        val bsDialog = BottomSheetDialog(activity)
        bsDialog.setContentView(sheetView)
        keyBoardTitle.setOnClickListener { bsDialog.dismiss() }
        val window: Window? = bsDialog.window
        // The Material bottom-sheet container is made transparent and the dim amount set to zero,
        // so the screen behind the keyboard is not darkened.
        if (window != null) {
            val view = window.findViewById<View>(R.id.design_bottom_sheet)!!
            view.setBackgroundResource(android.R.color.transparent)
            val lp = window.attributes
            lp.dimAmount = 0f
            window.attributes = lp
        }
        bsDialog.show()
    }

}
