/*
 * Marks a Result2 LiveData as empty; this must run on the main thread.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import app.pager.status.EmptyState
import app.pager.status.Result2

fun setEmptyState(liveData: MutableLiveData<Result2<*>?>) {
    liveData.value = EmptyState
}
