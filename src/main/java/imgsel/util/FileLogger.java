/*
 * Static logger whose verbose, debug, info and error overloads fill in the default tag and a null
 * throwable, then funnel into printLog with a level letter. When enabled and writeToFile are both
 * true, printLog appends the message and any stack trace to a per-day file through writeLog. All
 * configuration lives in shared static fields that callers set beforehand.
 */
package imgsel.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FileLogger {

    /**
     * Must be set before writeToFile is turned on; the file name is logFilePrefix followed by the
     * yyyy-MM-dd date.
     */
    public static String logDir;
    public static String logFilePrefix;
    public static Boolean enabled = true;
    public static Boolean writeToFile = false;

    public static String tag = "TAG";
    public static char level = 'v';
    public static int stackDepth = 7;
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void verbose(Object msg) {
        verbose(tag, msg);
    }

    /**
     * Verbose messages are routed to debug, so they are written with level d.
     */
    public static void verbose(String tag, Object msg) {
        debug(tag, msg, null);
    }

    /**
     * debug
     */
    public static void debug(String tag, Object msg, Throwable tr) {
        // msg must be non-null because toString() is called on it.
        printLog(tag, msg.toString(), tr, 'd');
    }

    public static void debug(Object msg) {
        // debug(Object) logs at level d with the default tag.
        debug(tag, msg, null);
    }

    /**
     * error
     */
    public static void error(String tag, Object msg) {
        error(tag, msg, null);
    }

    /**
     * error
     */
    public static void error(String tag, Object msg, Throwable e) {
        printLog(tag, msg.toString(), e, 'e');
    }

    /**
     * info
     */
    public static void info(Object msg) {
        info(tag, msg);
    }

    /**
     * info
     */
    public static void info(String tag, Object msg) {
        info(tag, msg, null);
    }

    /**
     * info
     */
    public static void info(String tag, Object msg, Throwable e) {
        printLog(tag, msg.toString(), e, 'i');
    }

    /**
     * 打印日志
     */
    public static void printLog(String tag, String msg, Throwable tr, char level) {

        if (enabled) {
            if (('e' == level && ('e' == FileLogger.level || 'v' == FileLogger.level))
                    || ('w' == level && ('w' == FileLogger.level || 'v' == FileLogger.level))
                    || ('d' == level && ('d' == FileLogger.level || 'v' == FileLogger.level))
                    || ('i' == level && ('d' == FileLogger.level || 'v' == FileLogger.level))) {

            }

            if (writeToFile) {
                // With a throwable, the stack trace follows the message after a newline.
                String logMsg = msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr));
                writeLog(String.valueOf(level), tag, logMsg);

            }
        }
    }

    /**
     * Synchronized so that the shared SimpleDateFormat instances, which are not thread-safe, and
     * the file appends are used by one thread at a time.
     */
    public static synchronized void writeLog(String level, String tag, String msg) {
        Date now = new Date();
        String filedate = dateFormat.format(now);
        String date = timeFormat.format(now);
        String logMsg = date + ":" + level + ":" + tag + ":" + msg;

        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(logDir, logFilePrefix + filedate);
        try {

            // Append mode keeps the earlier lines of the same day's file.
            FileWriter filerWriter = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            try {
                bufWriter.write(logMsg);
                bufWriter.newLine();
            } finally {
                bufWriter.close();
                filerWriter.close();
            }
        } catch (IOException e) {
            // IO failures are printed and swallowed, so logging never throws into the caller.
            e.printStackTrace();
        }
    }

}
