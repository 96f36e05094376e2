// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;
    private String thumbnailUrl;
    private boolean sendOriginalImage;
    private int width;
    private int height;

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
        if (imageFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localUrl, options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
