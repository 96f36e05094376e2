/*
 * Turns the server's group record into OptionalGroupInfo rows. The record keeps its ids, names and
 * show flags in parallel lists, and format() walks them index by index. The extension functions
 * test the fixed default group codes ("CC", "HK", "US", "HS", "ALL", "ETF", "WL_NX"). They also
 * map those codes to string or long ids, and any other id passes through unchanged or is parsed.
 */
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

/**
 * 解析分组信息
 */
fun OptionalGroup.format(): List<OptionalGroupInfo> {
    val groupInfoList = mutableListOf<OptionalGroupInfo>()
    /**
     * If anything throws, the loop stops, but the groups built so far are still returned.
     */
    runCatching {
        // The lists may differ in length, so only indices present in all three are read; sizes 3,
        // 2 and 4 give two groups.
        val indexRange = minOf(groupOrder.size, this.groupName.size, showList.size)
        if (indexRange <= 0) return@runCatching
        for (item in 0 until indexRange) {

            // Only the exact text "1" marks a group as shown.
            val isShow = showList[item] == "1"
            val groupId = groupOrder[item]
            val isDefault = groupId.isDefaultGroup()
            groupInfoList.add(
                OptionalGroupInfo(
                    groupId = groupId,
                    groupName = groupName[item],
                    groupType = isDefault,
                    isShowing = isShow
                )
            )
        }
    }
    return groupInfoList
}

/**
 * 检查是否为默认分组
 */
fun String.isDefaultGroup(): Boolean {
    return this == "CC" || this == "HK" ||
            this == "US" || this == "HS" ||
            this == "ALL" || this == "WL_NX" || this == "ETF"
}

/**
 * 是否为全部的分组
 */
fun String.isAllGroup() = this == "ALL"

/** isDefaultGroup, isAllGroup and getGroupIdLong in plain function form, as part of the callers use them. */
@JvmName("isDefaultGroupId")
fun isDefaultGroup(groupId: String): Boolean = groupId.isDefaultGroup()

@JvmName("isAllGroupId")
fun isAllGroup(groupId: String): Boolean = groupId.isAllGroup()

@JvmName("groupIdLongOf")
fun getGroupIdLong(groupId: String): Long = groupId.getGroupIdLong()

fun String.getDefaultGroupId(): String {
    return when (this) {
        "CC" -> {
            "4"
        }
        "HK" -> {
            "1"
        }
        "US" -> {
            "2"
        }
        "HS" -> {
            "3"
        }
        "ALL" -> {
            "-1"
        }
        "ETF" -> {
            "5"
        }
        "WL_NX" -> {
            "6"
        }
        else -> {
            this
        }
    }
}

/**
 * 分组id String转Long
 */
fun String.getGroupIdLong(): Long {
    return when (this) {
        "CC" -> {
            2L
        }
        "HK" -> {
            3L
        }
        "US" -> {
            4L
        }
        "HS" -> {
            5L
        }
        "ALL" -> {
            1L
        }
        "ETF" -> {
            6L
        }
        "WL_NX" -> {
            7L
        }
        else -> {
            // A custom group id must be numeric text, or toLong throws NumberFormatException.
            this.toLong()
        }
    }
}
