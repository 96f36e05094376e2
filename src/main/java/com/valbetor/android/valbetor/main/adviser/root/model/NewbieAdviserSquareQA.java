/*
 * Flat holder of public mutable fields with no methods or checks.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

public class NewbieAdviserSquareQA {
    public int qStatus;
    public long qId;
    public int qType;
    public long qTime;
    public String qContent;
    public String qIcon;
    public String qName;
    public long qUId;
    public int qGender;
    public int sType;
    public String assetId;
    public String assetName;
    public String aContent;
    public long aTime;
    public String price;
    public String position;
    /**
     * Starts at Integer.MIN_VALUE, so an unassigned value reads -2147483648 rather than 0.
     */
    public int isSatisfy = Integer.MIN_VALUE;
}
