/*
 * Writer side of a socket connection: each processOnce blocks on the TcpQueue for channelId,
 * checks that the channel is open and connected, turns the package into a buffer and writes it
 * through the handler, broadcasting the package when write reports success. A disconnection,
 * including a write IOException, stops the thread through fail; any other exception is only logged
 * and the loop keeps taking packages.
 */
package app.socket.thread;

import android.content.Context;

import com.valbetor.android.valbetor.socket.exceptions.ChannelIsDisconnectionException;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import app.socket.SocketLog;
import app.socket.channel.SocketChannelHandler;
import app.socket.core.TcpQueue;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

public class WriteThread extends SocketThread {
    public SocketChannel channel = null;
    public SocketChannelHandler handler = null;
    public String channelId = "";

    public WriteThread(SocketChannel channel, String channelId, Context ctx) {
        super(ctx);
        this.channel = channel;
        this.channelId = channelId;
        this.handler = new SocketChannelHandler(channel);
    }

    @Override
    public void onShutdown(Exception e) {
        sendBroadcast("action_write_thread_shutdown", e, getMarketCode());
    }

    @Override
    public void processOnce() {
        TcpPackage qp = null;
        try {
            try {
                qp = TcpQueue.getInstance(channelId).take();
            } catch (InterruptedException e) {
                // interrupted while waiting; the run loop checks the stop flag
            }
            // An interrupt, such as the one stop sends, leaves qp null, so this pass ends and the
            // run loop rechecks the stop flag.
            if (qp != null) {
                if (!this.channel.isOpen()) {
                    throw new ChannelIsDisconnectionException("open exception");
                }
                if (!this.channel.isConnected()) {
                    throw new ChannelIsDisconnectionException("connection exception");
                }
                // The flip makes the bytes from zero up to the current position the ones write
                // sends; for example a buffer at position 20 becomes limit 20, position 0.
                ByteBuffer buffer = qp.toByteBuffer();
                ((Buffer) buffer).flip();
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                try {
                    if (this.handler.write(buffer)) {
                        sendBroadcast("action_writ_response", qp, getMarketCode());
                        SocketLog.info("SOCKET_UTIL", "write successful content:" + qp.toString());
                    }
                } catch (IOException e) {
                    throw new ChannelIsDisconnectionException(e.getMessage());
                }
            }
        } catch (ChannelIsDisconnectionException e) {
            SocketLog.error("SOCKET_UTIL", "write thread channel is catched an disconnect exception cause:" + e.getMessage());
            fail(e);
        } catch (Exception e) {
            SocketLog.error("SOCKET_UTIL", "write thread has an unknow exception be catched cause:" + e.getMessage());
        }
    }

    @Override
    public void stop() {
        // Clears the shared queue for this channelId before interrupting, so packages still
        // waiting are dropped rather than written.
        TcpQueue.getInstance(channelId).clear();
        super.stop();
    }

    @Override
    public void start() {
        super.start();
        broadcast("action_write_thread_start");
    }
}
