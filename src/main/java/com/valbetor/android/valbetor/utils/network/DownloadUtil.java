/*
 * Downloads a URL into a local file on the application's thread pool and reports progress, success
 * and failure to an AsyncCallBackInterface on the main thread. The calling thread picks the file
 * name and folder, builds a main-looper Handler and submits a Runnable. The Runnable streams the
 * body in 4096-byte chunks and posts messages with what 0 (success), 1 (progress) or 2 (error),
 * which the Handler turns into onSuccess, onResult or onError. The returned Future is shared with
 * the Runnable through a one-slot array, and the copy loop checks it after each read.
 */
package com.valbetor.android.valbetor.utils.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

public class DownloadUtil {

	/**
	 * 创建一个下载任务，并提交到线程池执行
	 * 
	 * @param urlString
	 *            下载地址
	 * @param dir
	 *            保存目录
	 * @param savedName
	 *            保存文件的名字
	 * @param callBackInterface
	 *            下载信息回调
	 */
	public static Future download(Context context, final String urlString,
            final File dir, final String savedName,
			final AsyncCallBackInterface callBackInterface) {

        // Passes savedName as the fallback name too, so with an empty savedName and a URL ending
        // in '/' the name becomes the current time in milliseconds.
        return download(context, urlString, dir, savedName, savedName, callBackInterface);
    }

    public static Future download(Context context, final String urlString,
            final File dir, final String savedName,
            final String defaultFileName,
            final AsyncCallBackInterface callBackInterface) {

		// Stays null when urlString is empty, so nothing is started and the caller gets null;
		// otherwise it holds the Future of the submitted task.
		Future future = null;

		if (TextUtils.isEmpty(urlString)) {

			Logger.error("DownloadUtil", "Url is empty");

		} else {

			String fileName = null;

			// Name order is savedName, then the text after the last '/' of the URL, then
			// defaultFileName, then the current time in ms; for a URL ending in /files/app.apk?v=2
			// the parsed name is app.apk?v=2, query included.
			if(TextUtils.isEmpty(savedName)){
				Logger.info("DownloadUtil", "savedName is empty, parse from url");
				//解析fileName
				if(urlString.lastIndexOf("/") != -1){
					fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
				}
			}else{
				fileName = savedName;
			}

			if(TextUtils.isEmpty(fileName)){
				Logger.info("DownloadUtil", "file name is empty");
                if(TextUtils.isEmpty(defaultFileName)){
                    Logger.info("DownloadUtil", "default name is empty");
                    fileName = "" + System.currentTimeMillis();
                }else{
                    fileName = defaultFileName;
                }
			}

            final File saveFile;

			// If dir is null or cannot be created, the file goes under CommonUtils.getDiskCacheDir
			// with the same name, so the File given to onSuccess may not be inside dir.
			if(dir != null){
				boolean dirExist = dir.exists();
				if(!dirExist){
					dirExist = dir.mkdirs();
				}

				if(dirExist){
					saveFile = new File(dir, fileName);
				}else{
					saveFile = CommonUtils.getDiskCacheDir(context, fileName);
				}

			}else{
				saveFile = CommonUtils.getDiskCacheDir(context, fileName);
			}


			// Bound to the main looper so every callback runs on the UI thread whichever thread
			// called download; returning false for an unknown what lets Handler fall back to its
			// own handleMessage.
			final Handler handler = new Handler(Looper.getMainLooper(),
					new Handler.Callback() {

						@Override
						public boolean handleMessage(Message msg) {

							boolean ret = false;

							switch (msg.what) {
							case 0:
								callBackInterface.onSuccess(saveFile);
								ret = true;
								break;
							case 1:
								// len is the bytes written so far and length the reply's
								// Content-Length, which HttpURLConnection gives as -1 when the
								// server sends none; after three full reads len is 12288. onResult
								// takes the total first, then the count.
								int len = msg.getData().getInt("len");
								int length = msg.getData().getInt("length");
								callBackInterface.onResult(length, len);
								ret = true;
								break;
							case 2:
								Exception e = (Exception) msg.getData().get(
										"exception");
								// errorcode is 500 for a malformed URL or a Throwable that is not
								// an Exception, and 0 for any Exception during the transfer,
								// cancellation included.
								int errorCode = msg.getData()
										.getInt("errorcode");
								callBackInterface.onError(errorCode,
										e != null ? e.getMessage() : "", e);
								ret = true;
								break;
							}

							return ret;
						}
					});

			// 任务中通过它判断下载是否已被取消
			final Future[] f = new Future[1];
			// An array so the Runnable, which can only capture effectively final locals, sees the
			// Future assigned after submit; until then f[0] is null and the cancel check is
			// skipped.
			f[0] = null;

			Runnable task = new Runnable() {

				@Override
				public void run() {
					InputStream inStream = null;
					FileOutputStream fos = null;
					URL url;

					int i = 0;

					// Any earlier file of that name is deleted first; a failing createNewFile is
					// only logged, since the FileOutputStream below opens the file again and its
					// own failure goes to the error path.
					if (saveFile.exists()) {
						saveFile.delete();
					}

					try {
						saveFile.createNewFile();
					} catch (IOException e) {
						Logger.error("DownloadUtil", "IOException创建新文件错误", e);
						e.printStackTrace();
					}

					try {
						url = new URL(urlString);
					} catch (MalformedURLException e) {
						// url stays null so the transfer below is skipped and only the error
						// message with code 500 is posted.
						url = null;
						Logger.error("DownloadUtil", e);
						CrashReport.postCatchedException(e);
						Message msgFail = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("exception", e);
						bundle.putInt("errorcode", 500);
						msgFail.what = 2;
						msgFail.setData(bundle);
						handler.sendMessage(msgFail);
					}

					if (url != null) {
						try {
							HttpsURLConnection connHttps = null;
							HttpURLConnection conn = null;
							// Both branches set GET and 30 s connect and read timeouts; only the
							// connection type differs.
							if (url.getProtocol().toLowerCase().equals("https")) {
								connHttps = (HttpsURLConnection) url
									.openConnection();
							connHttps.setRequestMethod("GET"); // 设置获取信息的方式
							connHttps.setConnectTimeout(30000);
							connHttps.setReadTimeout(30000);
								fos = new FileOutputStream(saveFile);
							} else {
								conn = (HttpURLConnection) url.openConnection();
								conn.setRequestMethod("GET"); // 设置获取信息的方式
								conn.setConnectTimeout(30000);
								conn.setReadTimeout(30000);
								fos = new FileOutputStream(saveFile);
							}

							if (null != connHttps) {
								// getInputStream throws for an HTTP error status, which lands in
								// the catch below with code 0.
								inStream = connHttps.getInputStream(); // 获取输入流
							} else {
								inStream = conn.getInputStream(); // 获取输入流
							}

							// 设置字节数组的长度
							byte[] buffer = new byte[4096];
							int len = 0;

							Bundle bundle1 = new Bundle();

							while ((len = inStream.read(buffer)) != -1) {

								// Checked after each read and before the chunk is written; the
								// RuntimeException is caught below and reported as onError with
								// code 0, and the partly written file is left in place.
								if (f[0] != null && f[0].isCancelled()) {
									throw new RuntimeException("已取消");
								}

								Message msg = new Message();
								// 写入文件中
								fos.write(buffer, 0, len);
								i += len;
								bundle1.putInt("len", i);
								if (null != connHttps) {
									bundle1.putInt("length",
											connHttps.getContentLength());
								} else {
									bundle1.putInt("length",
											conn.getContentLength());
								}

								msg.what = 1;

								// A copy is sent because bundle1 is reused and changed on the next
								// pass while earlier messages may still be queued; without the
								// copy they could show later counts.
								msg.setData(new Bundle(bundle1));

								handler.sendMessage(msg);
							}

							Message msgSuccess = new Message();
							msgSuccess.what = 0;
							msgSuccess.setData(null);
							handler.sendMessage(msgSuccess);

						} catch (Exception e) {

							Logger.error("DownloadUtil", e);
							CrashReport.postCatchedException(e);
							final  Message msgFail = new Message();
							Bundle bundle = new Bundle();
							bundle.putSerializable("exception", e);
							bundle.putInt("errorcode", 0);
							msgFail.what = 2;
							msgFail.setData(bundle);
							handler.sendMessage(msgFail);

						} catch (Throwable t) {

							Logger.error("DownloadUtil", t);
							CrashReport.postCatchedException(t);
							Message msgFail = new Message();
							Bundle bundleFail = new Bundle();
							// Wrapped so the bundle always holds an Exception, which the Handler
							// casts to; errors such as OutOfMemoryError arrive here.
							bundleFail.putSerializable("exception", new Exception(t));
							bundleFail.putInt("errorcode", 500);
							msgFail.what = 2;
							msgFail.setData(bundleFail);
							handler.sendMessage(msgFail);

						} finally {

							// Closes the file before the input stream; a failure of either close
							// is only logged and does not change which message was sent.
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									Log.e("DownloadUtil", "文件流fos关闭错误", e);
								}
							}
							if (inStream != null) {
								try {
									inStream.close();
								} catch (IOException e) {
									Log.e("DownloadUtil", "socket流关闭错误", e);
								}
							}
						}
					}
				}
			};

			// Requires the application context to be a JFApplication; its thread pool decides when
			// the task runs.
			f[0] = ((JFApplication) context
					.getApplicationContext()).getThreadPool().submit(task);

			future = f[0];
		}

		return future;
	}
}
