package com.braritor.litecommonlib.quotes.packages;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * The 10-byte head of a quote package, big-endian: byte 0 version, bytes 1-2 protocol code (0
 * heartbeat, 1 hello/login and channel id, 2 and up quote data), byte 3 flag, bytes 4-7 body
 * length in bytes, bytes 8-9 reserved. The same head that the quote socket's header parser
 * reads the body length from.
 */
public class EthHeadPackage implements Serializable {

  public static final int LENGTH = 10;

  private byte version = 1;
  private short protocolCode;
  private byte flag = 1;
  private int bodyLength;

  public EthHeadPackage(byte protocolCode, int bodyLength) {
    this.protocolCode = protocolCode;
    this.bodyLength = bodyLength;
  }

  /**
   * Reads a head from the buffer's next 10 bytes; a shorter buffer leaves the missing fields 0.
   */
  public EthHeadPackage(ByteBuffer in) {
    if (in.remaining() >= 1) version = in.get();
    if (in.remaining() >= 2) protocolCode = in.getShort();
    if (in.remaining() >= 1) flag = in.get();
    if (in.remaining() >= 4) bodyLength = in.getInt();
  }

  public Byte getProtocolCode() {
    return (byte) protocolCode;
  }

  public byte getVersion() {
    return version;
  }

  public byte getFlag() {
    return flag;
  }

  public int getBodyLength() {
    return bodyLength;
  }

  /** The head's 10 bytes. */
  public byte[] toBytes() {
    ByteBuffer buffer = ByteBuffer.allocate(LENGTH);
    buffer.put(version);
    buffer.putShort(protocolCode);
    buffer.put(flag);
    buffer.putInt(bodyLength);
    buffer.putShort((short) 0);
    return buffer.array();
  }

  /** A whole package: this head with the body's length, then the body. */
  public static byte[] pack(byte protocolCode, byte[] body) {
    byte[] head = new EthHeadPackage(protocolCode, body.length).toBytes();
    byte[] out = new byte[head.length + body.length];
    System.arraycopy(head, 0, out, 0, head.length);
    System.arraycopy(body, 0, out, head.length, body.length);
    return out;
  }

  @Override
  public String toString() {
    return "EthHeadPackage{protocolCode=" + protocolCode + ", version=" + version + ", flag=" + flag
        + ", bodyLength=" + bodyLength + "}";
  }
}
