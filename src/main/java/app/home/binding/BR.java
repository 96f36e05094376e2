package app.home.binding;

/**
 * Binding variable ids of the lite home module's layouts. The ids follow the names in
 * alphabetical order, as listed in com.braritor.litehomemodule.DataBinderMapperImpl.InnerBrLookup;
 * 0, "_all", stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int act = 1;

  public static final int adapter = 2;

  public static final int contentType = 3;

  public static final int details = 4;

  public static final int fragment = 5;

  public static final int frg = 6;

  public static final int iconData = 7;

  public static final int itemData = 8;

  public static final int position = 9;

  public static final int show = 10;

  public static final int showType = 11;

  public static final int stockData = 12;
}
