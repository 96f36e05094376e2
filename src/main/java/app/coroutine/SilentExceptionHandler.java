/*
 * Coroutine context element installed as a CoroutineExceptionHandler whose handler body is empty,
 * so any uncaught coroutine exception that reaches it disappears silently.
 */
package app.coroutine;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public SilentExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }
    /**
     * Nothing is logged or rethrown here.
     */
    @Override    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {}
}
