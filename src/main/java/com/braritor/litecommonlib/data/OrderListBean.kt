package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class OrderListBean(
    var entrustDate: String? = "",//委托日期
    var initDate: String? = "",//初始化日期
    var opEntrustWay: String? = "",//申报方式
    var positionStr: String? = "",
    var recordNo: String? = "",//请求起始项
    var stockNamebig5: String? = "",//港股股票名称 big5
    var stockNamegb: String? = "",//港股股票名称 gb2312
    var sessionType: String? = "",//证券下单确定交易时间段
    var entrustNo: String? = "",//委托编号
    var currDate: String? = "",//最新交易日期
    var currTime: String? = "",//当前时间
    var exchangeType: String? = "",//交易所类型
    var stockAccount: String? = "",//股票账户
    var stockCode: String? = "",//股票代码
    var entrustBs: String? = "",//买卖方向
    var entrustProp: String? = "",//委托属性
    var entrustAmount: String? = "",//委托数量
    var entrustPrice: String? = "",//委托价格
    var businessAmount: String? = "",//成交数量
    var businessPrice: String? = "",//成交价格
    var businessBalance: String? = "",//成交金额
    var entrustStatus: String? = "",//委托状态
    var businessTime: String? = "",//成交时间
    var reportTime: String? = "",//申报时间
    var moneyType: String? = "",//币种
    var entrustTime: String? = "",//委托时间
    var assetId: String? = "",//资产编号
    var stockName: String? = "",//股票名称
    var stepType: String? = "",
    var stype: Int = 0,//委托方向
    var secSType: Int = 0,//证券子类型
    var toDay: Int = 0,//是否当日可修改/可删除订单
    var isCheck: Boolean = false,//是否是可勾选的单子

    var cancelable: String? = "",//是否可撤单
    var modifiable: String? = ""//是否可修改
)
