package app.lite.common;

/**
 * Binding variable ids of the lite common library's layouts: the names of its
 * DataBinderMapperImpl.InnerBrLookup and the variables its binding classes set, in alphabetical
 * order; 0, "_all", stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int show = 1;

  public static final int visibility = 2;
}
