/*
 * Runs one connection attempt off the calling thread. It opens a non-blocking channel and selector
 * on the client, registers for connect readiness, starts the connect, then waits in
 * TcpClient.listenConnect for it to finish. The outcome is broadcast as action_connection_failed
 * or action_connection_success. The client's connecting flag is cleared at the end in every case,
 * so TcpClient.connect can start another attempt.
 */
package app.socket.core;

import app.socket.SocketLog;

import java.io.IOException;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * connection task
 */
public class ConnectTask implements Runnable{
	
	/** tcp client **/
	public final TcpClient client;
	public final String host;
	public final int port;
	
	/**
	 * constructor
	 */
	public ConnectTask(TcpClient tcpClient,String _host,int _port){
		this.client = tcpClient;
		host = _host;
		port = _port;
	}
	
	@Override
	public void run() {
		
		try{
			boolean openChannelFailed = false;
			// Starts as failed and only takes the value of openChannelFailed once register and
			// connectChannel both return without throwing.
			boolean connectFailed = true;
			try {
			   client.openChannel(host,port);
			   TcpClient.setSelector(client, Selector.open());
			}catch (IOException e) {
				openChannelFailed = true;
				SocketLog.error("SOCKET_UTIL", "channel is open failed,cause:" + e.getMessage());
			}

			try {
				client.channel.register(TcpClient.getSelector(client),SelectionKey.OP_CONNECT);
				client.connectChannel();
				connectFailed = openChannelFailed;
			} catch (AlreadyConnectedException e) {
				SocketLog.error("SOCKET_UTIL", "this channel is already connected :" + e.getMessage());
			} catch (ConnectionPendingException e) {
				SocketLog.error("SOCKET_UTIL", "a non-blocking connecting operation is already executing on this channel :" + e.getMessage());
			} catch (ClosedChannelException e) {
				SocketLog.error("SOCKET_UTIL", "this channel is closed :" + e.getMessage());
			} catch (Exception e) {
				SocketLog.error("SOCKET_UTIL", "connection failed :" + e.getMessage());
			}

			// isConnectedFlag blocks in listenConnect until the connect completes or fails.
			// Because of short-circuiting, it is evaluated only when the earlier steps succeeded.
			if(connectFailed || !TcpClient.isConnectedFlag(client)){
				if(connectFailed){
					// Cleanup runs only for the early failures. When listenConnect returns false,
					// it has already closed the channel and selector itself.
					closeOpened();
				}
				client.sendAction("action_connection_failed");
				return;
			}
			client.sendAction("action_connection_success");
			SocketLog.info("SOCKET_UTIL","connection is successful");
		}catch(Exception e){
			SocketLog.info("SOCKET_UTIL","connection meet an exception:" + e.getMessage());
			e.printStackTrace();
		}finally{
			TcpClient.setConnecting(client, false);
		}
	}

	private void closeOpened(){
		try {
			if(client.channel != null) client.channel.close();
		} catch (IOException e) {
			SocketLog.error("SOCKET_UTIL", "channel close failed :" + e.getMessage());
		}
		try {
			Selector selector = TcpClient.getSelector(client);
			if(selector != null) selector.close();
		} catch (IOException e) {
			SocketLog.error("SOCKET_UTIL", "selector close failed :" + e.getMessage());
		}
	}

}
