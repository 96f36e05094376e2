// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

import java.util.HashMap;
import java.util.Map;

/** The AES keys agreed with each server (by address) of the trade sockets (T_TRADE). */
public class TTradeSocketHelper {
    private static final TTradeSocketHelper INSTANCE = new TTradeSocketHelper();
    private final Map<String, String> aesKeys = new HashMap<>();

    public static TTradeSocketHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setAESKey(String address, String aesKey) {
        aesKeys.put(address, aesKey);
    }
}
