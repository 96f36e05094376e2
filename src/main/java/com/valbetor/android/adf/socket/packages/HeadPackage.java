package com.valbetor.android.adf.socket.packages;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * The 8-byte package head, big-endian: version (1 byte), protocol code (2), flag (1), body length
 * (4).
 */
public class HeadPackage implements Serializable {
    public static final int LENGTH = 8;

    private byte version;
    private short protocolCode;
    private byte flag;
    private int bodyLength;

    public HeadPackage() {
    }

    public HeadPackage(byte version, short protocolCode, byte flag, int bodyLength) {
        this.version = version;
        this.protocolCode = protocolCode;
        this.flag = flag;
        this.bodyLength = bodyLength;
    }

    /** Reads a head from the next 8 bytes of buffer. */
    public HeadPackage(ByteBuffer buffer) {
        this.version = buffer.get();
        this.protocolCode = buffer.getShort();
        this.flag = buffer.get();
        this.bodyLength = buffer.getInt();
    }

    public byte getVersion() {
        return version;
    }

    public short getProtocolCode() {
        return protocolCode;
    }

    public byte getFlag() {
        return flag;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public void writeTo(ByteBuffer buffer) {
        buffer.put(version).putShort(protocolCode).put(flag).putInt(bodyLength);
    }

    @Override
    public String toString() {
        return "HeadPackage{version=" + version + ", protocolCode=" + protocolCode + ", flag=" + flag
                + ", bodyLength=" + bodyLength + '}';
    }
}
