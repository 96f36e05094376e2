/*
 * Implements every ISocketResponseHandler callback with an empty body, so a listener can extend it
 * and override only the events it needs. The dispatcher in AbsTcpClient calls onStart, onStop,
 * onStateChanged, onConnectSuccess, onConnectFailed, onPackage and onWritten; it never calls
 * onClosed or onError.
 */
package com.valbetor.android.valbetor.socket;

import android.content.Context;

import com.valbetor.android.valbetor.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;

/**
 * <p>
 * socket回调的空实现基类
 */

public class SimpleSocketResponseHandler implements ISocketResponseHandler {
    @Override
    public void onStart(Context context, String action) {

    }

    @Override
    public void onStop(Context context, String action) {

    }

    @Override
    public void onStateChanged(Context context, String action, boolean closed) {

    }

    @Override
    public void onConnectSuccess(Context context, String action) {

    }

    @Override
    public void onConnectFailed(Context context, String action) {

    }

    @Override
    public void onPackage(Context context, String action, TcpPackage data) {

    }

    @Override
    public void onWritten(Context context, String action, TcpPackage data) {

    }

    @Override
    public void onClosed(Context context, String action) {

    }

    @Override
    public void onError(Context context, String message) {

    }
}
