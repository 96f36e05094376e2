/*
 * Renders StreetDataVo.CallListBean rows with a price range, a volume, a signed change and a bar
 * sized by the row's volume relative to the whole list. setNewData flags at most one row as
 * largest volume and one as largest change. convert turns those flags into a badge shown inside or
 * beside the bar. The price column width comes from itemWidth, which also picks the bar's upper
 * limit.
 */
package com.valbetor.quolib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.StreetDataVo;

import app.ui.NumberFormats;
import app.ui.UiUtils;

import java.util.List;

public class AdapterBull extends BaseQuickAdapter<StreetDataVo.CallListBean, AdapterBull.ViewHolder> {
    public int volumeUnit;
    /**
     * The 125dp default matches neither of the exact comparisons in convert, so the bar limit is
     * 125dp until setItemWidth changes this.
     */
    public int itemWidth = UiUtils.dpToPx(125);

    public AdapterBull(Context context) {
        super(R.layout.item_bull_bear_layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder helper, StreetDataVo.CallListBean item) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.tvPrice.getLayoutParams();
        layoutParams.width = itemWidth;
        helper.tvPrice.setLayoutParams(layoutParams);

        // Rescans all rows on every bind for the largest volume. The -1 start still leaves 0 when
        // every volume is zero.
        double maxVol = -1;
        for (StreetDataVo.CallListBean callListBean : mData) {
            if (callListBean.getVol() > maxVol) {
                maxVol = callListBean.getVol();
            }
        }

        int itemWidth = UiUtils.dpToPx(110);
        int maxProgressWidth;
        // Exact pixel comparisons: 120dp gives an 85dp limit, 110dp gives 105dp, and anything
        // else, including the 125dp default, gives 125dp.
        if (this.itemWidth == UiUtils.dpToPx(120)) {
            maxProgressWidth = UiUtils.dpToPx(85);
        } else if (this.itemWidth == UiUtils.dpToPx(110)) {
            maxProgressWidth = UiUtils.dpToPx(105);
        } else {
            maxProgressWidth = UiUtils.dpToPx(125);
        }
        // volumeUnit is a quarter of the largest volume, truncated, plus one. For example, a
        // largest volume of 40 gives 10 + 1 = 11 and a scale top of 44, which is above 40.
        volumeUnit = (int) (maxVol / 4) + 1;
        // bar width is the item's volume scaled against four volume units
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.flRedBull.getLayoutParams();
        // Example with a 375 px limit, volume 40 and volumeUnit 11: 375 * 40 / 44 = 340.9,
        // truncated to 340, plus 1 gives 341 px. A zero volume still draws 1 px.
        lp.width = (int) (maxProgressWidth * item.getVol() / (volumeUnit * 4)) + 1;
        if (lp.width > maxProgressWidth + UiUtils.dpToPx(10)) {
            lp.width = lp.width - maxProgressWidth;
        }
        String curVolString = NumberFormats.formatDecimal(item.getVol(), 2, false);
        String diffVolString = NumberFormats.formatDecimal(item.getCompareVol(), 2, false);
        // A plus sign is added only for positive changes.
        if (item.getCompareVol() > 0) {
            diffVolString = "+" + diffVolString;
        }
        helper.tvVolume.setText(curVolString);
        helper.tvChange.setText(diffVolString);
        helper.tvPrice.setText(NumberFormats.formatDecimal(item.getMinPrice(), 2, true)
                + "~" + NumberFormats.formatDecimal(item.getMaxPrice(), 2, true));

        // Both badge views get the same text, and only one is made visible. tvIsmax needs a bar
        // wider than 80dp, 40dp or 50dp, depending on which flags are set; otherwise tvIsmax2 is
        // used. Rows with no flag hide both, clearing any badge left from a recycled row.
        if (item.isMaxDiff() && item.isMaxValue()) {
            helper.setText(R.id.tv_ismax, R.string.quo_street_more_vol_more_new)
                    .setText(R.id.tv_ismax2, R.string.quo_street_more_vol_more_new);
            if (lp.width > UiUtils.dpToPx(80)) {
                helper.tvIsmax.setVisibility(View.VISIBLE);
                helper.tvIsmax2.setVisibility(View.GONE);
            } else {
                helper.tvIsmax.setVisibility(View.GONE);
                helper.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else if (item.isMaxValue()) {
            helper.setText(R.id.tv_ismax, R.string.quo_street_more_vol)
                    .setText(R.id.tv_ismax2, R.string.quo_street_more_vol);
            if (lp.width > UiUtils.dpToPx(40)) {
                helper.tvIsmax.setVisibility(View.VISIBLE);
                helper.tvIsmax2.setVisibility(View.GONE);
            } else {
                helper.tvIsmax.setVisibility(View.GONE);
                helper.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else if (item.isMaxDiff()) {
            helper.setText(R.id.tv_ismax, R.string.quo_street_more_new)
                    .setText(R.id.tv_ismax2, R.string.quo_street_more_new);
            if (lp.width > UiUtils.dpToPx(50)) {
                helper.tvIsmax.setVisibility(View.VISIBLE);
                helper.tvIsmax2.setVisibility(View.GONE);
            } else {
                helper.tvIsmax.setVisibility(View.GONE);
                helper.tvIsmax2.setVisibility(View.VISIBLE);
            }
        } else {
            helper.tvIsmax.setVisibility(View.GONE);
            helper.tvIsmax2.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the width minus 5dp, so 125dp passed in becomes 120dp and an 85dp bar limit. It then
     * reports every current row as inserted from position 0.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth - UiUtils.dpToPx(5);
        notifyItemRangeInserted(0, mData.size());
    }

    @Override
    public void setNewData(@Nullable List<StreetDataVo.CallListBean> data) {
        // mData holds the new list once the base adapter has it. Flags are only set to true here,
        // so a reused row object keeps an earlier flag. Only a positive largest volume flags a
        // row.
        super.setNewData(data);
        double maxVol = 0;
        // Double.MIN_VALUE is the smallest positive double. With the > 0 check below, no row is
        // flagged for change unless some change is positive.
        double maxDiffVol = Double.MIN_VALUE;

        for (StreetDataVo.CallListBean callListBean : mData) {
            maxVol = Math.max(callListBean.getVol(), maxVol);
            maxDiffVol = Math.max(callListBean.getCompareVol(), maxDiffVol);
        }
        // flag the first item holding the largest volume, then the first holding the largest change
        for (StreetDataVo.CallListBean callListBean : mData) {
            if (callListBean.getVol() == maxVol && maxVol > 0) {
                callListBean.setMaxValue(true);
                break;
            }
        }
        for (StreetDataVo.CallListBean callListBean : mData) {
            if (callListBean.getCompareVol() == maxDiffVol && maxDiffVol > 0) {
                callListBean.setMaxDiff(true);
                break;
            }
        }

    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor before convert reads them.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_price)
        public TextView tvPrice;
        @BindView(R2.id.tv_ismax)
        public TextView tvIsmax;
        @BindView(R2.id.fl_red_bull)
        public FrameLayout flRedBull;
        @BindView(R2.id.tv_ismax2)
        public TextView tvIsmax2;
        @BindView(R2.id.tv_volume)
        public TextView tvVolume;
        @BindView(R2.id.tv_change)
        public TextView tvChange;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
