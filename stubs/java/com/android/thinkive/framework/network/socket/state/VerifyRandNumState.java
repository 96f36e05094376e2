// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket.state;

/** Checks the random numbers that the client and the server exchanged. */
public class VerifyRandNumState extends ConnectState {
    private final String localRandNum;
    private final String serverRandNum;

    public VerifyRandNumState(String localRandNum, String serverRandNum) {
        this.localRandNum = localRandNum;
        this.serverRandNum = serverRandNum;
    }
}
