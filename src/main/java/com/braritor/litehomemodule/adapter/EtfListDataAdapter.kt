/*
 * Fills one ETF row of a horizontally scrolling table from a positional List<String>, where each
 * index has a fixed role. Index 0 yields the exchange tag, 1 the id, 2 the name, 3 to 13 the
 * numeric columns, and 15 the security type that drives both the delayed flag and the price
 * formatting of index 13. The scroll view of every bound row is handed to the callback passed to
 * the constructor. Numeric fields are normalized the same way before parsing: "null", "" and "--"
 * become "0". Index 11 sets one color shared by the three colored columns.
 */
package com.braritor.litehomemodule.adapter

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.discover.HorizontalScrollCallback
import app.ui.NumberFormats
import lib.market.common.util.StringHelper
import app.user.UserSession
import app.util.setStockText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litehomemodule.R
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

/**
 * The constructor argument is only stored in onSyncListViewListener, and the only call made on it
 * is onScrollViewReady.
 */
class EtfListDataAdapter(OnEtfSyncListViewListener: HorizontalScrollCallback) : BaseQuickAdapter<List<String>?, BaseViewHolder>(R.layout.item_act_etf_item) {
    /**
     * This is public and mutable, so a host can swap the callback; later binds report to whichever
     * one is set at that time.
     */
    var onSyncListViewListener: HorizontalScrollCallback = OnEtfSyncListViewListener

    /**
     * The list must have at least 16 entries, since indices up to 15 are read and get throws
     * otherwise. A null item is tolerated: each get yields null, whose toString() is "null", so
     * columns without the isNullOrEmptyValue check format "0".
     */
    override fun convert(helper: BaseViewHolder, item: List<String>?) {
        // Called on every bind, including rebinds of recycled rows, so the callback receives a
        // row's scroll view each time that row is reused.
        onSyncListViewListener.onScrollViewReady(helper.getView<HorizontalScrollView>(R.id.scroll_view))
        val assert_sign: TextView = helper.getView(R.id.assert_sign)
        // Index 0 supplies only the exchange suffix; index 1 is shown exactly as given.
        assert_sign.setStockText(EthMarketUtils.getExchangeSuffix(item?.get(0)))
        helper.setText(R.id.assert_id, item?.get(1))
        helper.setText(R.id.etf_name, item?.get(2))
        val delayedFlag = helper.getView<TextView>(R.id.stk_lab)
        // Index 15 is parsed with toInt after normalization, so it must be an integer string.
        // "1.0" or any other non-integer text throws NumberFormatException.
        if (MarketUtils.isDelayStock(
                        (if (item?.get(15).toString() == "null" ||
                                        item?.get(15).toString() == "" ||
                                        item?.get(15).toString() == "--"
                        )
                                        "0"
                                else item?.get(15).toString())!!
                                .toInt()
                ) &&
                        !UserSession.refreshHkLive(mContext)
        ) {
            // Both branches set visibility, so a recycled row never keeps an old flag.
            delayedFlag.visibility = View.VISIBLE
        } else {
            delayedFlag.visibility = View.GONE
        }
        // Computed once from index 11 and reused for stock_title1, stock_title3 and stock_title4,
        // so those three take the sign of index 11 even when index 10 has another sign. For
        // example, index 11 "-0.05" colors all three from getChangeColor(-0.05).
        val colorVariations =
                MarketUtils.getChangeColor(
                        mContext,
                        (if (item?.get(11).toString() == "null" ||
                                        item?.get(11).toString() == "" ||
                                        item?.get(11).toString() == "--"
                        )
                                        "0"
                                else item?.get(11).toString())!!
                                .toDouble()
                )
        // stockTitle1
        val stockTitle1 = helper.getView<TextView>(R.id.stock_title1)
        // Index 3 is shown with three decimals and false as the flag. "--" is kept literally,
        // while null or empty becomes "0" before formatting.
        stockTitle1?.text =
                if (item?.get(3) == "--") "--"
                else {
                    NumberFormats.formatDecimalString(
                            if (item?.get(3).toString() == "null" ||
                                            item?.get(3).toString() == "" ||
                                            item?.get(3).toString() == "--"
                            )
                                            "0"
                                    else item?.get(3).toString(),
                            3,
                            false
                    )
                }
        stockTitle1?.setTextColor(colorVariations)
        // stockTitle2
        val stockTitle2 = helper.getView<TextView>(R.id.stock_title3)
        // The variable stockTitle2 holds the stock_title3 view, which shows index 10 as a signed
        // percent.
        stockTitle2?.setTextColor(colorVariations)
        // A literal "--" is shown as is and skips the sign checks below.
        if (item?.get(10) == "--") {
            stockTitle2?.text = "--"
        } else {
            if ((if (item?.get(10).toString() == "null" ||
                            item?.get(10).toString() == "" ||
                            item?.get(10).toString() == "--"
                )
                            "0"
                    else item?.get(10).toString())!!
                            .toDouble() > 0
            ) {
                stockTitle2?.text =
                        "+" +
                                NumberFormats.formatDecimalString(
                                        if (item?.get(10).toString() == "null" ||
                                                        item?.get(10).toString() == "" ||
                                                        item?.get(10).toString() == "--"
                                        )
                                                        "0"
                                                else item?.get(10).toString(),
                                        2,
                                        true
                                ) + "%"
            } else {
                if ((if (item?.get(10).toString() == "null" ||
                                item?.get(10).toString() == "" ||
                                item?.get(10).toString() == "--"
                )
                                "0"
                        else item?.get(10).toString())!!
                                .toDouble() < 0
                ) {
                    // The leading empty string adds nothing to the text.
                    stockTitle2?.text =
                            "" +
                                    NumberFormats.formatDecimalString(
                                            if (item?.get(10).toString() == "null" ||
                                                            item?.get(10).toString() == "" ||
                                                            item?.get(10).toString() == "--"
                                            )
                                                            "0"
                                                    else item?.get(10).toString(),
                                            2,
                                            true
                                    ) +
                                    "%"
                } else {
                    // Reached for a numeric zero such as "0.00", and for null or empty input after
                    // normalization.
                    stockTitle2?.text = "0%"
                }
            }
        }
        // stockTitle4
        val stockTitle4 = helper.getView<TextView>(R.id.stock_title4)
        stockTitle4?.setTextColor(colorVariations)
        // Values that isNullOrEmptyValue accepts, and "--", show "--" rather than being parsed.
        if (StringHelper.isNullOrEmptyValue(item?.get(11)) || item?.get(11) == "--") {
            stockTitle4?.text = "--"
        } else {
            if ((if (item?.get(11).toString() == "null" ||
                            item?.get(11).toString() == "" ||
                            item?.get(11).toString() == "--"
                )
                            "0"
                    else item?.get(11).toString())!!
                            .toDouble() > 0
            ) {
                // Unlike index 10, this column uses three decimals and appends no "%". Positive
                // values still get "+": "0.125" gives "+" then formatDecimalString("0.125", 3,
                // true).
                stockTitle4?.text =
                        "+" +
                                NumberFormats.formatDecimalString(
                                        if (item?.get(11).toString() == "null" ||
                                                        item?.get(11).toString() == "" ||
                                                        item?.get(11).toString() == "--"
                                        )
                                                        "0"
                                                else item?.get(11).toString(),
                                        3,
                                        true
                                )
            } else {
                if ((if (item?.get(11).toString() == "null" ||
                                item?.get(11).toString() == "" ||
                                item?.get(11).toString() == "--"
                )
                                "0"
                        else item?.get(11).toString())!!
                                .toDouble() < 0
                ) {
                    stockTitle4?.text =
                            NumberFormats.formatDecimalString(
                                    if (item?.get(11).toString() == "null" ||
                                                    item?.get(11).toString() == "" ||
                                                    item?.get(11).toString() == "--"
                                    )
                                                    "0"
                                            else item?.get(11).toString(),
                                    3,
                                    true
                            )
                } else {
                    // A zero value shows "0" without a percent sign.
                    stockTitle4?.text = "0"
                }
            }
        }
        // stockTitle5
        val stockTitle5 = helper.getView<TextView>(R.id.stock_title5)
        stockTitle5?.text =
                if (item?.get(8) == "--") "--"
                else {
                    // Index 8 passes through normalizeNumber before formatChineseAmount with two
                    // decimals. Index 9 below skips normalizeNumber and uses
                    // formatChineseAmountString instead.
                    NumberFormats.formatChineseAmount(
                            BaseApplication.getInstance(),
                            StringHelper.normalizeNumber(
                                    if (item?.get(8).toString() == "null" ||
                                                    item?.get(8).toString() == "" ||
                                                    item?.get(8).toString() == "--"
                                    )
                                                    "0"
                                            else item?.get(8).toString()
                            ),
                            2,
                            true
                    )
                }
        // stockTitle6
        val stockTitle6 = helper.getView<TextView>(R.id.stock_title6)
        stockTitle6?.text =
                if (item?.get(9) == "--") "--"
                else {
                    // Only "--" is kept literally here; null and empty are formatted as "0".
                    NumberFormats.formatChineseAmountString(
                            BaseApplication.getInstance(),
                            if (item?.get(9).toString() == "null" ||
                                            item?.get(9).toString() == "" ||
                                            item?.get(9).toString() == "--"
                            )
                                            "0"
                                    else item?.get(9).toString(),
                            2,
                            true
                    )
                }
        // stockTitle7
        val stockTitle7 = helper.getView<TextView>(R.id.stock_title7)
        stockTitle7?.text =
                if (StringHelper.isNullOrEmptyValue(item?.get(12)) || item?.get(12) == "--") "--"
                else {
                    // Index 12 is shown as a percent with two decimals, and no "+" prefix is added
                    // for positive values.
                    NumberFormats.formatDecimalString(
                            if (item?.get(12).toString() == "null" ||
                                            item?.get(12).toString() == "" ||
                                            item?.get(12).toString() == "--"
                            )
                                            "0"
                                    else item?.get(12).toString(),
                            2,
                            true
                    ) + "%"
                }
        // stockTitle8
        val stockTitle8 = helper.getView<TextView>(R.id.stock_title8)
        stockTitle8?.text =
                if (StringHelper.isNullOrEmptyValue(item?.get(13)) || item?.get(13) == "--") "--"
                else {
                    // Index 15 is passed as the second argument, so the same security type that
                    // controls the delayed flag also goes to formatPriceChecked. It must parse as
                    // Int here too.
                    MarketUtils.formatPriceChecked(
                            if (item?.get(13).toString() == "null" ||
                                            item?.get(13).toString() == "" ||
                                            item?.get(13).toString() == "--"
                            )
                                            "0"
                                    else item?.get(13).toString(),
                            (if (item?.get(15).toString() == "null" ||
                                            item?.get(15).toString() == "" ||
                                            item?.get(15).toString() == "--"
                            )
                                            "0"
                                    else item?.get(15).toString())!!
                                    .toInt()
                    )
                }
        // stockTitle9
        val stockTitle9 = helper.getView<TextView>(R.id.stock_title9)
        stockTitle9?.text =
                if (StringHelper.isNullOrEmptyValue(item?.get(5)) || item?.get(5) == "--") "--"
                else {
                    // Index 5 feeds stock_title9 and index 4 feeds stock_title10, so on-screen
                    // column order does not follow list index order. Both use three decimals with
                    // false as the flag.
                    NumberFormats.formatDecimalString(
                            if (item?.get(5).toString() == "null" ||
                                            item?.get(5).toString() == "" ||
                                            item?.get(5).toString() == "--"
                            )
                                            "0"
                                    else item?.get(5).toString(),
                            3,
                            false
                    )
                }
        // stockTitle10
        val stockTitle10 = helper.getView<TextView>(R.id.stock_title10)
        stockTitle10?.text =
                if (StringHelper.isNullOrEmptyValue(item?.get(4)) || item?.get(4) == "--") "--"
                else {
                    NumberFormats.formatDecimalString(
                            if (item?.get(4).toString() == "null" ||
                                            item?.get(4).toString() == "" ||
                                            item?.get(4).toString() == "--"
                            )
                                            "0"
                                    else item?.get(4).toString(),
                            3,
                            false
                    )
                }
        // stockTitle11
        val stockTitle11 = helper.getView<TextView>(R.id.stock_title11)
        stockTitle11?.text =
                if (StringHelper.isNullOrEmptyValue(item?.get(6)) || item?.get(6) == "--") "--"
                else {
                    // Indices 6 and 7 fill the last two columns with the same three-decimal
                    // formatting as indices 4 and 5.
                    NumberFormats.formatDecimalString(
                            if (item?.get(6).toString() == "null" ||
                                            item?.get(6).toString() == "" ||
                                            item?.get(6).toString() == "--"
                            )
                                            "0"
                                    else item?.get(6).toString(),
                            3,
                            false
                    )
                }
        // stockTitle12
        val stockTitle12 = helper.getView<TextView>(R.id.stock_title12)
        stockTitle12?.text =
                if (StringHelper.isNullOrEmptyValue(item?.get(7)) || item?.get(7) == "--") "--"
                else {
                    NumberFormats.formatDecimalString(
                            if (item?.get(7).toString() == "null" ||
                                            item?.get(7).toString() == "" ||
                                            item?.get(7).toString() == "--"
                            )
                                            "0"
                                    else item?.get(7).toString(),
                            3,
                            false
                    )
                }
    }
}
