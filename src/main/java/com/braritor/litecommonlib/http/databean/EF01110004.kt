package com.braritor.litecommonlib.http.databean

/**
 * 账户资产查询
 */
data class EF01110004(
        // 净资产
        val asset: String,

        val buyMoney: String,

        val currentBalance: String,

        val enableBalance: String,
        // 可立即支付金额
        val fetchBalance: String,

        val frozenBalance: String,

        val gfFetchBalanceT: String,

        val incomeBalance: String,

        val incomeRatio: String,

        val ipoBalance: String,

        val ledgerBalance: String,
        // 股票市值(持仓)
        val marketValue: String,

        val maxExposure: String,

        val moneyType: String,

        val transferBalance: String
)
