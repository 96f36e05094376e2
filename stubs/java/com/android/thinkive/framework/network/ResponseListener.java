// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network;

/** The answer of a request: the parsed response, or the failure. */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onErrorResponse(Exception e);
}
