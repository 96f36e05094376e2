// Stand-in for okserver 1.x, which no registry serves: a small download manager on OkHttp 3 that really writes files, with the members the app calls.
package com.lzy.okserver.download;

public class DownloadService {
    private static volatile DownloadManager manager;

    public static DownloadManager getDownloadManager() {
        if (manager == null) {
            synchronized (DownloadService.class) {
                if (manager == null) {
                    manager = new DownloadManager();
                }
            }
        }
        return manager;
    }
}
