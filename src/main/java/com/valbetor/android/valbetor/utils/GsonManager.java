package com.valbetor.android.valbetor.utils;

import com.google.gson.Gson;

public class GsonManager {

    private static Gson gson;

    /**
     * One shared Gson is created lazily on the first call.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonManager.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    /**
     * The shared Gson, under the names other classes call it by.
     */
    public static Gson getInstance() {
        return getGson();
    }

    public static Gson a() {
        return getGson();
    }

}
