package com.valbetor.android.valbetor.common.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Size and orientation of a captured picture, handed from the camera to its preview.
 */
public class ImageParameters implements Parcelable {
    public boolean isPortrait;
    public int displayOrientation;
    public int previewWidth;
    public int previewHeight;

    public ImageParameters() {
    }

    protected ImageParameters(Parcel in) {
        isPortrait = in.readByte() != 0;
        displayOrientation = in.readInt();
        previewWidth = in.readInt();
        previewHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPortrait ? 1 : 0));
        dest.writeInt(displayOrientation);
        dest.writeInt(previewWidth);
        dest.writeInt(previewHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
