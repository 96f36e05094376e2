/*
 * Gives empty bodies to the listener callbacks below, so a subclass overrides only the events it
 * cares about. The class stays abstract, so it is usable only through a subclass.
 */
package app.socket.core;

import android.content.Context;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import app.socket.listener.SocketEventListener;

/**
 * 空事件
 */
public abstract class EmptyConnectionListener implements SocketEventListener {

	/**
	 * Receives the client's disconnected flag when action_disconnection is dispatched.
	 */
	@Override
	public void onSessionReady(Context context, String mkt, boolean disconnected) {

	}

	@Override
	public void onSessionClosed(Context context, String mkt) {

	}

	@Override
	public void onConnectFailed(Context context, String mkt) {

	}

	@Override
	public void onPackageSent(Context context,String mkt,TcpPackage pack) {

	}



	@Override
	public void onReconnectRequested(Context context,String mkt) {

	}

	@Override
	public void onHeartbeatStart(Context context,String mkt) {

	}

	@Override
	public void onReadResponse(Context context,String mkt,TcpPackage pack) {

	}

	@Override
	public void onWriteResponse(Context context, String mkt, TcpPackage pack) {

	}

	@Override
	public void onLoginResponse(Context context, String mkt, TcpPackage pack) {
		
	}

}
