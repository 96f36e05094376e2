/*
 * Callback for an operation with a possibly null typed result. It also receives start, error with
 * optional detail, cancel, retry, complete and finish, and can be asked whether the operation is
 * cancelled.
 */
package app.callback2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultCallback<T> {

    void onStart();

    boolean isCancelled();

    void onError(@NotNull String error, @Nullable String detail);

    void onCancel();

    void onComplete();

    void onSuccess(@Nullable T data);

    void onRetry();

    void onFinish();

}
