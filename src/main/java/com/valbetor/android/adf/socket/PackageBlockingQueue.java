package com.valbetor.android.adf.socket;

import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The packages waiting to be written, one queue per name (one name per client). */
public class PackageBlockingQueue {
    private static final Map<String, PackageBlockingQueue> QUEUES = new HashMap<>();
    private final LinkedBlockingQueue<TcpPackage> queue = new LinkedBlockingQueue<>();

    public static synchronized PackageBlockingQueue getInstance(String name) {
        PackageBlockingQueue q = QUEUES.get(name);
        if (q == null) {
            q = new PackageBlockingQueue();
            QUEUES.put(name, q);
        }
        return q;
    }

    public void offer(TcpPackage tcpPackage) {
        if (tcpPackage != null) queue.offer(tcpPackage);
    }

    /** The next package, or null when none came within timeoutMillis. */
    public TcpPackage poll(long timeoutMillis) throws InterruptedException {
        return queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void clear() {
        queue.clear();
    }
}
