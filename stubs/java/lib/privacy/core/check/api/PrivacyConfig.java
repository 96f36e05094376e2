// Stand-in for the privacy-check SDK, which no registry serves: keeps its settings; no checks are reported.
package lib.privacy.core.check.api;

public class PrivacyConfig {
    private String key;
    private boolean debugMode;
    private boolean showLog;
    private long interval;
    private PrivacyCallback callback;

    public PrivacyConfig setKey(String key) {
        this.key = key;
        return this;
    }

    public PrivacyConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public PrivacyConfig setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public PrivacyConfig setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public PrivacyConfig setCallback(PrivacyCallback callback) {
        this.callback = callback;
        return this;
    }

    public String getKey() {
        return key;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public long getInterval() {
        return interval;
    }

    public PrivacyCallback getCallback() {
        return callback;
    }
}
