/*
 * Connects one TCP client on a background thread, then runs a read thread and a write thread over
 * the connected channel. connection opens the channel and a selector, registers for connect
 * readiness, starts the connect and waits in listenConnect. Once connected it starts the read
 * thread, which shares the selector, and the write thread, then broadcasts success; otherwise it
 * broadcasts failure. sendPackage only queues a package in this client's named
 * PackageBlockingQueue, whose name is also given to the write thread. mIsConnection stops a second
 * attempt from starting while one runs, and disconnect stops both threads before closing the
 * selector and channel.
 */
package com.valbetor.android.adf.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valbetor.android.valbetor.socket.exceptions.ConnectionFailedException;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.socket.threads.IOThread;
import com.valbetor.android.adf.socket.threads.ReadThread;
import com.valbetor.android.adf.socket.threads.WriteThread;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.utils.LogUtils;

import java.io.IOException;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * SocketChannel
 *
 */
public class TcpClient extends AbsTcpClient {
    private static final String QueueName = "TCPQueue";
    /**
     * Shared by all instances and incremented in each constructor, so each client gets its own
     * queue name: the first client created uses TCPQueue1 and the second TCPQueue2.
     */
    private static int mCount = 0;
    /** This client's own queue name. */
    private final String mQueueName;
    /**
     * Opened on each connection attempt and shared with the read thread. It is closed and set to
     * null on a failed connect or on disconnect.
     */
    private Selector mSelector = null;

    private IOThread mWriteThread = null;
    private IOThread mReadThread = null;

    public TcpClient(Context context) {
        super(context);
        mCount++;
        mQueueName = QueueName + mCount;
    }

    /**
     * Returns false and drops the package unless the channel is connected and a network is active.
     * true means the package was queued, not that it was sent.
     */
    public boolean sendPackage(TcpPackage tcpPackage) {
        if (isConnected(true)) {
            PackageBlockingQueue packageBlockingQueue = PackageBlockingQueue.getInstance(mQueueName);
            packageBlockingQueue.offer(tcpPackage);
            return true;
        }
        return false;
    }

    public boolean netIsAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        // A null active network counts as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    public boolean isConnected(boolean withNet) {
        if (channel == null) {
            return false;
        }

        // With withNet false only the channel state is checked. With true, a connected channel
        // still reports false when no network is active.
        if (channel.isConnected()) {
            if (withNet) {
                return netIsAvailable();
            }
            return true;
        }
        return false;
    }

    private boolean listenConnect() {
        try {
            while (true) {
                // select blocks until at least one registered key is ready. The loop ends only by
                // returning or by an exception.
                mSelector.select();
                Iterator<SelectionKey> keyIterator = mSelector.selectedKeys().iterator();
                while (keyIterator.hasNext()) {
                    SelectionKey selectionKey = keyIterator.next();
                    // The selected key must be removed by hand, or the selector would return it
                    // again on the next pass.
                    keyIterator.remove();

                    if (selectionKey.isConnectable()) {
                        SocketChannel channel = (SocketChannel) selectionKey.channel();
                        // finishConnect completes a pending non-blocking connect. The network is
                        // checked as well, so a connection made while the network dropped counts
                        // as failed.
                        if (channel.isConnectionPending()) {
                            channel.finishConnect();
                            if (!isConnected(true)) {
                                throw new ConnectionFailedException("maybe network is not available");
                            }
                        }
                        // The read and write threads start only after the channel is connected.
                        startReadThread();
                        startWriteThread();
                        return true;
                    }
                }
            }

        } catch (IOException e) {
            // Stops the threads and closes the selector and channel so a later attempt starts
            // fresh; the caller then broadcasts the failure.
            LogUtils.e("SOCKET_UTIL", "listenConnect failed :" + e.getMessage());
            try {
                stopWriteThread();
                stopReadThread();
                if (mSelector != null && mSelector.isOpen()) {
                    mSelector.close();
                    mSelector = null;
                }
                channel.close();
                channel = null;
            } catch (IOException e1) {
                LogUtils.e("SOCKET_UTIL", "socket close failed cause:" + e1.getMessage());
            }
        }
        return false;
    }

    private void startReadThread() throws ClosedChannelException {
        // Any previous read thread is shut down before a new one replaces it.
        stopReadThread();
        String ip = "";
        if (address != null) {
            ip = address.getHostString();
        }
        // The read thread gets the selector this channel was registered with.
        mReadThread = new ReadThread(channel, ip, mSelector, context, getMkt());
        mReadThread.start();
    }

    private void startWriteThread() {
        stopWriteThread();
        // The write thread gets the same queue name that sendPackage offers packages to.
        mWriteThread = new WriteThread(channel, mQueueName, context, getMkt());
        mWriteThread.start();
    }

    private void stopReadThread() {
        if (mReadThread != null) {
            mReadThread.shutdown();
        }
    }

    private void stopWriteThread() {
        if (mWriteThread != null) {
            mWriteThread.shutdown();
        }
    }

    public void stopReadWirte() {

    }

    /**
     * volatile so that canReconnect, called from other threads, sees the flag set here and cleared
     * by the connection thread.
     */
    private volatile boolean mIsConnection = false;

    @Override
    public synchronized void connection(final String ip, final int port) {
        // A call made while an attempt is running is ignored and broadcasts nothing. The flag is
        // cleared in finally, whatever the outcome.
        if (!mIsConnection) {
            mIsConnection = true;
            Thread connectionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isFail = false;
                        try {
                            openChannel(ip, port);
                            mSelector = Selector.open();
                        } catch (IOException e) {
                            isFail = true;
                            LogUtils.e("SOCKET_UTIL", "channel is open failed,cause:" + e.getMessage());
                        }

                        try {
                            // Registering for OP_CONNECT before connecting lets listenConnect wait
                            // on the selector until the connect finishes.
                            channel.register(mSelector, SelectionKey.OP_CONNECT);
                            connectChannel();
                        } catch (AlreadyConnectedException e) {
                            isFail = true;
                            LogUtils.e("SOCKET_UTIL", "this channel is already connected :" + e.getMessage());
                        } catch (ConnectionPendingException e) {
                            isFail = true;
                            LogUtils.e("SOCKET_UTIL", "a non-blocking connecting operation is already executing on this channel :" + e.getMessage());
                        } catch (ClosedChannelException e) {
                            isFail = true;
                            LogUtils.e("SOCKET_UTIL", "this channel is closed :" + e.getMessage());
                        } catch (Exception e) {
                            isFail = true;
                            LogUtils.e("SOCKET_UTIL", "connection failed :" + e.getMessage());
                        }

                        // listenConnect runs only when setup did not fail. Its own failure path
                        // has already closed the channel and selector, so they are closed here
                        // only after a setup failure.
                        if (!isFail && listenConnect()) {
                            sendAction("action_connection_success");
                            LogUtils.i("SOCKET_UTIL", "connection is successful");
                        } else {
                            if (isFail) {
                                try {
                                    if (channel != null) channel.close();
                                    if (mSelector != null) mSelector.close();
                                } catch (IOException e) {
                                    LogUtils.e("SOCKET_UTIL", "socket close failed cause:" + e.getMessage());
                                }
                            }
                            // Both failure paths broadcast this action.
                            sendAction("action_connection_failed");
                        }
                    } catch (Exception e) {
                        LogUtils.i("SOCKET_UTIL", "connection meet an exception:" + e.getMessage());

                        e.printStackTrace();
                    } finally {
                        mIsConnection = false;
                    }
                }
            }, "connectionThread");
            connectionThread.start();
        }
    }

    @Override
    public void disconnect() {
        // Does nothing unless the channel is connected. The threads are stopped before the
        // selector and channel close, so their ends are not taken for errors that would mark this
        // disconnection unexpected. An IOException from a close skips the broadcast.
        if (channel != null && channel.isConnected()) {
            try {
                stopWriteThread();
                stopReadThread();
                if (mSelector != null && mSelector.isOpen()) {
                    mSelector.close();
                    mSelector = null;
                }
                channel.close();
                channel = null;
                LogUtils.i("SOCKET_UTIL", "connection is disconnecting" + getMkt());
                // Sent after the channel is set to null, so a handler that checks isConnected sees
                // false.
                sendAction("action_disconnection");
            } catch (IOException e) {
                LogUtils.e("SOCKET_UTIL", "socket close failed cause:" + e.getMessage());
            }
        }
    }

    /*
     * Other names the callers use for the members above.
     */

    /** As connection(ip, port). */
    public void connect(String ip, int port) {
        connection(ip, port);
    }

    /** As sendPackage. */
    public boolean send(TcpPackage tcpPackage) {
        return sendPackage(tcpPackage);
    }

    /** As registReciver(handler). */
    public void addResponseHandler(ISocketResponseHandler responseHandler) {
        registReciver(responseHandler);
    }

    /** As unRegisterReceiver(handler). */
    public void removeResponseHandler(ISocketResponseHandler responseHandler) {
        unRegisterReceiver(responseHandler);
    }

    /**
     * A reconnect may start when no connection attempt is running and a network is available.
     */
    public boolean canReconnect() {
        return !mIsConnection && netIsAvailable();
    }
}
