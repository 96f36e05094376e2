package com.valbetor.android.valbetor.dbGenerator;

/**
 * 自选组合
 */
public class Ptf {

    private Long id;
    private Long userId;
    private String ptfId;
    private String ptfIdx;
    private String name;
    private String uId;
    private String uName;
    private String isReal;
    private String mYield;
    private String tYield;
    private String tdYield;
    private Integer orderIndex;
    private Integer saveStatus;

    public Ptf() {
    }

    public Ptf(Long id) {
        this.id = id;
    }

    public Ptf(Long id, Long userId, String ptfId, String ptfIdx, String name, String uId, String uName, String isReal, String mYield, String tYield, String tdYield, Integer orderIndex, Integer saveStatus) {
        this.id = id;
        this.userId = userId;
        this.ptfId = ptfId;
        this.ptfIdx = ptfIdx;
        this.name = name;
        this.uId = uId;
        this.uName = uName;
        this.isReal = isReal;
        this.mYield = mYield;
        this.tYield = tYield;
        this.tdYield = tdYield;
        this.orderIndex = orderIndex;
        this.saveStatus = saveStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPtfId() {
        return ptfId;
    }

    public void setPtfId(String ptfId) {
        this.ptfId = ptfId;
    }

    public String getPtfIdx() {
        return ptfIdx;
    }

    public void setPtfIdx(String ptfIdx) {
        this.ptfIdx = ptfIdx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getMYield() {
        return mYield;
    }

    public void setMYield(String mYield) {
        this.mYield = mYield;
    }

    public String getTYield() {
        return tYield;
    }

    public void setTYield(String tYield) {
        this.tYield = tYield;
    }

    public String getTdYield() {
        return tdYield;
    }

    public void setTdYield(String tdYield) {
        this.tdYield = tdYield;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Integer getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(Integer saveStatus) {
        this.saveStatus = saveStatus;
    }

}
