/*
 * Downloads a URL into a local file on a background executor and reports completion, byte progress
 * and failure to a callback on the main thread. download works out the file name, picks a
 * directory (the given one if it exists or can be created, otherwise CommonUtils.getDiskCacheDir),
 * and builds a main-looper Handler that turns message codes into callback calls. It then wraps the
 * transfer in a FutureTask and returns it. The task and the returned Future share a one-element
 * array, so the read loop can see a cancellation made through that Future.
 */
package com.valbetor.find.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valbetor.common.utils.CommonUtils;
import com.valbetor.threadlib.ExecutorHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.net.ssl.HttpsURLConnection;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";

    /**
     * Uses fileName as both the requested name and the fallback save name.
     */
    public static Future download(final Context context, final String fileUrl, final File dir, final String fileName, final AsyncCallBackInterface callback){
        return download(context, fileUrl, dir, fileName, fileName, callback);
    }

    public static Future download(final Context context, final String fileUrl, final File dir, String fileName, final String saveName, final AsyncCallBackInterface callback){
        // An empty URL returns null before any task is submitted, so the callback is never invoked
        // and callers must check for null.
        if(TextUtils.isEmpty(fileUrl)){
            return null;
        }
        if(TextUtils.isEmpty(fileName)){
            if(fileUrl.lastIndexOf("/") != -1){
                fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            }
        }
        String targetName = fileName;
        // saveName is used only when no usable name could be derived; if it is also empty, the
        // current time in milliseconds becomes the name.
        if(TextUtils.isEmpty(targetName)){
            if(TextUtils.isEmpty(saveName)){
                targetName = System.currentTimeMillis() + "";
            }else{
                targetName = saveName;
            }
        }

        // dirFlag stays false when dir is null or mkdirs fails, and in either case the file goes
        // into the disk cache directory instead.
        boolean dirFlag = false;
        if(dir != null) {
            if(dir.exists()){
                dirFlag = true;
            }else {
                dirFlag = dir.mkdirs();
            }
        }

        final File targetFile = dirFlag ? new File(dir, targetName) : CommonUtils.getDiskCacheDir(context, targetName);
        // Message codes: 0 = finished, 1 = progress, 2 = failure
        final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the main looper, so every callback method is invoked on the UI thread in
                // the order the worker sent its messages.
                switch (msg.what){
                    case 0:
                        // Success messages carry no data; the callback gets the same File the
                        // worker wrote to.
                        callback.onSuccess(targetFile);
                        break;
                    case 1:
                        // "len" is the running byte total and "length" is the server's content
                        // length (-1 when unknown); note that onProcess takes the length first and
                        // the total second.
                        int len = msg.getData().getInt("len");
                        int length = msg.getData().getInt("length");
                        callback.onProcess(length, len);
                        break;
                    case 2:
                        Exception ex = (Exception)msg.getData().get("exception");
                        // Error code is 500 for a malformed URL or a non-Exception Throwable, and
                        // 0 for any Exception raised during the transfer.
                        int errorCode = msg.getData().getInt("errorcode");
                        String detailMsg = ex != null ? ex.getMessage() : "";
                        callback.onFailed(errorCode, detailMsg, ex);
                        break;
                    default:
                        // Returning false for unknown codes leaves them unhandled.
                        return false;
                }
                return true;
            }
        });
        // A one-element array lets the anonymous Runnable read the FutureTask, which is only
        // created after the Runnable exists.
        final Future[] future = new Future[1];
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Any existing file is replaced; an IOException from createNewFile is only
                // printed, and the FileOutputStream opened later creates the file anyway.
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                URL url = null;
                try {
                    url = new URL(fileUrl);
                } catch (MalformedURLException e) {
                    // A malformed URL sends failure code 500 and leaves url null, so the transfer
                    // below is skipped.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exception", e);
                    bundle.putInt("errorcode", 500);
                    msg.what = 2;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                if (url != null) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        // Both branches do the same transfer and differ only in the connection
                        // class they cast to.
                        if (url.getProtocol().toLowerCase().equals("https")) {
                            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                            httpsUrlConnection.setRequestMethod("GET");
                            httpsUrlConnection.setConnectTimeout(30000);
                            httpsUrlConnection.setReadTimeout(30000);
                            // 通过输入流获取文件数据
                            fos = new FileOutputStream(targetFile);
                            is = httpsUrlConnection.getInputStream();
                            byte[] buf = new byte[1024 * 4];
                            int len = 0;
                            int total = 0;
                            Message msg = null;
                            // Each progress message gets its own copy of this Bundle.
                            Bundle bundle = new Bundle();
                            // Sends one progress message per read; with full 4 KB reads a 1 MB
                            // body gives 256 messages, and shorter reads give more.
                            while ((len = is.read(buf)) != -1) {
                                // Cancellation is checked only between reads; the chunk just read
                                // is dropped, and the thrown RuntimeException ends in the
                                // Exception handler, which reports failure code 0.
                                if(future[0] != null && future[0].isCancelled()){
                                    throw new RuntimeException("已取消");
                                }
                                msg = new Message();
                                fos.write(buf, 0, len);
                                total += len;
                                bundle.putInt("len", total);

                                // getContentLength is -1 when the server sends no usable length,
                                // so progress consumers must allow for that.
                                bundle.putInt("length", httpsUrlConnection.getContentLength());
                                msg.what = 1;
                                // The shared bundle is overwritten on the next pass while earlier
                                // messages may still be queued, which is why each message gets a
                                // snapshot.
                                msg.setData(new Bundle(bundle));
                                handler.sendMessage(msg);
                            }
                            // Sent only after the stream reports end of data; an empty body
                            // produces no progress messages, only this one.
                            msg = new Message();
                            msg.what = 0;
                            msg.setData(null);
                            handler.sendMessage(msg);
                        } else {
                            // 设定http请求参数
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                            // Every non-https protocol takes this branch; one whose connection is
                            // not an HttpURLConnection fails the cast, and the ClassCastException
                            // is reported as failure code 0.
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setConnectTimeout(30000);
                            httpURLConnection.setReadTimeout(30000);

                            fos = new FileOutputStream(targetFile);

                            // 通过输入流获取文件数据
                            is = httpURLConnection.getInputStream();
                            byte[] buf = new byte[1024 * 4];

                            int len = 0;
                            int total = 0;
                            Bundle bundle = new Bundle();
                            Message msg = null;
                            while ((len = is.read(buf)) != -1) {
                                if(future[0] != null && future[0].isCancelled()){
                                    throw new RuntimeException("已取消");
                                }
                                msg = new Message();
                                //写数据
                                fos.write(buf, 0, len);
                                total += len;
                                bundle.putInt("len", total);

                                bundle.putInt("length", httpURLConnection.getContentLength());
                                msg.what = 1;
                                msg.setData(new Bundle(bundle));
                                handler.sendMessage(msg);
                            }
                            msg = new Message();
                            msg.what = 0;
                            msg.setData(null);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Covers I/O errors, HTTP errors from getInputStream and cancellation, all
                        // reported with code 0.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exception", e);
                        bundle.putInt("errorcode", 0);
                        msg.what = 2;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (Throwable e) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        // A Throwable that is not an Exception is wrapped so that the handler's
                        // cast to Exception holds; it is reported with code 500.
                        bundle.putSerializable("exception", new Exception(e));
                        bundle.putInt("errorcode", 500);
                        msg.what = 2;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } finally {
                        // Streams are closed on every path, and close errors are only logged;
                        // after a failure or cancellation the partial file stays on disk.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                Log.e(TAG, "文件流fos关闭错误", e);
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                Log.e(TAG, "socket流关闭错误", e);
                            }
                        }
                    }
                }
            }
        };
        // The task yields null, so the returned Future only signals done or cancelled.
        FutureTask<Object> futureTask = new FutureTask<Object>(task, null);
        // Assigned before execute, so the worker's cancellation check can already see the task
        // when the first read returns.
        future[0] = futureTask;
        ExecutorHandler.getInstance().forMainThreadTasks().execute(futureTask);
        return futureTask;
    }
}
