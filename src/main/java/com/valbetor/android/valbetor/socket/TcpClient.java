/*
 * TCP client that connects on a background thread and exchanges TcpPackage objects through
 * separate read and write threads. connect opens a non-blocking channel and a selector, starts the
 * connection and waits for it through the selector. It then starts both threads and broadcasts
 * success, or broadcasts failure. send only enqueues a package in the PackageBlockingQueue named
 * by this instance's queueKey, which is also given to the write thread. disconnect closes the
 * selector and channel, stops both threads and broadcasts the disconnection.
 */
package com.valbetor.android.valbetor.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valbetor.android.valbetor.socket.exceptions.ConnectionFailedException;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.socket.threads.IOThread;
import com.valbetor.android.valbetor.socket.threads.ReadThread;
import com.valbetor.android.valbetor.socket.threads.WriteThread;

import java.io.IOException;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * socket客户端
 */

public class TcpClient extends AbsTcpClient {
    /**
     * Shared by all instances and incremented by every constructor. Each instance keeps the queue
     * key "TCPQueue"+connectionId built from its value at construction.
     */
    private static int connectionId = 0;

    /**
     * Fixed for each instance, so separate clients use separate queues.
     */
    private final String queueKey;

    /**
     * Opened by each connect and also given to the read thread; set to null once closed.
     */
    private Selector selector = null;
    private IOThread writeThread = null;
    private IOThread readThread = null;


    //避免重复connect
    private volatile boolean connecting = false;

    public TcpClient(Context context) {
        super(context);
        // The counter is incremented before the key is built, so the first client gets "TCPQueue1"
        // and the third gets "TCPQueue3".
        connectionId++;
        queueKey = "TCPQueue" + connectionId;
    }

    @Override
    public synchronized void connect(final String host, final int port) {
        // connecting is set here under the lock and cleared only in the connection thread's
        // finally block, so a call made while an attempt runs returns without starting another.
        if (!connecting) {
            connecting = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //初始化channel是否异常
                        boolean hasError = false;
                        // A failure to open the channel or the selector is logged and sets
                        // hasError; the register step below still runs, and anything it throws is
                        // caught there in the same way.
                        try {
                            openChannel(host, port);
                            selector = Selector.open();
                        } catch (IOException caught) {
                            Log.e("ADF_SOCKET",
                                    "channel is open failed,cause:" + caught.getMessage());
                            hasError = true;
                        }

                        try {
                            // Registering for OP_CONNECT before connecting lets the selector
                            // report when the pending connection can be finished.
                            channel.register(selector, SelectionKey.OP_CONNECT);
                            connectChannel();
                        } catch (AlreadyConnectedException caught) {
                            Log.e("ADF_SOCKET",
                                    "this channel is already connected :" + caught.getMessage());
                            hasError = true;
                        } catch (ConnectionPendingException caught) {
                            Log.e("ADF_SOCKET",
                                    "a non-blocking connecting operation is already executing on this channel :" + caught.getMessage());
                            hasError = true;
                        } catch (ClosedChannelException caught) {
                            Log.e("ADF_SOCKET",
                                    "this channel is closed :" + caught.getMessage());
                            hasError = true;
                        } catch (Exception caught) {
                            Log.e("ADF_SOCKET",
                                    "connection failed :" + caught.getMessage());
                            hasError = true;
                        }

                        // awaitConnection runs only if setup succeeded; it blocks this thread
                        // until the channel is connectable or an I/O error occurs.
                        if (!hasError && awaitConnection()) {
                            sendAction("action_quotation_live_connection_success");
                            Log.i("ADF_SOCKET", "connection is successful");
                        } else {
                            // Only setup errors close the channel and selector here, because
                            // awaitConnection closes them itself when it fails; every failure
                            // sends the failure broadcast.
                            if (hasError) {
                                try {
                                    if (channel != null) channel.close();
                                    if (selector != null) selector.close();
                                } catch (IOException caught) {
                                    Log.e("ADF_SOCKET", "socket close failed cause:" + caught.getMessage());
                                }
                            }
                            sendAction("action_quotation_live_connection_failed");
                        }

                    }catch (Exception e) {
                        Log.i("ADF_SOCKET", "connection meet an exception:" + e.getMessage());
                        e.printStackTrace();
                    }finally {
                             // Runs on every path, including unexpected exceptions, so a later
                             // connect call can start a new attempt.
                             connecting = false;
                        }
                    }
            }, "connectionThread").start();
        }
    }

    /**
     * 等待连接完成，成功后开启读写线程
     * @return
     */
    private boolean awaitConnection() {
        boolean connected = false;
        try {
            // Repeats until a connectable key appears; select blocks until a key is ready or the
            // selector is woken.
            for (; ; ) {
                selector.select();  // selector获得的连接
                Set<SelectionKey> keys = selector.selectedKeys(); //SelectionKey的集合
                Iterator<SelectionKey> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    SelectionKey key = iterator.next();
                    // The selector never removes selected keys by itself, so each key is removed
                    // here to avoid handling it again after the next select.
                    iterator.remove();
                    if (key.isConnectable()) {
                        SocketChannel sc = (SocketChannel) key.channel();//端口的通道
                        if (sc.isConnectionPending()) {
                            // finishConnect either completes the pending connection or throws an
                            // IOException, such as a refused connection, which leads to the
                            // cleanup below.
                            sc.finishConnect();
                            // A channel that connected while no network is available also counts
                            // as a failure.
                            if(!isChannelReady(true)) {
                                throw new ConnectionFailedException("maybe network is not available");
                            }
                        }

                        //开启读写线程
                        startReadThread();
                        // Both threads start only after the connection is finished, and each start
                        // method first stops any thread left from an earlier connection.
                        startWriteThread();

                        //表明已连接并且返回
                        return true;
                    }
                }
            }
        } catch (IOException caught) {
            // Stops any running threads, then closes the selector and channel and sets them to
            // null, so isChannelReady reports false afterwards.
            Log.e("ADF_SOCKET", "listenConnect failed :" + caught.getMessage());
            try{
                stopWriteThread();
                stopReadThread();

                if (null != selector && selector.isOpen()) {
                    selector.close();
                    selector = null;
                }
                channel.close();
                channel = null;
                connected = false;
            } catch (IOException nested){
                Log.e("ADF_SOCKET","socket close failed cause:"+nested.getMessage());
                connected = false;
            }
        }
        // Reached only after a failure, so this is always false; success returns true from inside
        // the loop.
        return connected;
    }

    @Override
    public void disconnect() {
        // Acts only while connected. The selector and channel are closed before the threads are
        // stopped; if a close throws, the threads are not stopped and no disconnection broadcast
        // is sent.
        if (null != channel && channel.isConnected()) {
            try {
                if (null != selector && selector.isOpen()) {
                    selector.close();
                    selector = null;
                }
                channel.close();
                channel = null;

                //关闭写线程和读线程
                stopWriteThread();
                stopReadThread();

                //发送断开广播
                Log.i("ADF_SOCKET","connection is disconnecting");
                sendAction("action_quotation_live_disconnection");
            } catch (IOException caught) {
                Log.e("ADF_SOCKET","socket close failed cause:"+caught.getMessage());
            }
        }
    }

    @Override
    public boolean send(TcpPackage pkg) {
        boolean sent = false;
        // Returns false and drops the package if the channel is not connected or no network is
        // available; true means only that the package was queued, not that it was written.
        if (isChannelReady(true)) {
            sent = true;
            PackageBlockingQueue.forKey(queueKey).offer(pkg);// 添加到队列
        }
        return sent;
    }

    @Override
    public boolean isChannelReady(boolean needCheckNetwork) {
        // Passing false checks only the socket and skips the network check.
        return null != channel
                && channel.isConnected()
                && (!needCheckNetwork || isNetworkAvailable());
    }

    @Override
    public boolean isNetworkAvailable() {
        boolean isEffective = false;
        // Returns false when the connectivity service or active network info is unavailable.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (null != networkInfo) {
                isEffective = networkInfo.isAvailable();
            }
        }
        return isEffective;
    }

    private void startWriteThread(){
        stopWriteThread();
        // The write thread gets the same queueKey under which send enqueues packages.
        writeThread = new WriteThread(channel,queueKey,context);
        writeThread.start();
    }

    private void startReadThread() throws ClosedChannelException {
        stopReadThread();
        // The read thread also gets the selector opened in connect.
        readThread = new ReadThread(channel,queueKey,selector,context);
        readThread.start();
    }

    private void stopWriteThread() {
        if (null != writeThread) {
            writeThread.stop();
        }
    }

    private void stopReadThread() {
        if (null != readThread) {
            readThread.stop();
        }
    }
}
