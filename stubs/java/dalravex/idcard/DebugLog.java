/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the ID card module's debug log, written to the platform log. */
package dalravex.idcard;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "dalravex";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
