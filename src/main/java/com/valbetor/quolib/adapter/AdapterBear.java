/*
 * Renders StreetDataVo.PutListBean rows, each with a price range, a volume, a signed change and a
 * bar whose width follows the row's volume. setNewData loads a list and flags at most one row as
 * largest volume and one as largest change. convert reads those flags to choose a badge text and
 * whether it sits in tvIsmax or tvIsmax2, depending on the bar width. itemWidth, changed through
 * setItemWidth, sizes the price column and also selects the bar's upper width limit in convert.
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

public class AdapterBear extends BaseQuickAdapter<StreetDataVo.PutListBean, AdapterBear.ViewHolder> {
    public int volumeUnit;
    /**
     * Width in pixels given to tvPrice on each bind. The 120dp default makes convert choose an
     * 85dp bar limit.
     */
    public int itemWidth = UiUtils.dpToPx(120);

    public AdapterBear(Context context) {
        super(R.layout.item_bull_bear_layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder helper, StreetDataVo.PutListBean item) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.tvPrice.getLayoutParams();
        layoutParams.width = itemWidth;
        helper.tvPrice.setLayoutParams(layoutParams);
        // The largest volume is found again on every bind by scanning all rows. Starting at -1
        // means a list whose volumes are all zero still ends at 0.
        double maxVol = -1;
        for (StreetDataVo.PutListBean putListBean : mData) {
            if (putListBean.getVol() > maxVol) {
                maxVol = putListBean.getVol();
            }
        }
        int itemWidth = UiUtils.dpToPx(110);
        int maxProgressWidth;
        // Only exact pixel matches count: 120dp maps to an 85dp limit, 110dp to 105dp, and any
        // other width to 125dp.
        if (this.itemWidth == UiUtils.dpToPx(120)) {
            maxProgressWidth = UiUtils.dpToPx(85);
        } else if (this.itemWidth == UiUtils.dpToPx(110)) {
            maxProgressWidth = UiUtils.dpToPx(105);
        } else {
            maxProgressWidth = UiUtils.dpToPx(125);
        }
        // For a non-negative largest volume, volumeUnit times four is always above it. Example: a
        // largest volume of 10 gives (int) 2.5 + 1 = 3, so the scale top is 12.
        volumeUnit = (int) (maxVol / 4) + 1;
        // bar width is the item's volume scaled against four volume units
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.flRedBull.getLayoutParams();
        // Example with a 255 px limit, volume 10 and volumeUnit 3: 255 * 10 / 12 = 212.5,
        // truncated to 212, plus 1 gives 213 px. A zero volume still gets a 1 px bar.
        lp.width = (int) (maxProgressWidth * item.getVol() / (volumeUnit * 4)) + 1;
        if (lp.width > maxProgressWidth + UiUtils.dpToPx(10)) {
            lp.width = lp.width - maxProgressWidth;
        }
        String curVolString = NumberFormats.formatDecimal(item.getVol(), 2, false);
        String diffVolString = NumberFormats.formatDecimal(item.getCompareVol(), 2, false);
        // Only a positive change gets a leading plus; zero and negative values are shown as
        // formatted.
        if (item.getCompareVol() > 0) {
            diffVolString = "+" + diffVolString;
        }
        helper.tvVolume.setText(curVolString);
        helper.tvChange.setText(diffVolString);
        helper.tvPrice.setText(NumberFormats.formatDecimal(item.getMinPrice(), 2, true)
                + "~" + NumberFormats.formatDecimal(item.getMaxPrice(), 2, true));

        // Each badge case writes its text to both views, then shows one of them. tvIsmax is shown
        // when the bar is wider than 80dp for both flags, 40dp for largest volume alone, or 50dp
        // for largest change alone; otherwise tvIsmax2 is shown. The last branch hides both, which
        // recycled rows need.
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
     * Stores the given width less 5dp, so passing 125dp yields the 120dp value that convert maps
     * to an 85dp limit. It then signals an insert over every current row from position 0.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth - UiUtils.dpToPx(5);
        notifyItemRangeInserted(0, mData.size());
    }

    /**
     * The base adapter takes the list first, so mData holds it before the flags are set. Flags are
     * only ever set to true here, so a row object reused from an earlier list keeps any flag it
     * already had. maxVol starts at 0, so a list with no positive volume flags nothing.
     */
    @Override
    public void setNewData(@Nullable List<StreetDataVo.PutListBean> data) {
        super.setNewData(data);
        double maxVol = 0;
        // Double.MIN_VALUE is the smallest positive double, not the most negative one. Together
        // with the > 0 test below, this means only a positive largest change can flag a row.
        double maxDiffVol = Double.MIN_VALUE;

        for (StreetDataVo.PutListBean putListBean : mData) {
            maxVol = Math.max(putListBean.getVol(), maxVol);
            maxDiffVol = Math.max(putListBean.getCompareVol(), maxDiffVol);
        }
        // flag the first item holding the largest volume, then the first holding the largest change
        for (StreetDataVo.PutListBean putListBean : mData) {
            if (putListBean.getVol() == maxVol && maxVol > 0) {
                putListBean.setMaxValue(true);
                break;
            }
        }
        if (maxDiffVol < 0) return;
        for (StreetDataVo.PutListBean putListBean : mData) {
            if (putListBean.getCompareVol() == maxDiffVol && maxDiffVol > 0) {
                putListBean.setMaxDiff(true);
                break;
            }
        }

    }

   /**
    * One row's views, filled by ButterKnife.bind in the constructor so that convert can use the
    * fields directly.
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
