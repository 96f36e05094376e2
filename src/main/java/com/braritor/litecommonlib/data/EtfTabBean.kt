/*
 * Holds a status flag, a nullable asset list, ids, name variants and a sort value.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Only status has a default, so every other field must be passed explicitly.
 */
@Keep
data class EtfTabBean(
    var status:Boolean=false,
    var assetList: List<EtfDetailsBean>?,
     val groupId: Int?,
     val labelId: Int?,
     val name: String?,
     val nameEn: String?,
     val nameHant: String?,
     val nameId: String?,
     val nameVi: String?,
     val sort: Int?
    ):Serializable
