package com.valbetor.android.adf.socket.interfaces;

/** Connects to a server (asynchronously; the outcome is broadcast). */
public interface IConnection {
    void connection(String ip, int port);
}
