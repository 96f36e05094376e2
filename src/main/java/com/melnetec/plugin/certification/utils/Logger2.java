package com.melnetec.plugin.certification.utils;

import android.util.Log;

/**
 * The certification plugin's log: log() writes at info level and debug() at debug level, each
 * under the caller's tag.
 */
public class Logger2 {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
