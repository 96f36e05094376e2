package app.core.ui;

/**
 * Binding variable ids the lite home margin screen sets. The screen sets itself under viewModel
 * (EthBaseFragment2: setVariable(getBindingVariableId(), this)), which its layout holds as the
 * fragment variable.
 */
public class LayoutRes2 {
  public static final int viewModel = com.braritor.litehomemodule.BR.fragment;
}
