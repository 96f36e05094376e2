/*
 * Declares layout id 0 and sets up no views, leaving everything else to BaseTitleActivity.
 */
package com.valbetor.find.activity;

import com.valbetor.common.base.BaseTitleActivity;

public class RecommendFriendActivity extends BaseTitleActivity {

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
