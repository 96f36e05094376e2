/*
 * Shows one row per LinehunterFormDetailVo.ResultBean.ListBean with name, code, price, a run-days
 * or start-date column and an income bar. At most one row at a time can open an embedded K-line
 * chart. showPosition marks that row: setShowPosition changes it and reports to a ChartOpen
 * callback, and the rebind in convert animates the container open or closed. The chart is a
 * KLineFragment placed in the activity's fragment manager under a container ID for each holder and
 * tagged with the event ID. Without hasPurview, names and codes are masked and no row opens.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.valbetor.quolib.vo.LinehunterFormDetailVo;
import com.valbetor.quolib.widget.LinehunterIncome;

public class AdapterHunterFormStk extends BaseQuickAdapter<LinehunterFormDetailVo.ResultBean.ListBean, AdapterHunterFormStk.ViewHolder> {

    private Context context;
    /**
     * Supplies the text, sub and line colors applied on every bind.
     */
    private BaseFragment frameLayout;
    private ChartOpen chartOpen;
    private ThemeManager themeManager;
    private int isEnd = 0; //0:持仓中  1：已结束

    /**
     * Adapter position of the open chart row, or -1 when no row is open.
     */
    private int showPosition = -1;
    private boolean hasPurview = false; //是否有购买权限

    public int getIsEnd() {
        return isEnd;
    }

    public boolean isHasPurview() {
        return hasPurview;
    }

    /**
     * Granting permission opens the first row (position 0). Every row is redrawn, so names and
     * codes switch between masked and real text.
     */
    public void setHasPurview(boolean hasPurview) {
        this.hasPurview = hasPurview;
        if (isHasPurview()){
            showPosition = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Tapping the open row closes it and calls isOpen(false). Tapping any other row redraws the
     * old open row so it collapses, then opens the new one and calls isOpen(true). Example: with
     * row 2 open, a tap on row 5 notifies rows 2 and 5 and sets showPosition to 5. Without
     * permission this returns early and chartOpen is never called.
     */
    public void setShowPosition(int showPosition, ChartOpen chartOpen) {
        if (!isHasPurview()){
            return;
        }
        int temp = this.showPosition;
        if (temp == showPosition) {
            this.showPosition = -1;
            notifyItemChanged(showPosition);
            chartOpen.isOpen(false);
        } else {
            if (temp != -1) {
                notifyItemChanged(temp);
            }
            this.showPosition = showPosition;
            notifyItemChanged(showPosition);
            chartOpen.isOpen(true);
        }
    }

    /**
     * Does not redraw, so the date column changes only on the rows' next bind.
     */
    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }


    public AdapterHunterFormStk(BaseFragment fragment, Context context) {
        // Each row uses the item_linehunter_detail_signal layout.
        super(R.layout.item_linehunter_detail_signal);
        this.context = context;
        this.frameLayout = fragment;
        themeManager = ThemeManager.getInstance();
    }

    @Override
    protected void convert(ViewHolder viewHolder, LinehunterFormDetailVo.ResultBean.ListBean listBean) {
        viewHolder.tvStkName.setTextColor(frameLayout.getTextColor());
        viewHolder.tvStkCode.setTextColor(frameLayout.getSubColor());
        viewHolder.tvSignalPrice.setTextColor(frameLayout.getTextColor());
        viewHolder.tvSignalDate.setTextColor(frameLayout.getTextColor());
        viewHolder.liSignalIncome.updateTheme(themeManager);
        viewHolder.line.setBackgroundColor(frameLayout.getLineColor());

        if (hasPurview) {
            viewHolder.tvStkName.setText(listBean.getStockName());
            viewHolder.tvStkCode.setText(listBean.getAssetId());
        } else {
            viewHolder.tvStkName.setText("********");
            viewHolder.tvStkCode.setText("********");

        }
        viewHolder.tvSignalPrice.setText(NumberUtils.format(listBean.getSelectPrice(), 2, false));
        // The bar width is (screen width − 30dp) / 4.2, truncated to an int. On a 1080px screen at
        // density 3 this is (1080 − 90) / 4.2 = 235.7, which becomes 235px.
        viewHolder.liSignalIncome.setDatas(listBean.getMaxPileUpRate(), listBean.getMinPileUpRate(), listBean.getPileUpRate(), (int) ((UIUtils.getScreenWidth(context) - UIUtils.dip2px(30)) / 4.2), listBean.getTrend());
        // Gaps from the select price up to getMaxP2 and down to getMinP2 set the bar colors. For
        // example, select 10.00, max 12.50 and min 9.20 give 2.5 and 0.8.
        double maxSpace = JFUtils.parseDouble(listBean.getMaxP2()) - JFUtils.parseDouble(listBean.getSelectPrice());
        double minSpace = JFUtils.parseDouble(listBean.getSelectPrice()) - JFUtils.parseDouble(listBean.getMinP2());
        viewHolder.liSignalIncome.setColor(maxSpace, minSpace);

        // The container ID is built once per holder from a fresh generated ID plus the event ID.
        // The chart fragment is looked up and added under this ID.
        if (viewHolder.rlKline.getId() == R.id.rl_kline) {
            viewHolder.rlKline.setId(FrameLayout.generateViewId() + listBean.getEventId());
        }
        // isEnd 0 shows the run-day count followed by the day character; any other value shows the
        // start date.
        if (getIsEnd() == 0) {
            viewHolder.tvSignalDate.setText(listBean.getRunDays() + "天");
        } else {
            viewHolder.tvSignalDate.setText(listBean.getStartDate());
        }

        if (showPosition == viewHolder.getPosition()) {
            // The cast needs context to be a BaseActivity; it fails for any other context.
            Fragment klineFragment = ((BaseActivity) context).getSupportFragmentManager().findFragmentById(viewHolder.rlKline.getId());
            // A chart is added only when the container is empty, or when it holds a chart tagged
            // with another event. The second case happens when a recycled holder now shows a
            // different stock.
            if (klineFragment == null || !String.valueOf(listBean.getEventId()).equals(klineFragment.getTag())) {
                initChart(viewHolder, listBean);
            }
            if (viewHolder.rlKline.getVisibility() == View.GONE) {
                viewHolder.rlKline.setVisibility(View.VISIBLE);
            }
            // The open row animates its container height from 0 to 207dp on every rebind, not only
            // on the first open.
            AnimationUtils.changeViewHeightAnimatorStart(viewHolder.rlKline, 0, UIUtils.dip2px(207));
        } else {
            if (viewHolder.rlKline.getVisibility() == View.VISIBLE) {
                AnimationUtils.invisibleAnimator(viewHolder.rlKline);
                // Hides the container after the 300ms collapse, but only if this holder is still
                // not the open row. In that time the row may have been reopened, or the holder
                // rebound to the open position.
                UIUtils.postDelayed(() -> {
                    if (showPosition != viewHolder.getPosition()) {
                        viewHolder.rlKline.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
    }


    /**
     * Builds the stock info from the row and picks the fragment type through ChartFactory from the
     * security type. Integer.valueOf throws NumberFormatException when that type is not numeric.
     * The bundle carries the K-line period and event ID.
     */
    private void initChart(ViewHolder viewHolder, LinehunterFormDetailVo.ResultBean.ListBean listBean) {
        if (listBean == null) return;
        JFBaseStkVo extraStockVo = new JFStockVo();
        extraStockVo.setStkName(listBean.getStockName());
        extraStockVo.setAssetId(listBean.getAssetId());
        extraStockVo.setStkCode(MarketUtils.getCode(listBean.getAssetId()));
        extraStockVo.setStkMarket(MarketUtils.getMarket(listBean.getAssetId()));
        extraStockVo.setStkType(listBean.getSecStype());
        FragmentTransaction fr = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        KLineFragment kLineFragment =
                (KLineFragment) ChartFactory.getInstance().makeProduct(Integer.valueOf(listBean.getSecStype()));
        Bundle xBundle = new Bundle();
        xBundle.putSerializable("extra_stock_info", extraStockVo);
        xBundle.putInt("fromwhere", 101);
        xBundle.putBoolean("isLinemodel", true);
        xBundle.putString("klineType", listBean.getPricePeriod());
        xBundle.putString("LINEHUNTER_EVENTID", String.valueOf(listBean.getEventId()));
        kLineFragment.setArguments(xBundle);
        // The tag is the event ID that convert compares. commitAllowingStateLoss lets the commit
        // go through even after the activity has saved its state.
        fr.replace(viewHolder.rlKline.getId(), kLineFragment, String.valueOf(listBean.getEventId())).commitAllowingStateLoss();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_stk_name)
        TextView tvStkName;
        @BindView(R2.id.tv_stk_code)
        TextView tvStkCode;
        @BindView(R2.id.tv_signal_price)
        TextView tvSignalPrice;
        @BindView(R2.id.tv_signal_date)
        TextView tvSignalDate;
        @BindView(R2.id.tv_signal_income)
        TextView tvSignalIncome;
        @BindView(R2.id.li_signal_income)
        LinehunterIncome liSignalIncome;
        @BindView(R2.id.line)
        View line;
        @BindView(R2.id.rl_kline)
        FrameLayout rlKline;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Tells the caller whether a chart row opened (true) or closed (false) after setShowPosition.
     */
    public interface ChartOpen {
        void isOpen(boolean isOpen);
    }

}
