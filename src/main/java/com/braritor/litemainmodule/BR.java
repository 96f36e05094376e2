package com.braritor.litemainmodule;

/**
 * Binding variable ids of the lite main module's layouts: the names of DataBinderMapperImpl.InnerBrLookup
 * and the variables its binding classes set, in alphabetical order; 0, "_all", stands for every
 * property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int act = 1;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int contentType = 4;

  public static final int details = 5;

  public static final int fragment = 6;

  public static final int frg = 7;

  public static final int iconData = 8;

  public static final int itemData = 9;

  public static final int mainData = 10;

  public static final int navact = 11;

  public static final int ordercommit = 12;

  public static final int orderlist = 13;

  public static final int position = 14;

  public static final int show = 15;

  public static final int showType = 16;

  public static final int stockData = 17;

  public static final int tradeorder = 18;

  public static final int userData = 19;
}
