package com.valbetor.android.valbetor.socket.packages;

import com.valbetor.android.valbetor.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.Serializable;
import java.nio.ByteBuffer;

import app.socket.packet.ChainedPacket;

/**
 * 行情数据包: a head (HeadPackage, 10 bytes) and a body (JSON text as UTF-8). Built for sending
 * with setBody then setHead (the head takes the body's length), or read whole from the channel.
 * mkt names the market whose connection the package came over.
 */
public class TcpPackage implements Serializable {

	private HeadPackage headPackage = new HeadPackage();
	private BodyPackage bodyPackage = new BodyPackage();
	private String mkt;

	public TcpPackage() {}

	public TcpPackage(HeadPackage head, BodyPackage body) {
		this.headPackage = head;
		this.bodyPackage = body;
	}

	public void setHead(byte version, short protocolCode, byte flag, int bodyLength) {
		this.headPackage = new HeadPackage(version, protocolCode, flag, bodyLength);
	}

	public void setBody(AbsBodyLinked body) {
		this.bodyPackage = new BodyPackage();
		this.bodyPackage.setBodyBuffer(body);
	}

	/**
	 * Writes the chain of packets into one body buffer, stopping at the chain's end or at the
	 * first packet whose encode returns false.
	 */
	public void setBody(ChainedPacket body) {
		if (body == null) {
			this.bodyPackage = new BodyPackage();
			return;
		}
		ByteBuffer buffer = ByteBuffer.allocate(body.getTotalLength());
		try {
			ChainedPacket node = body;
			while (node != null && node.encode(buffer)) {
				node = node.getNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
			buffer = null;
		}
		this.bodyPackage = new BodyPackage(buffer);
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

	/**
	 * Head and body in a new buffer, positioned after the data: the writer flips it before
	 * writing.
	 */
	public ByteBuffer toByteBuffer() {
		int bodyLength = bodyPackage != null ? bodyPackage.getLength() : 0;
		ByteBuffer buffer = ByteBuffer.allocate(HeadPackage.LENGTH + bodyLength);
		headPackage.writeTo(buffer);
		if (bodyLength > 0) {
			ByteBuffer body = bodyPackage.toByteBuffer().duplicate();
			body.clear();
			body.limit(bodyLength);
			buffer.put(body);
		}
		return buffer;
	}

	@Override
	public String toString() {
		return "TcpPackage{mkt=" + mkt + ", head=" + headPackage + ", body=" + bodyPackage + "}";
	}
}
