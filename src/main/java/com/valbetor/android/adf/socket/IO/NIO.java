package com.valbetor.android.adf.socket.IO;

import com.valbetor.android.adf.socket.packages.BodyPackage;
import com.valbetor.android.adf.socket.packages.HeadPackage;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Reads and writes whole packages on a socket channel: a read takes one head (10 bytes) and then
 * as many body bytes as the head names; a write sends the whole buffer.
 */
public class NIO {

	protected final SocketChannel channel;

	public NIO(SocketChannel channel) {
		this.channel = channel;
	}

	/**
	 * Reads one package. Throws when the peer closed the channel.
	 */
	public TcpPackage read() throws IOException {
		ByteBuffer head = ByteBuffer.allocate(HeadPackage.LENGTH);
		readFully(head);
		head.flip();
		HeadPackage headPackage = new HeadPackage(head);
		int length = headPackage.getBodyLength();
		if (length < 0) {
			throw new IOException("bad body length " + length);
		}
		ByteBuffer body = ByteBuffer.allocate(length);
		readFully(body);
		return new TcpPackage(headPackage, new BodyPackage(body));
	}

	/**
	 * Writes the buffer from its position to its limit; true when all of it went out.
	 */
	public boolean write(ByteBuffer buffer) throws IOException {
		while (buffer.hasRemaining()) {
			if (channel.write(buffer) < 0) {
				return false;
			}
		}
		return true;
	}

	private void readFully(ByteBuffer buffer) throws IOException {
		while (buffer.hasRemaining()) {
			int n = channel.read(buffer);
			if (n < 0) {
				throw new IOException("channel closed by peer");
			}
			if (n == 0) {
				// A non-blocking channel has no more bytes yet: wait a little for the rest.
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new IOException("interrupted");
				}
			}
		}
	}
}
