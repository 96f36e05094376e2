// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;

/** Authenticates the session with the user name and encrypted password. */
public class BuildAuthState extends ConnectState {
    private final ConnectManager connectManager;
    private final String userName;
    private final String encryptPwd;

    public BuildAuthState(ConnectManager connectManager, String userName, String encryptPwd) {
        this.connectManager = connectManager;
        this.userName = userName;
        this.encryptPwd = encryptPwd;
    }
}
