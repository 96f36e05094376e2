/*
 * Holds per-upload state that the package's request callbacks read and fill, such as sid, upload
 * URL, block size and the FileUploader.
 */
package com.telmebex.yzbsdk;

import android.content.Context;

import com.telmebex.upload.FileUploader;

import java.io.File;

/**
 * @Description 上传对外类
 *
 */
public class YZBUpload {
	private static final String TAG = YZBUpload.class.getSimpleName();
	String uploadUrl;
	FileUploader uploader;
	File file;
	int maxBlockSize;
	String sid;
	String filePath;
	String fileName;
	Context context;
	UploadTask task;
}
