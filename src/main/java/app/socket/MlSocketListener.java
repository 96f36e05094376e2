/*
 * Reacts to connection events of the ML client and steps MlSocketManager through its session. A
 * heartbeat start resets the backoff and sends hello, and a read response with protocol code 1
 * stores the channelId, reports login and starts the pulse alarm. A closed session, or a ready
 * session flagged for reconnect, schedules a backoff retry. Events carrying a market string other
 * than ML, the string the manager sets on its client, are ignored.
 */
package app.socket;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import app.socket.core.EmptyConnectionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MlSocketListener extends EmptyConnectionListener {
	public final MlSocketManager manager;

	public MlSocketListener(MlSocketManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSessionReady(Context ctx, String mkt, boolean reconnect) {
		if (!TextUtils.equals(mkt, "ML")) return;
		// Stopping the pulse first makes the manager's isConnected read false until the next hello
		// reply starts it again.
		manager.stopPulse();
		if (reconnect) manager.reconnectSocket();
	}

	@Override
	public void onSessionClosed(Context ctx, String mkt) {
		if (!TextUtils.equals(mkt, "ML")) return;
		manager.reconnectSocket();
	}

	@Override
	public void onReconnectRequested(Context ctx, String mkt) {
		if (!TextUtils.equals(mkt, "ML")) return;
		manager.client.disconnect();
	}

	@Override
	public void onHeartbeatStart(Context ctx, String mkt) {
		if (!TextUtils.equals(mkt, "ML")) return;
		manager.reconnectDelay = 1000L;
		manager.retryCount = 0;
		manager.sendHello();
	}

	@Override
	public void onReadResponse(Context ctx, String mkt, TcpPackage msg) {
		// Only the protocol code 1 reply is parsed for a channelId, and login is reported only
		// when the stored id is non-empty.
		if (msg.getHeadPackage().getProtocolCode() == 1) {
			try {
				//存储channelId
				JSONObject json = new JSONObject(msg.getBodyPackage().toString());
				manager.setChannelId(json.optString("channelId"));
				if (manager.loginListener != null && !TextUtils.isEmpty(manager.getChannelId())) {
					manager.loginListener.onLogin();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				manager.onHelloAck();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			manager.startPulse();
			manager.client.release();
		}
	}

	@Override
	public void onChannelResponse(Context ctx, String mkt, TcpPackage msg) {
	}

}
