/*
 * Declares the callbacks that the upload code reports through: one pair for the init request, and
 * one set for each upload task's lifecycle, with errors carrying the numeric codes listed.
 */
package com.telmebex.yzbsdk;

public interface IYZBUpload {
	//上传文件初始化返回接口
	// 10005: 服务返回失败
	// 10000: "E_APP_INVALID_KEY_SECRET",
	interface InitListener {
		void onInitSuccess(String sid);

		void onInitError(int state, String info);
	}

	//上传回调接口
	//10001: 网络请求失败
	//10004: 请求异常
	//10006: 返回数据为空
	interface UploadListener {
		void onUploadStarted(UploadTask task);
		void onUploadFinished(UploadTask task);
		void onUploadFailed(UploadTask task, int errorCode);
		void onUploadProgress(UploadTask task, int progress);
		void onUploadPaused(UploadTask task);
		void onUploadCancelled(UploadTask task);
	}
	
}
