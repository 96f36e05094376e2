// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network;

import com.android.thinkive.framework.cache.Cache;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The framework's request service; this stand-in keeps only its answer cache, in memory. */
public class NetWorkService {
    private static final NetWorkService INSTANCE = new NetWorkService();
    private final Map<String, Cache.Entry> cache = new HashMap<>();

    public static NetWorkService getInstance() {
        return INSTANCE;
    }

    /** The address followed by the parameters in key order, so equal requests share a key. */
    public String buildCacheKey(String url, HashMap<String, String> param) {
        StringBuilder key = new StringBuilder(String.valueOf(url));
        if (param != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(param).entrySet()) {
                key.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return key.toString();
    }

    public synchronized void putCache(String key, Cache.Entry entry, Cache.CacheType cacheType) {
        cache.put(key, entry);
    }
}
