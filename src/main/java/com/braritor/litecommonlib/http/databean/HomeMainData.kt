/*
 * Bundles the announcement, banner, entrance, mission and novice-progress lists with three user
 * status integers. None of them is nullable, and entrances must be an ArrayList, not any
 * MutableList.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class HomeMainData(
    //公告圖標
    val announcementList: MutableList<Announcement>,
    //輪播圖
    val bannerList: MutableList<Banner>,
    //入口
    val entranceList: ArrayList<Entrance>,

    val userOpenAccountStatue: Int,
    val userDepositMoneyStatue: Int,
    val userPositionStatue: Int,


    val missionList: MutableList<Mission>,
    val noviceProgressList: MutableList<NoviceProgress>
)
