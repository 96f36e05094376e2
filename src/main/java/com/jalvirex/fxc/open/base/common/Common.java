package com.jalvirex.fxc.open.base.common;

/**
 * The open-account helpers (tips and the like) under the name the open.base classes use; they are
 * those of {@link com.jalvirex.fxc.android.common.Common}.
 */
public class Common extends com.jalvirex.fxc.android.common.Common {
}
