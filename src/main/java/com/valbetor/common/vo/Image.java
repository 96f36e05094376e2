package com.valbetor.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image (path, name, time): the common library's name for the circle module's
 * circle.image.bean.Image, with its own CREATOR so that it comes back from a Parcel as this type.
 */
public class Image extends com.valbetor.android.valbetor.circle.image.bean.Image {

    public Image(String path, String name, long time) {
        super(path, name, time);
    }

    protected Image(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
