package com.valbetor.android.adf.socket.packages.bodyLinked;

import java.nio.ByteBuffer;

/**
 * 
 * 数据包链表的节点，各节点依次写入同一个缓冲区
 *
 */
public abstract class AbsBodyLinked {
	/** 下一节点 */
	protected AbsBodyLinked next = null;
	
	/** 本节点中数据长度 */
	protected int ownLength = 0;
	
	public AbsBodyLinked(int anOwnLength) {
		this.ownLength = anOwnLength;
	}
	
	/**
	 * 返回本节点后的对象
	 * @return 返回本节点后的对象
	 */
	public AbsBodyLinked getNext() {
		return this.next;
	}
	
	/**
	 * 得到包数据的总长度
	 * @return 包数据的总长度
	 */
	public int getTotalLength() {
		int length = this.ownLength;
		// Sums this node and every later one, e.g. 4, 12 and 8 give 24; a cycle in next would
		// recurse without end.
		return this.next != null ? length + this.next.getTotalLength() : length;
	}
	
	/**
	 * 把当前节点中的数据写入byteBuffer
	 * @param byteBuffer 字节缓冲区
	 * @return 是否继续写入下一节点
	 * @throws Exception 写入异常
	 */
	public abstract boolean writeTo(ByteBuffer byteBuffer) throws Exception;
}
