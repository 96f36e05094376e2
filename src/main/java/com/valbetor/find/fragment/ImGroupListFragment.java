package com.valbetor.find.fragment;

import android.view.View;

import com.valbetor.common.base.BaseFragment;

public class ImGroupListFragment extends BaseFragment {

    public OnSelectImGroupListener listener;

    /**
     * Declares no methods, so a stored listener receives no callbacks through this type.
     */
    public interface OnSelectImGroupListener{

    }

    public void setOnSelectImGroupListener(OnSelectImGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        // 0 is not a valid layout resource id.
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {

    }
}
