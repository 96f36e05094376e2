// Stand-in for the OkSocket library types, which no registry serves: the plain data and interface types its callers name.
package com.xuhao.didi.socket.client.sdk.client;

import java.io.Serializable;

/** Where to connect: ip and port, with an optional backup line. */
public final class ConnectionInfo implements Serializable, Cloneable {
    private final String ip;
    private final int port;
    private ConnectionInfo backupInfo;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public ConnectionInfo getBackupInfo() {
        return backupInfo;
    }

    public void setBackupInfo(ConnectionInfo backupInfo) {
        this.backupInfo = backupInfo;
    }

    @Override
    public ConnectionInfo clone() {
        ConnectionInfo copy = new ConnectionInfo(ip, port);
        if (backupInfo != null) {
            copy.setBackupInfo(backupInfo.clone());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo other = (ConnectionInfo) o;
        return port == other.port && (ip == null ? other.ip == null : ip.equals(other.ip));
    }

    @Override
    public int hashCode() {
        return 31 * (ip != null ? ip.hashCode() : 0) + port;
    }
}
