/*
 * Reconnects the socketUtil's client to APIConfig's host and port. It does nothing when there is
 * no client, the client is connected, or canReconnect() refuses. socketUtil must be set before
 * run.
 */
package com.valbetor.android.valbetor.utils.network;

import android.util.Log;

import com.valbetor.android.valbetor.application.APIConfig;

class ReconnectRunnable implements Runnable {
	ADFSocketUtil socketUtil;

	@Override
	public void run() {
		// 重连
		if (socketUtil.tcpClient == null || socketUtil.tcpClient.isConnected(false)) {
			return;
		}
		if (socketUtil.tcpClient.canReconnect()) {
			Log.w("ADF_SOCKET", "socket is reconnetting");
			socketUtil.tcpClient.disconnect();
			socketUtil.tcpClient.connect(APIConfig.baseHost, APIConfig.basePort);
		}
	}
}
