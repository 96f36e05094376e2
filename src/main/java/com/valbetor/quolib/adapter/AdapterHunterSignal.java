/*
 * Fills each row of the hunter signal list from a LinehunterMainStkVo list item. convert takes its
 * colors from the owning fragment and sizes and colors the LinehunterIncome bar. It reads isEnd
 * and hasPurview at bind time to choose the time text and whether the stock is shown.
 * setHasPurview redraws every row at once, while a new isEnd value reaches the screen only when
 * rows are bound again.
 */
package com.valbetor.quolib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.LinehunterMainStkVo;
import com.valbetor.quolib.widget.LinehunterIncome;

public class AdapterHunterSignal extends BaseQuickAdapter<LinehunterMainStkVo.ResultBean.ListBean, AdapterHunterSignal.ViewHolder> {
    private BaseFragment fragment;
    private Context context;
    private int trend = 1; //0,下跌， 1上涨
    private int isEnd = 0; // 进行中
    /**
     * When false, convert masks the stock name and code with asterisks.
     */
    private boolean hasPurview = true;
    public AdapterHunterSignal( BaseFragment fragment, Context context) {
        super(R.layout.item_linehunter_signal);
        this.fragment = fragment;
        this.context = context;
    }



    class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_stk_name)
        TextView tvStkName;
        @BindView(R2.id.tv_stk_code)
        TextView tvStkCode;
        @BindView(R2.id.tv_signal_name)
        TextView tvSignalName;
        @BindView(R2.id.tv_signal_time)
        TextView tvSignalTime;
        @BindView(R2.id.tv_signal_income)
        TextView tvSignalIncome;
        @BindView(R2.id.li_signal_income)
        LinehunterIncome liSignalIncome;
        @BindView(R2.id.line_111)
        View line111;

        public ViewHolder(View view) {
            super(view);
            // Binding fills the @BindView fields through
            // AdapterHunterSignal$ViewHolder_ViewBinding, so every id listed here must exist in
            // item_linehunter_signal or binding throws.
            ButterKnife.bind(this, view);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder viewHolder, LinehunterMainStkVo.ResultBean.ListBean item) {
        viewHolder.tvStkName.setTextColor(fragment.getTextColor());
        viewHolder.tvStkCode.setTextColor(fragment.getSubColor());
        viewHolder.tvStkName.setTextColor(fragment.getTextColor());
        viewHolder.line111.setBackgroundColor(fragment.getLineColor());

        viewHolder.tvSignalName.setTextColor(fragment.getTextColor());
        viewHolder.tvSignalTime.setTextColor(fragment.getTextColor());

        viewHolder.liSignalIncome.updateTheme(ThemeManager.getInstance());

        // The bar gets a fifth of the screen width after 30 dp are taken off; with integer
        // division, a 1080 px screen where dip2px(30) is 90 gives (1080 - 90) / 5 = 198 px.
        int layoutWidth = (UIUtils.getScreenWidth(context) - UIUtils.dip2px(30)) / 5;
        viewHolder.liSignalIncome.setDatas(item.getMaxPileUpRate(), item.getMinPileUpRate(), item.getPileUpRate(), layoutWidth, item.getTrend());

        // The two values are how far the selected price sits below maxP2 and above minP2, e.g. max
        // 12.0, select 10.0 and min 9.0 give 2.0 and 1.0.
        viewHolder.liSignalIncome.setColor(JFUtils.parseDouble(item.getMaxP2()) - JFUtils.parseDouble(item.getSelectPrice()),
                JFUtils.parseDouble(item.getSelectPrice()) - JFUtils.parseDouble(item.getMinP2()));
        // An isEnd of 0 shows the running days with the 天 suffix; any other value shows the start
        // date instead.
        if (getIsEnd() == 0) {
           viewHolder.tvSignalTime.setText(item.getRunDays()+"天");
        } else {
           viewHolder.tvSignalTime.setText(item.getStartDate());
        }

        viewHolder.tvSignalName.setText(item.getFormName());

        if (hasPurview) {
            viewHolder.tvStkName.setText(item.getStockName());
            viewHolder.tvStkCode.setText(item.getAssetId());
        } else {
            viewHolder.tvStkName.setText("********");
            viewHolder.tvStkCode.setText("********");
        }
    }

    public void clear() {
        mData.clear();
        // A full refresh, so the list drops every row after the backing data is emptied.
        notifyDataSetChanged();
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int end) {
        isEnd = end;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public boolean isHasPurview() {
        return hasPurview;
    }

    public void setHasPurview(boolean hasPurview) {
        this.hasPurview = hasPurview;
        notifyDataSetChanged();
    }
}
