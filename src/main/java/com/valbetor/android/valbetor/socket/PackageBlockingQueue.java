/*
 * Process-wide registry of unbounded package queues, one per string key. Producers offer
 * TcpPackage objects, and consumers block on take until one arrives.
 */
package com.valbetor.android.valbetor.socket;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * 消息队列
 */

public class PackageBlockingQueue {
    /**
     * Each queue is created on first request and never removed, so a key always maps to the same
     * queue.
     */
    private static HashMap<String,PackageBlockingQueue> queues = new HashMap<String,PackageBlockingQueue>();
    private LinkedBlockingQueue<TcpPackage> packages = null;

    private PackageBlockingQueue() {
        packages = new LinkedBlockingQueue<TcpPackage>();
    }

    /**
     * 按key获取单例队列
     * @param key
     * @return
     */
    public static synchronized PackageBlockingQueue forKey(String key) {
        if (queues.get(key) == null) {
            synchronized (PackageBlockingQueue.class) {
                if (queues.get(key) == null) {
                    queues.put(key, new PackageBlockingQueue());
                }
            }
        }
        return queues.get(key);
    }

    public void offer(TcpPackage packet) {
        packages.offer(packet);
    }

    public TcpPackage take() throws InterruptedException {
        // Blocks the calling thread until a package is available; an interrupt ends the wait with
        // InterruptedException.
        return packages.take();
    }

    public void clear() {
        if (null != packages) {
            packages.clear();
        }
    }
}
