package com.valbetor.android.valbetor.utils.share;

import android.graphics.Bitmap;

/**
 * Holds the content of one share. Only type is fixed at construction, and every other field stays
 * null until it is set.
 */
public class ShareInfo
{
    /** 类型 */
    private int type;

    /** 要分享的标题 */
    private String title = null;

    /** 要分享的内容 */
    private String text = null;

    /** 跳转的链接 */
    private String url = null;

    /** 要分享图片的本地路径 */
    private String imagePath = null;

    /** 摘要 */
    private String summary = null;

    /** 图片 */
    private Bitmap image = null;

    /** 缩略图 */
    private Bitmap thumbnail = null;

    public ShareInfo(int type) {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    /**
     * Setters return this so calls chain, for example new
     * ShareInfo(t).setTitle(a).setUrl(b).setSummary(c).
     */
    public ShareInfo setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public ShareInfo setText(String text)
    {
        this.text = text;
        return this;
    }

    public ShareInfo setUrl(String url)
    {
        this.url = url;
        return this;
    }

    public ShareInfo setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
        return this;
    }

    public ShareInfo setSummary(String summary)
    {
        this.summary = summary;
        return this;
    }

    /**
     * The Bitmap is kept by reference, so recycling it elsewhere also affects what this object
     * returns.
     */
    public ShareInfo setImage(Bitmap image)
    {
        this.image = image;
        return this;
    }

    public ShareInfo setThumbnail(Bitmap thumbnail)
    {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getTitle()
    {
        return title;
    }

    public String getText()
    {
        return text;
    }

    public String getUrl()
    {
        return url;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public String getSummary()
    {
        return summary;
    }

    public Bitmap getImage()
    {
        return image;
    }

    public Bitmap getThumbnail()
    {
        return thumbnail;
    }
    /**
     * The description shared with a link (kept where ShareUtils reads it, the imagePath field).
     */
    public ShareInfo setContent(String content)
    {
        return setImagePath(content);
    }

    public String getContent()
    {
        return getImagePath();
    }

    /**
     * The address of the link's picture (kept where ShareUtils reads it, the summary field).
     */
    public ShareInfo setImageUrl(String imageUrl)
    {
        return setSummary(imageUrl);
    }

    public String getImageUrl()
    {
        return getSummary();
    }

    /**
     * The picture shown with a link.
     */
    public ShareInfo setThumbBitmap(Bitmap bitmap)
    {
        return setImage(bitmap);
    }
    public ShareInfo setShareTitle(String title)
    {
        return setTitle(title);
    }

    public ShareInfo setShareUrl(String url)
    {
        return setUrl(url);
    }

    /** @see #setContent(String) */
    public ShareInfo setShareDescription(String description)
    {
        return setContent(description);
    }

    /** @see #setImageUrl(String) */
    public ShareInfo setShareThumbPath(String thumbPath)
    {
        return setImageUrl(thumbPath);
    }

    /** @see #setThumbBitmap(Bitmap) */
    public ShareInfo setShareThumb(Bitmap thumb)
    {
        return setThumbBitmap(thumb);
    }

    /**
     * The picture of an image share (type 1), kept where ShareUtils reads it, the thumbnail field.
     */
    public ShareInfo setShareBitmap(Bitmap bitmap)
    {
        return setThumbnail(bitmap);
    }

    public Bitmap getShareBitmap()
    {
        return getThumbnail();
    }
}
