package com.valbetor.android.valbetor.socket.interfaces;

import android.content.Context;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

/**
 * Every callback except onError takes a tag naming the connection, so one handler can serve
 * several; onError gets only a message and no tag.
 */
public interface ISocketResponseHandler {
	/**
	 * 当Socket被启动的时候，这个方法会被调用
	 * @param context 上下文
	 */
	void onStart(Context context, String tag);
	
	/**
	 * 当Socket被初始化完毕的时候，会进入这个回调
	 * @param context 上下文
	 * @param tag 连接标识
	 */
	void onStateChanged(Context context, String tag, boolean connected);
	
	/**
	 * 当通过Socket读取到数据包的时候
	 * @param tcpPackage 数据包
	 * @param tag 数据标识
	 */
	void onPackage(Context context, String tag, TcpPackage tcpPackage);
	
	/**
	 * 当一个数据被写入后，这个方法会被调起
	 * @param context 上下文
	 * @param tag 数据标识
	 * @param tcpPackage 写入的数据信息
	 */
	void onWritten(Context context, String tag, TcpPackage tcpPackage);
	
	/**
	 * 当Socket被停止的时候，这个方法会被调用
	 * @param context 上下文
	 * @param tag 数据标识
	 */
	void onStop(Context context, String tag);
	
	/**
	 * 当一个通道断开连接的时候
	 * @param context 上下文
	 * @param tag 数据标识
	 */
	void onClosed(Context context, String tag);
	
	/**
	 * 当Socket在运行过程中出现异常的时候，会调用这个方法
	 * @param context 上下文
	 * @param message 异常
	 */
	void onError(Context context, String message);

	/**
	 * 连接成功
	 * @param context 上下文
	 * @param tag 数据标识
	 */
	void onConnectSuccess(Context context, String tag);

	/**
	 * 连接失败
	 * @param context 上下文
	 * @param tag 数据标识
	 */
	void onConnectFailed(Context context, String tag);
}
