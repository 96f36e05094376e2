/*
 * Bare BaseTitleActivity subclass that returns layout id 0 and does nothing in initView.
 */
package com.valbetor.quolib.activity;

import com.valbetor.common.base.BaseTitleActivity;

public class TurboSearchActivity extends BaseTitleActivity {
    @Override
    public int getContentLayoutId() {
        return 0;
    }


    @Override
    public void initView() {

    }
}
