package com.jalvirex.fxc.mobile.account.base;

import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.network.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Posts the parameters as a form to url and hands the JSON answer to the listener on the main
 * thread; a failed request or an answer that is not JSON goes to onErrorResponse.
 */
public class NetWorkRequestCompat {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(final String url, final HashMap<String, String> params,
                               final ResponseListener<JSONObject> listener) {
        deliver(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return post(url, params);
            }
        }, listener);
    }

    /**
     * Uploads the file at filePath as the multipart part fileKey, with the parameters as the other
     * parts, and hands the JSON answer to the listener on the main thread as request does.
     */
    public static void upload(final String url, final HashMap<String, String> params, final String fileKey,
                              final String filePath, final ResponseListener<JSONObject> listener) {
        deliver(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return postMultipart(url, params, fileKey, filePath);
            }
        }, listener);
    }

    /** Runs the call off the main thread and hands its JSON answer, or its failure, to the listener there. */
    private static void deliver(final Callable<String> call, final ResponseListener<JSONObject> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = new JSONObject(call.call());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorResponse(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String postMultipart(String url, Map<String, String> params, String fileKey, String filePath)
            throws Exception {
        String boundary = "----tk" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            java.io.File file = new java.io.File(filePath);
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream fileIn = new java.io.FileInputStream(file);
            try {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = fileIn.read(chunk)) != -1) {
                    out.write(chunk, 0, n);
                }
            } finally {
                fileIn.close();
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return readAnswer(connection, url);
        } finally {
            connection.disconnect();
        }
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return readAnswer(connection, url);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAnswer(HttpURLConnection connection, String url) throws Exception {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new java.io.IOException("HTTP " + code + " for " + url);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
