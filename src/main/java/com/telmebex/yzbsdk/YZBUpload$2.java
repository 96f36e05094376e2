/*
 * Handles the upload request response and then starts the block upload. A non-empty response
 * updates the owner's block size from max_block_size inside the nested result info. It then builds
 * a FileUploader from the owner's file, sid, URL and context, passes it the listener and starts
 * it. An empty response reports 10006, a failure 10001 and an error 10004.
 */
package com.telmebex.yzbsdk;

import android.text.TextUtils;

import com.telmebex.apihelper.JsonParserUtil;
import com.telmebex.apihelper.MyRequestCallBack;
import com.telmebex.upload.FileUploader;

/**
 * @Description 上传请求回调，成功后开始分块上传
 * 
 * 
 */
class YZBUpload$2 extends MyRequestCallBack {
	IYZBUpload.UploadListener listener;
	YZBUpload owner;

	@Override
	public void onSuccess(Object result) {
		String uploadInfoStr = (String) result;
		startUpload(uploadInfoStr);
	}

	public void startUpload(String uploadInfoStr) {
		if (!TextUtils.isEmpty(uploadInfoStr)) {
			int maxBlockSize = JsonParserUtil.getInt(
					JsonParserUtil.getJsonObject(JsonParserUtil.getResultInfo(JsonParserUtil.getJsonObject(uploadInfoStr))),
					"max_block_size");
			// Zero or a negative value keeps the block size already on the owner.
			if (maxBlockSize > 0) {
				owner.maxBlockSize = maxBlockSize;
			}
			// 分块上传
			owner.uploader = new FileUploader(owner.file, owner.sid, owner.uploadUrl, owner.maxBlockSize, owner.context);
			owner.uploader.setUploadListener(listener);
			owner.uploader.setFileInfo(owner.fileName, owner.filePath);
			owner.uploader.start();
		} else {
			listener.onUploadFailed(owner.task, 10006);
		}
	}

	/**
	 * 失败
	 * 
	 * @param strMsg
	 */
	@Override
	public void onFailure(String strMsg) {
		listener.onUploadFailed(owner.task, 10001);
	}

	@Override
	public void onError(String errorInfo) {
		listener.onUploadFailed(owner.task, 10004);
		super.onError(errorInfo);
	}
}
