/*
 * Holds a package body in one ByteBuffer. The buffer either wraps a given buffer or is filled by
 * each node of a body chain writing into a buffer sized to the chain's total length. A failed
 * chain write leaves the body empty.
 */
package com.valbetor.android.valbetor.socket.packages;

import com.valbetor.android.valbetor.socket.interfaces.IBodyPackage;
import com.valbetor.android.valbetor.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 数据包  
 *
 */
public class BodyPackage implements IBodyPackage, Serializable {
	
	/** 数据包 */
	private ByteBuffer bodyBuffer = null;
	
	public BodyPackage(){}
	
	public BodyPackage(ByteBuffer body) {
		this.bodyBuffer = body;
	}
	
	/**
	 * An existing buffer is kept, so callers reset first to get a fresh one of the new size.
	 */
	protected void allocateBuffer(int size) {
		if (bodyBuffer == null) {
			bodyBuffer = ByteBuffer.allocate(size);
		}
	}

	public void reset() {
		bodyBuffer = null;
	}

	/**
	 * Zero when no buffer is held; a freshly allocated buffer reports its full capacity until it
	 * is flipped.
	 */
	public int getLength() {
		return bodyBuffer != null ? bodyBuffer.limit() : 0;
	}

	public void setBodyBuffer(AbsBodyLinked bodyLinked) {
		this.reset();
		if (bodyLinked != null) {
			this.allocateBuffer(bodyLinked.getTotalLength());
			try {
				AbsBodyLinked bodyLinkedTmp = bodyLinked;
				synchronized (this.bodyBuffer) {
					// Stops at the chain's end or at the first node whose writeTo returns false;
					// an exception drops the buffer.
					while(null != bodyLinkedTmp && bodyLinkedTmp.writeTo(this.bodyBuffer)) {
						bodyLinkedTmp = bodyLinkedTmp.getNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.reset();
			}
		}
	}

	public ByteBuffer toByteBuffer() {
		return bodyBuffer;
	}
	
	@Override
	public String toString() {
		String result = "UnsupportedEncodingException";
		try {
			// Decodes the whole backing array as UTF-8, ignoring position and limit.
			result = bodyBuffer == null ? "" : new String(bodyBuffer.array(), "utf-8");
		} catch (UnsupportedEncodingException e) {}
		return result;
	}
}
