package app.url;

/**
 * Binding variable ids of the lite "me" module's layouts: ids 0 to 6 as its
 * DataBinderMapperImpl.InnerBrLookup names them, then the variables its binding classes set that the
 * lookup does not name; 0, "_all", stands for every property at once.
 */
public class BR2 {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int itemData = 2;

  public static final int mainData = 3;

  public static final int position = 4;

  public static final int show = 5;

  public static final int userData = 6;

  public static final int homeData = 7;

  public static final int managerInfo = 8;
}
