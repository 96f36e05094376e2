/*
 * Holds the state shared by socket clients (target address, non-blocking channel, mkt string,
 * disconnect flag) and turns local broadcasts into listener callbacks. addListener wraps each
 * listener in an ActionReceiver and registers it with LocalBroadcastManager for a fixed set of
 * connection actions. sendAction broadcasts an action carrying a serializable payload and the mkt
 * string. Every received intent comes back through dispatchIntent, which picks the callback by
 * action name. openChannel must run before connectChannel, since it creates the channel and
 * address that connectChannel checks.
 */
package app.socket.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.android.valbetor.socket.exceptions.OpenChannelException;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import app.socket.listener.SocketEventListener;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

/**
 * socket base class
 */
public abstract class AbstractSocketClient {
	
	/** receiver listener **/
	public HashMap<SocketEventListener, BroadcastReceiver> receivers = new HashMap<SocketEventListener, BroadcastReceiver>();
	/** flag disconnected  **/
	public boolean disconnected = false;
	/** mk **/
	public String mkt;
	/** context **/
	public Context context = null;
	/** InetSocketAddress **/
    public InetSocketAddress address = null;
    /** socket socketChannel **/
    public SocketChannel channel = null;
    
    /**
     * 构造函数
     * @param context 上下文
     */
	public AbstractSocketClient(Context context){
		this.context = context;
	}
	
	/**
	 * 回复broadcast 消息
	 * @param base 工具
	 * @param context 上下文
	 * @param intent 消息
	 * @param connectionListener 监听
	 */
	public static void dispatchTo(AbstractSocketClient base,Context context, Intent intent
			, SocketEventListener connectionListener){
		/**接收指定动作 **/
		base.dispatchIntent(context, intent, connectionListener);
	}
	
	/**
	 * 连接到已设置的地址
	 * @throws IOException
	 */
	public void connectChannel() throws IOException{
		// Needs openChannel to have run first. On its non-blocking channel, connect usually only
		// starts the handshake, and completion is left to finishConnect in
		// TcpClient.listenConnect.
		if(channel != null && this.address != null){
			channel.connect(this.address);
		}else{
			throw new IOException("channel need open first");
		}
		
	}
	
	/**
	 * Each action reads the mkt string from the action_data_mkt extra and forwards it to one
	 * listener callback. The pairing is fixed by the cases below, not by matching names.
	 */
	public final void dispatchIntent(Context context, Intent intent
			, SocketEventListener connectionListener){
		/**接收指定动作 **/
		String action = intent.getAction();
		try{
		// A null action makes the String switch throw NullPointerException, which the outer catch
		// prints, so no callback runs.
		switch (action) {

		case "action_connection_success":
			final String mk = intent.getStringExtra("action_data_mkt");
			connectionListener.onHeartbeatStart(context, mk);
			break;

		case "action_connection_failed":
			final String mk1 = intent.getStringExtra("action_data_mkt");
			connectionListener.onSessionClosed(context, mk1);
			break;

		case "action_disconnection":
			final String mkt1 = intent.getStringExtra("action_data_mkt");
			connectionListener.onSessionReady(context, mkt1, disconnected);
			break;

		case "action_read_thread_start":
		// Both thread-start actions share one callback.
		case "action_write_thread_start":
			final String mkt2 = intent.getStringExtra("action_data_mkt");
			connectionListener.onConnectFailed(context, mkt2);
			break;

		case "action_read_thread_shutdown":
		case "action_write_thread_shutdown":
			Exception e = null;
			e = (Exception) intent.getSerializableExtra("action_data");
			// A shutdown carrying an exception in action_data sets disconnected. A later
			// action_disconnection passes that flag to onSessionReady, and openChannel resets it
			// to false.
			if (e != null) {
				disconnected = true;
			}
			final String mkt3 = intent.getStringExtra("action_data_mkt");
			connectionListener.onReconnectRequested(context, mkt3);
			break;
		case "action_writ_response":
			final TcpPackage pp = (TcpPackage) intent.getSerializableExtra("action_data");
			final String mkt43 = intent.getStringExtra("action_data_mkt");
			connectionListener.onLoginResponse(context,mkt43,pp);
			break;
		case "action_read_response":
			final TcpPackage tcpPackage = (TcpPackage) intent.getSerializableExtra("action_data");
			final String mkt5 = intent.getStringExtra("action_data_mkt");
			connectionListener.onChannelResponse(context,mkt5,tcpPackage);
			// After the general callback, a package with protocol code 1 and a non-empty mkt also
			// gets a second callback chosen by that mkt value; other mkt values get none. A null
			// package throws here and is swallowed by the outer catch after onChannelResponse has
			// already run.
			if(tcpPackage.getHeadPackage().getProtocolCode() == 1 && !TextUtils.isEmpty(tcpPackage.getMkt())){
				switch (tcpPackage.getMkt()) {
				case "US":
					connectionListener.onPackageSent(context,mkt5,tcpPackage);
					break;
				case "HKEX":
					connectionListener.onWriteResponse(context, mkt5, tcpPackage);
					break;
				case "ML":
					connectionListener.onReadResponse(context, mkt5, tcpPackage);
					break;
					
				default:
					break;
				}
				
			}
			break;

		default:

			break;
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * get mkt
	 *
	 * @return mkt
	 */
	public String getMkt() {
		return mkt;
	}

	/**
	 * 打开非阻塞通道
	 * @param host 服务地址
	 * @param port 服务端口
	 * @throws OpenChannelException 发生异常
	 */
	public void openChannel(String host, int port) throws OpenChannelException {
		// Clears the disconnect flag and only builds the address here; the connect itself happens
		// in connectChannel. InetSocketAddress resolves the host and throws
		// IllegalArgumentException for a port outside 0 to 65535, which is not wrapped.
		disconnected = false;
		this.address = new InetSocketAddress(host, port);
        try {
			channel = SocketChannel.open();
			// Non-blocking mode is required before the channel can be registered with a Selector,
			// which ConnectTask does next.
			channel.configureBlocking(false);
		} catch (IOException e) {
			throw new OpenChannelException(e);
		}
	}

	public synchronized void registerActions(BroadcastReceiver receiver,String... actions) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter filter = new IntentFilter();
		// With null actions the filter matches nothing, so the receiver is registered but never
		// fires.
		if(actions != null){
			for (int i = 0; i < actions.length; i++) {
				filter.addAction(actions[i]);
			}
		}
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	public synchronized void addListener(SocketEventListener connectionListener) {
		// Null or already-added listeners are ignored, so each listener has one receiver and gets
		// each broadcast once.
		if (connectionListener == null || receivers.containsKey(connectionListener)) {
			return;
		}
		ActionReceiver actionReceiver = new ActionReceiver(this, connectionListener);
        registerActions(actionReceiver,"action_connection_failed",
        		"action_connection_success","action_disconnection",
        		"action_read_response","action_read_thread_shutdown",
        		"action_read_thread_start","action_writ_response",
        		"action_write_thread_shutdown","action_write_thread_start");
		// The map keeps the receiver so removeListener can unregister the same instance.
		receivers.put(connectionListener, actionReceiver);
	}

	public void sendAction(String action) {
		// Sends no payload, only the current mkt.
		sendAction(action, null, getMkt());
	}
	
	public void sendAction(String action, Serializable intent,String mkt) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		Intent l_intent = new Intent(action);
		// dispatchIntent reads back exactly these two extra keys. For response actions the payload
		// is cast to TcpPackage, and for shutdown actions it is cast to Exception or left null.
		l_intent.putExtra("action_data", intent);
		l_intent.putExtra("action_data_mkt", mkt);
		localBroadcastManager.sendBroadcast(l_intent);
	}
	
	/**
	 * set mkt
	 * @param _mkt
	 */
	public void setMkt(String _mkt){
		mkt = _mkt;
	}

    public synchronized void unregisterActions(BroadcastReceiver receiver) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    public synchronized void removeListener(SocketEventListener listener) {
    	// Unknown listeners are ignored, so removing the same listener twice does nothing the
    	// second time.
    	if (!receivers.containsKey(listener)) {
			return;
		}
		BroadcastReceiver receiver = receivers.get(listener);
		receivers.remove(listener);
		
        unregisterActions(receiver);
    }
}
