package app.lite.me;

import app.url.BR2;

/**
 * Binding variable ids the lite "me" screens set. A screen sets itself under viewModel
 * (EthBaseFragment2: setVariable(getBindingVariableId(), this)), which its layout holds as the
 * fragment variable.
 */
public class BindingIds {
  public static final int viewModel = BR2.fragment;
}
