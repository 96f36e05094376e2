/*
 * Describes the trade page's tab setup: a nullable list of tab entries, each with a position code,
 * image, link, ad texts, ad id and display flags.
 */
package com.valbetor.common.vo

/**
 * 交易页tab配置
 * */
class EthAdTradeTabVo() {
    var posCodes : MutableList<TradTabVo>? = null

    class TradTabVo {
        var posCode : Int = 0
        var isRefresh : Boolean = false
        var img : String? = null
        var url : String? = null
        var adDesc : String? = null
        var bottomTab : Boolean = false
        var adDescExtend : String? = null
        var adId : Long = 0
        var isNeedHeader : Boolean = false
    }

}
