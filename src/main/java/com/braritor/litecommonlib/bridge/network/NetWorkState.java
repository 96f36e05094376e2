/*
 * Connectivity kinds that can be reported: Wi-Fi, mobile network, or no connection.
 */
package com.braritor.litecommonlib.bridge.network;

public enum NetWorkState {

    /**
     * WIFI
     * */
    WIFI,

    /**
     * 2,3G,移动网络
     * */
    GPRS,

    /**
     * 没有网络连接
     * */
    NONE
}
