/*
 * Holds four LiveData slots, each carrying a Result2 for one response type used around group
 * creation, icons and group search. The class declares no methods, so values are posted to and
 * observed on these public fields from outside.
 */
package com.braritor.litecommonlib.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import com.braritor.litecommonlib.http.databean.CreateGroup
import com.braritor.litecommonlib.http.databean.GroupIconData
import com.braritor.litecommonlib.http.databean.Icon
import com.braritor.litecommonlib.http.databean.OptionSearchGroupListModel

class CreateGroupViewModel : ViewModel() {
    var createGroupResult = MutableLiveData<Result2<CreateGroup>>()
    var iconResult = MutableLiveData<Result2<Icon>>()
    var groupIconResult = MutableLiveData<Result2<GroupIconData>>()
    var optionSearchGroupResult = MutableLiveData<Result2<OptionSearchGroupListModel>>()
}
