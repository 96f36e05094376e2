/*
 * Runs RxJava work on a coroutine dispatcher. Each createWorker call returns a new worker that
 * owns its own SupervisorJob. schedule launches a child coroutine of that job on the dispatcher,
 * waits out the delay, then runs the task. Disposing the worker cancels every pending task at
 * once, while a Disposable returned by schedule cancels only its own task. Uncaught task
 * exceptions go to RxJavaPlugins.onError.
 */
package com.valbetor.android.valbetor.application

import io.reactivex.Scheduler
import io.reactivex.Scheduler.Worker
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 将调度请求委托给Dispatcher的RxJava调度器
 */
class DispatcherBackedScheduler(private val dispatcher: CoroutineDispatcher) : Scheduler() {
    override fun createWorker(): Worker {
        return DispatcherBackedWorker(dispatcher)
    }

    class DispatcherBackedWorker(private val dispatcher: CoroutineDispatcher) : Worker(), CoroutineScope {

        /**
         * As a SupervisorJob, one failing task does not cancel its sibling tasks or the worker.
         */
        private val job = SupervisorJob()
        override val coroutineContext: CoroutineContext = EmptyCoroutineContext + job

        /**
         * Each launched coroutine is a direct child of the supervisor job, so its uncaught
         * exception reaches this handler.
         */
        val handler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                RxJavaPlugins.onError(exception)
            }
        }

        override fun dispose() {
            job.cancel()
        }

        override fun isDisposed() = !job.isActive

        override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
            return launch(context = dispatcher + handler) {
                // Delays under a millisecond are truncated. For example, 500 microseconds passes
                // the check, becomes delay(0) and does not wait.
                if (delay > 0) kotlinx.coroutines.delay(unit.toMillis(delay))
                run.run()
            }.asDisposable()
        }
    }
}
