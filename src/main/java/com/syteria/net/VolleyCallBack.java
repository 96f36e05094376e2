package com.syteria.net;

import com.android.volley.VolleyError;

/**
 * Result of one VolleyUtil request: the parsed bean, or the Volley error.
 */
public interface VolleyCallBack<T> {

    void loadSucceed(T result);

    void loadFailed(VolleyError error);
}
