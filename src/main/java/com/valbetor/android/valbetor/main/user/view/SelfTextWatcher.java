package com.valbetor.android.valbetor.main.user.view;

/**
 * The main app's name for the TextWatcher whose callbacks do nothing; it is the trade module's
 * {@link com.valbetor.trade.widget.SelfTextWatcher}, so a caller overrides only the one it needs.
 */
public abstract class SelfTextWatcher extends com.valbetor.trade.widget.SelfTextWatcher {
}
