package com.valbetor.android.adf.socket.interfaces;

import com.valbetor.android.adf.socket.packages.TcpPackage;

/** Sends a package; false when the client is not connected. */
public interface IAction {
    boolean sendPackage(TcpPackage tcpPackage);
}
