package com.jalvirex.fxc.open.base.common;

/**
 * The caller's callback of a witness video started through {@link JalvirexVideoPlugin}; the
 * plugin keeps it for the witness screen to fetch with getVideoCallback().
 */
public interface IVideoCallback {
}
