/*
 * Shows the portfolio list of one user inside a single SomeonePtfListFragment, with a title naming
 * that user or the current user, and offers a create button when the id is the signed-in user's
 * own.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.portfolio.fragment.SomeonePtfListFragment;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

public class PtfListActivity extends BaseTitleBarActivity {

    /**
     * No task flag is added here, unlike PtfDetailActivity.launch.
     */
    public static void launch(Context context, long userId, String userName) {
        Intent intent = new Intent(context, PtfListActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // A missing extra falls back to the signed-in user's id, which also brings up the create
        // button below.
        long userId = getIntent().getLongExtra("user_id",
                mApplication.getMyInfo().getUserId());
        String userName = getIntent().getStringExtra("user_name");

        if (userId == mApplication.getMyInfo().getUserId()) {
            titleBar.setRightButtonText(R.string.optional_ptf_create_ptf);
        }

        String title = JFUtils.isCurrentUser(userId) ? getString(R.string
                .activiy_title_ptf_list, UIUtil.getString5(R.string.title_my))
                : getString(R.string.activiy_title_ptf_list, TextUtils.isEmpty
                (userName) ? "TA" : userName);
        titleBar.setTitleTxt(title);
        // If a fragment already sits in the container, as after the activity is recreated, nothing
        // is added, so no duplicate list appears; the title above is still set on every call.
        if (mFragmentManager.findFragmentById(getContentViewId()) != null) return;
        SomeonePtfListFragment fragment = SomeonePtfListFragment
                .newInstance(userId);
        mFragmentManager.beginTransaction().add(getContentViewId(), fragment,
                "ptf_card_list").commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up by the tag used in initViews; it is null before that add transaction has run.
        SomeonePtfListFragment fragment = (SomeonePtfListFragment)
                mFragmentManager.findFragmentByTag("ptf_card_list");
        if (fragment != null) {
            fragment.stopRefresh2();
        }
    }

    @Override
    protected void onRightButtonClick() {
        startActivity(new Intent(mActivity, CreatePtfActivity.class));
    }
}
