// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

/**
 * The AES key of the trade (TRADE) socket, built from the key and sub-key the server sent at
 * authentication. This stand-in keeps the two as the server sent them.
 */
public class TradeSocketHelper {
    private static final TradeSocketHelper INSTANCE = new TradeSocketHelper();
    private String authKey;
    private String authSubKey;

    public static TradeSocketHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void buildAESKey(String authKey, String authSubKey) {
        this.authKey = authKey;
        this.authSubKey = authSubKey;
    }
}
