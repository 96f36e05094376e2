package com.valbetor.quolib.fragment;

import com.valbetor.common.base.BaseFragment;

/**
 * Base of the watchlist fragments. The first data load runs from initData through loadData, and
 * showing or hiding the fragment reaches the subclass as viewShow / viewHidden, where it starts
 * or stops its quote pushes.
 */
public abstract class QuoBaseFragment extends BaseFragment {

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Requests the fragment's data. Called once after the views are made; subclasses call it
     * again to reload.
     */
    protected void loadData() {
    }

    /** The fragment became visible. */
    public void viewShow() {
    }

    /** The fragment was hidden. */
    public void viewHidden() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            viewHidden();
        } else {
            viewShow();
        }
    }
}
