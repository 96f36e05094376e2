/*
 * Lists hot items in a MoreHotCctFragment under a sortable title bar, forwarding the title's sort
 * direction to the fragment and opening global search from a center click.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.content.Intent;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.fragment.MoreHotCctFragment;
import com.valbetor.android.valbetor.main.market.root.widget.MarketMoreHotTitle;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class MoreCctActivity extends BaseNaviBarActivity {

    private MarketMoreHotTitle title;

    @Override
    protected int getLayoutId() {
        return R.layout.market_more_hot_list;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.hot_cct);
        headNaviBar.showMoreIcon(true, R.drawable.navi_search);
        final MoreHotCctFragment fragment = new MoreHotCctFragment();
        // The commit allows state loss, so the add goes ahead even after the activity's state has
        // been saved.
        mFragmentManager.beginTransaction().add(R.id.fragment_holder, fragment, "more_cct").commitAllowingStateLoss();

        title = (MarketMoreHotTitle) findViewById(R.id.title);
        title.setName(getString(R.string.hot_cct_name));
        title.setListener(new MarketMoreHotTitle.Listener() {
            @Override
            public void onSortChanged(boolean descending) {
                // The final local fragment lets the listener forward each change of direction.
                fragment.setDescending(descending);
            }
        });
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
        // The base center-click handling runs first, then GlobalSearchActivity opens.
        startActivity(new Intent(this, GlobalSearchActivity.class));
    }
}
