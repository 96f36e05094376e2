/*
 * Holds one new-stock listing entry as nullable fields, each defaulting to null, so a partly
 * filled entry still builds. It can be passed between Android components as a Parcelable or
 * written as a Java Serializable.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class DiscoverNewStockListModel @JvmOverloads constructor(
    /**
     * 资产id
     */
    var assetId: String? = null,

    /**
     * 上市日期
     */
    var listedDate: String? = null,

    /**
     * 认购倍数
     */
    var multiple: String? = null,

    /**
     * 主营业务
     */
    var principalactivities: String? = null,

    /**
     * 中签日(公布日)
     */
    var resultDate: String? = null,

    /**
     * 机构logo
     */
    var stkLogo: String? = null,

    /**
     * 公司名称
     */
    var stkName: String? = null,

    var stkType: String? = null,

    var subscribed: String? = null,

    var defaultColor: String? = null, // 默认color

    var defaultLogoName: String? = null, // 默认Logo名称

    var defaultLogoUrl: String? = null, // 默认生成Logo图

    var type: Int? = null,

) : Parcelable, Serializable
