package com.braritor.litecommonlib.data

import java.io.Serializable

/**
 * @Description 行情异动模型
 */
class EthStockTradeVo : Serializable {
    /**
     * time : long	异动时间
     * assetId : String	assetId
     * price : String 最新价
     * type : int 异动类型
     *
     * 113 股价异动
     * 115 距离涨/跌停板
     * 116 一笔大额买入/卖出
     * 1099 当前异动类型不存在
     *
     *
     * 63000040:upPercent(上涨)
     * 63000042:dropPercent(下跌)
     * 63000041:buyBingMax(即时买入)
     * 63000043:sellingBidMax(即时卖出)
     * changePrice : String 涨跌额
     * changePrc :String 涨跌幅
     * moneyType : String 货币类型
     * stockState: Int 当前股票状态
     * isHalfDay : Boolean 是否半日市,true是半日市
     * periodType : Int 港股交易时段 ，0=盘前 1=盘中 2=盘后 3=暗盘 4=收盘 5=停牌 6=开市前
     * isZHT:  港股通状态
     */
    var time = 0L
    var assetId: String = ""
    var price: String = ""
    /**
     * -1 marks an unset type. It matches none of the listed codes 113, 115, 116 or 1099.
     */
    var type = -1
    var changePrice: String = ""
    var changePrc: String = ""
    var moneyType: String = ""
    var stockName: String = ""
    var code: String = ""
    var exchangeType: String = ""

    /**
     * 0:正常股票，
     * 2:风险股票
     * 3:破发股，
     * 4:破净股，
     * 5:亏损股，
     * 6:st股
     */
    var riskStk: String = ""

    /**
     * 是否新股:200000，200001
     */
    var priceStepType: String = ""
    /**
     * 开市前：beforeOpenChangePercent  开市前跌涨幅
     * 盘前：beforeTrading
     * 盘中：normalTrading
     * 盘末：lastTrading
     * 收盘：afAfterClosingChange
     */

    var afterHours: String = ""
    var usBefore: String = ""
    var usAfter: String = ""
    var yesterdayPrice: String = ""
    var stockState: Int = 0
    var isZHT: Int = 0
    var lotSize: Int = 0
    var isRiskStock: Int = 0
    var isHalfDay: Boolean = false
    /**
     * Default 0 reads as 盘前 under the code table above, so an unset period looks the same as
     * pre-market.
     */
    var periodType: Int = 0
}
