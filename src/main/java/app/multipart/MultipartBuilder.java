/*
 * Builds a multipart/form-data body in memory from text and file parameters registered with
 * addParam and addFile. toByteArray writes the opening delimiter, then collects text parts in a
 * StringBuffer. That buffer reaches the byte stream only when the first file part writes its
 * header; after that come each file's bytes and finally the closing delimiter. getContentType
 * gives the matching header value.
 */
package app.multipart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MultipartBuilder {
    public String boundary = "no-meaning-divide-line";
    /**
     * This is computed once when the object is created, so reassigning boundary afterwards leaves
     * the closing delimiter on the old value.
     */
    public String closingBoundary = "--" + boundary + "--" + "\r\n";
    public String contentType = "multipart/form-data";
    public Map<String, String> textParams = new HashMap<>();
    public Map<String, File> fileParams = new HashMap<>();

    /**
     * The header is appended after whatever sb already holds, so pending text parts and delimiters
     * are written to out together with it.
     */
    public final void appendFilePart(ByteArrayOutputStream out, StringBuffer sb, String key, File file) {
        sb.append("Content-Disposition: form-data;");
        sb.append(" name=\"").append(key).append("\"");
        sb.append("; filename=\"").append(file.getAbsolutePath()).append("\"");
        sb.append("\r\n");
        sb.append("Content-Type: ").append("application/octet-stream").append("\r\n");
        sb.append("\r\n");
        try {
            out.write(sb.toString().getBytes("utf-8"));
            sb.setLength(0);
            // A file that cannot be read gives null, and its part is then written with an empty
            // body.
            byte[] dataBytes = readFileBytes(file);
            if (dataBytes != null) {
                out.write(dataBytes);
            }
            out.write("\r\n".getBytes("utf-8"));
            // The delimiter opening the next part is kept in sb; the closing one is written once at the end.
            sb.append("--").append(boundary).append("\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void appendTextPart(StringBuffer sb, String key, String value) {
        sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"")
                .append("\r\n");
        sb.append("\r\n");
        sb.append(value);
        sb.append("\r\n").append("--").append(boundary).append("\r\n");
    }

    public byte[] toByteArray() {
        // With no files, even registered text params are dropped and an empty array is returned.
        if (fileParams.size() == 0) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuffer sb = new StringBuffer();
        sb.append("--").append(boundary).append("\r\n");
        if (textParams != null && textParams.size() > 0) {
            // HashMap iteration order is unspecified, so parts may not follow the order of the
            // addParam or addFile calls.
            for (Map.Entry<String, String> entry : textParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                appendTextPart(sb, key, value);
            }
        }
        if (fileParams != null && fileParams.size() > 0) {
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                String key = entry.getKey();
                File value = entry.getValue();
                appendFilePart(out, sb, key, value);
            }
        }
        // Example with boundary B, text a=1 and one file: "--B", the a part, "--B", the file
        // header and bytes, then "--B--". The delimiter left in sb after the last file is never
        // written.
        byte[] closing = closingBoundary.getBytes(StandardCharsets.UTF_8);
        out.write(closing, 0, closing.length);
        return out.toByteArray();
    }

    public String getContentType() {
        return contentType + "; boundary=" + boundary;
    }

    public final byte[] readFileBytes(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addFile(String key, File file) {
        fileParams.put(key, file);
    }

    public void addParam(String key, String value) {
        textParams.put(key, value);
    }
}
