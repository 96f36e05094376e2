/*
 * Holds tag-selection results wrapped in ResultState; the class declares no methods, so callers
 * both write and observe tagSelectionData.
 */
package com.braritor.litemainmodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.braritor.litecommonlib.http.databean.TagSelectionResult

import app.core.lib.common.status.ResultState

class LiteTagSelectionViewModel : ViewModel() {
    val tagSelectionData = MutableLiveData<ResultState<TagSelectionResult>>()
}
