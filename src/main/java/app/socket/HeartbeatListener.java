/*
 * Drives a HeartbeatManager from connection events without checking the market code. Heartbeat
 * start sends a login. A channel response with protocol code 1 stores the server channel id,
 * notifies the callback and then schedules the repeating alarm, while a new session cancels that
 * alarm.
 */
package app.socket;

import android.content.Context;

import app.socket.core.EmptyConnectionListener;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatListener extends EmptyConnectionListener {
    public final HeartbeatManager manager;

    public HeartbeatListener(HeartbeatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSessionReady(Context ctx, String mkt, boolean isReconnect) {
        manager.stopHeartbeat();
    }

    @Override
    public void onReconnectRequested(Context ctx, String mkt) {
        HeartbeatManager.getSender(manager).disconnect();
    }

    @Override
    public void onHeartbeatStart(Context ctx, String mkt) {
        // Interval goes back to one second and fail count to zero before each login, so a new
        // heartbeat start keeps neither value from the previous one.
        HeartbeatManager.setIntervalMs(manager, 1 * 1000);
        HeartbeatManager.setFailCount(manager, 0);
        HeartbeatManager.triggerLogin(manager);


    }

    @Override
    public void onChannelResponse(Context ctx, String mkt, TcpPackage tcpPackage) {
        if (tcpPackage.getHeadPackage().getProtocolCode() == 1) {
            try {
                JSONObject json = new JSONObject(tcpPackage.getBodyPackage().toString());
                HeartbeatManager.setServerChannelId(manager, json.optString("channelId"));
                if (HeartbeatManager.getCallback(manager) != null)
                    HeartbeatManager.getCallback(manager).onChannelIdReady();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A separate try block, so a body that fails to parse still reaches processChannel and
            // startHeartbeat.
            try {
                HeartbeatManager.triggerProcessChannel(manager);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            manager.startHeartbeat();

        }
    }

    @Override
    public void onSessionClosed(Context ctx, String mkt) {
    }
}
