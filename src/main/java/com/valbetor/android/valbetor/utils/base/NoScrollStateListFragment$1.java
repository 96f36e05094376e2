package com.valbetor.android.valbetor.utils.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * A click is reported to VdsAgent first, then retries by setting LOADING, which calls loadData.
 */
class NoScrollStateListFragment$1 implements View.OnClickListener {
    NoScrollStateListFragment fragment;

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.setState(NoScrollStateListFragment.ListState.LOADING);
    }

}
