/*
 * Fills hot-recommendation stock rows from HotRecommendVO items. convert first applies the
 * fragment's theme colours to the holder. It then sets the name, price and percent text, the price
 * colour, the code text, the market tag image and the label visibility through the helper methods
 * below. The percent cell's background follows the sign of the change, and a stored colour setting
 * can swap the up and down drawables. Each ViewHolder binds its views when it is constructed, so
 * its fields are set before convert reads them.
 */
package com.valbetor.quolib.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.HotRecommendVO;

import app.ui.AppUtils;
import app.ui.SpHelper;
import app.user.UserSession;

/**
 * Hot stock recommendation list.
 */
public class AdapterHotStk extends BaseQuickAdapter<HotRecommendVO, AdapterHotStk.ViewHolder> {

    /**
     * Source of the text, sub and line colours that every row gets through ViewHolder.applyColors.
     */
    public BaseFragment fragment;

    public AdapterHotStk(BaseFragment fragment) {
        super(R.layout.quo_up_down_list_item2);
        this.fragment = fragment;
    }

    @Override
    public void convert(final ViewHolder holder, final HotRecommendVO item) {
        holder.applyColors(fragment);
        holder.stockitemName.setText(item.getStkName());
        holder.stkPrice.setText(MarketUtils.formatPriceByCode(item.getPrice(), item.getSecStype()));
        MarketUtils.setPercentSpan(holder.stkChangePct, item.getChangePct());
        holder.stkPrice.setTextColor(MarketUtils.getChangeColor(mContext, item.getChangePct()));
        // The asset id must have at least three characters, or the substring in setStockCodeText
        // throws.
        setStockCodeText(item.getAssetId(), holder.stockCode);
        setMarketTag(item.getMktCode(), item.getAssetId(), holder.tagMarket);
        updateStkLabVisibility(item.getSecStype(), holder.stkLab);
        // Reduces the change to a sign: 2.5 gives 1, -0.3 gives -1, and exactly 0 gives 0.
        int trend = item.getChangePct() > 0 ? 1 : (item.getChangePct() < 0 ? -1 : 0);
        applyChangeBackground(holder, trend);

    }

    public final void applyChangeBackground(ViewHolder holder, int trend) {
        // colour mode 1 swaps the up and down backgrounds
        int colorMode = SpHelper.getIntOrDefault(mContext, "sp_data", "stock_color_setting", 0);
        // All three drawables are loaded again on every call, with no caching between rows.
        Drawable upBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        Drawable downBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
        Drawable flatBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_other_bg);
        if (colorMode == 1) {
            upBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
            downBg = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        }
        // A trend outside -1, 0 and 1 matches no case and leaves the previous background in place.
        switch (trend) {
            case 1:
                holder.stkChangePct.setBackground(upBg);
                break;
            case -1:
                holder.stkChangePct.setBackground(downBg);
                break;
            case 0:
                holder.stkChangePct.setBackground(flatBg);
                break;
        }
        // The percent text is white for every trend, whatever colour applyColors set earlier.
        holder.stkChangePct.setTextColor(Color.WHITE);
    }

    public final void updateStkLabVisibility(int secType, TextView label) {
        // The label is shown only when isCodeGroupF is true and refreshHkLive returns false. Any
        // other combination hides it and frees its space.
        if (MarketUtils.isCodeGroupF(secType) && !UserSession.refreshHkLive(mContext)) {
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    public final void setMarketTag(String mktCode, String assetId, ImageView tagMarket) {
        // A null or empty market code falls back to the market derived from the asset id. Market
        // values other than the four listed clear the image.
        String marketValue = TextUtils.isEmpty(mktCode) ? AppUtils.deriveMarket(assetId) : mktCode;
        // The enum string is the receiver of equals, so a null marketValue falls through to the
        // final branch without an exception.
        if (EMarketType.HK.toString().equals(marketValue)) {
            tagMarket.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(marketValue)) {
            tagMarket.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(marketValue)) {
            tagMarket.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(marketValue)) {
            tagMarket.setImageResource(R.drawable.ic_tag_us);
        } else {
            // The image is cleared so that a recycled holder does not keep the previous row's tag.
            tagMarket.setImageDrawable(null);
        }
    }

    public final void setStockCodeText(String assetId, TextView textView) {
        // strips the three-character market suffix
        int oldLength = assetId.length();
        // For example, a 9-character id keeps its first 6 characters. An id shorter than three
        // characters makes substring throw.
        textView.setText(assetId.substring(0, oldLength - 3));
    }

    /**
     * Row holder whose fields are filled by ButterKnife from the R2 ids when it is created.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.stockitem_name)
        public TextView stockitemName;
        @BindView(R2.id.tag_market)
        public ImageView tagMarket;
        @BindView(R2.id.stock_code)
        public TextView stockCode;
        @BindView(R2.id.high_risk_lab)
        public ImageView highRiskLab;
        @BindView(R2.id.stk_lab)
        public TextView stkLab;
        @BindView(R2.id.stk_price)
        public TextView stkPrice;
        @BindView(R2.id.stk_change_pct)
        public TextView stkChangePct;
        @BindView(R2.id.divider_line)
        public View dividerLine;
        @BindView(R2.id.root_content)
        public LinearLayout rootContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Applies the fragment's theme colours to every row. The percent text is forced to white
         * here as well.
         */
        public void applyColors(BaseFragment fragment) {
            stockitemName.setTextColor(fragment.getTextColor());
            stockCode.setTextColor(fragment.getSubColor());
            stkPrice.setTextColor(fragment.getSubColor());
            stkChangePct.setTextColor(Color.WHITE);
            dividerLine.setBackgroundColor(fragment.getLineColor());
        }
    }
}
