/*
 * Mutable holder for one share payload: a type fixed at construction, text fields, URLs, a local
 * image path and in-memory bitmaps. Every setter returns the same instance, so a payload can be
 * filled in one chained expression. The fields are also public and can be read or written directly
 * without the accessors. Fields that are never set stay null.
 */
package app.share.ui;

import android.graphics.Bitmap;

public class ShareContent {
    public int type;
    public Bitmap thumbnail;
    public String imageUrl;
    public String imagePath;
    public Bitmap image;
    public String url;
    public String title;
    public String text;

    public ShareContent(int type) {
        this.type = type;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public ShareContent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public ShareContent setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareContent setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public ShareContent setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareContent setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareContent setText(String text) {
        this.text = text;
        return this;
    }
}
