/*
 * Plain data holder for an ad: its id, position code and url.
 */
package com.valbetor.android.valbetor.common.root.vo;

public class Advertisement {

    public long adId;

    public int posCode;

    public String url;
}
