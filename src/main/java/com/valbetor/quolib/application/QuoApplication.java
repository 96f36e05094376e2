/*
 * Keeps process-wide state for the quote module. onCreate publishes the running instance in a
 * static field, and a connectivity receiver keeps networkConnected in step with the device's
 * active network. When the whole UI is hidden, onTrimMemory drops every market subscription and
 * then disconnects the socket dispatcher.
 */
package com.valbetor.quolib.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.valbetor.common.base.BaseApplication;

import app.socket.SocketDispatcher;
import app.quote.support.MarketSubscribeApi;

public class QuoApplication  extends BaseApplication {
    /**
     * Assigned in onCreate, so it is null for anything that reads it before the framework has
     * created the application.
     */
    public static QuoApplication instance;

    public boolean appInForeground = false;
    /**
     * Starts true, so the network counts as up until a connectivity broadcast says otherwise.
     */
    public boolean networkConnected = true;

    public static void updateNetworkState(QuoApplication app, boolean isConnected){
        app.setNetworkConnected(isConnected);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action delivered to this receiver is ignored and leaves the flag
            // unchanged.
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm =
                        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                // A null active network counts as disconnected, and so does one that exists but is
                // not available.
                if (network != null && network.isAvailable()) {
                    updateNetworkState(QuoApplication.this, true);
                } else {
                    updateNetworkState(QuoApplication.this, false);
                }
            }
        }
    };


    public final void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    @Override
    public void login() {

    }

    @Override
    public void logOut() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN, which is sent once every UI of the app has left the screen,
        // tears down live data; all other levels are passed to super only.
        if (level == TRIM_MEMORY_UI_HIDDEN){
            MarketSubscribeApi.unsubscribeAll(getApplicationContext());
            SocketDispatcher.getInstance(this).disconnect();
        }

    }
}
