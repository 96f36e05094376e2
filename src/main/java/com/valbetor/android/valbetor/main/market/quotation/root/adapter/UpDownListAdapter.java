/*
 * Shows a list of JFHotStkVo entries with name, code, market tag, price and change. Each bind
 * looks up the row views through the holder, fills them from the item, then reapplies theme
 * colours. The price is formatted by the item's stock type through NumberUtils, and the change
 * percentage sets both the rate text and the price colour. Section entries report view type 1 and
 * others 0, so ListView recycles the two kinds separately.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class UpDownListAdapter extends SimpleBaseAdapter {

    /**
     * These fields hold the views of whichever row was bound last; bindView reassigns all of them
     * before use, so nothing carries from one row to the next.
     */
    View rootView;
    TextView nameView;
    ImageView marketTagView;
    TextView codeView;
    TextView priceView;
    TextView changePctView;
    View dividerView;

    private ThemeManager themeManager;
    public UpDownListAdapter(Context context, List items) {
        super(context, items);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_down_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        priceView = (TextView) holder.findView(R.id.stk_price);
        changePctView = (TextView) holder.findView(R.id.stk_change_pct);
        rootView = holder.findView(R.id.root_content);
        nameView = (TextView) holder.findView(R.id.stockitem_name);
        codeView = (TextView) holder.findView(R.id.stock_code);
        marketTagView = (ImageView) holder.findView(R.id.tag_market);
        dividerView = holder.findView(R.id.divider_line);

        // For a null item only the theme steps below run.
        JFHotStkVo info = (JFHotStkVo) items.get(position);
        if (info != null) {
            // Visibility is set on every bind so the row does not depend on the state a recycled
            // view arrived in.
            rootView.setVisibility(View.VISIBLE);
            nameView.setText(info.getStkName());
            priceView.setText(NumberUtils.formatByType(info.getPrice(),info.getStype()));
            JFDataManager.setColoredRateFull(changePctView, info.getStkChgPct());
            priceView.setTextColor(Color.parseColor(JFDataManager.getColorHex(info.getStkChgPct())));
            bindStockCode(info.getAssetId(), codeView);

            bindMarketTag(info.getMarket(), info.getAssetId(), marketTagView);


        }
        int color = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        nameView.setTextColor(color);
        color = themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
        dividerView.setBackgroundColor(color);
        convertView.setBackground(themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable));
        return convertView;
    }

    /**
     * Drops the last three characters of the asset id, e.g. "12345.HK" (8 characters) becomes
     * "12345"; assetId must be non-null and at least three characters long or substring throws.
     */
    private void bindStockCode(String assetId,TextView stockCode) {
        stockCode.setText(assetId.substring(0, assetId.length() - 3));
    }

    /**
     * An empty market falls back to the market derived from the asset id. An unmatched market
     * clears the image, so a recycled row shows no tag.
     */
    private void bindMarketTag(String marketType,String assetId, ImageView tag) {
        if (TextUtils.isEmpty(marketType)) {
            marketType = JFUtils.getMarketFromAssetId(assetId);
        }

        // Matching compares the exact string form of each EMarketType constant, so any difference
        // in case or spacing falls through to the cleared tag.
        if (EMarketType.HK.toString().equals(marketType)) {
            tag.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(marketType)) {
            tag.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(marketType)) {
            tag.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(marketType)) {
            tag.setImageResource(R.drawable.ic_tag_us);
        } else {
            tag.setImageDrawable(null);
        }
    }

    // Section rows use their own view type
    @Override
    public int getItemViewType(int viewPosition) {
        // The returned value must stay within 0 to getViewTypeCount() - 1, which is why
        // getViewTypeCount returns 2; every item must be a non-null JFHotStkVo here.
        return ((JFHotStkVo)items.get(viewPosition)).isSection() ? 1:0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
