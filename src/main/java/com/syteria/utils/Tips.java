package com.syteria.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syteria.factory.ApiFactory;

/**
 * Short toasts for the SDK screens, shown on the main thread with the context kept by ApiFactory.
 */
public class Tips {

    public static final Tips instance = new Tips();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tips() {
    }

    public void tipShort(final String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void tipLong(final String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private void show(final String msg, final int duration) {
        final Context context = ApiFactory.getAppContext() != null ? ApiFactory.getAppContext() : ApiFactory.getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
