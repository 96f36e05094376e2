/*
 * Flat record with a getter and setter per field and no logic between them. Accessor names keep
 * the lowercase letter after get or set, as in getqId and setsType, so calling code must use
 * exactly these names.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

public class AdviserQAVo {

    /**
     * qId, qTime and qUId are long and the other numeric fields are int. Every one of them reads 0
     * until set, except isSatisfy.
     */
    private long qId;
    private int qType;
    private String qContent;
    private String qIcon;
    private String qName;
    private long qTime;
    private long qUId;
    private int qGender;
    private int qStatus;
    private int sType;
    private String assetId;
    private String assetName;
    /**
     * Starts at Integer.MIN_VALUE rather than 0, so a record whose setIsSatisfy was never called
     * can be told apart from one set to 0. For example, a fresh instance returns -2147483648 from
     * getIsSatisfy.
     */
    private int isSatisfy = Integer.MIN_VALUE;

    public long getqId() {
        return qId;
    }

    public void setqId(long qId) {
        this.qId = qId;
    }

    public int getqType() {
        return qType;
    }

    public void setqType(int qType) {
        this.qType = qType;
    }

    public String getqContent() {
        return qContent;
    }

    public void setqContent(String qContent) {
        this.qContent = qContent;
    }

    public String getqIcon() {
        return qIcon;
    }

    public void setqIcon(String qIcon) {
        this.qIcon = qIcon;
    }

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public long getqTime() {
        return qTime;
    }

    public void setqTime(long qTime) {
        this.qTime = qTime;
    }

    public long getqUId() {
        return qUId;
    }

    public void setqUId(long qUId) {
        this.qUId = qUId;
    }

    public int getqGender() {
        return qGender;
    }

    public void setqGender(int qGender) {
        this.qGender = qGender;
    }


    public int getqStatus() {
        return qStatus;
    }

    public void setqStatus(int qStatus) {
        this.qStatus = qStatus;
    }

    public int getsType() {
        return sType;
    }

    public void setsType(int sType) {
        this.sType = sType;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public int getIsSatisfy() {
        return isSatisfy;
    }

    /**
     * Accepts any int, including Integer.MIN_VALUE, which makes the record read as unset again.
     */
    public void setIsSatisfy(int isSatisfy) {
        this.isSatisfy = isSatisfy;
    }
}
