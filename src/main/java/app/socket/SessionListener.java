/*
 * Handles connection events for the SocketDispatcher's own session, marked by an empty or null
 * market code; every callback returns early for any other market. On a channel response it records
 * the channel id, tells the login listener, verifies the channel and starts the pulse, while a new
 * session stops the pulse.
 */
package app.socket;

import android.content.Context;
import android.text.TextUtils;

import app.socket.core.EmptyConnectionListener;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards connection lifecycle callbacks (reconnect, heartbeat, channel/login handling) to the socket dispatcher.
 */
public class SessionListener extends EmptyConnectionListener {
    public final SocketDispatcher manager;

    public SessionListener(SocketDispatcher manager) {
        this.manager = manager;
    }

    @Override
    public void onSessionReady(Context ctx, String mkt, boolean isReconnect) {
        if (!TextUtils.isEmpty(mkt)) {
            return;
        }
        manager.stopPulse();
        // A reconnected session also triggers the dispatcher's reconnect step; a first session
        // only stops the pulse.
        if (isReconnect) {
            SocketDispatcher.triggerReconnect(manager);
        }
    }

    @Override
    public void onSessionClosed(Context ctx, String mkt) {
        if (!TextUtils.isEmpty(mkt)) {
            return;
        }
        SocketDispatcher.triggerReconnect(manager);
    }

    @Override
    public void onReconnectRequested(Context ctx, String mkt) {
        if (!TextUtils.isEmpty(mkt)) {
            return;
        }
        SocketDispatcher.getClient(manager).disconnect();
    }

    @Override
    public void onHeartbeatStart(Context ctx, String mkt) {
        if (!TextUtils.isEmpty(mkt)) {
            return;
        }
        // Reconnect delay goes back to one second and retry count to zero before the hello is
        // sent.
        SocketDispatcher.setReconnectDelay(manager, 1 * 1000);
        SocketDispatcher.setRetryCount(manager, 0);
        SocketDispatcher.sendHello(manager);


    }

    @Override
    public void onChannelResponse(Context ctx, String mkt, TcpPackage tcpPackage) {
        if (tcpPackage.getHeadPackage().getProtocolCode() == 1) {
            try {
                JSONObject json = new JSONObject(tcpPackage.getBodyPackage().toString());
                SocketDispatcher.setChannelId(manager, json.optString("channelId"));
                // Unlike HeartbeatListener, the login listener is told only when a non-empty
                // channel id arrived; an absent key gives an empty id and no login call.
                if (SocketDispatcher.getLoginListener(manager) != null && !TextUtils
                        .isEmpty(SocketDispatcher.getChannelId(manager))) {
                    SocketDispatcher.getLoginListener(manager).onLogin();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // verifyChannel and startPulse run even when the body fails to parse, because this try
            // block is separate.
            try {
                SocketDispatcher.verifyChannel(manager);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            manager.startPulse();

        }
    }
}
