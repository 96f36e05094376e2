/*
 * Returns the current Unix time in seconds, plus a long offset read through PrefsUtils, as a
 * string. For example, 10500 ms with offset 5 gives "15". Any exception gives "0".
 */
package f.g.a.util;

import app.util.PrefsUtils;

import org.jetbrains.annotations.NotNull;

public final class TimestampUtils {
	@NotNull
	public static final TimestampUtils INSTANCE = new TimestampUtils();
	public static final String TAG = TimestampUtils.class.getSimpleName();

	@NotNull
	public final String getTimestamp() {
		try	{
			return String.valueOf((System.currentTimeMillis() / 1000) + PrefsUtils.getLongPref(""));
		}
		catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
}
