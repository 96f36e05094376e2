package com.valbetor.android.valbetor.socket.packages;

import com.valbetor.android.valbetor.socket.interfaces.IHeadPackage;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * 包头: the fixed 10-byte head in front of every quote package, big-endian:
 * byte 0 version, bytes 1-2 protocol code (0 pulse, 1 hello and its channel reply, 2 and up
 * quote data), byte 3 flag, bytes 4-7 body length in bytes, bytes 8-9 reserved (0).
 */
public class HeadPackage implements IHeadPackage, Serializable {

	public static final int LENGTH = 10;

	private byte version;
	private short protocolCode;
	private byte flag;
	private int bodyLength;

	public HeadPackage() {}

	public HeadPackage(byte version, short protocolCode, byte flag, int bodyLength) {
		this.version = version;
		this.protocolCode = protocolCode;
		this.flag = flag;
		this.bodyLength = bodyLength;
	}

	/**
	 * Reads a head from the buffer's next 10 bytes.
	 */
	public HeadPackage(ByteBuffer head) {
		this.version = head.get();
		this.protocolCode = head.getShort();
		this.flag = head.get();
		this.bodyLength = head.getInt();
		head.getShort();
	}

	public byte getProtocolCode() {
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

	public void writeTo(ByteBuffer buffer) {
		buffer.put(version);
		buffer.putShort(protocolCode);
		buffer.put(flag);
		buffer.putInt(bodyLength);
		buffer.putShort((short) 0);
	}

	@Override
	public String toString() {
		return "HeadPackage{version=" + version + ", protocolCode=" + protocolCode + ", flag=" + flag
				+ ", bodyLength=" + bodyLength + "}";
	}
}
