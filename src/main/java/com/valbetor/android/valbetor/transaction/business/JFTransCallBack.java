package com.valbetor.android.valbetor.transaction.business;

/**
 * Callback with one method, called once a business request has finished.
 */
public interface JFTransCallBack {

	/*** 完成业务请求 */
	public void onFinished();
}
