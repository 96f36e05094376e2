/*
 * Holds one portfolio row as the presenter shows it, filled from a database record or from a
 * server response, with yields overwritten later by socket pushes. Identity rests on the portfolio
 * id alone, so a list can find a row by building a bean that carries only the id.
 */
package com.valbetor.android.valbetor.main.optional.model;

import com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo;

public class OptionalPtfBean {
    //名字
    private String mName = "";

    /**
     * The presenter sets 0 on every row built from a server response; rows read from the database
     * keep their stored value.
     */
    private int saveStatus = 0;//是否保存到了云端

    //子账户名
    private String mOwnerName = "";
    // 指数
    private String mIndex = "";
    // 当天盈利率
    private String mDayChange = "";
    // 一个月的盈利率
    private String mMonthYeid = "";
    // 总得盈利率
    private String mTotalYeid = "";
    //是否真实账户，否则为模拟账户
    private String mIsReal = "";
    /**
     * -1 until set; the presenter gives rows from the database or the network the current user's
     * id.
     */
    private Long mUserId = -1l;
    /**
     * -1 until assigned; the presenter sets it to the row's position in the whole list and uses it
     * as the fallback sort key.
     */
    private int orderIndex = -1;

    private String mPtfId = "";
    private String uId = "";

    private long createTime;//创建时间

    /**
     * Public and created with the bean, so callers set the sale flag on it directly without a null
     * check.
     */
    public JFPtfSaleInfo saleInfo = new JFPtfSaleInfo();
    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getIsReal() {
        return mIsReal;
    }

    public void setIsReal(String mIsReal) {
        this.mIsReal = mIsReal;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String mOwnerName) {
        this.mOwnerName = mOwnerName;
    }

    public String getIndex() {
        return mIndex;
    }

    public void setIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public String getDayChange() {
        return mDayChange;
    }

    public void setDayChange(String mDayChange) {
        this.mDayChange = mDayChange;
    }

    public String getMonthYeid() {
        return mMonthYeid;
    }

    public void setMonthYeid(String mMonthYeid) {
        this.mMonthYeid = mMonthYeid;
    }

    public String getTotalYeid() {
        return mTotalYeid;
    }

    public void setTotalYeid(String mTotalYeid) {
        this.mTotalYeid = mTotalYeid;
    }

    public String getPtfId() {
        return mPtfId;
    }

    public void setPtfId(String mPtfId) {
        this.mPtfId = mPtfId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public int getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(int saveStatus) {
        this.saveStatus = saveStatus;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Equal when portfolio ids match, whatever the other fields hold; instanceof also lets a
     * subclass instance match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OptionalPtfBean)) return false;
        OptionalPtfBean that = (OptionalPtfBean) o;

        return mPtfId.equals(that.mPtfId);

    }

    /**
     * Hashes the same id that equals compares, so hash-based collections agree with equals.
     */
    @Override
    public int hashCode() {
        return mPtfId.hashCode();
    }
}
