/*
 * Every callback receives a Context and a market code; SessionListener ignores events whose code
 * is non-empty, and the packet callbacks also carry the TcpPackage concerned.
 */
package app.socket.listener;

import android.content.Context;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

/**
 * Callback interface for socket lifecycle, heartbeat, and inbound packet events.
 *
 */
public interface SocketEventListener {
    /**
     * SessionListener calls the dispatcher's reconnect step only when isReconnect is true.
     */
    void onSessionReady(Context ctx, String mkt, boolean isReconnect);

    void onSessionClosed(Context ctx, String mkt);

    void onConnectFailed(Context ctx, String mkt);

    void onPackageSent(Context ctx, String mkt, TcpPackage tcpPackage);

    void onReconnectRequested(Context ctx, String mkt);

    void onHeartbeatStart(Context ctx, String mkt);

    void onReadResponse(Context ctx, String mkt, TcpPackage tcpPackage);

    void onWriteResponse(Context ctx, String mkt, TcpPackage tcpPackage);

    void onChannelResponse(Context ctx, String mkt, TcpPackage tcpPackage);

    void onLoginResponse(Context ctx, String mkt, TcpPackage tcpPackage);
}
