package com.valbetor.android.adf.socket.packages;

import com.valbetor.android.adf.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/** The package body: bytes, read as UTF-8 text (the protocol's bodies are JSON). */
public class BodyPackage implements Serializable {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private byte[] bytes = new byte[0];

    public BodyPackage() {
    }

    public BodyPackage(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    /** Writes the chain of pieces into the body (stopping at the first piece that returns false). */
    public void setBodyBuffer(AbsBodyLinked bodyLinked) {
        if (bodyLinked == null) {
            bytes = new byte[0];
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bodyLinked.getTotalLength());
        try {
            AbsBodyLinked piece = bodyLinked;
            while (piece != null && piece.link(buffer)) {
                piece = piece.getNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            buffer.clear();
        }
        buffer.flip();
        bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
    }

    public int getLength() {
        return bytes.length;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return new String(bytes, UTF8);
    }
}
