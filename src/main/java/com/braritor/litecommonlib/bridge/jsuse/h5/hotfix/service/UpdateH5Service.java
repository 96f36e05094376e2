/*
 * Start-only Android service. On each start command it clears the zip download directory, saves
 * the local configuration, and then runs a configuration check with an anonymous Marker. Binding
 * is not supported.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.hotfix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.marker.Marker;
import app.h5.local.H5ConfigStore;
import app.h5.local.H5ConfigUpdater;
import app.h5.local.H5Paths;
import app.common.lite.core.log.BridgeLog;

public class UpdateH5Service extends Service {

    @Override
    public void onCreate() {
        BridgeLog.log("UpdateH5Service", "onCreate================");
        super.onCreate();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means bind requests get no binder; the work only happens through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BridgeLog.log("UpdateH5Service", "================");
        H5ConfigStore.clearDirectory(H5Paths.getZipDownloadDir());
        //保存本地配置
        H5ConfigUpdater.saveLocalConfig();
        // The anonymous Marker overrides nothing, so only Marker's own behaviour reacts to the
        // check.
        H5Paths.checkConfig(new Marker() {
        });
        // Returns the platform's default restart mode for started services.
        return super.onStartCommand(intent, flags, startId);
    }
}
