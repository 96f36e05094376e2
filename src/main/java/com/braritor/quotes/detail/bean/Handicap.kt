/*
 * Turns a list of quote panel titles into Handicap rows. titles2Handicaps passes each title
 * through getStockKey to get a numeric string key, then asks getTargetValue for that key's value
 * from an optional Stock. The two when blocks share these key strings, so a title shows a value
 * only if its key has a branch in both. Titles are compared with resource strings fetched through
 * getString2 on every call, so matching follows whatever text those resources return at that
 * moment. Titles that match nothing fall to key "1", and passing no stock leaves every value null.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep
import app.ui.DateUtils
import app.util.getString2
import com.braritor.quotes.R
import com.braritor.server.data.Stock

/**
 * One panel row: title is the text shown, key is the field code from getStockKey, and value is
 * nullable and reassignable, starting as null when no stock was given.
 */
@Keep
data class Handicap(val title: String,val key:String,var value: String?)

/**
 * 行情动态盘口
 */
fun List<String>.titles2Handicaps(stock: Stock? = null): List<Handicap> {
    /**
     * Rows keep the input order one for one, so duplicate titles give duplicate rows and an empty
     * list gives an empty list.
     */
    val list = mutableListOf<Handicap>()
    for (t in this) {
        // For example, a title equal to the quo_yes_close_label text maps to "6", and the row's
        // value becomes stock.preclose.
        val key = getStockKey(t)
        list.add(Handicap(t, key, getTargetValue(key, stock)))
    }
    return list
}

/**
 * Maps a display title to a field key. Branches are tried top to bottom, each calling getString2,
 * and the first whose text equals the title wins, so two resources with the same text resolve to
 * the earlier branch.
 */
fun getStockKey(title: String): String {
    return when (title) {
        // Some fields have two or three title variants that share one key, as here where either
        // open label gives "5".
        getString2(R.string.quo_today_open_label), getString2(R.string.quo_today_open_label2) -> "5" // 今开
        getString2(R.string.quo_yes_close_label) -> "6" // 昨收
        getString2(R.string.quo_yes_close_label2) -> "6"
        getString2(R.string.quo_high_label) -> "3" // 最高
        getString2(R.string.quo_low_label) -> "4" // 最低
        getString2(R.string.quo_amount_label) -> "7" // 成交金额
        getString2(R.string.quo_vol_label), getString2(R.string.quo_vol_label2) -> "8" // 成交量
        getString2(R.string.quo_up_num_label), getString2(R.string.quo_up_num_label2) -> "43" // 上涨数
        getString2(R.string.quo_down_num_label), getString2(R.string.quo_down_num_label2) -> "45" // 下跌数
        getString2(R.string.quo_even_num_label), getString2(R.string.quo_even_num_label2) -> "44" // 平盘数
        getString2(R.string.quo_amplitude_label) -> "108" // 振幅
        getString2(R.string.quo_proportion_label) -> "12" // 量比
        // Both this branch and quo_callLevel below yield "128", so either title reads
        // stock.calllevel.
        getString2(R.string.quo_shj_label) -> "128" // 收回价
        getString2(R.string.quo_hbj_label) -> "127"
        getString2(R.string.quo_dhd_label) -> "143" // 打和点
        getString2(R.string.quo_yj_label) -> "48" // 溢价
        getString2(R.string.quo_xsj_label) -> "124" // 行使价
        getString2(R.string.quo_ms_label) -> "105" // 每手
        getString2(R.string.quo_dqr_label) -> "131" // 到期日
        getString2(R.string.quo_ggbl_label) -> "138" // 杠杆比率
        getString2(R.string.quo_hgbl_label) -> "125"// 换股比率
        getString2(R.string.quo_yxgg_label) -> "137"
        getString2(R.string.quo_ysbd_label) -> "130" // 引伸波幅
        getString2(R.string.quo_turnover_rate_label), getString2(R.string.quo_turnover_rate_label2) -> "37" // 换手率
        getString2(R.string.quo_market_value_label),
        getString2(R.string.quo_market_value_label2),
        getString2(R.string.quo_a_market_value_label)-> "38" // 总市值
        getString2(R.string.quo_circulation_value_label),
        getString2(R.string.quo_circulation_value_label2) -> "41" // 流通市值
        getString2(R.string.quo_circulation_stock_label) -> "102" // 流通股本
        getString2(R.string.quo_total_stock_label) -> "101" // 总股本
        getString2(R.string.quo_committee_label) -> "11" // 委比
        getString2(R.string.quo_high_52_week_label) -> "71" // 52周最高价
        getString2(R.string.quo_low_52_week_label) -> "72" // 52周最低价
        getString2(R.string.quo_high_his_label) -> "134" // 历史最高价
        getString2(R.string.quo_low_his_label) -> "135" // 历史最低价
        getString2(R.string.quo_average_price_label), getString2(R.string.quo_average_price_label2), getString2(
            R.string.quo_average_price_label3) -> "136" // 均价
        getString2(R.string.quo_stk_profit_label) -> "139"
        getString2(R.string.quo_net_asset_label) -> "104" // 每股净资产
        getString2(R.string.quo_pb_label) -> "40" // 市净率
        getString2(R.string.quo_stk_pe_ttm) -> "39" // 市盈率ttm
        getString2(R.string.quo_entitlementPrice) -> "152" // 可换股价
        getString2(R.string.quo_callLevel) -> "128" // 收回价
        getString2(R.string.quo_diffcallLevel) -> "151" // 距收回价
        getString2(R.string.quo_in_out) -> "144"  // 价内/价外
        getString2(R.string.quo_zhjy_label) -> "142" // 最后交易日
        getString2(R.string.quo_osvol) -> "149" // 街货数量
        getString2(R.string.quo_up_num_label),getString2(R.string.quo_up_num_label2) -> "43" // 上涨数量
        getString2(R.string.quo_down_num_label),getString2(R.string.quo_down_num_label2) -> "45" // 下跌数量
        getString2(R.string.quo_even_num_label),getString2(R.string.quo_even_num_label2) -> "44" // 持平数量
        getString2(R.string.quo_zt) -> "13" // 涨停
        getString2(R.string.quo_dt) -> "14" // 跌停
        getString2(R.string.quo_committee_buy_label) -> "109" //委买1
        getString2(R.string.quo_committee_sell_label) -> "110" //委卖1
        getString2(R.string.quo_delta_label) -> "129" //对冲值
        getString2(R.string.quo_inside_price_up) -> "145" //上限价
        getString2(R.string.quo_inside_price_down) -> "146" //下限价
        // quo_inside_in_out uses key "150" (stock.sideaction), which is distinct from quo_in_out's
        // "144" (stock.priceside).
        getString2(R.string.quo_inside_in_out) -> "150" //价内/价外
        else -> "1"
    }
}

/**
 * Returns null only when there is no stock. Any key without a branch below gives an empty string,
 * such as the fallback "1" or the keys "40", "104", "130", "137" and "139".
 */
fun getTargetValue(key: String, stock: Stock? = null): String? {
    if (stock == null) return null
    // Keys are matched by string equality. Most branches return the Stock property unchanged. Key
    // "131" instead formats maturity through DateUtils as yyyy/MM/dd, and key "105" appends the
    // text of R.string.lot to lotsize.
    return when (key) {
        "3" -> stock.high
        "4" -> stock.low
        "5" -> stock.open
        "6" -> stock.preclose
        "7" -> stock.turnover
        "8" -> stock.volume
        "37" -> stock.turnrate
        "38" -> stock.totalval
        "39" -> stock.pe
        "41" -> stock.fmktval
        "43" -> stock.upnums
        "44" -> stock.evennums
        "45" -> stock.downnums
        "101" -> stock.total
        "102" -> stock.flshr
        "108" -> stock.amplitude
        "109" -> stock.commissionbuyvol
        "110" -> stock.commissionsellvol
        "11" -> stock.committee
        "12" -> stock.volrate
        "13" -> stock.limitup
        "14" -> stock.limitdown
        "124" -> stock.strikellevel
        "125" -> stock.entitlementratio
        "127" -> stock.osratio
        "128" -> stock.calllevel
        "129" -> stock.delta
        "131" -> DateUtils.formatTimestampString(stock.maturity, "yyyy/MM/dd")
        "134" -> stock.hishigh
        "135" -> stock.hislow
        "136" -> stock.avgprice
        "138" -> stock.leverageratio
        "142" -> stock.lasttradingdate
        "143" -> stock.dogfallspot
        "144" -> stock.priceside
        "145" -> stock.strikelevelmax
        "146" -> stock.strikelevelmin
        "149" -> stock.osvol
        "150" -> stock.sideaction
        "151" -> stock.diffcalllevel
        "152" -> stock.entitlementprice
        "48" -> stock.premiumrate
        "71" -> stock.week52high
        "72" -> stock.week52low
        "105" -> stock.lotsize + getString2(R.string.lot)
        else -> ""
    }
}
