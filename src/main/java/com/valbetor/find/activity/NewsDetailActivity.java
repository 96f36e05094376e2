/*
 * Bare activity with no layout and empty data and view setup hooks.
 */
package com.valbetor.find.activity;

import com.valbetor.common.base.BaseActivity;

public class NewsDetailActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
