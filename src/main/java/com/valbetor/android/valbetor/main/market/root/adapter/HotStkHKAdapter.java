/*
 * Binds hot Hong Kong stock rows into a pinned-section list, where each JFHotStkVo is either a
 * section header or a stock row sharing one layout. bindView finds every view through the holder
 * and toggles visibility, so a header shows only its title and header divider while a stock row
 * shows name, code, price and change percentage. getItemViewType reports headers as type 1 and
 * stocks as type 0, and only type 1 is pinned, so headers stick at the top while scrolling.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.PinnedSectionListView;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

public class HotStkHKAdapter extends SimpleBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * These view fields are reassigned on every bindView call, so between calls they refer only to
     * the views of the row bound most recently; per-row views live in the holder.
     */
    TextView price;
    TextView changePct;
    TextView sectionView;
    View contentView;
    View headerDividerView;
    View dividerView;
    TextView nameView;
    TextView codeView;

    protected HotStkHKAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_market_hot_stk_hk_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        price = (TextView) holder.findView(R.id.stk_price);
        changePct = (TextView) holder.findView(R.id.stk_change_pct);
        sectionView = (TextView) holder.findView(R.id.section);
        contentView = holder.findView(R.id.root_content);
        headerDividerView = holder.findView(R.id.divider_line_0);
        dividerView = holder.findView(R.id.divider_line);
        nameView = (TextView) holder.findView(R.id.stockitem_name);
        codeView = (TextView) holder.findView(R.id.stock_code);
        // A null item runs neither branch, so the row keeps whatever the recycled view last
        // showed.
        JFHotStkVo item = (JFHotStkVo) items.get(position);
        if(item != null) {
            if(item.isSection()) {
                // Each branch sets all three visibility states because views are recycled between
                // headers and stocks; a view last used as a stock row would otherwise keep its
                // content block visible under a header.
                sectionView.setVisibility(View.VISIBLE);
                headerDividerView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                sectionView.setText(item.getSectionTitle());
            } else {
                sectionView.setVisibility(View.GONE);
                headerDividerView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                nameView.setText(item.getStkName());
                showStockCode(item.getAssetId(), codeView);
                price.setText(NumberUtils.formatByType(item.getPrice(), item.getStype()));
                JFDataManager.setColoredRateHalf(changePct, item.getStkChgPct());
            }
        }
        return convertView;
    }

    /**
     * Strips the ".HK" suffix, so "00700.HK" shows as "00700". Ids that are empty or lack the
     * suffix clear the view.
     */
    private void showStockCode(String assetId, TextView stockCodeTv) {
        if (!TextUtils.isEmpty(assetId) && assetId.endsWith(".HK")) {
            stockCodeTv.setText(assetId.substring(0, assetId.length() - 3));
        } else {
            stockCodeTv.setText("");
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return 1 == viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers map to 1 and stocks to 0, which must stay below the count of 2 from
        // getViewTypeCount, since the list recycles views by type index.
        return ((JFHotStkVo)items.get(position)).isSection() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
