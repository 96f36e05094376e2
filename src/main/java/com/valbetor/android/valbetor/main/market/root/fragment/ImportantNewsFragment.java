/*
 * News list fragment of type 6 backed by an ImportantNewsAdapter that is created on first request
 * and reused afterwards. It adds no second empty view and does nothing when asked to update the
 * header.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;

import com.valbetor.android.valbetor.main.market.root.adapter.ImportantNewsAdapter;
import com.valbetor.android.utils.SimpleBaseAdapter;

/**
 * <p>
 * 热点 重要资讯 VIEW
 */
public class ImportantNewsFragment extends BaseNewsFragment {

    private ImportantNewsAdapter newsAdapter;

    @Override
    protected View getEmptyView2() {
        return null;
    }

    @Override
    public int getNewsType() {
        return 6;
    }

    @Override
    public SimpleBaseAdapter getNewsAdapter() {
        // Created lazily, so each fragment keeps a single adapter.
        if (newsAdapter == null) {
            newsAdapter = new ImportantNewsAdapter(baseActivity, null);
        }
        return newsAdapter;
    }

    @Override
    public void updateHeaderView() {
    }
}
