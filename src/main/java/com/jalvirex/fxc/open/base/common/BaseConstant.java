package com.jalvirex.fxc.open.base.common;

import com.jalvirex.fxc.android.common.Constant;

/**
 * The open-account constants under the name the open.base screens use; they are those of
 * {@link Constant} (INTENT_TRANS_PARAMS, OPEN_MODEL_NAME, ...).
 */
public class BaseConstant extends Constant {
}
