/*
 * Carries one record of verification details and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together field by field. The getters and setters do no checks and store whatever list
 * object is passed in.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdviserVerifyInfo implements Parcelable {
    /**
     * Four int constants, 0 to 3. Nothing in this class compares isStatus with them or limits it
     * to that range.
     */
    public static final int VERIFY_ONGOING = 0;
    public static final int VERIFY_SUCCESS = 1;
    public static final int VERIFY_FAILED = 2;
    public static final int VERIFY_UNVERIFY = 3;


    private int isStatus;
    private int idType;
    private String idNumber;
    private String nickName;
    private String realName;
    private String licenceCode;
    private int cityId;
    private int oId;
    private String dept;
    private String description;
    private String msg;
    private String orgName;
    private int oType;
    /**
     * certImgs, certUrls and adeptField travel through writeStringList and createStringArrayList.
     * A null list comes back as null, and a non-null one comes back as a new ArrayList rather than
     * the original object.
     */
    private List<String> certImgs;
    /**
     * Starts at 1 rather than 0, so a record from the no-arg constructor reports adviserType 1
     * until setAdviserType runs. A record read from a Parcel takes whatever int was written.
     */
    private int adviserType = 1;
    private String adviserName;
    private List<String> certUrls;

    private String certText;
    private String jobStartYear;
    private List<String> adeptField;

    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLicenceCode() {
        return licenceCode;
    }

    public void setLicenceCode(String licenceCode) {
        this.licenceCode = licenceCode;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getoId() {
        return oId;
    }

    public void setoId(int oId) {
        this.oId = oId;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public List<String> getCertImgs() {
        return certImgs;
    }

    public void setCertImgs(List<String> certImgs) {
        this.certImgs = certImgs;
    }

    public int getAdviserType() {
        return adviserType;
    }

    public void setAdviserType(int adviserType) {
        this.adviserType = adviserType;
    }

    public String getAdviserName() {
        return adviserName;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public List<String> getCertUrls() {
        return certUrls;
    }

    public void setCertUrls(List<String> certUrls) {
        this.certUrls = certUrls;
    }

    public String getCertText() {
        return certText;
    }

    public void setCertText(String certText) {
        this.certText = certText;
    }

    public String getJobStartYear() {
        return jobStartYear;
    }

    public void setJobStartYear(String jobStartYear) {
        this.jobStartYear = jobStartYear;
    }

    public List<String> getAdeptField() {
        return adeptField;
    }

    public void setAdeptField(List<String> adeptField) {
        this.adeptField = adeptField;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the flattened data holds no file descriptors, which matches what is
        // written here: only ints, Strings and String lists.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twenty fields. oType goes out before orgName, unlike the declaration order,
        // and the reader mirrors that. Inserting a value here without the matching read at the
        // same spot shifts every later read: a new int written after cityId would be read back
        // into oId.
        dest.writeInt(this.isStatus);
        dest.writeInt(this.idType);
        dest.writeString(this.idNumber);
        dest.writeString(this.nickName);
        dest.writeString(this.realName);
        dest.writeString(this.licenceCode);
        dest.writeInt(this.cityId);
        dest.writeInt(this.oId);
        dest.writeInt(this.oType);
        dest.writeString(this.orgName);
        dest.writeString(this.dept);
        dest.writeString(this.description);
        dest.writeString(this.msg);
        dest.writeStringList(this.certImgs);
        dest.writeInt(this.adviserType);
        dest.writeString(this.adviserName);
        dest.writeStringList(this.certUrls);
        dest.writeString(this.certText);
        dest.writeString(this.jobStartYear);
        dest.writeStringList(this.adeptField);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg one, so this restores it.
     * Every field starts at its default, and adviserType starts at 1.
     */
    public AdviserVerifyInfo() {
    }

    /**
     * Protected, so code outside this package and its subclasses reaches it only through CREATOR.
     * It reads values in exactly the order writeToParcel wrote them, from isStatus to adeptField.
     */
    protected AdviserVerifyInfo(Parcel in) {
        this.isStatus = in.readInt();
        this.idType = in.readInt();
        this.idNumber = in.readString();
        this.nickName = in.readString();
        this.realName = in.readString();
        this.licenceCode = in.readString();
        this.cityId = in.readInt();
        this.oId = in.readInt();
        this.oType = in.readInt();
        this.orgName = in.readString();
        this.dept = in.readString();
        this.description = in.readString();
        this.msg = in.readString();
        this.certImgs = in.createStringArrayList();
        this.adviserType = in.readInt();
        this.adviserName = in.readString();
        this.certUrls = in.createStringArrayList();
        this.certText = in.readString();
        this.jobStartYear = in.readString();
        this.adeptField = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by the name CREATOR when rebuilding the object
     * from a Parcel, so renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<AdviserVerifyInfo> CREATOR = new Parcelable.Creator<AdviserVerifyInfo>() {
        @Override
        public AdviserVerifyInfo createFromParcel(Parcel source) {
            return new AdviserVerifyInfo(source);
        }

        @Override
        public AdviserVerifyInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new AdviserVerifyInfo[size];
        }
    };
}
