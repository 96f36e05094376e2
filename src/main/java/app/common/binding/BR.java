package app.common.binding;

/**
 * Binding variable ids of the lite user module's trade order list: the screen sets itself under
 * TradeListOrderViewModel, which its layout holds as the fragment variable (app.main.user.BR).
 */
public class BR {
  public static final int _all = 0;

  public static final int TradeListOrderViewModel = app.main.user.BR.fragment;
}
