/*
 * Context element registered under the key given to its constructor; handleException discards
 * every throwable it receives, so coroutine failures handled here leave no trace.
 */
package app.chart.model;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

/**
 * A no-op coroutine exception handler.
 */
public final class QuietExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public QuietExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable throwable) {

    }
}
