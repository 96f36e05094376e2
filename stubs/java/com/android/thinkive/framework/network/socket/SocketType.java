// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

/** The kinds of socket the framework connects (quotes by market, trading, orders). */
public enum SocketType {
    A, A_2, HK, HK_2, BF, BF_2, BF_3, INDEX, TRADE, T_TRADE, C_ORDER, TK_SOCKET
}
