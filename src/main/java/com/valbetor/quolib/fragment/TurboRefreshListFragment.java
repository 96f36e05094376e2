/*
 * Base fragment for screens built on a TurboRefreshView. initView finds the view under the trv id
 * and wires pull-to-refresh to reloadData and load-more to handleLoadMore. handleLoadMore stops
 * the loading indicator unless loading is enabled and the subclass's onLoadMore returns true.
 * Subclasses must call super.initView before they use refreshView.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.TurboRefreshView;

public abstract class TurboRefreshListFragment extends BaseFragment {
    public TurboRefreshView refreshView;
    /**
     * While false, load-more requests only clear the loading state.
     */
    public boolean loadEnabled = false;
    public View rootView;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_turbo_refreshview;
    }

    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
    }

    @Override
    public void initView(View v) {
        refreshView = (TurboRefreshView) v.findViewById(R.id.trv);
        refreshView.setOnRefreshListener(this::refreshData);

        refreshView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.com_main_b_color));
        // The view always allows load-more gestures; loadEnabled and onLoadMore decide what a
        // request does.
        refreshView.setIsEnableLoading(true);
        refreshView.setOnLoadListener(this::handleLoadMore);
        rootView = v.findViewById(R.id.root_view);
    }


    /**
     * Returning false by default makes every load-more request just clear the loading state.
     */
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public void updateTheme() {
        refreshView.applyTheme();
    }

    private void refreshData() {
        refreshView.reloadData();
    }

    private void handleLoadMore() {
        // Short-circuits, so onLoadMore is not called while loading is disabled.
        if (!loadEnabled || !onLoadMore()) {
            refreshView.setLoading(false);
        }
    }
}
