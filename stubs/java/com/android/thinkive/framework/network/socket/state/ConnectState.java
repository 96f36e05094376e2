// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;

/**
 * One step of a socket's handshake (session, authentication, key exchange, connected). This
 * stand-in has no server to shake hands with, so a step sends nothing.
 */
public abstract class ConnectState {

    public void request(ConnectManager connectManager) {
    }
}
