/*
 * Renders hot-stock rows (translated name, price, change percent, code, market icon, delayed-quote
 * label) on top of SimpleBaseAdapter, which supplies mContext, data and a per-row view cache.
 * Items are JFHotStkVo, and those flagged as sections report a separate view type that
 * PinnedSectionListView pins while scrolling. Every bind re-reads theme colours and drawables from
 * ThemeManager, so updateTheme only has to call notifyDataSetChanged for visible rows to take a
 * new theme. The public view fields are reassigned on each getItemView call and so refer to the
 * row bound most recently.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.PinnedSectionListView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.LanguageHelper;
import app.ui.UiUtils;
import app.quote.support.WebViewHelper;
import app.user.UserSession;

import java.util.List;

public class HotStkAdapter extends SimpleBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * View type for section items; ListView needs types in the range 0 to getViewTypeCount() - 1,
     * so this must stay below ITEM_TYPE_COUNT.
     */
    private static final int TYPE_SECTION = 1;

    private static final int TYPE_INTERVIEW_ITEM = 0;

    private ThemeManager themeManager;

    /**
     * Two types, section and ordinary item, matching the two constants above.
     */
    private static final int ITEM_TYPE_COUNT = 2;

    /**
     * Shared across rows: each getItemView overwrites this and the fields below with the views of
     * the row being bound.
     */
    public TextView stkPrice;

    public TextView stkChangePct;

    public View divider_line;

    public TextView stockName;

    public TextView stock_code;

    public ImageView tag_market;
    public LinearLayout stock_list_item;

    public TextView stk_lab;

    public HotStkAdapter(Context mContext, List data) {
        super(mContext, data);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_hot_stk_item;
    }

    private void setDelayLab(int stockType, TextView stk_lab) {
        // The label shows only for a delayed stock type while refreshHkLive reports no live
        // quotes; otherwise GONE so it takes no space.
        if(MarketUtils.isDelayStock(stockType) && !UserSession.refreshHkLive(mContext)) {
            stk_lab.setVisibility(View.VISIBLE);
        } else {
            stk_lab.setVisibility(View.GONE);
        }
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        stkPrice = (TextView) holder.findView(R.id.stk_price);
        stkChangePct = (TextView) holder.findView(R.id.stk_change_pct);
        divider_line = holder.findView(R.id.divider_line);
        stockName = (TextView) holder.findView(R.id.stock_name);
        stock_code = (TextView) holder.findView(R.id.stock_code);
        tag_market = (ImageView) holder.findView(R.id.tag_market);
        stock_list_item = (LinearLayout) holder.findView(R.id.stock_list_item);
        stk_lab = (TextView)holder.findView(R.id.stk_lab);

        // Items are cast to JFHotStkVo, so the data list must hold only that type; a null item
        // skips content binding but still gets the divider and theme settings below.
        JFHotStkVo jfStockVo = (JFHotStkVo) data.get(position);

        if (jfStockVo != null) {

            stockName.setText(LanguageHelper.getInstance(mContext).translate(jfStockVo.getStkName()));
            MarketUtils.setPercentTextPlain(stkChangePct, jfStockVo.getStkChgPct());
            stkPrice.setText(MarketUtils.formatPriceString(jfStockVo.getPrice(), jfStockVo.getStkType()));
            // Long prices shrink to 12sp: "12345.678" has 9 characters, more than 7, so it gets
            // 12sp, while "12.34" keeps the textSize_14 dimension, set in pixels because
            // getDimensionPx returns pixels.
            if(stkPrice.getText().length() > 7) {
                stkPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            } else {
                stkPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.getDimensionPx(mContext, R.dimen.textSize_14));
            }

            // Same rule for the change text read back after setPercentTextPlain fills it, with a
            // limit of 8 characters.
            if(stkChangePct.getText().length() > 8) {
                stkChangePct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                stkChangePct.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPx(mContext, R.dimen.textSize_14));
            }
            setStockCode(jfStockVo.getAssetId(), this.stock_code);
            setMarketIcon(jfStockVo.getAssetId(), this.tag_market);
            setDelayLab(jfStockVo.getStkType(), this.stk_lab);
        }
        divider_line.setBackgroundColor(themeManager.getColor(mContext,
                com.valbetor.common.R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeManager)));
        // The first row hides its divider with INVISIBLE, which keeps its space so every row has
        // the same height.
        if (position == 0) {
            divider_line.setVisibility(View.INVISIBLE);
        } else {
            divider_line.setVisibility(View.VISIBLE);
        }
        // Name and price colours take their theme style from WebViewHelper.getThemeStyle, while
        // divider, background and code use UiUtils.getThemeResIdFor.
        stockName.setTextColor(themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager)));
        stkPrice.setTextColor(themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager)));
        stock_list_item.setBackground(themeManager.getDrawable(mContext, com.valbetor.common.R.attr.com_item_selector, UiUtils.getThemeResIdFor(themeManager)));
        stock_code.setTextColor(themeManager.getColor(mContext, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        JFHotStkVo jfHotStkVo = (JFHotStkVo) data.get(position);
        // Casts and reads the item on each call, so every element needs to be a non-null
        // JFHotStkVo here.
        if (jfHotStkVo.isSection()) {
            return TYPE_SECTION;
        }
        return TYPE_INTERVIEW_ITEM;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section rows are pinned by PinnedSectionListView.
        return TYPE_SECTION == viewType;
    }


    /**
     * Only the HK, SH, SZ and US suffixes set an icon. An empty or other suffix clears the
     * ImageView.
     */
    private void setMarketIcon(String assetId, ImageView tag_market) {
        String last = MarketUtils.getLastTwoChars(assetId);
        if (EMarketType.HK.toString().equals(last)) {
            tag_market.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(last)) {
            tag_market.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(last)) {
            tag_market.setImageResource(R.drawable.ic_tag_sz);
        } else if(EMarketType.US.toString().equals(last)){
            tag_market.setImageResource(R.drawable.ic_tag_us);
        } else {
            tag_market.setImageDrawable(null);
        }

    }

    private void setStockCode(String stockCode, TextView stockCodeView) {
        String code = AppUtils.formatStockCode(stockCode);
        // "--" is shown when the formatted code is null or empty.
        if (TextUtils.isEmpty(code)) {
            stockCodeView.setText("--");
        } else {
            stockCodeView.setText(code);
        }
    }

    /**
     * Theme values are read during each bind, so a full rebind is enough to apply a theme change.
     */
    public void updateTheme() {
        notifyDataSetChanged();
    }
}
