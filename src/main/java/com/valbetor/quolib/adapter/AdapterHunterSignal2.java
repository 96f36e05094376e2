/*
 * Lists one stock's past hunter events, one row per LinehunterStkHisFormVo.ResultBean, and lets
 * the user open a price chart under one row at a time. setShowPosition records which adapter
 * position is open and asks for the old and new rows to be rebound. convert then fills the labels
 * and income bar; for the open row it places a KLineFragment in the row's frame through initChart
 * and animates the chart area open, while other rows animate it shut. The chart fragment is tagged
 * with the event id, which convert compares so that a chart already showing that event is not
 * replaced. The context must be a BaseActivity, since both the chart lookup and its placement cast
 * it.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.biz.ChartFactory;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.LinehunterStkHisFormVo;
import com.valbetor.quolib.widget.LinehunterIncome;

public class AdapterHunterSignal2 extends BaseQuickAdapter<LinehunterStkHisFormVo.ResultBean, AdapterHunterSignal2.ViewHolder> {
    private BaseFragment fragment;
    private Context context;
    /**
     * Adapter position of the open row, or -1 when none is open; starting at 0 means the first row
     * opens on its first bind.
     */
    private int showPosition = 0;
    /**
     * The stock that every listed event belongs to; initChart copies its name, asset id and type
     * into the chart's stock argument.
     */
    private JFStockVo stockVo;
    private ThemeManager themeManager;
    public AdapterHunterSignal2( BaseFragment fragment, Context context, JFStockVo stockVo) {
        super(R.layout.item_linehunter_signal_2);
        this.fragment = fragment;
        this.context = context;
        this.stockVo = stockVo;
        themeManager = ThemeManager.getInstance();
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_signal_status_title)
        AppCompatTextView tvSignalStatusTitle;
        @BindView(R2.id.tv_signal_name)
        TextView tvSignalName;
        @BindView(R2.id.tv_signal_status)
        AppCompatTextView tvSignalStatus;
        @BindView(R2.id.tv_signal_price_title)
        AppCompatTextView tvSignalPriceTitle;
        @BindView(R2.id.tv_signal_price)
        AppCompatTextView tvSignalPrice;
        @BindView(R2.id.tv_signal_date_title)
        AppCompatTextView tvSignalDateTitle;
        @BindView(R2.id.tv_signal_date)
        AppCompatTextView tvSignalDate;
        @BindView(R2.id.tv_signal_time_title)
        AppCompatTextView tvSignalTimeTitle;
        @BindView(R2.id.tv_signal_time)
        AppCompatTextView tvSignalTime;
        @BindView(R2.id.tv_signal_type_title)
        AppCompatTextView tvSignalTypeTitle;
        @BindView(R2.id.tv_signal_type)
        AppCompatTextView tvSignalType;
        @BindView(R2.id.tv_signal_income_title)
        AppCompatTextView tvSignalIncomeTitle;
        @BindView(R2.id.line_inter_income)
        LinehunterIncome lineInterIncome;
        @BindView(R2.id.line_min_1)
        View lineMin1;
        @BindView(R2.id.fl_kline_view)
        FrameLayout flKlineView;
        @BindView(R2.id.ll_view_chart)
        LinearLayout llViewChart;
        @BindView(R2.id.line_111)
        View line111;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Places a KLineFragment for the event in the row's frame; does nothing when stockVo is null.
     */
    private void initChart(ViewHolder viewHolder, JFStockVo stockVo, int id, String klineType) {
        if (stockVo == null) return;

        JFBaseStkVo stock = new JFStockVo();
        stock.setStkName(stockVo.getStkName());
        stock.setAssetId(stockVo.getAssetId());
        // Code and market are split out of the asset id by MarketUtils rather than copied from
        // stockVo.
        stock.setStkCode(MarketUtils.getCode(stockVo.getAssetId()));
        stock.setStkMarket(MarketUtils.getMarket(stockVo.getAssetId()));
        stock.setStkType(stockVo.getStkType());

        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        // The chart kind follows the stock type, which ChartFactory maps to a fragment that is
        // then cast to KLineFragment.
        KLineFragment fragment = (KLineFragment) ChartFactory.getInstance().makeProduct(Integer.valueOf(stockVo.getStkType()));

        Bundle args = new Bundle();
        args.putSerializable("extra_stock_info", stock);
        args.putInt("fromwhere", 101);
        args.putBoolean("isLinemodel", true);
        // The event id is passed as text and is also used below as the fragment tag that convert
        // checks.
        args.putString("LINEHUNTER_EVENTID", String.valueOf(id));
        args.putString("klineType", klineType);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the replace go through even after the activity saved its state.
        transaction.replace(viewHolder.flKlineView.getId(), fragment, String.valueOf(id)).commitAllowingStateLoss();
    }

    @Override
    protected void convert(ViewHolder viewHolder, LinehunterStkHisFormVo.ResultBean item) {
        viewHolder.tvSignalName.setTextColor(fragment.getTextColor());
        viewHolder.tvSignalStatusTitle.setTextColor(fragment.getSubColor());
        viewHolder.tvSignalPriceTitle.setTextColor(fragment.getSubColor());
        viewHolder.tvSignalDateTitle.setTextColor(fragment.getSubColor());
        viewHolder.tvSignalTimeTitle.setTextColor(fragment.getSubColor());
        viewHolder.tvSignalTypeTitle.setTextColor(fragment.getSubColor());
        viewHolder.tvSignalIncomeTitle.setTextColor(fragment.getSubColor());

        viewHolder.tvSignalPrice.setTextColor(fragment.getTextColor());
        viewHolder.tvSignalDate.setTextColor(fragment.getTextColor());
        viewHolder.tvSignalTime.setTextColor(fragment.getTextColor());
        viewHolder.tvSignalType.setTextColor(fragment.getTextColor());

        viewHolder.line111.setBackgroundColor(fragment.getBgColor());
        viewHolder.lineMin1.setBackgroundColor(fragment.getLineColor());
        viewHolder.lineInterIncome.updateTheme(ThemeManager.getInstance());

        // Takes half the usable width, splits it into fifths and keeps three. Integer division
        // truncates at each step, so a 1080 px screen with dip2px(30) of 90 gives 990 / 2 = 495,
        // 495 / 5 = 99, 99 * 3 = 297 px.
        int layoutWidth = (UIUtils.getScreenWidth(context) - UIUtils.dip2px(30)) / 2 / 5 * 3;
        viewHolder.lineInterIncome.setDatas(item.getMaxPileUpRate(), item.getMinPileUpRate(), item.getPileUpRate(), layoutWidth, item.getTrend());
        // The bar is colored from how far the shadow select price lies below maxP2 and above
        // minP2, e.g. 12.0, 10.0 and 9.0 give 2.0 and 1.0.
        viewHolder.lineInterIncome.setColor(JFUtils.parseDouble(item.getMaxP2()) - JFUtils.parseDouble(item.getShadowSelectPrice()), JFUtils.parseDouble(item.getShadowSelectPrice()) - JFUtils.parseDouble(item.getMinP2()));
        // Only an isActive of exactly "T" counts as in progress; anything else, null included,
        // shows the ended text.
        viewHolder.tvSignalStatus.setText(TextUtils.equals(item.getIsActive(), "T") ? R.string.line_hunter_progress_1 : R.string.line_hunter_end_1);
        viewHolder.tvSignalPrice.setText(NumberUtils.format(item.getPrice(), 2,true));
        viewHolder.tvSignalDate.setText(item.getStartDate());
        viewHolder.tvSignalTime.setText(item.getRunDays() + "天");
        // A trend of 1 reads as an upward event and picks the matching type and income title;
        // every other trend value picks the downward texts.
        viewHolder.tvSignalType.setText(item.getTrend() == 1 ? R.string.line_hunter_take_up : R.string.line_hunter_take_down);
        viewHolder.tvSignalName.setText(item.getEventTypeName());
        viewHolder.tvSignalIncomeTitle.setText(item.getTrend() == 1 ? R.string.line_hunter_signal_income : R.string.line_hunter_signal_income_2);

        // The com_ic_fill_up2 drawable marks the open row and com_ic_fill_down2 the closed ones,
        // both resolved for the current theme.
        Drawable drawableShow = themeManager.getThemeDrawable(context, R.attr.com_ic_fill_up2, UIUtils.getTheme(themeManager));
        Drawable drawableUnShow = themeManager.getThemeDrawable(context, R.attr.com_ic_fill_down2, UIUtils.getTheme(themeManager));

        // The id must be set before the lookup and initChart, since both go through
        // flKlineView.getId(). It is given once per holder, on its first bind.
        if (viewHolder.flKlineView.getId() == R.id.fl_kline_view) {
            // A distinct id per frame matters because the fragment manager finds containers by id
            // in the activity. With a distinct id, each chart goes into this row instead of the
            // first row carrying the layout's shared id.
            viewHolder.flKlineView.setId(FrameLayout.generateViewId() + item.getEventId());
        }
        if (showPosition == viewHolder.getPosition()) {
            // A chart is placed only when this container does not already hold this event's chart.
            Fragment chart = ((BaseActivity)context).getSupportFragmentManager().findFragmentById(viewHolder.flKlineView.getId());
            if (chart == null || !String.valueOf(item.getEventId()).equals(chart.getTag())) {
                initChart(viewHolder, stockVo, item.getEventId(), item.getPricePeriod());
            }

            // The wrapper is made visible before the height animation so that the growth from 0 to
            // 207 dp can be seen; the animation runs on every bind of the open row.
            if (viewHolder.llViewChart.getVisibility() == View.GONE) {
                viewHolder.llViewChart.setVisibility(View.VISIBLE);
            }

            AnimationUtils.changeViewHeightAnimatorStart(viewHolder.llViewChart, 0, UIUtils.dip2px(207));
            viewHolder.tvSignalName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableShow, null);
        } else {
            if (viewHolder.llViewChart.getVisibility() == View.VISIBLE) {
                AnimationUtils.invisibleAnimator(viewHolder.llViewChart);
                // After 300 ms the wrapper is hidden only if the row has not been opened again
                // meanwhile, so a quick reopen keeps it visible.
                UIUtils.postDelayed(() -> {
                    if (showPosition != viewHolder.getPosition()) {
                        viewHolder.llViewChart.setVisibility(View.GONE);
                    }
                }, 300);
            }
            viewHolder.tvSignalName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUnShow, null);
        }
    }


    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int position) {
        // Passing the open position closes it: with showPosition 2, passing 2 sets -1 and rebinds
        // row 2 only.
        if (showPosition == position) {
            showPosition = -1;
            notifyItemChanged(position);
        } else {
            // Otherwise the old row, if any, is rebound so it closes before the new one opens.
            // From 2 to 5, rows 2 and 5 are notified; from -1 to 5, only row 5 is.
            if (showPosition != -1) {
                notifyItemChanged(showPosition);
            }
            showPosition = position;
            notifyItemChanged(position);
        }

    }
}
