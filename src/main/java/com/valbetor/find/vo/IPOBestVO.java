package com.valbetor.find.vo;

/**
 * One rated new stock of /mktinfo_api/fetch_iporate_stock, shown as the discover page's IPO card:
 * score (out of 10) and grade (1-3), price range, lowest entrance money, subscription end date
 * (yyyy-MM-dd) and the recommendation text.
 */
public class IPOBestVO {
    public String stkName;
    public String assetId;
    public double score;
    public int grade;
    public String priceFloor;
    public String priceCeiling;
    public String entranceMin;
    public String endDate;
    public String recDesc;
    public String remark;
}
