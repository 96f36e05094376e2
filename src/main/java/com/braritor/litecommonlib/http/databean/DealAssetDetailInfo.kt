/*
 * Holds one asset snapshot as nullable strings: raw balances, market value, currency and daily
 * profit/loss, plus separate preformatted display strings. @Parcelize generates the Parcelable
 * code, Serializable allows Java serialization, and @Keep keeps the class from being stripped or
 * renamed when shrinking.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
@Keep
data class DealAssetDetailInfo @JvmOverloads constructor(
    var cashBalance: String? = null,//现金余额
    var enableBalance: String? = null,//可用余额
    var fetchBalance: String? = null,//可取余额
    var frozenBalance: String? = null,//冻结余额
    var ipoBalance: String? = null,//新股申购可用资金额
    var marketValue: String? = null,//市值
    var maxExposure: String? = null,//支持上限额度
    var moneyType: String? = null,//币种
    var netAssets: String? = null,//总资产
    var incomeBalance: String? = null,//日盈亏

    var incomeBalanceStr: String? = null,//日盈亏显示
    var marketValueStr: String? = null,//市值显示
    var cashBalanceStr: String? = null,//现金显示
    var ipoBalanceStr: String? = null,//可用金额显示

) : Parcelable, Serializable {

}
