/*
 * Fans socket operations out to four SocketUtil singletons: the base one plus the HK, US and ML
 * variants, each obtained with the context this class holds. Connecting sends all four to the same
 * SOKCET_IP constant, each on its own port constant, and disconnecting closes all four together.
 */
package com.valbetor.quolib.application;

import android.content.Context;

import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.adf.utils.SocketUtilHK;
import com.valbetor.android.adf.utils.SocketUtilML;
import com.valbetor.android.adf.utils.SocketUtilUS;
import com.valbetor.quolib.utils.HTTPAPIConfig;

public class SocketManager {

    private static SocketManager instance;

    private Context context;

    private SocketManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the Context from the first call; contexts passed on later calls are ignored.
     */
    public static synchronized SocketManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocketManager(context);
        }
        return instance;
    }

    /**
     * Only the base SocketUtil connection is checked here; the HK, US and ML connections are not
     * touched.
     */
    public void checkSocket() {
        SocketUtil.getInstance(context).checkSocketConnetion();
    }

    public void connectSocketServer() {
        SocketUtil.getInstance(context).connectSocketServer(HTTPAPIConfig.SOKCET_IP, HTTPAPIConfig.SOCKET_PORT);
        SocketUtilHK.getInstance(context).connectSocketServer(HTTPAPIConfig.SOKCET_IP, HTTPAPIConfig.SOCKET_PORT_HK);
        SocketUtilUS.getInstance(context).connectSocketServer(HTTPAPIConfig.SOKCET_IP, HTTPAPIConfig.SOCKET_PORT_US);
        SocketUtilML.getInstance(context).connectSocketServer(HTTPAPIConfig.SOKCET_IP, HTTPAPIConfig.SOCKET_PORT_ML);
    }

    public void disconnectSocket() {
        SocketUtil.getInstance(context).disconnectSocket();
        SocketUtilHK.getInstance(context).disconnectSocket();
        SocketUtilUS.getInstance(context).disconnectSocket();
        SocketUtilML.getInstance(context).disconnectSocket();
    }
}
