/*
 * Serializable public-field record of one reward: its id, user id, type, image, name, amount,
 * comment name and pay date.
 */
package com.valbetor.android.valbetor.common.root.vo;

import java.io.Serializable;

public class UserReward implements Serializable{
    public long rewardId;

    public long uId;

    public int uType;

    public String uImg;

    public String uName;

    public double amount;

    public String commentName;

    public String payDate;
}
