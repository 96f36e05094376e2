package com.braritor.litecommonlib.quotes.packages;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class EthBodyPackage implements Serializable {
  private ByteBuffer bodyBuffer = null;

  public EthBodyPackage() {}

  public EthBodyPackage(ByteBuffer in) {
    bodyBuffer = in;
  }

  /**
   * This uses limit, not remaining. For a buffer from setBodyBuffer that is the UTF-8 byte count,
   * so "é" gives 2.
   */
  public int getLength() {
    if (bodyBuffer != null) {
      return bodyBuffer.limit();
    }
    return 0;
  }

  public void reset() {
    bodyBuffer = null;
  }

  /**
   * A null body throws NullPointerException from getBytes. After put, position equals limit, so
   * flip or rewind before reading.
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
      // This decodes the whole backing array, ignoring position and limit. If decoding fails, the
      // fallback text is returned.
      sRet = bodyBuffer == null ? "" : new String(bodyBuffer.array(), "utf-8");
    } catch (UnsupportedEncodingException e) {
    }
    return sRet;
  }
}
