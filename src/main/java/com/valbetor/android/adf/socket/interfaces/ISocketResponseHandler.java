package com.valbetor.android.adf.socket.interfaces;

import android.content.Context;

import com.valbetor.android.adf.socket.packages.TcpPackage;

/**
 * Hears a socket client's events (AbsTcpClient dispatches them on the main thread); mkt names the
 * client's market.
 */
public interface ISocketResponseHandler {
    void onSocketIOThreadStart(Context context, String mkt);

    void onSocketIOThreadShutdown(Context context, String mkt);

    void onSocketWriteResponse(Context context, String mkt, TcpPackage tcpPackage);

    void onSocketReadResponse(Context context, String mkt, TcpPackage tcpPackage);

    void onSocketReadResponseHK(Context context, String mkt, TcpPackage tcpPackage);

    void onSocketReadResponseUS(Context context, String mkt, TcpPackage tcpPackage);

    void onSocketReadResponseML(Context context, String mkt, TcpPackage tcpPackage);

    void onSocketConnectionSuccess(Context context, String mkt);

    void onSocketConnectionFailed(Context context, String mkt);

    /** unexpected: an I/O thread stopped on an error since the channel was opened. */
    void onSocketDisconnection(Context context, String mkt, boolean unexpected);
}
