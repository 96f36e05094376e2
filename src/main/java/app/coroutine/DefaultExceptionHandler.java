/*
 * Coroutine exception handler that does nothing with what it receives, so uncaught coroutine
 * exceptions routed to it are dropped without being logged or rethrown and without crashing the
 * process.
 */
package app.coroutine;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class DefaultExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // 构造函数，接收一个Key参数，用于标识这个异常处理器。
    public DefaultExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    // 重写handleException方法，当协程中发生异常时，这个方法将被调用。
    // 参数context是包含异常的协程的上下文，exception是发生的异常。
    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        // 异常被忽略，不做任何处理。
    }
}
