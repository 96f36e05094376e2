/*
 * Renders the same hot-stock row as HotStkAdapter, but for a RecyclerView through
 * BaseQuickAdapter, with quo_hot_stk_item as the row layout. The library creates a ViewHolder per
 * row, whose constructor looks up the views once, and calls convert to bind each JFHotStkVo. Theme
 * colours and drawables are fetched from ThemeManager on every bind, so updateTheme needs only a
 * full notifyDataSetChanged. refreshItem redraws a single item, shifting its index past any header
 * views.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.utils.EMarketType;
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

public class HotStkAdapter2 extends BaseQuickAdapter<JFHotStkVo, HotStkAdapter2.ViewHolder> {

    public ThemeManager themeManager = ThemeManager.getInstance();

    /**
     * The context argument is not stored; convert reads the mContext field inherited from
     * BaseQuickAdapter.
     */
    public HotStkAdapter2(Context context, List data) {
        super(R.layout.quo_hot_stk_item, data);
    }

    @Override
    public void convert(ViewHolder holder, JFHotStkVo jfStockVo) {
        holder.stockName.setText(LanguageHelper.getInstance(mContext).translate(jfStockVo.getStkName()));
        MarketUtils.setPercentTextPlain(holder.stkChangePct, jfStockVo.getStkChgPct());
        holder.stkPrice.setText(MarketUtils.formatPriceString(jfStockVo.getPrice(), jfStockVo.getStkType()));
        // Prices longer than 7 characters drop to 12sp, for example "12345.678" with 9; shorter
        // ones use the textSize_14 dimension, given in pixels because getDimensionPx returns
        // pixels.
        if (holder.stkPrice.getText().length() > 7) {
            holder.stkPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            holder.stkPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPx(mContext, R.dimen.textSize_14));
        }

        // The change text, read back after setPercentTextPlain fills it, shrinks to 12sp past 8
        // characters.
        if (holder.stkChangePct.getText().length() > 8) {
            holder.stkChangePct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            holder.stkChangePct.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPx(mContext, R.dimen.textSize_14));
        }
        setStockCode(jfStockVo.getAssetId(), holder.stockCode);
        setMarketIcon(jfStockVo.getAssetId(), holder.marketIcon);
        setDelayLabel(jfStockVo.getStkType(), holder.stkLab);

        holder.dividerLine.setBackgroundColor(themeManager.getColor(mContext,
                com.valbetor.common.R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeManager)));
        // Hides the divider on the holder at position 0 with INVISIBLE so the row keeps its
        // height; this position counts any header views as well.
        if (holder.getPosition() == 0) {
            holder.dividerLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        holder.stockName.setTextColor(themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager)));
        holder.stkPrice.setTextColor(themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager)));
        holder.stockListItem.setBackground(themeManager.getDrawable(mContext, com.valbetor.common.R.attr.com_item_selector, UiUtils.getThemeResIdFor(themeManager)));
        holder.stockCode.setTextColor(themeManager.getColor(mContext, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
    }

    /**
     * Does nothing for an empty list, an index past the last item or a null item. Adapter
     * positions include header views, so with one header an editPos of 2 notifies position 3.
     */
    public final void refreshItem(int editPos) {
        if (mData == null || mData.size() < 1) return;
        int position = editPos;
        if (position > mData.size() - 1) {
            return;
        }
        JFHotStkVo vo = mData.get(position);
        if (vo == null) return;
        notifyItemChanged(editPos + getHeaderLayoutCount());
    }


    public final void setDelayLabel(int stockType, TextView stkLab) {
        // Visible only for a delayed stock type while refreshHkLive returns false; GONE otherwise.
        if (MarketUtils.isDelayStock(stockType) && !UserSession.refreshHkLive(mContext)) {
            stkLab.setVisibility(View.VISIBLE);
        } else {
            stkLab.setVisibility(View.GONE);
        }
    }

    /**
     * Only the HK, SH, SZ and US suffixes set an icon. An empty or other suffix clears the
     * ImageView.
     */
    public final void setMarketIcon(String assetId, ImageView tag_market) {
        String last = MarketUtils.getLastTwoChars(assetId);
        if (EMarketType.HK.toString().equals(last)) {
            tag_market.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(last)) {
            tag_market.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(last)) {
            tag_market.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(last)) {
            tag_market.setImageResource(R.drawable.ic_tag_us);
        } else {
            tag_market.setImageDrawable(null);
        }

    }

    public final void setStockCode(String stockCode, TextView stockCodeView) {
        String code = AppUtils.formatStockCode(stockCode);
        // Falls back to "--" for a null or empty formatted code.
        if (TextUtils.isEmpty(code)) {
            stockCodeView.setText("--");
        } else {
            stockCodeView.setText(code);
        }
    }

    public void updateTheme() {
        notifyDataSetChanged();
    }

    /**
     * Views are found once when the holder is created, so convert only sets content and colours on
     * each bind.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView stkPrice;

        public TextView stkChangePct;

        public View dividerLine;

        public TextView stockName;

        public TextView stockCode;

        public ImageView marketIcon;
        public LinearLayout stockListItem;

        public TextView stkLab;

        public ViewHolder(View itemView) {
            super(itemView);
            stkPrice = itemView.findViewById(R.id.stk_price);
            stkChangePct = itemView.findViewById(R.id.stk_change_pct);
            dividerLine = itemView.findViewById(R.id.divider_line);
            stockName = itemView.findViewById(R.id.stock_name);
            stockCode = itemView.findViewById(R.id.stock_code);
            marketIcon = itemView.findViewById(R.id.tag_market);
            stockListItem = itemView.findViewById(R.id.stock_list_item);
            stkLab = itemView.findViewById(R.id.stk_lab);
        }
    }
}
