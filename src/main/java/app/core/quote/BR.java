package app.core.quote;

/**
 * Binding variable ids of the quotes library's layouts: the variables its binding classes set, in
 * alphabetical order; 0, "_all", stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;
}
