package app.callback2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the request callbacks: every step of {@link ResultCallback} does nothing unless a
 * subclass overrides it. An error goes on to {@link #onFailed}, so a subclass that only cares about
 * the failure can override that one.
 */
public abstract class ApiCallback<T> implements ResultCallback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onError(@NotNull String error, @Nullable String detail) {
        onFailed(error, detail);
    }

    public void onFailed(@NotNull String code, @Nullable String message) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(@Nullable T data) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Whether the request needs the trade login; false unless a subclass says so.
     */
    public boolean needTradeLogin() {
        return false;
    }
}
