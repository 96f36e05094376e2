package com.valbetor.common.utils.share;

import java.io.Serializable;
import java.util.List;

/**
 * The share configuration answer: code and message of the request, and the share entries (the
 * clerk picture and the image to share).
 */
public class ShareConfigBean implements Serializable {
    private int code;
    private String message;
    private List<Item> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Item> getResult() {
        return result;
    }

    public void setResult(List<Item> result) {
        this.result = result;
    }

    public static class Item implements Serializable {
        private String clerk;
        private String imgUrl;

        public String getClerk() {
            return clerk;
        }

        public void setClerk(String clerk) {
            this.clerk = clerk;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
