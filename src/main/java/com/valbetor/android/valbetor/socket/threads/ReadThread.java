/*
 * Waits on a selector for the channel to become readable, reads a package through NIO, and
 * broadcasts any non-null result locally. Start and shutdown are broadcast too, and the shutdown
 * broadcast carries the exception that stopped the loop, if any.
 */
package com.valbetor.android.valbetor.socket.threads;

import android.content.Context;
import android.util.Log;

import com.valbetor.android.valbetor.socket.IO.NIO;
import com.valbetor.android.valbetor.socket.interfaces.IAction;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * 读取数据类
 * 
 */
public class ReadThread extends IOThread {
	/** 通道 **/
	private SocketChannel channel = null;
	
	/** 选择器 **/
	private Selector selector = null;
	
	/** 上下文变量 **/
	private Context localContext = null;
	
	private String tag = "";
	
	/** nio **/
	private NIO nio = null;
	
	/**
	 * 初始化线程读部分
	 * @param channel 客户端通道
	 * @param tag 读包类的唯一标识
	 * @param selector 选择器
	 * @throws ClosedChannelException 通道已关闭异常
	 */
	public ReadThread(SocketChannel channel, String tag, Selector selector, Context context) throws ClosedChannelException {
		super(context);
		this.channel = channel;
		this.selector = selector;
		this.tag = tag;// 取得唯一标识代码
		// Registration happens in the constructor, so the selector already watches the channel
		// before start. Register throws if the channel is in blocking mode.
		this.channel.register(this.selector, SelectionKey.OP_READ);
		nio = new NIO(this.channel);
	}

	/** {@inheritDoc}. */
	@Override
	public void start() {
		super.start();
		broadcast(IAction.ACTION_QUOTATION_LIVE_READ_THREAD_START);
	}

	/** 停止线程 **/
	@Override
	protected void onShutdown(Exception error) {
		broadcast(IAction.ACTION_QUOTATION_LIVE_READ_THREAD_SHUTDOWN, error);
	}

	@Override
	public void processOnce() {
		try {
			try {
				// Blocks until a key is ready or the selector is woken. An IOException here is
				// ignored, and the selected keys are still checked.
				selector.select();
			} catch (IOException e) {}
			
			if (!selector.isOpen())
				return;
			
			Iterator<SelectionKey> it = selector.selectedKeys().iterator();
			while (it.hasNext()) {
				SelectionKey selectKey = it.next();
				// The selector never clears its selected set itself, so the key must be removed or
				// it is handled again on the next pass.
				it.remove();
				if (selectKey.isReadable()) {
					TcpPackage pack = nio.read();
			        if (pack != null) {
			        	broadcast(IAction.ACTION_QUOTATION_LIVE_READ_RESPONSE, pack);
					}
				}
			}
		} catch (Exception e) {
			// 读取出错时记录异常并停止线程
			Log.e("ADF_SOCKET", "read thread excpetion ,cause:" + e.getMessage());
			// Any failure ends the loop, and the kept exception goes out with the shutdown
			// broadcast.
			stopWithError(e);
		}
	}
}
