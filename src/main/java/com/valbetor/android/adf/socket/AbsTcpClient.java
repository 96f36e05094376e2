/*
 * Holds one TCP endpoint's address, a non-blocking SocketChannel and a market tag, and relays
 * socket events to handlers through app-local broadcasts. Subclasses open and connect the channel
 * and call sendAction or sendBroadcast. Each registered handler gets its own BroadcastReceiver for
 * nine action names, and dispatchActionToResponseHandler maps each action to a handler callback.
 * The receivers filter only by action, so a handler also hears broadcasts from other clients in
 * the same process, with the sender's tag in the action_data_mkt extra.
 */
package com.valbetor.android.adf.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.android.valbetor.socket.exceptions.OpenChannelException;
import com.valbetor.android.adf.socket.interfaces.IAction;
import com.valbetor.android.adf.socket.interfaces.IConnection;
import com.valbetor.android.adf.socket.interfaces.IDisconnect;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

/**
 * socket抽象类、每个交易所对应一个或者多个Socket连接对象
 *
 */
public abstract class AbsTcpClient implements IConnection, IDisconnect, IAction {
    protected Context context = null;
    protected InetSocketAddress address = null;
    protected SocketChannel channel = null;
    /**
     * Attached to every broadcast from sendAction and compared with the tag of a thread shutdown
     * broadcast. It is null until setMkt is called.
     */
    private String mkt;

    /**
     * Maps each handler to the receiver made for it, so a handler is registered once and
     * unRegisterReceiver can find its receiver.
     */
    private HashMap<ISocketResponseHandler, BroadcastReceiver> mResponseHandlerMap = new HashMap<ISocketResponseHandler, BroadcastReceiver>();

    /**
     * Set when the shutdown broadcast of one of this client's read or write threads carries an
     * exception. It is reported with later disconnections and reset only by openChannel.
     */
    private boolean isUnexpectedDisConnection = false; //表示非正常断开

    public AbsTcpClient(Context context) {
        this.context = context;
    }

    /**
     * Must run before connectChannel. InetSocketAddress tries to resolve a host name here, which
     * may block. Non-blocking mode makes connect return at once, so a selector must report when
     * the connection completes.
     */
    protected void openChannel(String ip, int port) throws OpenChannelException {
        isUnexpectedDisConnection = false;
        address = new InetSocketAddress(ip, port);
        try {
            channel = SocketChannel.open();
            channel.configureBlocking(false);
        } catch (IOException e) {
            throw new OpenChannelException(e);
        }
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    /**
     * In non-blocking mode connect can return before the connection is made, and finishConnect is
     * then needed. An IOException is thrown if openChannel has not set both the channel and the
     * address.
     */
    protected void connectChannel() throws IOException {
        if (channel != null && address != null) {
            channel.connect(address);
        } else {
            throw new IOException("channel need open first");
        }
    }

    /**
     * Both extras go into every broadcast so receivers can tell which client sent it. data is null
     * when the call comes from sendAction.
     */
    protected void sendBroadcast(String action, Serializable data, String mkt) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(action);
        intent.putExtra("action_data", data);
        intent.putExtra("action_data_mkt", mkt);
        localBroadcastManager.sendBroadcast(intent);
    }

    protected void sendAction(String action) {
        sendBroadcast(action, null, getMkt());
    }

    public int getPort() {
        if (address != null) {
            return address.getPort();
        }
        // 0 means no address has been set yet.
        return 0;
    }

    public String getIp() {
        if (address != null) {
            // Returns "" before any address is set. getHostString does no reverse name lookup.
            return address.getHostString();
        }
        return "";
    }

    /**
     * 注册服务器访问回调
     */
    public synchronized void registReciver(ISocketResponseHandler responseHandler) {
        // A null or already registered handler is ignored, so repeated calls add no second
        // receiver and cause no duplicate callbacks.
        if (responseHandler == null) {
            return;
        }

        if (mResponseHandlerMap.containsKey(responseHandler)) {
            return;
        }

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                dispatchActionToResponseHandler(context, intent, responseHandler);
            }
        };

        // These strings must exactly equal the ones passed to sendAction or sendBroadcast, or
        // those events never reach this handler.
        registReciver(broadcastReceiver,
                "action_connection_failed",
                "action_connection_success",
                "action_disconnection",
                "action_read_response",
                "action_read_thread_shutdown",
                "action_read_thread_start",
                "action_writ_response",
                "action_write_thread_shutdown",
                "action_write_thread_start");
        mResponseHandlerMap.put(responseHandler, broadcastReceiver);
    }

    public synchronized void registReciver(BroadcastReceiver receiver, String... actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        // With null actions the filter is empty and the receiver gets no broadcasts.
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                filter.addAction(actions[i]);
            }
        }
        manager.registerReceiver(receiver, filter);
    }

    public synchronized void unRegisterReceiver(ISocketResponseHandler responseHandler) {
        // A handler that was never registered, or was already removed, is ignored.
        if (!mResponseHandlerMap.containsKey(responseHandler)) {
            return;
        }

        BroadcastReceiver broadcastReceiver = mResponseHandlerMap.get(responseHandler);
        mResponseHandlerMap.remove(responseHandler);
        this.unRegisterReceiver(broadcastReceiver);
    }

    public synchronized void unRegisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * LocalBroadcastManager calls receivers on the main thread, so every callback runs there. Each
     * callback is wrapped in a try, so a handler's exception is printed and does not escape
     * onReceive.
     */
    private void dispatchActionToResponseHandler(Context context, Intent intent, ISocketResponseHandler responseHandler) {
        String action = intent.getAction();
        switch (action) {
            case "action_connection_success":
                try {
                    responseHandler.onSocketConnectionSuccess(context, intent.getStringExtra("action_data_mkt"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_connection_failed":
                try {
                    responseHandler.onSocketConnectionFailed(context, intent.getStringExtra("action_data_mkt"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_disconnection":
                try {
                    // The flag is read when the broadcast is handled, not when it was sent.
                    responseHandler.onSocketDisconnection(context, intent.getStringExtra("action_data_mkt"), isUnexpectedDisConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_read_response":
                try {
                    TcpPackage tcpPackage = (TcpPackage) intent.getSerializableExtra("action_data");
                    String mkt = intent.getStringExtra("action_data_mkt");
                    responseHandler.onSocketReadResponse(context, mkt, tcpPackage);
                    // After the generic callback, a package with protocol code 1 and its own
                    // market tag also goes to one market callback. The switch uses the package's
                    // tag, but the callbacks get the broadcast's tag. Example: a package tagged US
                    // calls onSocketReadResponse and then onSocketReadResponseUS. A tag other than
                    // HKEX, US or ML calls no market callback.
                    if (tcpPackage.getHeadPackage().getProtocolCode() == 1 && !TextUtils.isEmpty(tcpPackage.getMkt())) {

                        switch (tcpPackage.getMkt()) {
                            case "HKEX":
                                responseHandler.onSocketReadResponseHK(context, mkt, tcpPackage);
                                break;
                            case "US":
                                responseHandler.onSocketReadResponseUS(context, mkt, tcpPackage);
                                break;
                            case "ML":
                                responseHandler.onSocketReadResponseML(context, mkt, tcpPackage);
                                break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The read and the write thread starting both call the same callback, so a handler
            // cannot tell which thread started.
            case "action_read_thread_start":
            case "action_write_thread_start":
                try {
                    responseHandler.onSocketIOThreadStart(context, intent.getStringExtra("action_data_mkt"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_writ_response":
                try {
                    TcpPackage tcpPackage = (TcpPackage) intent.getSerializableExtra("action_data");
                    responseHandler.onSocketWriteResponse(context, intent.getStringExtra("action_data_mkt"), tcpPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_write_thread_shutdown":
            case "action_read_thread_shutdown":
                try {

                    // A non-null exception from one of this client's own threads (its mkt tag)
                    // marks the shutdown as unexpected. The flag belongs to this client and is
                    // seen by every registered handler.
                    Exception e = (Exception) intent.getSerializableExtra("action_data");
                    if (e != null && TextUtils.equals(intent.getStringExtra("action_data_mkt"), getMkt())) {
                        isUnexpectedDisConnection = true;
                    }
                    responseHandler.onSocketIOThreadShutdown(context, intent.getStringExtra("action_data_mkt"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
