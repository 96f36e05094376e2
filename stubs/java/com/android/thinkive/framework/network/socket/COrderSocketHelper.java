// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

/**
 * The AES key of the order (C_ORDER) socket, built from the key and sub-key the server sent at
 * authentication. This stand-in keeps the two as the server sent them.
 */
public class COrderSocketHelper {
    private static final COrderSocketHelper INSTANCE = new COrderSocketHelper();
    private String authKey;
    private String authSubKey;

    public static COrderSocketHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void buildAESKey(String authKey, String authSubKey) {
        this.authKey = authKey;
        this.authSubKey = authSubKey;
    }
}
