package app.util;

/**
 * 系统相关
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** 当前时间戳（毫秒） */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
