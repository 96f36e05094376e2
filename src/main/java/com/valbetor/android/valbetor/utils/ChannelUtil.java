/*
 * Reads the build's distribution channel with the Walle reader, logs it, and falls back to a given
 * value when none is found.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtil {

    public static String getChannel(Context c) {
        return getChannelOrDefault(c, "official");
    }

    public static String getChannelOrDefault(Context c, String defValue) {
        String channel = WalleChannelReader.getChannel(c);
        Log.d("Tim", "channel=" + channel);
        // Null or empty yields defValue, which getChannel sets to "official".
        return TextUtils.isEmpty(channel) ? defValue : channel;
    }

}
