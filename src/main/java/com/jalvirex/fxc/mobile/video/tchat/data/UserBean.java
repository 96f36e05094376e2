package com.jalvirex.fxc.mobile.video.tchat.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A user in the video room (the witness agent): id and name; passed to the witness screen as an extra. */
public class UserBean implements Parcelable {
    private int userId;
    private String name;

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        userId = in.readInt();
        name = in.readString();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
