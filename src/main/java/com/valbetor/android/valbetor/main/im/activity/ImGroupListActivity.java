/*
 * Hosts ImGroupListFragment in the base activity's content view and opens a chat for whichever
 * group the user picks.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.im.fragment.ImGroupListFragment;

public class ImGroupListActivity extends BaseTitleBarActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.my_group_chat);

        // Reuses a fragment the manager already holds in the content view, as after recreation, so
        // a second copy is not added.
        ImGroupListFragment fragment = (ImGroupListFragment) getSupportFragmentManager().findFragmentById(getContentView().getId());
        if (null == fragment) {
            fragment = ImGroupListFragment.newInstance(false);

            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost that it may be lost.
            getSupportFragmentManager().beginTransaction().add(getContentView().getId(), fragment)
                    .commitAllowingStateLoss();
        }

        // Set on every run, for a new or reused fragment alike, so a restored fragment also
        // reports selections here.
        fragment.setOnSelectImGroupListener(new ImGroupListFragment.OnSelectImGroupListener() {
            @Override
            public void onGroupSelected(@NonNull ImGroup group) {
                Intent intent = new Intent(ImGroupListActivity.this, ChatActivity.class);
                // The group ID travels under the extra_user key.
                intent.putExtra("extra_user", group.getGroupId());
        		startActivity(intent);
            }
        });
    }
}
