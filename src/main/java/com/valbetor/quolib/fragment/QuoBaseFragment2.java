package com.valbetor.quolib.fragment;

import com.valbetor.common.base.BaseFragment;

/**
 * Base of the market quotation pages (HK, US, Shanghai/Shenzhen-HK connect). The presenter is
 * made in initData, after the views exist, so nothing is requested before that. When a hidden
 * page is shown again, refreshAll redraws it from the data it already holds (colours and theme
 * may have changed meanwhile) without a new request.
 */
public abstract class QuoBaseFragment2 extends BaseFragment {

    @Override
    protected void initData() {
        createPresenter();
        initPresenter();
    }

    /** Makes the page's presenter. */
    public void createPresenter() {
    }

    /** Makes the page's presenters and loaders. */
    public void initPresenter() {
    }

    /** Redraws the page from the data it holds. */
    public void refreshAll() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isInitDone) {
            refreshAll();
        }
    }
}
