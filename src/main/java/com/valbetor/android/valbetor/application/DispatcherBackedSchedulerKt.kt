/*
 * Adapts a coroutine Job to an RxJava Disposable, so dispose cancels the launched work.
 */
@file:JvmName("DispatcherBackedSchedulerKt")

package com.valbetor.android.valbetor.application

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

internal fun Job.asDisposable() = object : Disposable {
    override fun dispose() {
        cancel()
    }

    override fun isDisposed() = !isActive
}
