package com.valbetor.android.adf.socket;

import android.content.Context;

import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;

/**
 * socket切换响应
 *
 */
public class SimpleSocketResponseHandler implements ISocketResponseHandler {
    @Override
    public void onSocketIOThreadStart(Context context, String mkt) {

    }

    @Override
    public void onSocketIOThreadShutdown(Context context, String mkt) {

    }

    @Override
    public void onSocketWriteResponse(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponse(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseHK(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseUS(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseML(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketConnectionSuccess(Context context, String mkt) {

    }

    @Override
    public void onSocketConnectionFailed(Context context, String mkt) {

    }

    /**
     * unexpected is true when a thread shutdown carried an exception since the last openChannel.
     */
    @Override
    public void onSocketDisconnection(Context context, String mkt, boolean unexpected) {

    }
}
