package com.braritor.litecommonlib.bridge.response;

import java.io.Serializable;

/**
 * Common base of the bridge's response and data beans; T is the bean's own type. It adds no
 * fields, so Gson reads and writes a bean by its own fields only.
 */
public class BaseResponse<T> implements Serializable {
}
