/*
 * Connects to a TCP server over NIO and runs the connection's I/O on separate reader and writer
 * threads. connect hands the work to a ConnectTask thread, which opens the channel and selector
 * here, then calls listenConnect to finish the connect and start both threads. Outgoing packages
 * go through a TcpQueue keyed by this client's queue name: send enqueues, and the writer built in
 * startWriter takes from the same name. disconnect and the failure path of listenConnect close the
 * selector and channel, stop both threads and null the fields.
 */
package app.socket.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valbetor.android.valbetor.socket.exceptions.ConnectionFailedException;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import app.socket.SocketLog;
import app.socket.thread.ReadThread;
import app.socket.thread.SocketThread;
import app.socket.thread.WriteThread;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class TcpClient extends AbstractSocketClient{
	
	/** TcpClient nums **/
    public static int count;
	/** selector **/
	public Selector selector = null;
	/** write task**/
	public SocketThread writeTask = null;
	/** read task**/
	public SocketThread readTask = null;
	/** connecting flag **/
	public volatile boolean connecting = false;
	/** queue name of this client **/
	private final String queueName;

	/**
	 * constructor
	 * @param context app context
	 */
	public TcpClient(Context context){
		super(context);
		// Each instance bumps the shared counter, so the first client gets queue name TCPQueue1
		// and the second TCPQueue2. Clients created one after another therefore get distinct
		// queues.
		count ++;
		queueName = QUEUE_NAME + count;
	}

	/**
	 * 获取selector
	 * @param tcpClient tcpClient
	 * @return selector
     */
	public static Selector getSelector(TcpClient tcpClient){
		return tcpClient.selector;
	}

	/**
	 * 设置selector
	 * @param tcpClient tcpClient
	 * @param selector selector
	 * @return return
     */
	public static Selector setSelector(TcpClient tcpClient,Selector selector){
		tcpClient.selector = selector;
		return selector;
	}

	/**
	 * 设置是否正在连接
	 * @param connecting
	 * @return return
     */
	public static boolean setConnecting(TcpClient tcpClient,boolean connecting){
		tcpClient.connecting = connecting;
		return connecting;
	}

	public static boolean isConnectedFlag(TcpClient tcpClient){
		return tcpClient.listenConnect();
	}

	/**
	 * 停止写线程
	 */
	public final void stopWriter() {
		if (writeTask != null) {
			writeTask.stop();
		}
	}

	/**
	 * 连接socket
	 */
	public synchronized void connect(String host,int port) {
		// The synchronized check and the connecting flag let only one ConnectTask run at a time.
		// Extra calls made while one is running are dropped, and ConnectTask clears the flag in
		// its finally block.
		if(!connecting){
			connecting = true;
			new Thread(new ConnectTask(this,host,port),"connectionThread").start();
		}
	}

	/**
	 * 断线
	 */
	public void disconnect() {
		// Does nothing unless the channel is connected. The selector is closed before the channel,
		// and the disconnection broadcast is sent only if closing succeeds, since an IOException
		// skips the rest.
		if(channel != null && channel.isConnected()){
			
			try {
				if (selector != null && selector.isOpen()) {
					selector.close();
					selector = null;
				}
				channel.close();
				channel = null;

				stopWriter();
				stopReader();

				SocketLog.info("SOCKET_UTIL","connection is disconnecting" + getMkt());
				sendAction("action_disconnection");
			} catch (IOException e) {
				SocketLog.error("SOCKET_UTIL", "socket close failed cause:" + e.getMessage());
			}
		}
	}

	/**
	 * 是否连接
	 *
	 * @return isConnected
	 */
	public boolean isConnected(boolean checkNetwork) {
		if (channel == null) {
			return false;
		}
		boolean connected = channel.isConnected();
		if (!connected) {
			return connected;
		}
		// With checkNetwork set, a connected channel still reports false when the device has no
		// active available network.
		if (checkNetwork) {
			connected = isNetworkAvailable();
		}
		return connected;
	}
	
	/**
	 * 监听连接
	 * @return 连接结果
	 */
	public final boolean listenConnect(){
		try {
			while (true) {
				// select blocks until a registered key is ready, and the outer loop repeats until
				// a connectable key appears.
				selector.select();
				Iterator<SelectionKey> selectedKeys = selector.selectedKeys().iterator();
				while (selectedKeys.hasNext()) {
					SelectionKey key = selectedKeys.next();
					// Removing the key from the selected set keeps the next select from reporting
					// it again.
					selectedKeys.remove();

					if (key.isConnectable()) {
						SocketChannel channel = (SocketChannel) key.channel();
						// finishConnect completes the pending non-blocking connect and throws
						// IOException if it was refused. The network check then rejects a connect
						// made while the device reports no network.
						if(channel.isConnectionPending()) {
							channel.finishConnect();
							if (!isConnected(true)) {
								throw new ConnectionFailedException("maybe network is not available");
							}
						}

						// Reader and writer start only after the connect completes, both on the
						// same channel.
						startReader();
						startWriter();
						return true;
					}
				}
			}
		} catch (IOException e) {
			SocketLog.error("SOCKET_UTIL","listenConnect failed :" + e.getMessage());
			// Tears down threads, selector and channel here, so ConnectTask reports the failure
			// without doing its own cleanup.
			try {
				stopWriter();
				stopReader();
				if (selector != null && selector.isOpen()) {
					selector.close();
					selector = null;
				}
				channel.close();
				channel = null;
			} catch (IOException e1) {
				SocketLog.error("SOCKET_UTIL", "socket close failed cause:" + e1.getMessage());
			}
			return false;
		}
	}
	
	/**
	 * 是否有网络
	 *
	 * @return true/false
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return false;
		}
		return true;
	}

	/**
	 * 发送数据
	 *
	 * @param packet
	 *            TcpPackage
	 */
	public boolean send(TcpPackage packet) {
		// Only queues the package; the writer thread sends it later, so true means enqueued, not
		// delivered.
		if(!isConnected(true))
			return false;
		TcpQueue.getInstance(queueName).offer(packet);
		return true;
	}
	
	/**
	 * 开启接收线程
	 *
	 * @throws ClosedChannelException ClosedChannelException
	 */
	public final void startReader() throws ClosedChannelException {
		// Any previous reader is stopped before a new one replaces the field.
		stopReader();
		String address = "";
		if (this.address != null) {
			// getHostName may do a reverse DNS lookup when the address was given as an IP literal.
			// An empty string is passed when no address was set.
			address = this.address.getAddress().getHostName();
		}
		readTask = new ReadThread(channel,address,selector, context,getMkt());
		readTask.start();
	}

	
	/**
	 * 开启写线程
	 */
	public final void startWriter() {
		stopWriter();
		// The writer gets the same queue name that send uses.
		writeTask = new WriteThread(channel,queueName, context);
		writeTask.start();
	}
	
	/**
	 * 停止读线程
	 */
	public final void stopReader(){
		if(readTask != null)
			readTask.stop();
	}

	public void release() {}

	/** queue name **/
	private static final String QUEUE_NAME = "TCPQueue";
}
