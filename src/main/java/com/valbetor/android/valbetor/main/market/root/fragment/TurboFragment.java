/*
 * Passes the sync listener, asset sorting, load-more and started-activity results straight to the
 * TurboRefreshView.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.app.Activity;
import android.content.Intent;

import com.valbetor.android.valbetor.main.market.root.widget.TurboRefreshView;

public class TurboFragment extends TurboRefreshStateListFragment {
    public void setSyncListener(TurboRefreshView.OnSyncListViewListener listener) {
        refreshView.setOnSyncListViewListener(listener);
    }

    public void updateAssetItem(String assetCode, int position) {
        refreshView.sortBy(assetCode, position);
    }

    @Override
    protected void initData() {
        setLoadMoreEnabled(true);
    }

    @Override
    protected boolean loadMore() {
        // Load-more is served by a full refresh of the view. Returning true keeps the loading
        // indicator up.
        refreshView.refresh();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. Only a RESULT_OK result reloads the view, using the
        // "assetId" extra.
        if (resultCode == Activity.RESULT_OK) {
            refreshView.reloadWithAsset(data.getStringExtra("assetId"));
        }
    }
}
