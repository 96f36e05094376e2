/*
 * Binds an expandable list of line-model events, where each row shows a stock's name, code, market
 * tag, selection date, change over the selection interval and latest change. At most one row, the
 * one at showPosition, is expanded to show a K-line chart fragment placed inside that row's
 * FrameLayout. setShowPosition or setShowPositionRefresh changes showPosition and calls
 * notifyDataSetChanged, so convert runs again for every visible row. It expands the chosen row,
 * adding a chart through initChart when needed, and animates every other open row closed. Text
 * colors come from the host BaseFragment, and fragment work needs the context to be a
 * BaseActivity.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.biz.ChartFactory;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.LineDetailListVo;

import java.util.Date;

public class AdapterLineDetailList extends BaseQuickAdapter<LineDetailListVo.ResultBean, AdapterLineDetailList.ViewHolder> {
    private Context context;
    /**
     * Supplies the text, sub-text and divider colors applied on every bind.
     */
    private BaseFragment baseFragment;
    private ThemeManager themeManager;
    /**
     * Index of the expanded row, or -1 when none is. Starting at 0 means the first row is expanded
     * on the first bind.
     */
    private int showPosition=0;
    public AdapterLineDetailList(Context context, BaseFragment baseFragment) {
        super(R.layout.item_line_mode_detail);
        this.context = context;
        this.baseFragment = baseFragment;
        // 初始化主题管理器
        themeManager = ThemeManager.getInstance();
    }

    /**
     * Called for each row bind. Because notifyDataSetChanged rebinds every visible row, this
     * method both draws the row and opens or closes its chart.
     */
    @Override
    protected void convert(ViewHolder helper, LineDetailListVo.ResultBean bean) {
        //设置字体颜色
        //标的名称
        helper.stkName.setTextColor(baseFragment.getTextColor());
        //标的代码
        helper.stkCode.setTextColor(baseFragment.getSubColor());
        //设置line的背景颜色
        helper.line.setBackgroundColor(baseFragment.getLineColor());
        //选择时间
        helper.lineInterTime.setTextColor(baseFragment.getTextColor());
        //区间涨跌幅
        helper.lineInterChange.setTextColor(baseFragment.getTextColor());
        //设置最新涨跌幅
        helper.lineChange.setTextColor(baseFragment.getTextColor());
        // The container keeps the id it is given on its first bind, so findFragmentById and initChart
        // below refer to the fragment already added to this container.
        if (helper.rlKline.getId() == R.id.rl_kline) {
            helper.rlKline.setId(FrameLayout.generateViewId()+bean.getEventId());
        }

        helper.stkName.setText(bean.getStockName());
        helper.stkCode.setText(bean.getAssetId());
        // The market is derived from the asset id. An unknown market clears the image, so a
        // recycled row cannot keep the previous stock's tag.
        String market= JFUtils.getMarket(bean.getAssetId());
        if (EMarketType.HK.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_us);
        } else {
            helper.stkTag.setImageDrawable(null);
        }
        // selectionTime is read as epoch milliseconds.
        helper.lineInterTime.setText(DateTimeUtils.formatSimpleMoonDayC.format(new Date(bean.getSelectionTime())));
        // The raw strings are parsed only to pick a color, because MarketUtils.getChangeColor
        // decides by the value's sign. The displayed text is formatted from the original strings
        // below.
        double selectionChangePct = JFUtils.parseDouble(bean.getSelectionChangePct());
        int cSup = MarketUtils.getChangeColor(context, selectionChangePct);
        double changePct = JFUtils.parseDouble(bean.getChangePct());
        int cBase = MarketUtils.getChangeColor(context, changePct);

        helper.lineInterChange.setText(NumberUtils.formatPercent(bean.getSelectionChangePct(), 2, false));
        helper.lineChange.setText(NumberUtils.formatPercent(bean.getChangePct(), 2, false));
        // These calls replace the text color set earlier for the same two views, so the change
        // colors are the ones that show.
        helper.lineInterChange.setTextColor(cSup);
        helper.lineChange.setTextColor(cBase);

        // Both arrows are resolved from the current theme on each bind. The up arrow marks the
        // expanded row and the down arrow marks the others.
        Drawable upDrawable = themeManager.getThemeDrawable(context, R.attr.com_ic_fill_up2, UIUtils.getTheme(themeManager));
        Drawable downDrawable = themeManager.getThemeDrawable(context, R.attr.com_ic_fill_down2, UIUtils.getTheme(themeManager));

        // The cast requires the context to be a BaseActivity. A chart fragment is added only when
        // the container holds none for this row, so rebinding the same id does not stack charts.
        if (showPosition==helper.getPosition()) {
            Fragment contentFragment = ((BaseActivity) context).getSupportFragmentManager().findFragmentById(helper.rlKline.getId());
            // A tag that differs from this row's event id means the container still holds another
            // event's chart, for example after the holder was recycled. In that case initChart
            // replaces it.
            if (contentFragment == null || !String.valueOf(bean.getEventId()).equals(contentFragment.getTag())) {
                initChart(helper,bean);
            }
            // An expanded row that is already showing stays open. Expanding animates the height from
            // 0 to 220dp.
            if (helper.rlKline.getVisibility() == View.GONE) {
                helper.rlKline.setVisibility(View.VISIBLE);
                AnimationUtils.changeViewHeightAnimatorStart(helper.rlKline,  0, UIUtils.dip2px(220f));

            }
            helper.ivArrow.setImageDrawable(upDrawable);
        }else{
            // Only a row that is currently open is animated closed, so rows that are already
            // collapsed are left untouched.
            if (helper.rlKline.getVisibility() == View.VISIBLE) {
                AnimationUtils.invisibleAnimator(helper.rlKline);
                // GONE is set after 300 ms, so the view stays in the layout while
                // invisibleAnimator runs, unless the holder's row is expanded by then.
                UIUtils.postDelayed(()->{
                    // The position is checked again when the delayed action runs. Within the 300
                    // ms the user may have expanded this row again, and hiding it then would close
                    // the new chart.
                    if (showPosition != helper.getPosition()) {
                        helper.rlKline.setVisibility(View.GONE);
                    }
                },300);
            }
            helper.ivArrow.setImageDrawable( downDrawable);
        }
    }

    /**
     * Builds the stock info from the row and places the chart fragment for its security type in this
     * row's container, tagged with the event id. commitAllowingStateLoss keeps the add from
     * throwing after the activity state is saved.
     */
    private void initChart(ViewHolder helper, LineDetailListVo.ResultBean bean) {
        // A null bean leaves the container without a chart.
        if (bean == null) {
            return;
        }
        JFBaseStkVo stockInfo = new JFStockVo();
        stockInfo.setStkName(bean.getStockName());
        stockInfo.setAssetId(bean.getAssetId());
        // The code and market are split from the asset id by MarketUtils rather than taken from
        // separate bean fields.
        stockInfo.setStkCode(MarketUtils.getCode(bean.getAssetId()));
        stockInfo.setStkMarket(MarketUtils.getMarket(bean.getAssetId()));
        stockInfo.setStkType(bean.getSecStype());

        FragmentManager manager = ((BaseActivity)context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        KLineFragment mFragment=null;

        // The chart class is chosen by secStype parsed as an integer. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException, and the result is cast to KLineFragment.
        mFragment= (KLineFragment) ChartFactory.getInstance().makeProduct(Integer.valueOf(bean.getSecStype() ));
        Bundle bundle = new Bundle();
        // These argument keys and values are what the chart fragment receives; the K-line period
        // comes from the bean's price period.
        bundle.putSerializable("extra_stock_info",  stockInfo);
        bundle.putInt("fromwhere",  101);
        bundle.putBoolean("isLinemodel",  true);
        bundle.putString("klineType", bean.getPricePeriod());
        mFragment.setArguments(bundle);
        // replace removes any fragment already in this container before adding the new one. The
        // event-id tag is the value that convert compares on later binds.
        fragmentTransaction.replace(helper. rlKline.getId(), mFragment, String.valueOf(bean.getEventId())).commitAllowingStateLoss();
    }

    /**
     * Holds one row's views. They are filled by ButterKnife.bind in the constructor, so every
     * field is set before convert first runs.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.stk_name)
        AppCompatTextView stkName;
        @BindView(R2.id.llTitle)
        LinearLayout llTitle;
        @BindView(R2.id.stk_tag)
        ImageView stkTag;
        @BindView(R2.id.stk_code)
        AppCompatTextView stkCode;
        @BindView(R2.id.stk_lab)
        TextView stkLab;
        @BindView(R2.id.line_inter_time)
        AppCompatTextView lineInterTime;
        @BindView(R2.id.line_inter_change)
        AppCompatTextView lineInterChange;
        @BindView(R2.id.line_change)
        AppCompatTextView lineChange;
        @BindView(R2.id.ll_centent_view)
        LinearLayout llCententView;
        @BindView(R2.id.rl_kline)
        FrameLayout rlKline;
        @BindView(R2.id.rl_linemodel_item)
        RelativeLayout rlLinemodelItem;
        @BindView(R2.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R2.id.line)
        View line;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Toggles expansion. For example, with showPosition 2, a call with 2 collapses all rows (-1),
     * while a call with 5 moves the expansion to row 5.
     */
    public void setShowPosition(int position){
        if (showPosition==position){
            showPosition=-1;
        }else {
            showPosition=position;
        }
        notifyDataSetChanged();
    }
    /**
     * Sets the expanded row without toggling, so calling it with the current position keeps that
     * row open and simply rebinds.
     */
    public void setShowPositionRefresh(int position){
            showPosition=position;
        notifyDataSetChanged();
    }
}
