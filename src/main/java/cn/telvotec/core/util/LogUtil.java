package cn.telvotec.core.util;

import android.util.Log;

/**
 * Logging of the eID reader SDK. Off until setEnabled(true); DeviceReader switches it off.
 */
public class LogUtil {
	private static final String TAG = "EidCore";
	private static boolean enabled = false;

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void log(String message) {
		if (enabled) {
			Log.d(TAG, String.valueOf(message));
		}
	}

	/**
	 * Logs the bytes as upper-case hex after the label.
	 */
	public static void logHex(String label, byte[] data) {
		if (!enabled || data == null) {
			return;
		}
		StringBuilder sb = new StringBuilder(label).append(": ");
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		Log.d(TAG, sb.toString());
	}
}
