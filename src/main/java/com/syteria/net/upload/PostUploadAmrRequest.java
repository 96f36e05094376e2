package com.syteria.net.upload;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Posts recorded voice files as multipart/form-data: the form fields, a voiceTime field with
 * the length in seconds, then each file. The reply text goes to the listener.
 */
public class PostUploadAmrRequest extends Request<String> {

    private static final String BOUNDARY = "----SyteriaFormBoundary" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private final ResponseListener mListener;
    private final Map<String, String> mParams;
    private final List<FormAmr> mFiles;
    private final String mVoiceTime;

    public PostUploadAmrRequest(String url, Map<String, String> params, List<FormAmr> files, ResponseListener listener, String voiceTime) {
        super(Method.POST, url, listener);
        this.mListener = listener;
        this.mParams = params;
        this.mFiles = files;
        this.mVoiceTime = voiceTime;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    writeField(bos, entry.getKey(), entry.getValue());
                }
            }
            if (mVoiceTime != null) {
                writeField(bos, "voiceTime", mVoiceTime);
            }
            if (mFiles != null) {
                for (FormAmr form : mFiles) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(BOUNDARY).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(form.getParameterName())
                            .append("\"; filename=\"").append(form.getName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: ").append(form.getMime()).append(LINE_END).append(LINE_END);
                    bos.write(sb.toString().getBytes("UTF-8"));
                    writeFile(bos, form.getFile());
                    bos.write(LINE_END.getBytes("UTF-8"));
                }
            }
            bos.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("Could not build multipart body", e);
        }
        return bos.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream bos, String name, String value) throws IOException {
        String part = "--" + BOUNDARY + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END
                + (value == null ? "" : value) + LINE_END;
        bos.write(part.getBytes("UTF-8"));
    }

    private static void writeFile(ByteArrayOutputStream bos, File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
