/*
 * Splits long log messages into chunks of chunkSize characters, gated by the static logLevel. Each
 * printLongAtLevelN method runs only when logLevel is at least N. It walks the message in fixed
 * windows and stops after the last piece or after 100 pieces. logInfo goes through the level-2
 * path and logDebug through the level-5 path.
 */
package app.ui;

public abstract class LogUtil {

    /**
     * Starts at 0, so every method here does nothing until this is raised to at least 2.
     */
    public static int logLevel;

    public static void logInfo(String message) {
        printLongAtLevel2("LogUtil", message);
    }

    // 按 chunkSize 分段处理长消息，最多 100 段
    public static void printLongAtLevel2(String tag, String message) {
        // Example with chunkSize 2000 and a 4500-character message: piece 0 is [0,2000), piece 1
        // is [2000,4000), and piece 2 is [4000,4500), after which the loop returns.
        if (logLevel >= 2) {
            int start = 0;
            int end = LogUtil.chunkSize;
            int part = 0;
            // The step is copied once at entry, so changing chunkSize while a message is being
            // split has no effect on that message.
            int offset = LogUtil.chunkSize;
            while (true) {
                // Caps the output at 100 pieces. With chunkSize 2000, anything beyond 200000
                // characters is dropped.
                if (part >= 100) {
                    return;
                } else if (message.length() <= end) {
                    String s = tag + part;
                    String logContent = message.substring(start, message.length());
                    return;
                } else {
                    String s = tag + part;
                    String logContent = message.substring(start, end);
                    // The next window starts where this one ended, so pieces neither overlap nor
                    // skip characters.
                    start = end;
                    end += offset;
                    part++;
                }
            }
        }
    }

    public static void logDebug(String message) {
        printLongAtLevel5("LogUtil", message);
    }

    /**
     * Same chunking as printLongAtLevel2, but it needs logLevel of at least 5.
     */
    public static void printLongAtLevel5(String tag, String message) {
        if (logLevel >= 5) {
            int start = 0;
            int end = LogUtil.chunkSize;
            int part = 0;
            int offset = LogUtil.chunkSize;
            while (true) {
                if (part >= 100) {
                    return;
                } else if (message.length() <= end) {
                    String s = tag + part;
                    String logContent = message.substring(start, message.length());
                    return;
                } else {
                    String s = tag + part;
                    String logContent = message.substring(start, end);
                    start = end;
                    end += offset;
                    part++;
                }
            }
        }
    }

    /**
     * Same chunking, needing logLevel of at least 3.
     */
    public static void printLongAtLevel3(String tag, String message) {
        if (logLevel >= 3) {
            int start = 0;
            int end = LogUtil.chunkSize;
            int part = 0;
            int offset = LogUtil.chunkSize;
            while (true) {
                if (part >= 100) {
                    return;
                } else if (message.length() <= end) {
                    String s = tag + part;
                    String logContent = message.substring(start, message.length());
                    return;
                } else {
                    String s = tag + part;
                    String logContent = message.substring(start, end);
                    start = end;
                    end += offset;
                    part++;
                }
            }
        }
    }

    /**
     * Same chunking, needing logLevel of at least 4.
     */
    public static void printLongAtLevel4(String tag, String message) {
        if (logLevel >= 4) {
            int start = 0;
            int end = LogUtil.chunkSize;
            int part = 0;
            int offset = LogUtil.chunkSize;
            while (true) {
                if (part >= 100) {
                    return;
                } else if (message.length() <= end) {
                    String s = tag + part;
                    String logContent = message.substring(start, message.length());
                    return;
                } else {
                    String s = tag + part;
                    String logContent = message.substring(start, end);
                    start = end;
                    end += offset;
                    part++;
                }
            }
        }
    }

    /**
     * Must be positive for useful output. With 0 the loop takes empty pieces until the 100-piece
     * cap, and a negative value makes substring throw.
     */
    public static int chunkSize = 2000;
}
