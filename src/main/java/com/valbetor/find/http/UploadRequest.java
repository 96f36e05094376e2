package com.valbetor.find.http;

import java.io.File;

import app.multipart.MultipartBuilder;

/**
 * The find module's multipart upload, under the names its presenters call: the same form body as
 * MultipartBuilder (text fields, then the file).
 */
public class UploadRequest extends MultipartBuilder {

    public void putParam(String key, String value) {
        addParam(key, value);
    }

    public void putFile(String key, File file) {
        addFile(key, file);
    }

    public String getBodyContentType() {
        return getContentType();
    }

    public byte[] getBody() {
        return toByteArray();
    }
}
