/*
 * Holds option detail and user data results as Result2-wrapped LiveData; the class has no methods,
 * so values must be set from outside.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import com.braritor.litecommonlib.http.databean.MyDataResult
import com.braritor.litecommonlib.http.databean.OptionDetailData

class OptionDetailViewModel : ViewModel() {
    var detailResult    = MutableLiveData<Result2<OptionDetailData>>()
    var myDataResult      = MutableLiveData<Result2<MyDataResult>>()
}
