/*
 * Flat record with a getter and setter per field and no logic between them. Most accessors
 * capitalise the letter after get or set (getQId, setAContent), while qUid uses a lowercase one
 * (getqUid, setqUid), so callers must use each exact name.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

public class NewbieSquareQAVo {
    private String aContent;
    private String aIcon;
    /**
     * aId is an int, while qId, qTime, uId, qUid and aTime are long. All of them read 0 until set.
     */
    private int aId;
    private String aName;
    private long aTime;
    private String adviserName;
    private String assetId;
    private String assetName;
    /**
     * Starts at -1, whereas NewbieMyQAVo starts its isSatisfy at Integer.MIN_VALUE, so a fresh
     * instance here returns -1 from getIsSatisfy.
     */
    private int isSatisfy = -1;
    private String orgName;
    private String qContent;
    private String qIcon;
    private long qId;
    private String qName;
    private long qTime;
    private int qType;
    private int sType;
    private long uId;
    /**
     * qUid and uId are two separate long fields, and setting one leaves the other at its current
     * value.
     */
    private long qUid;
    private int uType;
    /**
     * An int that reads 0 until setIsAdviser runs.
     */
    private int isAdviser;

    public int getIsSatisfy() {
        return isSatisfy;
    }

    public void setIsSatisfy(int isSatisfy) {
        this.isSatisfy = isSatisfy;
    }

    /**
     * Under JavaBeans naming rules two leading capitals are kept, so this setter and getAContent
     * describe a property named AContent rather than aContent.
     */
    public void setAContent(String aContent) {
        this.aContent = aContent;
    }

    public void setAIcon(String aIcon) {
        this.aIcon = aIcon;
    }

    public void setAId(int aId) {
        this.aId = aId;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }

    public void setATime(long aTime) {
        this.aTime = aTime;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }


    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setQContent(String qContent) {
        this.qContent = qContent;
    }

    public void setQIcon(String qIcon) {
        this.qIcon = qIcon;
    }

    public void setQId(long qId) {
        this.qId = qId;
    }

    public void setQName(String qName) {
        this.qName = qName;
    }

    public void setQTime(long qTime) {
        this.qTime = qTime;
    }

    public void setQType(int qType) {
        this.qType = qType;
    }

    public void setSType(int sType) {
        this.sType = sType;
    }

    public void setUId(long uId) {
        this.uId = uId;
    }

    /**
     * uType and isAdviser are separate ints, and nothing here derives one from the other.
     */
    public void setUType(int uType) {
        this.uType = uType;
    }

    public String getAContent() {
        return aContent;
    }

    public String getAIcon() {
        return aIcon;
    }

    public int getAId() {
        return aId;
    }

    public String getAName() {
        return aName;
    }

    public long getATime() {
        return aTime;
    }

    public String getAdviserName() {
        return adviserName;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getQContent() {
        return qContent;
    }

    public String getQIcon() {
        return qIcon;
    }

    public long getQId() {
        return qId;
    }

    public String getQName() {
        return qName;
    }

    public long getQTime() {
        return qTime;
    }

    public int getQType() {
        return qType;
    }

    public int getSType() {
        return sType;
    }

    public long getUId() {
        return uId;
    }

    public int getUType() {
        return uType;
    }

    /**
     * Under JavaBeans rules this getter and setqUid describe a property named qUid, matching the
     * field name.
     */
    public long getqUid() {
        return qUid;
    }

    public void setqUid(long qUid) {
        this.qUid = qUid;
    }

    public int getIsAdviser() {
        return isAdviser;
    }

    public void setIsAdviser(int isAdviser) {
        this.isAdviser = isAdviser;
    }
}
