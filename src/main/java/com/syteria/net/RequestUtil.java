package com.syteria.net;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Prepares the form parameters of an SDK request: a null map gives an empty one, and entries
 * without a value are left out (a form field cannot carry null).
 */
public class RequestUtil {

    public static Map<String, String> getParams(Map<String, String> params) {
        Map<String, String> result = new ArrayMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }
}
