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

}
