package com.braritor.quotes.optional.model

import androidx.annotation.Keep

@Keep
data class OptionalGroup(
        val createTime: String,
        val groupName: List<String>,
        val groupOrder: List<String>,
        val id: Int,
        val showList: List<String>,
        val updateTime: String,
        val userId: Int
)
