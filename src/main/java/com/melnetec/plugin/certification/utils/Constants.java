package com.melnetec.plugin.certification.utils;

/**
 * Where the certification plug-in's pay server is.
 */
public class Constants {

    private static final String BASE_URL = "https://pay.example";

    public static String getBaseUrl() {
        return BASE_URL;
    }
}
