package com.melnetec.plugin.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bank the user can choose for the certification payment.
 */
public class BankModel implements Parcelable {

    public String bankName;
    public String bankCode;

    public BankModel() {
    }

    protected BankModel(Parcel in) {
        bankName = in.readString();
        bankCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
        @Override
        public BankModel createFromParcel(Parcel in) {
            return new BankModel(in);
        }

        @Override
        public BankModel[] newArray(int size) {
            return new BankModel[size];
        }
    };
}
