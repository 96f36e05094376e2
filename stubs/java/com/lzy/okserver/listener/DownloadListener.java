// Stand-in for okserver 1.x, which no registry serves: a small download manager on OkHttp 3 that really writes files, with the members the app calls.
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/** Told of a download's progress, end and failure, on the main thread. */
public abstract class DownloadListener {
    private Object userTag;

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
