// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;

public class BuildAESState extends ConnectState {
    private final ConnectManager connectManager;

    public BuildAESState(ConnectManager connectManager) {
        this.connectManager = connectManager;
    }
}
