/*
 * Serializable holder for the data shown in an image share: title, current, original and member
 * prices, link, main image, member type, head image and nikeName.
 */
package com.braritor.litecommonlib.bridge.shareimage.bean;

import java.io.Serializable;

public class ImageShareBean implements Serializable {

    public String title;
    public String price;
    public String originalPrice;
    public String link;
    public String mainImg;
    public String membershipPrice;
    public String memberType;
    public String headImg;
    public String nikeName;

    /**
     * Only link has an accessor pair; every other field is read and written directly as a public
     * field.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    @Override
    public String toString() {
        // The output includes only title, the two prices, link and mainImg; membershipPrice,
        // memberType, headImg and nikeName are left out.
        return "ImageShareBean{" +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", link='" + link + '\'' +
                ", mainImg='" + mainImg + '\'' +
                '}';
    }

}
