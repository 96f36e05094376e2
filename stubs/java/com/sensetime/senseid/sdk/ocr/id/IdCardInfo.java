// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;

public class IdCardInfo {

    /** Where a side's image came from. */
    public enum ImageType {
        NORMAL,
        PHOTOCOPY,
        REVERSION,
        SCREEN,
        UNKNOWN
    }

    private int side;
    private String name;
    private String gender;
    private String nation;
    private String birthdayYear;
    private String birthdayMonth;
    private String birthdayDay;
    private String address;
    private String number;
    private String authority;
    private String timeLimit;
    private Bitmap frontImage;
    private Bitmap backImage;
    private ImageType frontImageType = ImageType.UNKNOWN;
    private ImageType backImageType = ImageType.UNKNOWN;

    /** 0 both sides, 1 front, 2 back. */
    public int getSide() {
        return side;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthdayYear() {
        return birthdayYear;
    }

    public String getBirthdayMonth() {
        return birthdayMonth;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }

    public Bitmap getBackImage() {
        return backImage;
    }

    public ImageType getFrontImageType() {
        return frontImageType;
    }

    public ImageType getBackImageType() {
        return backImageType;
    }
}
