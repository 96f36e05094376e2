/*
 * Holds a key string paired with an image carried as Base64 text. Both fields are public, are also
 * exposed through getters and setters, and stay null until set.
 */
package com.valbetor.userlib.bean;

public class ImageCodeVo {

    public String codeKey;
    public String imageBase64;

    public String getCodeKey() {
        return codeKey;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
