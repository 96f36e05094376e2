/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the SDK's debug log, written to the platform log. */
package dalravex.cardrec;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "dalravex";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
