package com.valbetor.android.valbetor.socket.interfaces;

import android.content.BroadcastReceiver;

/**
 * Closing the connection and dropping what listens to it.
 */
public interface IDisconnect {

	void disconnect();

	void removeReceiver(BroadcastReceiver receiver);

	void removeResponseHandler(ISocketResponseHandler handler);
}
