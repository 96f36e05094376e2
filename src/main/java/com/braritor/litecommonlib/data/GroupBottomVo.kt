package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Description: 底部TAB
 */

@Keep
data class GroupBottomVo (
    val createTime: Long?,
    val id: Int?,
    val isDelete: Boolean?,
    //标签列表
    val labelList: List<EtfTabBean>?,
    val name: String?,
    val nameEn: String?,
    val nameHant: String?,
    val nameId: String?,
    val nameVi: String?,
    val operateName: String?,
    //底部导航位置
    val position: String?,
    //排序
    val sort: Int?,
    val state: Boolean?,
    val type: String?,
    val updateTime: Long?
): Serializable
