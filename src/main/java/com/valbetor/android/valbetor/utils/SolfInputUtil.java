/*
 * Shows the soft keyboard for a view 200 ms after the call. The request is posted through a
 * Handler bound to the calling thread's Looper, so the method must be called from a thread that
 * has one, such as the main thread.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SolfInputUtil {
    public static void showKeyboardDelayed(final View view, final Context context){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 200);
    }
}
