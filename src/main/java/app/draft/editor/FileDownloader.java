/*
 * Starts file downloads on the app's main executor and gives the caller a Future for cancelling
 * them. downloadWithFallback chooses a file name, resolves the target file, and wires a
 * main-looper Handler with DownloadMessageHandler so that callbacks run on the UI thread. It then
 * submits a DownloadTask wrapped in a FutureTask.
 */
package app.draft.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.thread.ThreadPoolManager;
import app.ui.DeviceFiles;

public abstract class FileDownloader {
    public static Future download(Context context, String url, File cacheDir, String filename, DownloadCallback listener) {
        return downloadWithFallback(context, url, cacheDir, filename, filename, listener);
    }

    public static Future downloadWithFallback(Context context, String url, File cacheDir, String filename, String fallbackFileName, DownloadCallback listener) {
        // An empty url returns null, and no callback ever fires.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(filename) && url.lastIndexOf("/") != -1) {
            filename = url.substring(url.lastIndexOf("/"));
        }
        // The fallback name is used only when filename is still empty, and the current time in
        // milliseconds is the last resort.
        String finalFilename = !TextUtils.isEmpty(filename) ? filename :
                        !TextUtils.isEmpty(fallbackFileName) ? fallbackFileName : "" + System.currentTimeMillis();
        File file = null;
        boolean cacheDirIsReady = false;
        if (cacheDir != null) {
            // If cacheDir is null or cannot be created, the file goes to DeviceFiles.getCacheFile
            // instead.
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                cacheDirIsReady = true;
            }
        }
        if (cacheDirIsReady) {
            file = new File(cacheDir, finalFilename);
        } else {
            file = DeviceFiles.getCacheFile(context, finalFilename);
        }
        Handler handler = new Handler(Looper.getMainLooper(), new DownloadMessageHandler(listener, file));
        Future[] future = {null};
        DownloadTask task = new DownloadTask(file, url, handler, future);
        FutureTask<Object> futureTask = new FutureTask<Object>(task, null);
        // The slot is filled before execute, so the running task can see its own future when it
        // checks for cancellation.
        future[0] = futureTask;
        ThreadPoolManager.getInstance().getMainExecutor().execute(futureTask);
        return futureTask;
    }
}
