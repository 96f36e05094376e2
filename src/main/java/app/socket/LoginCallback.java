/*
 * Connection listener that drives the session of SocketManager's TcpClient. A heartbeat start
 * resets the backoff and sends the hello packet. A sent package with protocol code 0x01 stores the
 * returned channel id, notifies the login listener and starts the heartbeat alarm. Session-ready,
 * reconnect and close events stop the alarm, disconnect the client or schedule a reconnect, and
 * they ignore markets other than US.
 */
package app.socket;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import app.socket.core.EmptyConnectionListener;

import org.json.JSONException;
import org.json.JSONObject;

// just for US market
public class LoginCallback extends EmptyConnectionListener {
    public final SocketManager manager;

    public LoginCallback(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onHeartbeatStart(Context context, String mkt) {
        if(!TextUtils.equals(mkt, "US")){
            return;
        }
        SocketManager.setReconnectDelay(manager, 1000L);
        // Count 0 makes the next scheduled reconnect wait 2^0 = 1 second.
        SocketManager.setReconnectCount(manager, 0);
        SocketManager.sendHello(manager);
    }

    @Override
    public void onSessionReady(Context context, String mkt, boolean reconnected) {
        if(!TextUtils.equals(mkt, "US")){
            return;
        }
        manager.stopHeartbeat();
        if (reconnected)
            SocketManager.reconnect(manager);
    }

    @Override
    public void onPackageSent(Context context, String mkt, TcpPackage pkg) {
        byte cmd = pkg.getHeadPackage().getProtocolCode();
        if (cmd == 0x01) { //login
            try {
                JSONObject response = new JSONObject(pkg.getBodyPackage().toString());
                // optString gives an empty string when channelId is absent, and onLogin fires only
                // for a non-empty id. A parse failure keeps the previous id, yet the heartbeat
                // still starts below.
                SocketManager.storeChannelId(manager, response.optString("channelId"));
                if (SocketManager.getCallback(manager) != null && !TextUtils.isEmpty(SocketManager.channelIdOf(manager))) {
                    SocketManager.getCallback(manager).onLogin();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                SocketManager.handleLoginReceived(manager);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            manager.startHeartbeat();
            SocketManager.getConnection(manager).release();
        }
    }

    @Override
    public void onChannelResponse(Context context, String mkt, TcpPackage pkg) {}

    @Override
    public void onReconnectRequested(Context context, String mkt) {
        if(!TextUtils.equals(mkt, "US")){
            return;
        }
        // Disconnects the client directly, so unlike SocketManager.disconnect the listener stays
        // registered and the heartbeat alarm is left running.
        SocketManager.getConnection(manager).disconnect();
    }

    @Override
    public void onSessionClosed(Context context, String mkt) {
        if(!TextUtils.equals(mkt, "US")){
            return;
        }
        SocketManager.reconnect(manager);
    }
}
