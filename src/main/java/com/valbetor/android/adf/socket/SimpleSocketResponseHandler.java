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
        onReceive(context, mkt, tcpPackage);
        onResponse(context, mkt, tcpPackage);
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
        onConnected(context, mkt);
    }

    @Override
    public void onSocketConnectionFailed(Context context, String mkt) {
        onConnectFailed(context, mkt);
    }

    /**
     * unexpected is true when a shutdown of one of the client's own threads carried an exception
     * since the last openChannel.
     */
    @Override
    public void onSocketDisconnection(Context context, String mkt, boolean unexpected) {
        onDisconnected(context, mkt, unexpected);
    }

    /*
     * Shorter names that subclasses override; the socket callbacks above pass their events on to
     * them.
     */

    /** A package was read (from onSocketReadResponse). */
    public void onReceive(Context context, String mkt, TcpPackage tcpPackage) {

    }

    /** A package was read (from onSocketReadResponse). */
    public void onResponse(Context context, String mkt, TcpPackage tcpPackage) {

    }

    /** The connection succeeded (from onSocketConnectionSuccess). */
    public void onConnected(Context context, String mkt) {

    }

    /** The connection failed (from onSocketConnectionFailed). */
    public void onConnectFailed(Context context, String mkt) {

    }

    /** The connection closed; unexpected as in onSocketDisconnection. */
    public void onDisconnected(Context context, String mkt, boolean unexpected) {

    }

    /**
     * A hook for a connection that timed out. The TcpClient sends no timeout event of its own, so
     * only a subclass's own code calls it.
     */
    public void onTimeout(Context context, String mkt) {

    }
}
