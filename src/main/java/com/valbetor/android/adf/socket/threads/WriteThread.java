package com.valbetor.android.adf.socket.threads;

import android.content.Context;

import com.valbetor.android.adf.socket.PackageBlockingQueue;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/** Writes the packages of its queue to the channel and broadcasts each as "action_writ_response". */
public class WriteThread extends IOThread {
    private final SocketChannel channel;
    private final PackageBlockingQueue queue;

    public WriteThread(SocketChannel channel, String queueName, Context context, String mkt) {
        super(context, mkt, "action_write_thread_start", "action_write_thread_shutdown");
        this.channel = channel;
        this.queue = PackageBlockingQueue.getInstance(queueName);
    }

    @Override
    protected void loopOnce() throws Exception {
        TcpPackage pkg = queue.poll(1000);
        if (pkg == null) return;
        ByteBuffer buffer = pkg.toByteBuffer();
        while (buffer.hasRemaining()) {
            if (!channel.isOpen()) throw new IOException("channel closed");
            if (channel.write(buffer) == 0) Thread.sleep(5);
        }
        sendBroadcast("action_writ_response", pkg);
    }
}
