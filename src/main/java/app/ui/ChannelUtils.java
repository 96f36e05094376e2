/*
 * Reads package and channel information from the Android context; the channel comes from
 * ChannelUtil and falls back to a default chosen by the static isGooglePlay flag.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.channel.ChannelUtil;

public abstract class ChannelUtils {
    /** 是否是谷歌的通道 */
    public static boolean isGooglePlay = false;

    /** 获取app包名*/
    public static String getPackageName(Context ctx) {
        String packageName = "";//参数ctx为上下文，可用当前类的实例this或者activity实例替代
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo;
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // When the lookup throws NameNotFoundException, the empty string set above is
            // returned.
            packageName = packInfo.packageName;// 包名

        }
        catch (PackageManager.NameNotFoundException e) {
        }


        return packageName;
    }


    /** 自定义获取渠道的方法 */
    public static String getChannel(Context context) {
        // The flag must be set before this call; it picks "googleplay" or "official" as the
        // fallback.
        if (isGooglePlay) {
            return getChannelOrDefault(context, "googleplay");
        } else {
            return getChannelOrDefault(context, "official");
        }
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        String channel = ChannelUtil.getChannel(context);
        // Both null and empty channel values count as missing here.
        if (TextUtils.isEmpty(channel)) {
            return defaultChannel;
        }
        return channel;
    }

    /**
     * 获取渠道id
     */
    public static String getChannelId(Context context) {
        // Unlike getChannel there is no fallback; the result is passed on unchanged, even when
        // empty.
        String channel = ChannelUtil.getChannel(context);
        return channel;
    }

}
