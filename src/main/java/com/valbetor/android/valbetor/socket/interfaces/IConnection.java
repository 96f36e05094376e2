package com.valbetor.android.valbetor.socket.interfaces;

import android.content.BroadcastReceiver;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

/** 连接接口: opening the connection, sending on it and hearing what it reports. */
public interface IConnection {

	void connect(String host, int port);

	boolean send(TcpPackage pkg);

	boolean isChannelReady(boolean needCheckNetwork);

	boolean isNetworkAvailable();

	void registerReceiver(BroadcastReceiver receiver, String... actions);

	void addResponseHandler(ISocketResponseHandler handler);
}
