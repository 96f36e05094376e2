package com.valbetor.userlib.util;

import android.content.Context;

import com.valbetor.dblib.entity.FeatureLoginEntity;

import app.data.FeatureLoginDbHelper;

/**
 * The saved fingerprint login of each user: the library's names for app.data.FeatureLoginDbHelper.
 */
public class FeatureLoginDBHelper extends FeatureLoginDbHelper {

    /**
     * Null when the user has no saved entry.
     */
    public static FeatureLoginEntity queryLoginInfo(Context context, String userCode) {
        return queryLoginEntity(context, userCode);
    }

    /**
     * Inserts the entry, or replaces the user's saved one.
     */
    public static void updateLoginInfo(Context context, FeatureLoginEntity entity) {
        saveLoginEntity(context, entity);
    }
}
