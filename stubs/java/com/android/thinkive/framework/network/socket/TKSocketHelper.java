// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

import java.util.HashMap;
import java.util.Map;

/** The AES keys agreed with each server (by address) of the framework's own sockets. */
public class TKSocketHelper {
    private static final TKSocketHelper INSTANCE = new TKSocketHelper();
    private final Map<String, String> aesKeys = new HashMap<>();

    public static TKSocketHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setAESKey(String address, String aesKey) {
        aesKeys.put(address, aesKey);
    }

    /** The key agreed with address, or null before one was. */
    public synchronized String getAESKey(String address) {
        return aesKeys.get(address);
    }
}
