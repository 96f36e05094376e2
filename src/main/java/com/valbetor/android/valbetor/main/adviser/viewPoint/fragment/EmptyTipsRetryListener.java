package com.valbetor.android.valbetor.main.adviser.viewPoint.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 重试
 */
class EmptyTipsRetryListener implements View.OnClickListener {
    /**
     * Must be assigned before any click, because onClick reads its views.
     */
    AdviserBestViewPointFragment2 fragment;

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the analytics agent first. setRefreshing(true) only shows the
        // spinner; SwipeRefreshLayout does not call onRefresh for it, so the list is reloaded here.
        VdsAgent.onClick(this, v);
        fragment.emptyTipsView.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(true);
        fragment.refreshList();
    }
}
