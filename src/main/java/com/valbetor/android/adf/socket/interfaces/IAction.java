package com.valbetor.android.adf.socket.interfaces;

/**
 * 线程动作
 *
 */
public interface IAction {
	
	/** 线程关闭的广播*/
	public static final String ACTION_QUOTATION_LIVE_READ_THREAD_SHUTDOWN = "action_quotation_live_read_thread_shutdown";
	
	/**  
	 * 读线程开始
	 */
	public static final String ACTION_QUOTATION_LIVE_READ_THREAD_START = "action_quotation_live_read_thread_start";
	
	/**  
	 * 写线程开始
	 */
	public static final String ACTION_QUOTATION_LIVE_WRITE_THREAD_START = "action_quotation_live_write_thread_start";
	
	/**  
	 * 写线程停止
	 */
	public static final String ACTION_QUOTATION_LIVE_WRITE_THREAD_SHUTDOWN = "action_quotation_live_write_thread_shutdown";
	
	/** 写入的广播 **/
	public static final String ACTION_QUOTATION_LIVE_WRITE_RESPONSE = "action_quotation_live_writ_response";
	
	/** 读取的广播 **/
	public static final String ACTION_QUOTATION_LIVE_READ_RESPONSE = "action_quotation_live_read_response";
}
