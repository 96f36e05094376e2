// Stand-in for the OkSocket library types, which no registry serves: the plain data and interface types its callers name.
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

/** One packet read from the socket: its header and its body. */
public class OriginalData implements Serializable {
    private byte[] headBytes;
    private byte[] bodyBytes;

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        this.headBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
}
