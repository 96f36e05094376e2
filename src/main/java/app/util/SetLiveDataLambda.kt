/*
 * Sets the given LiveData to EmptyState; assigning value requires the main thread.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import app.pager.status.EmptyState

fun setLiveDataLambda(liveData: MutableLiveData<Any>) {
    liveData.value = EmptyState
}
