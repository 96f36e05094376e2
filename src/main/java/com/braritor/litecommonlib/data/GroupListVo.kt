/*
 * Holds one group record: five name fields, position, sort order, state flags and a label list,
 * all nullable; the class is Java-serializable.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GroupListVo(
    val createTime: Long?,
    val id: Int?,
    val isDelete: Boolean?,
    val labelList: List<EtfTabBean>?,
    val name: String?,
    val nameEn: String?,
    val nameHant: String?,
    val nameId: String?,
    val nameVi: String?,
    val operateName: String?,
    val position: String?,
    val sort: Int?,
    val state: Boolean?,
    val type: String?,
    val updateTime: Long?
) : Serializable
