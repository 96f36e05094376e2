package com.valbetor.android.adf.socket.interfaces;

/** Closes the connection. */
public interface IDisconnect {
    void disconnect();
}
