/*
 * Represents one image folder, identified by name and path, with a cover image and a list of
 * images created on first use. Two folders are equal when name and path match, whatever their
 * cover or contents, and the object can be passed through Android parcels.
 */
package com.valbetor.android.valbetor.circle.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Folder implements Parcelable{
    public Folder(String name, String path, Image cover) {
        this.name = name;
        this.path = path;
        this.cover = cover;
    }

    private String name;   //当前文件夹的名字
    private String path;   //当前文件夹的路径
    private Image cover;    //封面图片
    private ArrayList<Image> images;    //当前文件夹下的所有图片

    /**
     * Creates the list on the first add, because a folder built by the public constructor starts
     * with no list.
     */
    public void addImage(Image image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(image);
    }

    public String getName() {
        return name;
    }

    public Image getCover() {
        return cover;
    }

    /**
     * Never returns null, and callers get the folder's own list, so changes they make show up in
     * this folder.
     */
    public ArrayList<Image> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(o instanceof Folder) {
            Folder other = (Folder) o;
            // Cover and images are ignored; name must be non-null here or the call throws.
            return this.name.equals(other.name)
                    && this.path.equals(other.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, so equal folders get equal hash codes.
        int result = name.hashCode();
        result = 31 * result + path.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeParcelable(this.cover, 0);
        dest.writeTypedList(this.images);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on one side
     * only corrupts the result.
     */
    protected Folder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.cover = in.readParcelable(Image.class.getClassLoader());
        this.images = in.createTypedArrayList(Image.CREATOR);
    }

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {return new Folder(source);}

        @Override
        public Folder[] newArray(int size) {return new Folder[size];}
    };
}
