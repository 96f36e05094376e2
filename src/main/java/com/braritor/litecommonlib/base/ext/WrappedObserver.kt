/*
 * Passes each observed value to the callback lambda, which must be assigned before the first
 * emission.
 */
package com.braritor.litecommonlib.base.ext

import androidx.lifecycle.Observer

/**
 * 包装观察者
 * */
class WrappedObserver<T> : Observer<T> {
    lateinit var callback: (T) -> Unit
    override fun onChanged(data: T) {
        callback.invoke(data)
    }
}
