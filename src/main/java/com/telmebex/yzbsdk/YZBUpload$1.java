/*
 * Handles the upload init response. On success it stores the session id and upload URL on the
 * owning YZBUpload and reports the id. Failures report 10005, and the error text
 * E_APP_INVALID_KEY_SECRET reports 10000 with an empty message.
 */
package com.telmebex.yzbsdk;

import com.telmebex.apihelper.MyRequestCallBack;
import com.telmebex.apihelper.bean.UploadInfoEntity;

/**
 * @Description 类描述:上传初始化请求回调
 *
 */
class YZBUpload$1 extends MyRequestCallBack {
	IYZBUpload.InitListener listener;
	YZBUpload owner;
	
	@Override
	public void onSuccess(Object result) {
		UploadInfoEntity infoEntity = (UploadInfoEntity) result;
		handleUploadInfo(infoEntity);
	}

	public void handleUploadInfo(UploadInfoEntity infoEntity) {
		// These fields are set before the listener fires, so code run from the listener can
		// already read them.
		owner.sid = infoEntity.getSid();
		owner.uploadUrl = infoEntity.getUpload_url();
		listener.onInitSuccess(owner.sid);
	}

	/**
	 * 失败
	 * 
	 * @param strMsg
	 */
	@Override
	public void onFailure(String strMsg) {
		listener.onInitError(10005, strMsg);
	}

	@Override
	public void onError(String errorInfo) {
		if (errorInfo.equals("E_APP_INVALID_KEY_SECRET")) {
			listener.onInitError(10000, "");
		} else {
			listener.onInitError(10005, errorInfo);
		}
		super.onError(errorInfo);
	}
}
