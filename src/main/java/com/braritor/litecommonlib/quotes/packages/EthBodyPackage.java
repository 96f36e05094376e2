/*
 * Holds an optional byte body and makes it Java-serializable even though ByteBuffer is not.
 * writeObject sends a length (-1 for a null body), the whole backing capacity, then position and
 * limit. readObject reads these back in the same order and rebuilds a heap buffer. The
 * constructor, setter and toByteBuffer share the buffer reference without copying it.
 */
package com.braritor.litecommonlib.quotes.packages;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class EthBodyPackage implements Serializable {
  private transient ByteBuffer bodyBuffer = null;

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    if (bodyBuffer == null) {
      out.writeInt(-1);
      return;
    }
    // Duplicate, then clear, so every capacity byte can be read without moving the original;
    // capacity 16, position 4, limit 10 writes 16 bytes, then 4 and 10.
    ByteBuffer d = bodyBuffer.duplicate();
    d.clear();
    byte[] b = new byte[d.capacity()];
    d.get(b);
    out.writeInt(b.length);
    out.write(b);
    out.writeInt(bodyBuffer.position());
    out.writeInt(bodyBuffer.limit());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    int len = in.readInt();
    if (len < 0) {
      bodyBuffer = null;
      return;
    }
    byte[] b = new byte[len];
    in.readFully(b);
    int pos = in.readInt();
    int lim = in.readInt();
    bodyBuffer = ByteBuffer.wrap(b);
    bodyBuffer.limit(lim);
    bodyBuffer.position(pos);
  }

  public EthBodyPackage() {}

  public EthBodyPackage(ByteBuffer in) {
    bodyBuffer = in;
  }

  public int getLength() {
    if (bodyBuffer != null) {
      // Reports the limit, not the remaining bytes; for that example it returns 10.
      return bodyBuffer.limit();
    }
    return 0;
  }

  public void reset() {
    bodyBuffer = null;
  }

  /**
   * After put, the position equals the byte count, so relative reads see nothing until the caller
   * flips or rewinds.
   */
  public void setBodyBuffer(String body) {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    bodyBuffer = ByteBuffer.allocate(b.length);
    bodyBuffer.put(b);
  }

  public ByteBuffer toByteBuffer() {
    return this.bodyBuffer;
  }

  @Override
  public String toString() {
    String sRet = "UnsupportedEncodingException";
    try {
      // Decodes the whole backing array, ignoring position and limit.
      sRet = bodyBuffer == null ? "" : new String(bodyBuffer.array(), "utf-8");
    } catch (UnsupportedEncodingException e) {
    }
    return sRet;
  }
}
