package com.valbetor.android.valbetor.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现, 只需重写关心的回调
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
