/*
 * Batches items passed to addItems into lists emitted on a SharedFlow, spacing emissions by
 * roughly frequency milliseconds. It registers itself as an observer of the owner's lifecycle and
 * cancels any delayed emission on destroy. Emissions run in the owner's lifecycleScope on the IO
 * dispatcher. The flow has no replay, so a batch emitted while nobody collects is lost.
 */
package com.braritor.quotes.detail.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DataBackPressureManager<T>(
    private val owner: LifecycleOwner,
    val frequency: Long = 500L
) : LifecycleEventObserver {

    private var pendingJob: Job? = null
    @Volatile
    private var buffer = mutableListOf<T>()
    @Volatile
    private var lastEmitTime = 0L
    val flow = MutableSharedFlow<List<T>>()

    init {
        owner.lifecycle.addObserver(this)
    }

    /**
     * lastEmitTime is stamped on every call, so timeDiff is the time since the previous addItems
     * call. With frequency 500, calls at 1000 and 1300 give timeDiff 300, which schedules an
     * emission after 200 ms.
     */
    fun addItems(list: List<T>) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastEmitTime
        synchronized(this) { buffer.addAll(list) }
        // 记录本次时间戳
        lastEmitTime = System.currentTimeMillis()

        // 直接发射
        if (timeDiff > frequency) {
            owner.lifecycleScope.launch(Dispatchers.IO) {
                // The buffer is copied and cleared under the lock, so items added meanwhile go
                // into the next batch.
                val items = synchronized(this@DataBackPressureManager) { buffer.toList().also { buffer.clear() } }
                flow.emit(items)
            }
            return
        }
        // While a delayed job is still waiting, new items just join the buffer and that job emits
        // them too.
        if (pendingJob != null && pendingJob!!.isCompleted.not() && pendingJob!!.isCancelled.not()) {
            return
        }
        pendingJob?.cancel()
        // 等待剩余时间后发射一次
        pendingJob = owner.lifecycleScope.launch(Dispatchers.IO) {
            // Waits out the rest of the interval; timeDiff is at most frequency here, so the delay
            // is never negative.
            delay(frequency - timeDiff)
            val items = synchronized(this@DataBackPressureManager) { buffer.toList().also { buffer.clear() } }
            flow.emit(items)
        }
    }

    fun cancelPending() {
        pendingJob?.cancel()
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        return when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> cancelPending()
            else -> {

            }
        }
    }

    fun onPause() {

    }

    fun onResume() {

    }
}
