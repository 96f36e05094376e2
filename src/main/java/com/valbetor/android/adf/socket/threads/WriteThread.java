package com.valbetor.android.adf.socket.threads;

import android.content.Context;
import android.util.Log;

import com.valbetor.android.adf.socket.IO.NIO;
import com.valbetor.android.adf.socket.PackageBlockingQueue;
import com.valbetor.android.adf.socket.exceptions.ChannelIsDisconnectionException;
import com.valbetor.android.adf.socket.interfaces.IAction;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * 写数据线程
 * 
 */
public class WriteThread extends IOThread {
	/** 通道 */
	private SocketChannel channel = null;

	/** 写入nio */
	private NIO nio = null;
	
	/** 阻塞队列唯一标识 **/
	private String queueKey = "";
	
	/**
	 * 写入线程
	 * @param channel 通道
	 * @param tag 阻塞队列的唯一标识
	 */
	public WriteThread(SocketChannel channel, String tag, Context context) {
		super(context);
		this.channel = channel;
		queueKey = tag;
		this.nio  = new NIO(this.channel);
	}
	
	/** {@inheritDoc}. */
	@Override
	public void processOnce() {
		try {
			TcpPackage tcpPackage = null;
			try {
				//从一个阻塞队列中取出
				tcpPackage = PackageBlockingQueue.forKey(queueKey).take();
			} catch (InterruptedException e) {}
			if (tcpPackage != null) {
				// 判断通道是否开了
				if (!channel.isOpen()) 
					throw new ChannelIsDisconnectionException("open exception");
				
				//判断通道是否连接
				if (!channel.isConnected()) 
					throw new ChannelIsDisconnectionException("connection exception");
				
				//向通道中写入数据
				ByteBuffer sendBuffer = tcpPackage.toByteBuffer();			
		        // flip sets limit to the position and position to 0, so the buffer must arrive
		        // still positioned after its data; an already flipped buffer would send nothing.
		        sendBuffer.flip();
		        // Byte order affects only later multi-byte reads and writes, not bytes already in
		        // the buffer.
		        sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
		        try {
					// 是否发送成功
					if (nio.write(sendBuffer)) {
						broadcast(IAction.ACTION_QUOTATION_LIVE_WRITE_RESPONSE, tcpPackage);
						Log.i("ADF_SOCKET", "write successful content:" + tcpPackage.toString());
					}
				} catch (IOException e) {
					// Converted so a failed write stops the thread instead of being only logged
					// below.
					throw new ChannelIsDisconnectionException(e.getMessage());
				}
			}
		} catch (ChannelIsDisconnectionException e) {
			Log.e("ADF_SOCKET", "write thread channel is catched an disconnect exception cause:" + e.getMessage());
			// 记录异常信息，并终止线程
			super.stopWithError(e);
		}catch (Exception e) {
			// Other exceptions are only logged; the thread keeps looping.
			Log.e("ADF_SOCKET", "write thread has an unknow exception be catched cause:" + e.getMessage());
		}
	}

	/** {@inheritDoc}. */
	@Override
	public void start() {
		super.start();
		broadcast(IAction.ACTION_QUOTATION_LIVE_WRITE_THREAD_START);
	}

	/** 停止 **/
	@Override
	protected void onShutdown(Exception error) {
		broadcast(IAction.ACTION_QUOTATION_LIVE_WRITE_THREAD_SHUTDOWN, error);
	}
	
	@Override
	public void stop() {
		// Pending packages under this key are discarded before stopping, so they are never sent.
		PackageBlockingQueue.forKey(queueKey).clear();
		super.stop();
	}
}
