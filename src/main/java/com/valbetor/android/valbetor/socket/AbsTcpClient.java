/*
 * Base for the socket client: it holds the context, the target address and a non-blocking
 * SocketChannel, and reports connection events as in-app broadcasts. Subclasses open and connect
 * the channel, then announce progress with sendAction or sendBroadcast. Each handler given to
 * addResponseHandler gets its own BroadcastReceiver, which routes those broadcasts to the matching
 * callback. The closed flag is set by thread-shutdown errors, cleared in openChannel, and passed
 * to handlers on disconnection.
 */
package com.valbetor.android.valbetor.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.android.valbetor.socket.exceptions.OpenChannelException;
import com.valbetor.android.valbetor.socket.interfaces.IAction;
import com.valbetor.android.valbetor.socket.interfaces.IConnection;
import com.valbetor.android.valbetor.socket.interfaces.IDisconnect;
import com.valbetor.android.valbetor.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

/**
 * <p>
 * socket抽象类
 */

public abstract class AbsTcpClient implements IAction, IConnection, IDisconnect {

    /**
     * Keeps the receiver created for each handler, so removeResponseHandler can unregister exactly
     * that receiver.
     */
    private HashMap<ISocketResponseHandler,BroadcastReceiver> receiverMap = new HashMap<ISocketResponseHandler,BroadcastReceiver>();
    /**
     * Set when a thread-shutdown broadcast carries an exception and cleared by openChannel; it is
     * handed to handlers as the closed argument on disconnection.
     */
    private boolean closed = false;

    protected Context context = null;
    protected InetSocketAddress address = null;
    protected SocketChannel channel = null;

    public AbsTcpClient(Context context) {
        this.context = context;
    }

    /**
     * 打开一个通道并配置成异步的
     * @param host
     * @param port
     * @throws OpenChannelException
     */
    protected void openChannel(String host, int port) throws OpenChannelException {
        // Cleared before each new channel, so a failure on an earlier connection no longer reports
        // this one as closed.
        closed = false;
        address = new InetSocketAddress(host,port);
        try {
            channel = SocketChannel.open();
            // In non-blocking mode connect returns at once; completion must then be awaited
            // through a selector and finishConnect.
            channel.configureBlocking(false);//置为非阻塞模式
        } catch (IOException e) {
            throw new OpenChannelException(e);
        }
    }

    /**
     * 建立连接
     * @throws IOException
     */
    protected void connectChannel() throws IOException {
        // Precondition: openChannel has run. On a non-blocking channel connect usually returns
        // false while the connection is pending, and that result is not used here.
        if (null == channel || null == address) {
            throw new IOException("channel need open first");
        }
        channel.connect(address);
    }

    /**
     * LocalBroadcastManager only delivers broadcasts sent inside this app process. With null or no
     * actions, the filter matches nothing.
     */
    @Override
    public synchronized void registerReceiver(BroadcastReceiver receiver, String ...actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        if (null != actions) {
            for (int i = 0; i< actions.length; i++) {
                filter.addAction(actions[i]);
            }
        }
        manager.registerReceiver(receiver,filter);
    }

    @Override
    public synchronized void addResponseHandler(final ISocketResponseHandler handler) {
        // A handler already in the map is skipped, so adding it twice does not deliver each event
        // twice; lookup uses the handler's equals and hashCode.
        if (null != handler && !receiverMap.containsKey(handler)) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dispatchAction(context,intent,handler);
                }
            };
            // These nine strings must match the case labels in dispatchAction exactly; otherwise a
            // matching broadcast arrives but falls to the default branch.
            registerReceiver(receiver,
                    "action_quotation_live_read_response",
                    "action_quotation_live_writ_response",
                    "action_quotation_live_connection_success",
                    "action_quotation_live_connection_failed",
                    "action_quotation_live_read_thread_start",
                    "action_quotation_live_write_thread_start",
                    "action_quotation_live_read_thread_shutdown",
                    "action_quotation_live_write_thread_shutdown",
                    "action_quotation_live_disconnection");

            receiverMap.put(handler,receiver);
        }
    }

    // 分发连接、断开、读写、线程开启、线程结束广播
    private void dispatchAction(Context context, Intent intent, ISocketResponseHandler handler) {
        String action = intent.getAction();
        // Each callback has its own try/catch, so an exception from a handler, or from casting the
        // payload, is printed and does not escape onReceive.
        switch (action) {
            case "action_quotation_live_connection_success":
            try {
                    handler.onConnectSuccess(context,action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_quotation_live_connection_failed":
                try {
                    handler.onConnectFailed(context,action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_quotation_live_disconnection":
                try {
                    handler.onStateChanged(context,action,closed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_quotation_live_read_response":
                try {
                    // The payload is read from the same extra key that sendBroadcast writes.
                    handler.onPackage(context,action,(TcpPackage)intent.getSerializableExtra("action_quotation_live_data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_quotation_live_writ_response":
                try {
                    handler.onWritten(context,action,(TcpPackage)intent.getSerializableExtra("action_quotation_live_data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_quotation_live_read_thread_start":
            case "action_quotation_live_write_thread_start":
                try {
                    handler.onStart(context,action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_quotation_live_write_thread_shutdown":
            case "action_quotation_live_read_thread_shutdown":
                try {
                    // A shutdown whose payload is a non-null exception marks the client closed
                    // before onStop runs; a shutdown with no payload leaves the flag as it is.
                    Exception error = (Exception) intent.getSerializableExtra("action_quotation_live_data");
                    if (null != error) {
                        closed = true;
                    }
                    handler.onStop(context,action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized  void removeReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public synchronized void removeResponseHandler(ISocketResponseHandler handler) {
        // The map entry is removed first, then the receiver created for this handler is
        // unregistered.
        BroadcastReceiver receiver = receiverMap.get(handler);
        receiverMap.remove(handler);
        removeReceiver(receiver);
    }

    /**
     * Stores the payload under action_quotation_live_data, the extra that dispatchAction reads for
     * read, write and shutdown events.
     */
    protected void sendBroadcast(String action,Serializable payload) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(action);
        intent.putExtra("action_quotation_live_data",payload);
        manager.sendBroadcast(intent);
    }

    /**
     * Used for events with no data; the extra is then null.
     */
    protected void sendAction(String action) {
        sendBroadcast(action,null);
    }
}
