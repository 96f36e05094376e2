/*
 * Screen for group-related IM messages: sets the title and places one ImGroupMsgFragment in the
 * content container.
 */
package com.valbetor.android.valbetor.common.message.activity;

import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.fragment.ImGroupMsgFragment;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;

public class ImGroupMsgActivity extends BaseTitleBarActivity {

    /**
     * Starts from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ImGroupMsgActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.msg_about_im_group);

        // Skips the add when a fragment already sits in the content container, such as after the
        // activity is recreated, so the list is never added twice.
        if (mFragmentManager.findFragmentById(getContentView().getId()) != null) return;
        ImGroupMsgFragment fragment = new ImGroupMsgFragment();

        // commitAllowingStateLoss lets the add go through even after the activity state is saved;
        // such a commit may be lost on restore.
        mFragmentManager.beginTransaction().add(getContentView().getId(), fragment).commitAllowingStateLoss();
    }

}
