package app.main.user;

import app.config.ThemeConstants;

/**
 * Binding variable ids of the lite user module's layouts. Its binding classes take the screen under
 * the fragment id, 7 (ThemeConstants.MODE_SEVEN); a screen sets itself under viewModel
 * (EthBaseFragment2: setVariable(getBindingVariableId(), this)), so that is the same id.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = ThemeConstants.MODE_SEVEN;

  public static final int viewModel = fragment;
}
