package com.valbetor.android.adf.socket.threads;

import android.content.Context;

import com.valbetor.android.adf.socket.packages.BodyPackage;
import com.valbetor.android.adf.socket.packages.HeadPackage;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Reads packages (8-byte head, then the body) from the channel as they arrive and broadcasts each
 * as "action_read_response".
 */
public class ReadThread extends IOThread {
    private final SocketChannel channel;
    private final Selector selector;
    private final String ip;
    private final ByteBuffer head = ByteBuffer.allocate(HeadPackage.LENGTH);
    private ByteBuffer body;
    private HeadPackage current;

    public ReadThread(SocketChannel channel, String ip, Selector selector, Context context, String mkt)
            throws ClosedChannelException {
        super(context, mkt, "action_read_thread_start", "action_read_thread_shutdown");
        this.channel = channel;
        this.ip = ip;
        this.selector = selector;
        channel.register(selector, SelectionKey.OP_READ);
    }

    public String getIp() {
        return ip;
    }

    @Override
    protected void loopOnce() throws Exception {
        if (!selector.isOpen()) throw new ClosedChannelException();
        if (selector.select(1000) == 0) {
            selector.selectedKeys().clear();
            return;
        }
        selector.selectedKeys().clear();
        readAvailable();
    }

    private void readAvailable() throws IOException {
        while (true) {
            if (current == null) {
                if (channel.read(head) < 0) throw new EOFException("socket closed by the server");
                if (head.hasRemaining()) return;
                head.flip();
                current = new HeadPackage(head);
                head.clear();
                if (current.getBodyLength() < 0) throw new IOException("bad body length " + current.getBodyLength());
                body = ByteBuffer.allocate(current.getBodyLength());
            }
            if (body.hasRemaining() && channel.read(body) < 0) throw new EOFException("socket closed by the server");
            if (body.hasRemaining()) return;
            TcpPackage pkg = new TcpPackage(current, new BodyPackage(body.array()));
            pkg.setMkt(mkt);
            current = null;
            body = null;
            sendBroadcast("action_read_response", pkg);
        }
    }
}
