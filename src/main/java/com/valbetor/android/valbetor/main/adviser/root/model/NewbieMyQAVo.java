/*
 * Flat record with a getter and setter per field and no logic between them. Two accessor naming
 * styles sit side by side. Most capitalise the letter after get or set (setAContent, getQId),
 * while qUid, qName and qIcon use a lowercase one (getqUid, setqName), so callers must match each
 * name exactly.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

public class NewbieMyQAVo {

    private String aContent;
    private String aIcon;
    /**
     * aId is an int, while qId and uId are long. All of them read 0 until set.
     */
    private int aId;
    private String aName;
    private long aTime;
    private String adviserName;
    private String assetId;
    private String assetName;
    /**
     * Starts at Integer.MIN_VALUE rather than 0, so a record never passed to setIsSatisfy returns
     * -2147483648 from getIsSatisfy.
     */
    private int isSatisfy = Integer.MIN_VALUE;
    private String orgName;
    private String qContent;
    private long qId;
    private int qStatus;
    private long qTime;
    private int qType;
    private int sType;
    private long uId;
    private int uType;
    /**
     * presentation and isAdviser have a getter and setter like the rest. isAdviser, an int, reads
     * 0 until set.
     */
    private String presentation;
    private int isAdviser;

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    /**
     * Under JavaBeans naming rules two leading capitals are kept as they are, so this setter and
     * getAContent describe a property named AContent, not aContent.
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

    public void setIsSatisfy(int isSatisfy) {
        this.isSatisfy = isSatisfy;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setQContent(String qContent) {
        this.qContent = qContent;
    }

    public void setQId(long qId) {
        this.qId = qId;
    }

    public void setQStatus(int qStatus) {
        this.qStatus = qStatus;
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

    /**
     * uId and uType are set independently. Nothing here ties them to each other or to isAdviser.
     */
    public void setUId(long uId) {
        this.uId = uId;
    }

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

    public int getIsSatisfy() {
        return isSatisfy;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getQContent() {
        return qContent;
    }

    public long getQId() {
        return qId;
    }

    public int getQStatus() {
        return qStatus;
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

    public int getIsAdviser() {
        return isAdviser;
    }

    public void setIsAdviser(int isAdviser) {
        this.isAdviser = isAdviser;
    }


    /**
     * qUid, qName and qIcon are declared after the methods but are ordinary fields like the
     * others, null or 0 until set.
     */
    private long qUid;

    private String qName;
    private String qIcon;

    /**
     * The lowercase q after get means JavaBeans rules give this getter the property name qUid,
     * matching the field, unlike the capitalised accessors above.
     */
    public long getqUid() {
        return qUid;
    }

    public void setqUid(long qUid) {
        this.qUid = qUid;
    }

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getqIcon() {
        return qIcon;
    }

    public void setqIcon(String qIcon) {
        this.qIcon = qIcon;
    }
}
