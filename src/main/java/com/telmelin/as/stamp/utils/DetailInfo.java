/*
 * Holds identity details, image and video paths and session values as plain strings, so they can
 * travel between Android components as a Parcelable. The same object is what DataUtil passes to
 * its certificate calls. Every field has a plain getter and setter with no checks, so any of them
 * may be null. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package com.telmelin.as.stamp.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailInfo implements Parcelable{


    /**
     * All eighteen fields are nullable. Parcel.writeString and readString carry a null through
     * unchanged.
     */
    private String phoneNumber;
    private String signPicture;
    private String mToken;
    private String mHumanBodyImg;
    private String mVideoPath;
    private String mName;//身份信息姓名
    private String mSex;
    private String mFolk;
    private String mBirthday;
    private String mPolice;
    private String mAddress;
    private String mDate;
    private String mNumber;
    private String mSFZImg;
    private String mSFZImg_F;
    private String mBiz;
    private String mRandom;
    private String mCard;

    public void setHumanBodyImg(String humanBodyImg) {
        mHumanBodyImg = humanBodyImg;
    }

    public String getHumanBodyImg() {
        return mHumanBodyImg;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBiz(String biz) {
        mBiz = biz;
    }

    public String getBiz() {
        return mBiz;
    }

    public void setCard(String card) {
        mCard = card;
    }

    public String getCard() {
        return mCard;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDate() {
        return mDate;
    }

    public void setFolk(String folk) {
        mFolk = folk;
    }

    public String getFolk() {
        return mFolk;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPolice(String police) {
        mPolice = police;
    }

    public String getPolice() {
        return mPolice;
    }

    public void setRandom(String random) {
        mRandom = random;
    }

    public String getRandom() {
        return mRandom;
    }

    public void setSex(String sex) {
        mSex = sex;
    }

    public String getSex() {
        return mSex;
    }

    public void setSFZImg(String image) {
        mSFZImg = image;
    }

    public String getSFZImg() {
        return mSFZImg;
    }

    public void setSFZImg_F(String image) {
        mSFZImg_F = image;
    }

    public String getSFZImg_F() {
        return mSFZImg_F;
    }

    public void setSignPicture(String signPicture) {
        this.signPicture = signPicture;
    }

    public String getSignPicture() {
        return signPicture;
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field, which must be
     * named exactly CREATOR.
     */
    public static final Creator<DetailInfo> CREATOR = new Creator<DetailInfo>() {
        @Override
        public DetailInfo createFromParcel(Parcel in) {
            return new DetailInfo(in);
        }

        @Override
        public DetailInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, for Parcel to fill when reading
            // arrays of this type.
            return new DetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that no field holds a file descriptor needing special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here differs from the declaration order, and the constructor below reads
        // in exactly this sequence. A new field must go at the same position in both, or every
        // later field is read into the wrong member.
        parcel.writeString(phoneNumber);
        parcel.writeString(signPicture);
        parcel.writeString(mName);
        parcel.writeString(mSex);
        parcel.writeString(mAddress);
        parcel.writeString(mNumber);
        parcel.writeString(mToken);
        parcel.writeString(mPolice);
        parcel.writeString(mDate);
        parcel.writeString(mSFZImg);
        parcel.writeString(mSFZImg_F);
        parcel.writeString(mFolk);
        parcel.writeString(mBirthday);
        parcel.writeString(mBiz);
        parcel.writeString(mCard);
        parcel.writeString(mRandom);
        parcel.writeString(mVideoPath);
        parcel.writeString(mHumanBodyImg);
    }

    /**
     * Reads back the eighteen strings in the writeToParcel order. A Parcel from an older field
     * layout would shift values between members.
     */
    protected DetailInfo(Parcel in) {
        phoneNumber = in.readString();
        signPicture = in.readString();
        mName = in.readString();
        mSex = in.readString();
        mAddress = in.readString();
        mNumber = in.readString();
        mToken = in.readString();
        mPolice = in.readString();
        mDate = in.readString();
        mSFZImg = in.readString();
        mSFZImg_F = in.readString();
        mFolk = in.readString();
        mBirthday = in.readString();
        mBiz = in.readString();
        mCard = in.readString();
        mRandom = in.readString();
        mVideoPath = in.readString();
        mHumanBodyImg = in.readString();
    }

    /**
     * Leaves every field null until the setters fill it in.
     */
    public DetailInfo() {
    }
}
