// Stand-in for okserver 1.x, which no registry serves: a small download manager on OkHttp 3 that really writes files, with the members the app calls.
package com.lzy.okserver.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Runs download tasks keyed by a task key, each writing one file into the target folder. */
public class DownloadManager {
    private final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String targetFolder;

    DownloadManager() {
        File dir = Environment.getExternalStorageDirectory();
        targetFolder = new File(dir, "download").getAbsolutePath() + File.separator;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        Task task = tasks.get(taskKey);
        return task == null ? null : task.info;
    }

    /**
     * Queues a download; a task already known under the key is left as it is unless it failed,
     * in which case it starts again.
     */
    public void addTask(String taskKey, GetRequest request, DownloadListener listener) {
        Task task = tasks.get(taskKey);
        if (task != null && task.info.getState() != DownloadInfo.ERROR) {
            task.listener = listener;
            return;
        }
        task = new Task(new DownloadInfo(taskKey, request), listener);
        tasks.put(taskKey, task);
        task.info.setState(DownloadInfo.WAITING);
        threadPool.execute(task);
    }

    public void removeTask(String taskKey) {
        Task task = tasks.remove(taskKey);
        if (task != null) {
            task.cancel();
        }
    }

    private static String fileNameOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.isEmpty() ? "download_" + System.currentTimeMillis() : name;
    }

    private final class Task implements Runnable {
        final DownloadInfo info;
        volatile DownloadListener listener;
        private volatile Call call;
        private volatile boolean cancelled;

        Task(DownloadInfo info, DownloadListener listener) {
            this.info = info;
            this.listener = listener;
        }

        void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            info.setState(DownloadInfo.DOWNLOADING);
            File folder = new File(targetFolder);
            String fileName = fileNameOf(info.getUrl());
            File file = new File(folder, fileName);
            info.setFileName(fileName);
            info.setTargetPath(file.getAbsolutePath());
            try {
                call = OkGo.getOkHttpClient().newCall(info.getRequest().generateRequest());
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("empty response");
                    }
                    if (!folder.exists() && !folder.mkdirs()) {
                        throw new IOException("cannot create " + folder);
                    }
                    info.setTotalLength(body.contentLength());
                    long received = 0;
                    long lastReport = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (cancelled) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            received += n;
                            info.setDownloadLength(received);
                            long now = System.currentTimeMillis();
                            if (now - lastReport >= 200) {
                                lastReport = now;
                                post(0, null, null);
                            }
                        }
                    }
                }
                info.setState(DownloadInfo.FINISH);
                post(0, null, null);
                post(1, null, null);
            } catch (Exception e) {
                if (cancelled) {
                    return;
                }
                file.delete();
                info.setState(DownloadInfo.ERROR);
                post(2, e.getMessage(), e);
            }
        }

        /** what: 0 progress, 1 finish, 2 error. */
        private void post(final int what, final String message, final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener l = listener;
                    if (l == null || cancelled && what != 1) {
                        return;
                    }
                    if (what == 0) {
                        l.onProgress(info);
                    } else if (what == 1) {
                        l.onFinish(info);
                    } else {
                        l.onError(info, message, e);
                    }
                }
            });
        }
    }
}
