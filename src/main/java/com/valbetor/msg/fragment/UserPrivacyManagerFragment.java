package com.valbetor.msg.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;
import com.valbetor.msg.activity.MsgInfoActivity;

/**
 * 隐私设置：entries to the block list and to the list of users the signed-in user hides from.
 */
public class UserPrivacyManagerFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_user_privacy_manager;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.privacy_block_list).setOnClickListener(v ->
                MsgInfoActivity.startPage(activity, "PAGE_BLOCK"));
        view.findViewById(R.id.privacy_invisible_list).setOnClickListener(v ->
                MsgInfoActivity.startPage(activity, "PAGE_INVISIBLE"));
    }

    @Override
    protected void initData() {
    }
}
