package com.valbetor.android.adf.socket.threads;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.valbetor.android.adf.socket.interfaces.IAction;

import java.io.Serializable;

/**
 * 线程基类
 *
 */
public abstract class IOThread implements IAction, Runnable {
	/** 线程 */
	protected Thread thread = null;
	
	/** 线程名称 */
	protected String name = "";
	
	/** 上下文 */
	protected Context context = null;
	
	/** 是否停止 true 停止线程 */
	private boolean stopped = false;
	
	/** 异常 */
	private Exception error = null;
	
	/**
	 * 初始化线程基类
	 * @param context 上下文
	 */
	public IOThread(Context context) {
		this.context = context;
	}
	
	/**
	 * 启动线程
	 */
	public void start() {
		//为多线程命名
		this.name = getClass().getSimpleName();
		// A new Thread is made on each start, so the object can be started again after it stops.
		this.thread = new Thread(this, name);
		// Cleared before the thread starts so a restart after stop() enters the loop.
		this.stopped = false;
		this.thread.start();
		Log.i("ADF_SOCKET", name + " start finish");
	}

	/** {@inheritDoc}. */
	@Override
	public final void run() {
		try {
			//运行线程
			while (!stopped) {
				processOnce();
			}
		} finally {
			//线程结束
			onShutdown(error);
			this.error = null;
			Log.i("ADF_SOCKET", name + " is shutting down");
		}
	}
	
	/** 
	 * 停止线程 
	 */
	public void stop() {
		this.stopped = true;
		// Interrupting wakes a thread blocked in a queue take or Selector.select so it sees the
		// stop flag.
		if (thread != null) {
			//中断此线程
			thread.interrupt();
		}
	}
	
	/** 
	 * 线程抛异常时执行此方法
	 * @param error 异常
	 */
	protected void stopWithError(Exception error) {
		// Stored before stop() so onShutdown in run's finally receives it.
		this.error = error;
		stop();
	}
	
	/**
	 * 发送广播动作
	 * @param action 动作
	 * @param extra 数据
	 */
	protected void broadcast(String action, Serializable extra) {
		LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent(action);
		// Receivers read the payload under this key; it is null for broadcasts without data.
		intent.putExtra("action_quotation_live_data", extra);
		bManager.sendBroadcast(intent);
	}
	
	/**
	 * 发送不带数据的广播动作
	 * @param action 动作
	 */
	protected void broadcast(String action) {
		broadcast(action, null);
	}
	
	/** 
	 * 异步线程结束时回调此方法
	 * @param error error捕获异常
	 */
	protected abstract void onShutdown(Exception error);
	
	/** 线程运行时循环执行此方法 **/
	public abstract void processOnce();
}
