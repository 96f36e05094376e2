/*
 * Reader side of a socket connection: the constructor registers the channel for reads on the
 * selector, and each processOnce blocks in select, reads one TcpPackage per readable key, tags it
 * with the market code and posts it as a local broadcast. Any exception while handling keys stops
 * the thread through fail, and the shutdown broadcast then carries that exception.
 */
package app.socket.thread;

import android.content.Context;

import app.socket.SocketLog;
import app.socket.channel.SocketChannelHandler;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class ReadThread extends SocketThread {
    public SocketChannel channel = null;
    public Selector selector = null;
    public Context readContext = null;
    public String channelId = "";

    public SocketChannelHandler reader = null;

    public ReadThread(SocketChannel channel, String channelId, Selector selector, Context ctx, String marketCode) throws ClosedChannelException {
        super(ctx);
        this.channel = channel;
        this.selector = selector;
        this.channelId = channelId;
        // NIO requires the channel to be in non-blocking mode here, otherwise register throws.
        this.channel.register(this.selector, SelectionKey.OP_READ);
        this.reader = new SocketChannelHandler(this.channel);
        this.marketCode = marketCode;
    }

    @Override
    public void onShutdown(Exception e) {
        sendBroadcast("action_read_thread_shutdown", e, getMarketCode());
    }

    @Override
    public void processOnce() {
        try {
            try {
                selector.select();
            } catch (IOException ex) {
                // select failures are ignored; the open check below decides
            }
            // selectedKeys on a closed selector throws, so a closed selector ends this pass
            // without reading.
            if (!selector.isOpen()) {
                return;
            }
            Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
            while (iter.hasNext()) {
                SelectionKey key = iter.next();
                // The selector never removes keys from its selected set itself; without this
                // removal the same key would be handled again after the next select.
                iter.remove();
                if (key.isReadable()) {
                    TcpPackage pkg = reader.read();
                    pkg.setMkt(marketCode);
                    sendBroadcast("action_read_response", pkg, getMarketCode());
                }
            }
        } catch (Exception e) {
            SocketLog.error("SOCKET_UTIL", "read thread excpetion ,cause:" + e.getMessage());
            fail(e);
        }
    }

    @Override
    public void start() {
        super.start();
        broadcast("action_read_thread_start");
    }
}
