/*
 * Runs after the backoff delay posted by MlSocketManager.reconnectSocket and restarts the
 * manager's client when the socket is down or no channelId has been stored yet.
 */
package app.socket;

import android.text.TextUtils;

public class MlReconnectTask implements Runnable {
	public final MlSocketManager manager;
	public MlReconnectTask(MlSocketManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		SocketLog.debug("SOCKET_UTIL", "socket is reconnetting in " + manager.retryCount + " times");
		if (!manager.client.isConnected(false)||TextUtils.isEmpty(manager.channelId)) {
			if(manager.client!=null) {
				SocketLog.debug("SOCKET_UTIL", "socket is reconnetting");
				manager.client.disconnect();
				manager.client.connect(manager.host, manager.port);
			}
		}
	}
}
