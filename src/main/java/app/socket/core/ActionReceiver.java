/*
 * Bridges a local broadcast to one listener. It keeps the client and listener it was created with
 * and hands every received intent to that client's dispatchIntent, which picks the callback.
 */
package app.socket.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.socket.listener.SocketEventListener;

/**
 * receiver
 */
public class ActionReceiver extends BroadcastReceiver {

	public final AbstractSocketClient base;
	public final SocketEventListener listener;
	
	/**
	 * constructor
	 * @param base 工具
	 * @param connectionListener listener
	 */
	public ActionReceiver(AbstractSocketClient base, SocketEventListener connectionListener){
		this.base = base;
		this.listener = connectionListener;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        AbstractSocketClient.dispatchTo(base,context,intent,listener);
    }
}
