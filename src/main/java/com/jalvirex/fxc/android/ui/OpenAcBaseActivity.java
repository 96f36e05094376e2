package com.jalvirex.fxc.android.ui;

import com.jalvirex.fxc.open.base.IntentTransformer;

/**
 * The open-account base screen under the name the account and video screens use: that of
 * com.jalvirex.fxc.open.base, with the intent's parameters also held as {@code f}.
 */
public abstract class OpenAcBaseActivity extends com.jalvirex.fxc.open.base.OpenAcBaseActivity {

    protected IntentTransformer f;

    @Override
    protected void initData() {
        super.initData();
        f = transformer;
    }
}
