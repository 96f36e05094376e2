/*
 * Shows the chat list fragment under a title-bar screen titled with the message string, adding the
 * fragment only when the content container is still empty.
 */
package com.valbetor.android.valbetor.main.user.activity;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.im.fragment.ChatListFragment;

public class MessageActivity2 extends BaseTitleBarActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void initViews() {
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so this check stops a second chat list from stacking on top.
        if (getSupportFragmentManager().findFragmentById(getContentView().getId()) == null) {
            getSupportFragmentManager().beginTransaction().add(getContentView().getId(), new ChatListFragment()).commitAllowingStateLoss();
        }
        titleBar.setTitleTxt(R.string.menu_message);
    }

    @Override
    protected void initData() {
    }

}
