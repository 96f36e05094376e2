// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    private ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<Uri> getImageList() {
        return imageList;
    }
}
