/*
 * Callback for playback events: start, loading, an error message, and a result given as two JSON
 * strings.
 */
package app.countdown;

public interface PlayerCallback {
    /**
     * 播放开始
     */
    void onStart3();
    /**
     * 播放结束
     */
    void showLoading();
    /**
     * 播放错误
     */
    void onError(String msg);
    /**
     * Json结果
     */
    void onResult(String tranJson, String rawJson);
}
