/*
 * Coroutine exception handler whose handleException body is empty, so any uncaught coroutine
 * exception passed to it is dropped with no logging and no rethrow.
 */
package app.chart.model;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class ErrorIgnoringHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ErrorIgnoringHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable throwable) {

    }
}
