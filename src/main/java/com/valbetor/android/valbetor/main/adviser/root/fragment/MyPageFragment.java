/*
 * Inflates fragment_my_page and looks up the user-info view and the attention, fans and friend
 * text views; initData is empty, so nothing here fills them with data.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.UserInfoView;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class MyPageFragment extends BaseFragment {

    private UserInfoView userInfoView;
    private TextView attentionText;
    private TextView fansText;
    private TextView friendText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_page;
    }

    @Override
    protected void initViews(View v) {
        userInfoView = (UserInfoView) v.findViewById(R.id.my_page_user_info_view);
        attentionText = (TextView) v.findViewById(R.id.user_page_attention);
        fansText = (TextView) v.findViewById(R.id.user_page_funs);
        friendText = (TextView) v.findViewById(R.id.user_page_friend);
    }

    @Override
    protected void initData() {

    }
}
