package com.valbetor.common.utils;

import com.google.gson.Gson;

/** The common library's access to the app's shared Gson (com.valbetor.android.valbetor.utils.GsonManager). */
public class GsonManager {

    public static Gson getInstance() {
        return com.valbetor.android.valbetor.utils.GsonManager.getGson();
    }
}
