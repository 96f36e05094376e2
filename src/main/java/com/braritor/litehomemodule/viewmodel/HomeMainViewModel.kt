/*
 * Declares nine public MutableLiveData slots, each wrapping a Result2 of one home-screen data
 * type, and no methods that load them. Unlike the other view models here, it extends ViewModel
 * directly rather than EthBaseViewModel. Any value therefore arrives only from code that sets
 * these fields.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import com.braritor.litecommonlib.data.HomeBannerBean
import com.braritor.litecommonlib.http.databean.CreateGroup
import com.braritor.litecommonlib.http.databean.GroupIconData
import com.braritor.litecommonlib.http.databean.HomeMainData
import com.braritor.litecommonlib.http.databean.Icon
import com.braritor.litecommonlib.http.databean.NoticeVO
import com.braritor.litecommonlib.http.databean.SubscribeData
import com.braritor.litecommonlib.http.databean.TagSelectionResult
import com.braritor.litecommonlib.http.databean.UserGroupInfo

class HomeMainViewModel : ViewModel() {
    /**
     * Each slot is created with no value, so an observer receives nothing until the first value is
     * set.
     */
    val homeMainData = MutableLiveData<Result2<HomeMainData>>()
    val userGroupInfo = MutableLiveData<Result2<UserGroupInfo>>()
    val groupIconData = MutableLiveData<Result2<GroupIconData>>()
    val noticeVo = MutableLiveData<Result2<NoticeVO>>()
    val createGroup = MutableLiveData<Result2<CreateGroup>>()
    val tagSelectionResult = MutableLiveData<Result2<TagSelectionResult>>()
    val icon = MutableLiveData<Result2<Icon>>()
    val subscribeList = MutableLiveData<Result2<List<SubscribeData>>>()
    val homeBannerBean = MutableLiveData<Result2<HomeBannerBean>>()


}
