package com.braritor.quotes;

/**
 * Binding variable ids of the lite quotes module's layouts: the names of DataBinderMapperImpl.InnerBrLookup
 * and the variables its binding classes set, in alphabetical order; 0, "_all", stands for every
 * property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int act = 1;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int bannerData = 4;

  public static final int contentType = 5;

  public static final int details = 6;

  public static final int financeFragment = 7;

  public static final int fragment = 8;

  public static final int frg = 9;

  public static final int growthAbilityFragment = 10;

  public static final int holdersFragment = 11;

  public static final int iconData = 12;

  public static final int itemData = 13;

  public static final int mainData = 14;

  public static final int managerInfo = 15;

  public static final int navact = 16;

  public static final int ordercommit = 17;

  public static final int orderlist = 18;

  public static final int position = 19;

  public static final int show = 20;

  public static final int showType = 21;

  public static final int stockData = 22;

  public static final int stockDetailFragment = 23;

  public static final int tradeFileRightFragment = 24;

  public static final int tradeTab = 25;

  public static final int tradeorder = 26;

  public static final int userData = 27;
}
