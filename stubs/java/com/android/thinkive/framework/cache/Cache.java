// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.cache;

/** The framework's answer caches. */
public interface Cache {

    /** Where an answer is kept. */
    enum CacheType {
        MEMORY, DISK
    }

    /** One cached answer: its bytes and when it expires (milliseconds since the epoch). */
    class Entry {
        public byte[] data;
        public long ttl;
    }
}
