/*
 * Static helpers used across the app: choosing cache directories, showing toasts through two
 * custom toast views, building two-part styled text, reading or creating a device id, formatting
 * dates and money, comparing dotted version strings and checking the network. getDeviceUuid keeps
 * its id in both preferences and a file, so one can restore the other. formatMoney relies on
 * ArithmeticUtil's tolerance checks for its sign.
 */
package com.valbetor.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.Toast;

import com.valbetor.android.valbetor.common.widget.CustomToastView;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.CustomNewToastView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class CommonUtils {
	/**
	 * 获取磁盘缓存地址
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// Check if media is mounted or storage is built-in, if so, try and use
		// external cache dir
		// otherwise use internal cache dir
		final String cachePath =
				Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())
						|| !Environment.isExternalStorageRemovable()
						? (context.getExternalCacheDir() != null
								? context.getExternalCacheDir().getPath()
								: context.getCacheDir().getPath())
						: context.getCacheDir().getPath();

		// The returned File is not created here; uniqueName is appended as a child of the chosen
		// cache path.
		return new File(cachePath + File.separator + uniqueName);
	}

	public static File getPreferredCacheDir(Context context,
			String uniqueName) {
		File cacheDir = null;
		// The public Downloads directory is tried first when storage is mounted or built in. The
		// mkdirs result is not checked, so the isDirectory test below decides.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			if(cacheDir != null && !cacheDir.exists()) {
			    cacheDir.mkdirs();
			}
		}
		// Falls back to the app cache subdirectory when Downloads is unavailable or could not be
		// made; uniqueName is used only on this path.
		if(cacheDir == null || !cacheDir.isDirectory() || !cacheDir.exists()) {
			cacheDir = getDiskCacheDir(context, uniqueName) ;
		}
		
		return cacheDir;
	}

	public static void showToast(Context context, String msg_str) {
		CustomToastView.showToast(context, msg_str, Toast.LENGTH_LONG);
	}
	
	/**
	 * A short message to the user.
	 */
	public static void showMessage(Context context, String msg_str) {
		// Same as showToast, but with LENGTH_SHORT.
		CustomToastView.showToast(context, msg_str, Toast.LENGTH_SHORT);
	}

	public static void cancelToast() {
        CustomToastView.dismissToast();
    }

	public static void showToast(Context context, int msg_resId) {
		CustomToastView.showToast(context, msg_resId, Toast.LENGTH_LONG);
	}
	public static void showNewToast(Context context, int msg_resId) {
		CustomNewToastView.showToast(context, msg_resId, Toast.LENGTH_LONG);
	}
	
	public static void showNewToast(Context context, String msg_str) {
		CustomNewToastView.showToast(context, msg_str, Toast.LENGTH_LONG);
	}
	
	public static void showNewToastWithDuration(Context context, String msg_str, int duration) {
		CustomNewToastView.showToast(context, msg_str, duration);
	}
	/**
	 * 带状态的toast
	 * */
	public static void showNewToastWithFlag(Context context, String msg_str,boolean isTrue) {
		// The flag is forwarded unchanged to CustomNewToastView with a short duration.
		CustomNewToastView.showToast(context, msg_str, Toast.LENGTH_SHORT, isTrue);
	}
	public static void showNewToastResWithFlag(Context context, int msg_resId,boolean isTrue) {
		CustomNewToastView.showToast(context, msg_resId, Toast.LENGTH_SHORT, isTrue);
	}

    /**
     * Joins redText and color2Text into one SpannableString: the first part spans 0 to
     * redText.length(), the second runs to the end. A size or color of -1 leaves that span out,
     * and null is returned if either text is empty. Example: "12" and "%" give spans 0-2 and 2-3,
     * with sizes in pixels.
     */
    @SuppressWarnings("deprecation")
    public static  SpannableString buildStyledText(String redText, String color2Text, int color1, int color2, int size1, int size2) {
		SpannableString ss = null;
		if (!TextUtils.isEmpty(redText) && !TextUtils.isEmpty(color2Text)) {
			ss = new SpannableString(redText + color2Text);
			int lastIndex = redText.length();
			int totalLen = ss.length();
			if (size1 != -1) {
				AbsoluteSizeSpan stringSizeSpan = new AbsoluteSizeSpan(size1);
				ss.setSpan(stringSizeSpan, 0,lastIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (color1 != -1) {
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color1);
				ss.setSpan(foregroundColorSpan, 0, lastIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (size2 != -1) {
				AbsoluteSizeSpan stringSizeSpan = new AbsoluteSizeSpan(size2);
				ss.setSpan(stringSizeSpan, lastIndex, totalLen,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (color2 != -1) {
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color2);
				ss.setSpan(foregroundColorSpan, lastIndex, totalLen,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	public static Message obtainMessage(int what, Object object) {
		// Message.obtain takes a message from the global pool where one is free, rather than
		// allocating.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = object;
		return msg;
	}

	public static String getDeviceUuid(Context context) {
		// Preferences are checked first. The file and a new random id are touched only when no id
		// is stored there.
		String uuid = PreferencesUtils.getString2(context, "sp_data", "device_uuid", "");
		if(TextUtils.isEmpty(uuid)) {
			String filePath = "";
			try {
				// Picks the internal cache when external storage is removable and not mounted.
				// Otherwise it picks the external storage root if the app has an external cache
				// dir, else the internal cache.
				if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
					filePath = context.getCacheDir().getPath() + File.separator;
				} else if (context.getExternalCacheDir() != null) {
					filePath = Environment.getExternalStorageDirectory().getPath() + File.separator;
				} else {
					filePath = context.getCacheDir().getPath() + File.separator;
				}
				// The file can supply the id when preferences lack it. Only RuntimeException is
				// caught; if one is thrown before filePath is set, filePath stays empty for the
				// write below.
				StringBuilder sb = FileUtils.readTextFile(filePath + "_system_imp_data.sys", "utf-8");
				if (sb != null)
					uuid = sb.toString();
				Log.i("UUID",filePath);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// A new UUID is saved to both preferences and the file. A found id is copied back into
			// preferences, so later calls return at the first check.
			if (TextUtils.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString();
				PreferencesUtils.putString2(context, "sp_data", "device_uuid", uuid);
				try {
					FileUtils.writeText(filePath + "_system_imp_data.sys", uuid);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}else {
				PreferencesUtils.putString2(context, "sp_data", "device_uuid", uuid);
			}
		}
		Logger.debug("CommonUtils", "uuid=" + uuid);
		return uuid;
	}

	public static String formatDate(long dateTime, String pattern) {
		// Locale.CHINA fixes locale-dependent parts of the pattern; the device's default time zone
		// applies.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
		return formatter.format(dateTime);
	}
	public static String getAppRootPath(Context context) {
		// Strips "/files" from the files dir path, e.g. /data/data/pkg/files becomes
		// /data/data/pkg. replace acts on every occurrence.
		return context.getFilesDir().getPath().replace("/files", "");
	}
	
	/**
	 * 比较版本号大小；前者大则返回正数，相等返回0，后者大则返回负数
	 * @param version1
	 *			前一个版本序列
	 * @param version2
	 *			后一个版本序列
	 */
	public static int compareVersion(String version1, String version2) throws Exception {
		if (version1 == null || version2 == null) {
			throw new Exception("compareVersion error:illegal params.");
		}
		Logger.debug("CommonUtils", version1);
		Logger.debug("CommonUtils", version2);
		String[] versionArr1 = version1.split("\\.");
		String[] versionArr2 = version2.split("\\.");
		int minLen = Math.min(versionArr1.length, versionArr2.length);
		int diff = 0;
		// Each segment is compared first by length, then by String.compareTo, so equal-length
		// digit segments order numerically: "1.10" against "1.9" gives 2-1=1 at the second
		// segment. If all shared segments match, the longer list wins, so "1.2.0" is greater than
		// "1.2".
		for (int i = 0; i < minLen; i++) {
			diff = versionArr1[i].length() - versionArr2[i].length();
			if (diff != 0) {
				break;
			}
			diff = versionArr1[i].compareTo(versionArr2[i]);
			if (diff != 0) {
				break;
			}
		}
		diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
		return diff;
	}
	
	
	public static boolean isNetworkAvailable(Context context)
	  {
	    boolean isNetWorkEnable = false;
	    try
	    {
	      // "connectivity" is the Context.CONNECTIVITY_SERVICE name. Any exception leaves the
	      // result false.
	      ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
	      if (cm != null)
	      {
	        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	        // Requires an active network that is both connected and in the CONNECTED state.
	        if ((networkInfo != null) && (networkInfo.isConnected()) && (networkInfo.getState() == NetworkInfo.State.CONNECTED))
	          isNetWorkEnable = true;
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return isNetWorkEnable;
	  }

	public static String formatMoney(double data, boolean showFlag) {
		String str = "";
		// A value above 0.000001 gets '+' only when showFlag is set. A value within 0.00001 of
		// zero gets no sign; anything else gets '-'.
		if(ArithmeticUtil.isPositive(data)) {
			if(showFlag) str = "+";
		} else {
			str = ArithmeticUtil.isEqual(data, 0) ? "" : "-";
		}
		String decimal = "";
		// The absolute value is formatted, so the sign is added separately. DecimalFormat's
		// default HALF_EVEN rounding decides the two decimals.
		DecimalFormat formatter = new DecimalFormat("0.00");
		String integer = formatter.format(Math.abs(data));
		if(integer.contains(".")) {
			String[] arg = integer.split("\\.");
			integer = arg[0];
			if(arg.length > 1) decimal = "." + arg[1];
		}
			
		// 整数部分倒序后每三位插入一个逗号
		StringBuilder sb = new StringBuilder(integer);
		// Example: 1234567.5 gives integer "1234567" and decimal ".50". Reversed, "7654321" is cut
		// into "765", "432" and "1" with commas between, and reversing back gives "1,234,567.50".
		// A three-digit integer hits the break on the first pass and gets no comma.
		sb = sb.reverse();
		sb = new StringBuilder(sb.toString());
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < sb.length(); i++) {
			if((i * 3 + 3) >= sb.length()) {
				builder.append(sb.substring(i * 3, sb.length()));
				break;
			}else {
				builder.append(sb.substring(i * 3, i * 3 + 3));
			}
			builder.append(",");
		}
		return str + builder.reverse().append(decimal).toString();
	}

	public static boolean isSameDay(long t1, long t2) {
		// Compared as yyyy-MM-dd strings, so the device's default time zone decides where a day
		// ends.
		return TextUtils.equals(CommonUtils.formatDate(t1, "yyyy-MM-dd"), CommonUtils.formatDate(t2, "yyyy-MM-dd"));
	}
	/**
	 * 类型强制转型
	 * @param object 源对象
	 * @param <T> 目标类型
	 * @return 转型后的实例
	 */
	@SuppressWarnings("unchecked")
    public static <T>T cast(Object object) {
	    // Unchecked: a wrong target type fails with ClassCastException only where the result is
	    // used as T.
	    return (T) object;
	}

	
}
