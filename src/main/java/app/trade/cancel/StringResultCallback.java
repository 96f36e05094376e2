/*
 * Single-method callback that delivers a string result, annotated as not null.
 */
package app.trade.cancel;

import org.jetbrains.annotations.NotNull;

/**
 * 用于回传字符串结果的回调接口
 */
public interface StringResultCallback {
    void onResult(@NotNull String result);
}
