/*
 * Lists portfolios from an OptionalPtfManager in a refreshable list where tapping a row sets the
 * adapter's selected position. initData creates the manager and adapter, makes this fragment the
 * manager's listener, turns off load-more and stops the refresh indicator. A reload calls the
 * manager's server method with code 8. A new list arrives in onPtfListUpdated, which sets the
 * success state and replaces the adapter's items; the other callbacks only stop the refresh
 * indicator.
 */
package com.valbetor.android.valbetor.main.optional.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valbetor.android.valbetor.main.optional.adpater.ChoosePtfListAdapter;
import com.valbetor.android.valbetor.main.optional.business.OptionalPtfManager;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;

import java.util.List;

import org.json.JSONObject;

public class PtfPtfFragment extends RefreshStateListFragment implements OptionalPtfManager.OptionalPtfUpdateListener {

    private ChoosePtfListAdapter ptfAdapter;
    private OptionalPtfManager ptfManager;
    private boolean initialized = false;

    @Override
    protected View getEmptyView2() {
        // No separate empty view is supplied.
        return null;
    }

    @Override
    protected void onReload() {
        ptfManager.callServer(8, (JSONObject) null);
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        ptfManager = new OptionalPtfManager(baseActivity);
        ptfAdapter = new ChoosePtfListAdapter(baseActivity);
        listView.setAdapter(ptfAdapter);
        ptfManager.setOnDataUpdateListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection index is the list position minus one, so a tap at position 0 sets
                // -1.
                ptfAdapter.setSelectedPosition(position - 1);
            }
        });
        setLoadMoreEnabled(false);
        stopRefresh();
    }

    @Override
    public void onPtfListUpdated(List<OptionalPtfBean> ptfs) {
        if (isAdded()) {
            setListState(BaseStateListFragment.ListState.SUCCESS);
            refreshAndLoadView.setRefreshing(false);
            ptfAdapter.setItems(ptfs);
            ptfAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestSuccess(int errCode, String message, Object... args) {
        // Status reports and errors only stop the refresh indicator; the list state and items stay
        // as they were.
        if (isAdded()) {
            refreshAndLoadView.setRefreshing(false);
        }
    }

    @Override
    public void onRequestError(int errCode, String message, Object data) {
        if (isAdded()) {
            refreshAndLoadView.setRefreshing(false);
        }
    }

    /**
     * Works only after initData, since the adapter is created there.
     */
    public void setOnPtfClickListener(ChoosePtfListAdapter.OnPtfClickListener onPtfClickListener) {
        ptfAdapter.setOnPtfClickListener(onPtfClickListener);
    }
}
