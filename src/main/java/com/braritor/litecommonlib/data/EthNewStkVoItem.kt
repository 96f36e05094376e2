/*
 * Holds one new-stock record in a data class whose fields are all nullable, so a missing value
 * stays null rather than taking a default.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class EthNewStkVoItem(
        val applyStatus: Int?,
        val assetId: String?,
        val depositRate: Double?,
        val enableZeroPrincipal: Boolean?,
        val endDate: String?,
        val entranceMin: String?,
        val interestRate: Double?,
        val internetCutofftime: String?,
        val isFinancingFlag: Int?,
        val link: String?,
        val listedDate: Long?,
        val multiple: Double?,
        val priceCeiling: String?,
        val priceFloor: String?,
        val recLevel: String?,
        val remainTime: String?,
        val resultDate: Long?,
        val shares: Int?,
        val startBuyDate: String?,
        val stkName: String?,
        val stkType: String?,
        val subscribed: String?,
        val updateTime: String?

)
