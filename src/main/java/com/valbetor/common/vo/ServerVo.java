package com.valbetor.common.vo;

import java.util.List;

/**
 * The server list read from the server XML: one ServerBean per module, each with its markets and
 * their sites.
 */
public class ServerVo {

    private List<ServerBean> server;

    public List<ServerBean> getServer() {
        return server;
    }

    public void setServer(List<ServerBean> server) {
        this.server = server;
    }
}
