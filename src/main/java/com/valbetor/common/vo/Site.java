package com.valbetor.common.vo;

import java.io.Serializable;

/**
 * One server address of a market (host, port, description) with its measured delay in ms.
 * -1 means not measured yet; 10000 marks an unreachable host.
 */
public class Site implements Serializable {

    private String host;
    private String port;
    private String desc;
    /** The delay used to pick the fastest site. */
    private int delay = -1;
    /** The delay shown to the user; setDelayNotShow leaves it as it is. */
    private int delayShow = -1;
    private boolean checked;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDelay() {
        return delay;
    }

    /** Sets the measured delay, both for picking and for showing. */
    public void setDelay(int delay) {
        this.delay = delay;
        this.delayShow = delay;
    }

    public int getDelayShow() {
        return delayShow;
    }

    /** Sets only the delay used for picking (e.g. to favour a site the user chose). */
    public void setDelayNotShow(int delay) {
        this.delay = delay;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
