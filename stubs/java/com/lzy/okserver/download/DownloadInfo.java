// Stand-in for okserver 1.x, which no registry serves: a small download manager on OkHttp 3 that really writes files, with the members the app calls.
package com.lzy.okserver.download;

import com.lzy.okgo.request.GetRequest;

/** The state of one download task. */
public class DownloadInfo {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private final String taskKey;
    private final String url;
    private final GetRequest request;
    private volatile String targetPath;
    private volatile String fileName;
    private volatile long totalLength = -1;
    private volatile long downloadLength;
    private volatile int state = NONE;

    DownloadInfo(String taskKey, GetRequest request) {
        this.taskKey = taskKey;
        this.request = request;
        this.url = request.getUrl();
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getUrl() {
        return url;
    }

    public GetRequest getRequest() {
        return request;
    }

    public String getTargetPath() {
        return targetPath;
    }

    void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTotalLength() {
        return totalLength;
    }

    void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /** Share of the file received, 0 to 1; 0 while the length is unknown. */
    public float getProgress() {
        return totalLength > 0 ? (float) downloadLength / totalLength : 0f;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }
}
