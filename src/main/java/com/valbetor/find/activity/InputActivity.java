/*
 * Title-bar activity stub with no content layout and empty view setup.
 */
package com.valbetor.find.activity;

import com.valbetor.common.base.BaseTitleActivity;

public class InputActivity extends BaseTitleActivity {
    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
