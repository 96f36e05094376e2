package com.valbetor.common.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.utils.SimpleTextWatcher, which holds the logic.
 */
public class SimpleTextWatcher extends com.valbetor.android.valbetor.utils.SimpleTextWatcher {
}
