// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.cache.Cache;

import java.util.HashMap;

/** One request on a framework socket: its parameters, its listener and how its answer is cached. */
public class SocketRequestBean {
    private HashMap<String, String> param = new HashMap<>();
    private SocketResponseListener listener;
    private SocketType socketType;
    private QuotationPacketType quotationPacketType;
    private String urlName;
    private boolean shouldCache;
    private long cacheTimeout;
    private Cache.CacheType cacheType = Cache.CacheType.MEMORY;

    public HashMap<String, String> getParam() {
        return param;
    }

    public SocketResponseListener getListener() {
        return listener;
    }

    public void setListener(SocketResponseListener listener) {
        this.listener = listener;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public QuotationPacketType getQuotationPacketType() {
        return quotationPacketType;
    }

    public String getUrlName() {
        return urlName;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public Cache.CacheType getCacheType() {
        return cacheType;
    }
}
