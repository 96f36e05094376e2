/*
 * Fills in a BaseHotFragment for the hot_cct section: initData sets the title, tapping an item
 * opens HotDetailActivity for that item's lab id, and the more action starts MoreCctActivity.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.content.Intent;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.activity.MoreCctActivity;
import com.valbetor.android.valbetor.main.market.root.widget.MarketHotItem;

public class HotCctFragment extends BaseHotFragment {

    @Override
    protected void initData() {
        this.title.setText(R.string.hot_cct);
    }

    @Override
    public void onItemClick(MarketHotItem item) {
        // The item's lab id is the only data passed to the detail screen.
        HotDetailActivity.startWithLabId(baseActivity, item.getLabId());
    }

    @Override
    public void onMoreClick() {
        startActivity(new Intent(baseActivity, MoreCctActivity.class));
    }
}
