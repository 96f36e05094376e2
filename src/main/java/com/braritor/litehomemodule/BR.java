package com.braritor.litehomemodule;

/**
 * Binding variable ids of the lite home module's layouts: the names of DataBinderMapperImpl.InnerBrLookup
 * and the variables its binding classes set, in alphabetical order; 0, "_all", stands for every
 * property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int act = 1;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int contentType = 4;

  public static final int data = 5;

  public static final int details = 6;

  public static final int emptyCount = 7;

  public static final int entrance = 8;

  public static final int fragment = 9;

  public static final int frg = 10;

  public static final int iconConfig = 11;

  public static final int iconData = 12;

  public static final int iconList = 13;

  public static final int itemData = 14;

  public static final int mainData = 15;

  public static final int mission = 16;

  public static final int optionGroup = 17;

  public static final int position = 18;

  public static final int progress = 19;

  public static final int show = 20;

  public static final int showType = 21;

  public static final int stockData = 22;

  public static final int stockItem = 23;
}
