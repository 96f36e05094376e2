package app.draft.editor;

/**
 * FileDownloader calls these on the main thread; onComplete receives the target File.
 */
public interface DownloadCallback {
    /**
     * 下载完成
     *
     * @param params 完成参数： The inputFile
     */
    void onComplete(Object... params);

    /**
     * 下载进度
     */
    void onProgress(int total, int progress);

    /**
     * 下载错误
     *
     * @param errorCode 错误原因
     * @param message   错误信息
     * @param exception 错误详细信息
     */
    void onError(int errorCode, String message, Throwable exception);
}
