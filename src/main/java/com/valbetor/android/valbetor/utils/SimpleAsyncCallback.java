/*
 * Gives empty bodies for all three AsyncCallBackInterface methods, so subclasses override only the
 * callbacks they need.
 */
package com.valbetor.android.valbetor.utils;

import com.valbetor.android.valbetor.utils.network.AsyncCallBackInterface;

public class SimpleAsyncCallback implements AsyncCallBackInterface{
    @Override
    public void onSuccess(Object... result) {

    }

    @Override
    public void onResult(int total, int index) {

    }

    @Override
    public void onError(int errorCode, String msg, Throwable t) {

    }
}
