/*
 * Callback contract for asynchronous requests: result codes, an error with message and cause, or
 * success values.
 */
package com.valbetor.android.valbetor.utils.network;

public interface AsyncCallBackInterface {


    public void onResult(int requestCode, int responseCode);

    public void onError(int requestCode, String responsemessage, Throwable responseError);

    public void onSuccess(Object... obj);
}
