package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 *    desc   : 属性
 */
@Keep
data class ManagerInfo(
    val email: String,
    val isDelete: Int,
    val isDisable: Int,
    val isShow: Int,
    val managerId: Int,
    val name: String,
    val petName: String,
    val phone: String,
    val portraitUrl: String,
    val qrCodeUrl: String,
    val upperLimit: Int
)
