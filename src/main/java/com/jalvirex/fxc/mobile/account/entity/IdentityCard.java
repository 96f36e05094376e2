package com.jalvirex.fxc.mobile.account.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What the server read from an uploaded ID card photo (first entry of the upload answer's
 * "results"): the front gives number, name, address, birthday, ethnic group and sex, the back the
 * issuing office and the validity dates; both give the stored file's path and secret.
 */
public class IdentityCard {
    private String idno;
    private String custname;
    @SerializedName("native")
    private String nativeAdress;
    private String birthday;
    private String ethnicname;
    private String filepath;
    private String secret;
    private String sex;
    private String policeorg;
    private String idbegindate;
    private String idenddate;

    public String getIdno() {
        return idno;
    }

    public String getCustname() {
        return custname;
    }

    public String getNativeAdress() {
        return nativeAdress;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEthnicname() {
        return ethnicname;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getSecret() {
        return secret;
    }

    public String getSex() {
        return sex;
    }

    public String getPoliceorg() {
        return policeorg;
    }

    public String getIdbegindate() {
        return idbegindate;
    }

    public String getIdenddate() {
        return idenddate;
    }
}
