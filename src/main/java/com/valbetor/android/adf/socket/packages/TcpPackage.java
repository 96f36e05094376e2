package com.valbetor.android.adf.socket.packages;

import com.valbetor.android.adf.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * One package of the quote socket: a HeadPackage (8 bytes) followed by the body (head's body
 * length bytes, UTF-8 JSON). mkt is the market of the client that read it.
 */
public class TcpPackage implements Serializable {
    private HeadPackage headPackage = new HeadPackage();
    private BodyPackage bodyPackage = new BodyPackage();
    private String mkt;

    public TcpPackage() {
    }

    public TcpPackage(HeadPackage head, BodyPackage body) {
        this.headPackage = head;
        this.bodyPackage = body;
    }

    /** Set the body first: bodyLength is normally getBodyPackage().getLength(). */
    public void setHead(byte version, short protocolCode, byte flag, int bodyLength) {
        this.headPackage = new HeadPackage(version, protocolCode, flag, bodyLength);
    }

    public void setBody(AbsBodyLinked body) {
        this.bodyPackage = new BodyPackage();
        this.bodyPackage.setBodyBuffer(body);
    }

    public HeadPackage getHeadPackage() {
        return headPackage;
    }

    public BodyPackage getBodyPackage() {
        return bodyPackage;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    /** The package as sent: head then body, ready to read. */
    public ByteBuffer toByteBuffer() {
        byte[] body = bodyPackage.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(HeadPackage.LENGTH + body.length);
        headPackage.writeTo(buffer);
        buffer.put(body);
        buffer.flip();
        return buffer;
    }

    @Override
    public String toString() {
        return "TcpPackage{" + headPackage + ", body=" + bodyPackage + ", mkt=" + mkt + '}';
    }
}
