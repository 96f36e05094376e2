package com.valbetor.userlib.update;

import android.app.Activity;

import com.valbetor.userlib.bean.UpdateInfo;

import app.update.AppUpdater;

/**
 * The user module's entry to the app update dialog; the check, download and install are done by
 * {@link AppUpdater}.
 */
public class UpdateAppUtils {

    private static volatile UpdateAppUtils instance;

    public static UpdateAppUtils getInstance() {
        if (instance == null) {
            synchronized (UpdateAppUtils.class) {
                if (instance == null) {
                    instance = new UpdateAppUtils();
                }
            }
        }
        return instance;
    }

    public void showUpdateAppDialog(Activity activity, UpdateInfo updateInfo) {
        AppUpdater.getInstance().showUpdateDialog(activity, updateInfo);
    }
}
