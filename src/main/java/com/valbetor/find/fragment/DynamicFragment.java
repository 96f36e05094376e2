/*
 * Shows the dynamic layout and keeps the user id passed in its arguments; initData does nothing.
 */
package com.valbetor.find.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;

public class DynamicFragment extends BaseFragment {

    public long userId;

    @Override
    public int getLayoutResource() {
        return R.layout.find_fragment_dynamic;
    }

    @Override
    public void initView(View rootView) {
        // Arguments must be set, and a missing user_id key gives 0.
        userId = getArguments().getLong("user_id");
    }

    @Override
    public void initData() {

    }
}
