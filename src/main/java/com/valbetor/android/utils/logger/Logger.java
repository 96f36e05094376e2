/*
 * Static logging front end over android.util.Log. Every public overload passes a fixed priority,
 * an optional throwable and an optional message into the private log, so the many aliases differ
 * only in priority and in whether a throwable is passed. The private log filters by the shared
 * level, formats the message and appends the throwable's stack trace. It can also add the caller's
 * method and line, then prints under a tag prefixed with the shared tag. The level, the tag prefix
 * and showLocation are process-wide statics, so changing them affects every caller.
 */
package com.valbetor.android.utils.logger;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

	/**
	 * Minimum priority that gets printed. With the default INFO, debug and verbose calls are
	 * dropped while info, warn and error pass, because Android's priorities rise from VERBOSE to
	 * ERROR and the filter is a plain >= comparison.
	 */
	private static volatile int level = Log.INFO;
	/**
	 * Global prefix joined to each call's tag as prefix-tag, so a call tagged "Net" prints under
	 * "JF-Net".
	 */
	public static String tag = "JF";
	//是否显示代码位置信息
	private static boolean showLocation;

	private Logger() {
	}

	/**
	 * 设置日志等级
	 * @param level
	 */
	public static void setLevel(int level) {
		Logger.level = level;
	}

	/**
	 * 设置是否显示代码位置信息
	 * @param showLocation
	 */
	public static void setShowLocation(boolean showLocation) {
		Logger.showLocation = showLocation;
	}

	/**
	 * @param tag
	 * @param msg
	 */
	public static void verbose(String tag, String msg, Object... args) {
		log(tag, Log.VERBOSE, null, msg, args);
	}

	/**
	 * @param tag
	 * @param msg
	 */
	public static void debug(String tag, String msg, Object... args) {
		log(tag, Log.DEBUG, null, msg, args);
	}

	public static void debug(String tag, Throwable throwable, String msg, Object... args) {
		log(tag, Log.DEBUG, throwable, msg, args);
	}

	/**
	 * @param tag
	 * @param msg
	 */
	public static void info(String tag, String msg, Object... args) {
		log(tag, Log.INFO, null, msg, args);
	}


	public static void warn(String tag, Throwable throwable) {
		// No format arguments follow the null message, so args is an empty array and the printed
		// text comes from the throwable alone.
		log(tag, Log.WARN, throwable, null);
	}
	/**
	 * @param tag
	 * @param msg
	 */
	public static void warn(String tag, String msg, Object... args) {
		log(tag, Log.WARN, null, msg, args);
	}

	public static void error(String tag, Throwable throwable) {
		log(tag, Log.ERROR, throwable, null);
	}

	/**
	 * @param tag
	 * @param msg
	 */
	public static void error(String tag, String msg, Object... args) {
		log(tag, Log.ERROR, null, msg, args);
	}


	public static void error(String tag, Throwable throwable, String msg, Object... args) {
		log(tag, Log.ERROR, throwable, msg, args);
	}

	/*
	 * Short forms the callers use.
	 */

	public static void d(String tag, String msg, Object... args) {
		log(tag, Log.DEBUG, null, msg, args);
	}

	public static void debug(String tag, Throwable throwable) {
		log(tag, Log.DEBUG, throwable, null);
	}

	public static void i(String tag, String msg, Object... args) {
		log(tag, Log.INFO, null, msg, args);
	}

	public static void e(String tag, String msg, Object... args) {
		log(tag, Log.ERROR, null, msg, args);
	}

	/**
	 * A trace line, at debug level.
	 */
	public static void log(String tag, String msg, Object... args) {
		log(tag, Log.DEBUG, null, msg, args);
	}

	/**
	 * A trace line, at debug level (short name of log).
	 */
	public static void c(String tag, String msg, Object... args) {
		log(tag, Log.DEBUG, null, msg, args);
	}

	/**
	 * A throwable's trace at debug level (throwable form of log).
	 */
	public static void log(String tag, Throwable throwable) {
		log(tag, Log.DEBUG, throwable, null);
	}

	public static void d(String tag, Throwable throwable) {
		log(tag, Log.DEBUG, throwable, null);
	}

	public static void i(String tag, Throwable throwable) {
		log(tag, Log.INFO, throwable, null);
	}

	public static void e(String tag, Throwable throwable) {
		log(tag, Log.ERROR, throwable, null);
	}

	public static void logException(String tag, Throwable throwable) {
		log(tag, Log.ERROR, throwable, null);
	}

	/**
	 * As logException (short name).
	 */
	public static void b(String tag, Throwable throwable) {
		log(tag, Log.ERROR, throwable, null);
	}

	private static void log(String tag, int priority, Throwable throwable, String msg, Object... args) {
		// The filter comes first, so dropped calls skip formatting and the stack walk entirely.
		if (priority >= Logger.level) {

			String message;
			// Formats only when arguments are given, so a message containing a literal percent
			// sign and no arguments is printed unchanged instead of being parsed.
			if (args.length > 0) {
				message = String.format(msg, args);
			} else {
				message = msg;
			}

			if (throwable != null) {
				// With no message, the throwable's own message is used; if that is also null, %s
				// renders it as the text null above the stack trace.
				if (message == null) {
					message = throwable.getMessage();
				}
				message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(throwable));
			}

			// Nothing is printed when the result is null or empty, e.g. a plain call with a null
			// or empty message and no throwable.
			if (!TextUtils.isEmpty(message)) {
				if (showLocation) {
					String caller = null;
					StackTraceElement[] elements = Thread.currentThread().getStackTrace();
					if (elements != null) {
						for (StackTraceElement element : elements) {
							if (!element.isNativeMethod()
									&& !element.getClassName().equals(Thread.class.getName())
									&& !element.getClassName().equals(Logger.class.getName())) {
								caller = String.format("[%1$s:%2$d]", element.getMethodName(), element.getLineNumber());
								break;
							}
						}
					}
					// If no such frame was found, control falls through to the plain print below.
					if (caller != null) {
						Log.println(priority, String.format("%1$s-%2$s", Logger.tag, tag), String.format("%1$s - %2$s", message, caller));
						return;
					}
				}
				Log.println(priority, String.format("%1$s-%2$s", Logger.tag, tag), message);
			}
		}
	}
}
